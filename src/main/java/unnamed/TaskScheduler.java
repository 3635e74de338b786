package unnamed;

import java.util.concurrent.atomic.AtomicLong;

/** The scheduler a PrioritizedTask belongs to: the task counter all schedulers share, and a logger. */
public abstract class TaskScheduler {
    public static final AtomicLong taskCounter = new AtomicLong(Long.MIN_VALUE);

    public abstract TaskLogger getLogger();
}
