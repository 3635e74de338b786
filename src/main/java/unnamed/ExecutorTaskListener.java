/*
 * Connects Play services Task callbacks to a SettableResultTask. Cancel, failure and success
 * callbacks write their outcome straight into completionSource on whatever thread delivers them.
 * Completion is not applied directly: it is posted to the stored executor as a NotifyTaskRunnable,
 * with a code chosen from kind.
 */
package unnamed;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

public final class ExecutorTaskListener
  implements OnCompleteListener, OnCanceledListener, OnFailureListener, OnSuccessListener
{
  /**
   * A kind of 0 makes onComplete post code 5, and any other value posts code 7.
   */
  public final int kind;
  public final Executor executor;
  public final Object owner;
  public final SettableResultTask completionSource;
  
  public ExecutorTaskListener(Executor executor, Object owner, SettableResultTask completionSource, int kind)
  {
    this.kind = kind;
    this.executor = executor;
    this.owner = owner;
    this.completionSource = completionSource;
  }
  
  @Override
  public final void onCanceled()
  {
    this.completionSource.setCanceled();
  }
  
  @Override
  public final void onComplete(Task task)
  {
    switch (this.kind)
    {
    case 0: 
      // The runnable gets this listener and the finished task, so it runs on the executor's thread
      // and not on the caller's.
      this.executor.execute(new NotifyTaskRunnable(this, task, 5));
      return;
    default: 
      this.executor.execute(new NotifyTaskRunnable(this, task, 7));
      return;
    }
  }
  
  @Override
  public final void onFailure(Exception exception)
  {
    this.completionSource.setException(exception);
  }
  
  @Override
  public final void onSuccess(Object result)
  {
    this.completionSource.setResult(result);
  }
}
