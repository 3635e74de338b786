/*
 * Runnable that carries one fetch outcome: status code, exception, body bytes and headers. When
 * run, it passes them with the task's name to the task's callback, so the callback runs on
 * whichever thread executes run.
 */
package unnamed;

import java.util.List;
import java.util.Map;

/** Hands one HttpFetchTask result to the task's callback. */
public final class FetchResultTask implements Runnable {
    public final HttpFetchTask task;
    public final int status;
    public final Exception exception;
    public final byte[] body;
    public final Map<String, List<String>> headers;

    public FetchResultTask(HttpFetchTask task, int status, Exception exception, byte[] body, Map<String, List<String>> headers) {
        this.task = task;
        this.status = status;
        this.exception = exception;
        this.body = body;
        this.headers = headers;
    }

    @Override
    public final void run() {
        task.callback.onResponse(task.name, status, exception, body, headers);
    }
}
