package unnamed;

import com.google.android.gms.tasks.Task;

/**
 * Callback that turns a task into a result.
 */
public interface Continuation<TResult, TContinuationResult> {
    /**
     * Handles the given task, and returns a result.
     */
    TContinuationResult then(Task<TResult> task) throws Exception;
}
