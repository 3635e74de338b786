package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

/** A measurement client: its service and the tasks it runs against it. */
public class MeasurementClient {
    public Service service;

    /** The measurement service a task calls. */
    public interface Service {
        void setConditionalUserProperty(Bundle params, boolean enabled) throws RemoteException;
    }

    /** A task run against this client's service. */
    public abstract class UserPropertyTask {
        public final boolean enabled;

        public UserPropertyTask(boolean enabled) {
            this.enabled = enabled;
        }

        public abstract void execute() throws RemoteException;
    }
}
