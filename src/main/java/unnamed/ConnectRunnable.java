/*
 * Handles a stored result for one entry by looking it up in callback.this$0.g by callback.b, and
 * does nothing if that lookup gives null. When result.u() is true it sets callback.e and calls
 * callback.a.p; otherwise it passes the result to the entry's d method.
 */
package unnamed;

import android.util.Log;

public final class ConnectRunnable implements Runnable {

    public ConnectRunnable(ur.c connection, wc status) {
        this.callback = connection;
        this.result = status;
    }
    public final wc result;
    public final ur.c callback;

    @Override
    public final void run() {
        ur.a apiClient = (ur.a) callback.this$0.g.get(callback.b);
        if (apiClient == null) return;
        wc status = result;
        if (status.u()) {
            callback.e = true;
            if (callback.a.k()) {
                if (callback.e) {
                    gu listener = callback.c;
                    if (listener != null)
                        callback.a.p(listener, callback.d);
                }
            } else {
                try {
                    callback.a.p(null, callback.a.h());
                } catch (SecurityException e) {
                    Log.e("GoogleApiManager", "Failed to get service from broker. ", e);
                    callback.a.j("Failed to get service from broker.");
                    // When the SecurityException is caught, the entry receives a new wc built with
                    // code 10 in place of the original result.
                    status = new wc(10, null, null);
                    apiClient.d(status, null);
                }
            }
        } else {
            apiClient.d(status, null);
        }
    }
}
