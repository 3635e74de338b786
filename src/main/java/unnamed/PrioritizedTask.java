/*
 * Wraps a Callable or Runnable as a FutureTask that can be ordered. High-priority tasks sort
 * before normal ones, and tasks of the same priority sort by the index they took from the shared
 * counter TaskScheduler.taskCounter when they were created. Exceptions that reach the task are
 * logged with its description on the scheduler's error logger before the future records them.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public final class PrioritizedTask<V> extends FutureTask<V> implements Comparable {
   public final TaskScheduler scheduler;
   public final long index;
   public final String description;
   public final boolean highPriority;

   // High-priority tasks come first, then tasks are ordered by creation index
   @Override
   public final int compareTo(Object o) {
      // A high task at index 7 sorts before a normal task at index 2, because priority is checked
      // before index.
      PrioritizedTask other = (PrioritizedTask)o;
      if (this.highPriority != other.highPriority) {
         return this.highPriority ? -1 : 1;
      } else if (this.index < other.index) {
         return -1;
      } else if (this.index > other.index) {
         return 1;
      } else {
         // Equal indexes are only logged at debug level and the tasks are treated as equal.
         this.scheduler.getLogger().debugLogger.logWithArg("Two tasks share the same index. index", this.index);
         return 0;
      }
   }

   @Override
   public final void setException(Throwable throwable) {
      this.scheduler.getLogger().errorLogger.logWithArg(this.description, throwable);
      super.setException(throwable);
   }

   public PrioritizedTask(TaskScheduler scheduler, Callable callable, boolean highPriority) {
      super(callable);
      // Takes the next value from the shared counter, so later tasks get higher indexes.
      this.index = TaskScheduler.taskCounter.getAndIncrement();
      this.scheduler = scheduler;
      this.description = "Task exception on worker thread";
      this.highPriority = highPriority;
      // Logs an error when the counter reaches Long.MAX_VALUE.
      if (this.index == Long.MAX_VALUE) {
         scheduler.getLogger().errorLogger.log("Tasks index overflow");
      }

   }

   public PrioritizedTask(TaskScheduler scheduler, Runnable runnable, boolean highPriority, String description) {
      // A Runnable has no result, so the future completes with null.
      super(runnable, (V)null);
      this.index = TaskScheduler.taskCounter.getAndIncrement();
      this.scheduler = scheduler;
      this.description = description;
      this.highPriority = highPriority;
      if (this.index == Long.MAX_VALUE) {
         scheduler.getLogger().errorLogger.log("Tasks index overflow");
      }

   }
}
