/*
 * Carries a log request's two strings, its flag and its callback until it runs, then packs them
 * into an EventLogRunnable and posts it on a dispatcher reached through the service.
 */
package unnamed;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

public final class EventLogTask implements Runnable {
    public final AppMeasurementDynamiteService service;
    public final ResultCallback callback;
    public final String first;
    public final String second;
    public final boolean flag;

    public EventLogTask(AppMeasurementDynamiteService service, ResultCallback listener, String first, String second, boolean flag) {
        this.service = service;
        this.callback = listener;
        this.first = first;
        this.second = second;
        this.flag = flag;
    }

    @Override
    public final void run() {
        EventDispatcher dispatcher = this.service.a.y();
        ResultCallback callback = this.callback;
        String first = this.first;
        String second = this.second;
        boolean flag = this.flag;
        // Both checks run before metadata is built, so neither the metadata nor the runnable is
        // created until both calls return.
        dispatcher.verifyThread();
        dispatcher.verifyReady();
        RequestMetadata metadata = dispatcher.createMetadata(false);
        dispatcher.post(new EventLogRunnable(dispatcher, first, second, flag, metadata, callback));
    }
}
