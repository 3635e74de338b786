/*
 * A Binder-capable interface that receives a CallbackResult; notifyResult can fail with
 * RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface ResultListener
    extends IInterface
{

    public abstract void notifyResult(CallbackResult result)
        throws RemoteException;
}
