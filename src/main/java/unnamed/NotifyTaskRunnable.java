/*
 * Carries one finished Task and a listener, and dispatches on mode. Mode 6 calls an
 * ExecutorCompleteListener's callback while holding its lock. Any other mode runs the continuation
 * held as the ExecutorTaskListener's owner, then routes the returned Task's success, failure and
 * cancel outcomes back into that listener.
 */
package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.CancellationException;

/** Runs a listener's step for a finished task: mode 6 notifies an ExecutorCompleteListener, modes 5 and 7 continue an ExecutorTaskListener. */
public final class NotifyTaskRunnable implements Runnable {
    public final Object listener;
    public final Task task;
    public final int mode;

    public NotifyTaskRunnable(Object listener, Task task, int mode) {
        this.listener = listener;
        this.task = task;
        this.mode = mode;
    }

    @Override
    public final void run() {
        if (mode == 6) {
            ExecutorCompleteListener complete = (ExecutorCompleteListener) listener;
            // The null check and the call both happen under the listener's lock, so clearing the
            // field under that same lock stops later callbacks.
            synchronized (complete.lock) {
                if (complete.listener != null) {
                    complete.listener.onComplete(task);
                }
            }
            return;
        }
        ExecutorTaskListener next = (ExecutorTaskListener) listener;
        try {
            // Mode 5 passes the whole task to a Continuation. Other modes pass only the task's
            // result to a SuccessContinuation, so getResult throws if the task failed.
            Task result = mode == 5 ? (Task) ((Continuation) next.owner).then(task) : ((SuccessContinuation) next.owner).then(task.getResult());
            if (result == null) {
                next.onFailure(new NullPointerException("Continuation returned null"));
                return;
            }
            // Runnable::run executes each callback on the thread that completes the task.
            result.addOnSuccessListener(Runnable::run, next);
            result.addOnFailureListener(Runnable::run, next);
            result.addOnCanceledListener(Runnable::run, next);
        } catch (RuntimeExecutionException e) {
            next.onFailure(e.getCause() instanceof Exception ? (Exception) e.getCause() : e);
        } catch (CancellationException e) {
            if (mode == 7) {
                next.onCanceled();
            } else {
                next.onFailure(e);
            }
        } catch (Exception e) {
            next.onFailure(e);
        }
    }
}
