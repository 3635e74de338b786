/*
 * Keeps the fields of a resolved account reply as they were read: a version code, a binder, a
 * connection result and two flags. The constructor sets them once, in that argument order, and
 * exposes them as final fields with no other logic.
 */
package unnamed;

import android.os.IBinder;

import com.google.android.gms.common.ConnectionResult;

/** What ResultCreator reads from a parcel (play-services-base keeps its own class's constructor package-private). */
public final class ResolveAccountResponse {
    public final int versionCode;
    public final IBinder binder;
    public final ConnectionResult status;
    public final boolean managed;
    public final boolean restored;

    public ResolveAccountResponse(int versionCode, IBinder binder, ConnectionResult status, boolean managed, boolean restored) {
        this.versionCode = versionCode;
        this.binder = binder;
        this.status = status;
        this.managed = managed;
        this.restored = restored;
    }
}
