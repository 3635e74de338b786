/*
 * Forwards a task's completion to an executor while a listener is still set. The null check runs
 * under the lock, but the runnable is handed to the executor only after the lock is released.
 */
package unnamed;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;

public final class ExecutorCompleteListener<TResult> implements OnCompleteListener<TResult> {
   public final Object lock = new Object();
   public final Executor executor;
   @Nullable
   @GuardedBy("mLock")
   public OnCompleteListener<TResult> listener;

   public ExecutorCompleteListener(Executor executor, OnCompleteListener<TResult> listener) {
      this.executor = executor;
      this.listener = listener;
   }

   @Override
   public final void onComplete(Task<TResult> task) {
      synchronized(this.lock) {
         if (this.listener == null) {
            return;
         }
      }

      // NotifyTaskRunnable receives this wrapper together with the completed task.
      this.executor.execute(new NotifyTaskRunnable(this, task, 6));
   }
}
