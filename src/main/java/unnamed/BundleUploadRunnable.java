/*
 * Bundles measurement data for one app id on a worker thread and hands the resulting bytes to a
 * receiver. run() first prepares the service's dispatcher, then checks service availability on the
 * helper's context. If the check fails, it logs a warning and sends the receiver an empty byte
 * array. Otherwise it schedules a BundleTask that carries the data, the id and the receiver.
 */
package unnamed;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

import java.util.Objects;

public final class BundleUploadRunnable implements Runnable {
    public final AppMeasurementDynamiteService service;
    public final BundleReceiver callback;
    public final BundleData data;
    public final String appId;

    public BundleUploadRunnable(AppMeasurementDynamiteService service, BundleReceiver callback, BundleData data, String appId) {
        this.service = service;
        this.callback = callback;
        this.data = data;
        this.appId = appId;
    }

    @Override
    public final void run() {
        EventDispatcher dispatcher = this.service.a.getEventDispatcher();
        BundleReceiver receiver = this.callback;
        BundleData bundleData = this.data;
        String id = this.appId;
        // Both preparation calls come before the helper is fetched, so the availability check and
        // the task both see a prepared dispatcher.
        dispatcher.ensureReady();
        dispatcher.ensureInitialized();
        ServiceHelper helper = dispatcher.getServiceHelper();
        Objects.requireNonNull(helper);
        // Any nonzero result is treated as unavailable, and the receiver still gets a reply: a
        // zero-length array instead of bundled data.
        if (ServiceAvailability.instance.checkAvailability(helper.getContext(), 12451000) != 0) {
            dispatcher.getLogger().warnings.log("Not bundling data. Service unavailable or out of date");
            dispatcher.getServiceHelper().sendBytes(receiver, new byte[0]);
            return;
        }
        dispatcher.execute(new BundleTask(dispatcher, bundleData, id, receiver));
    }
}
