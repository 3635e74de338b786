package unnamed;

import java.util.List;
import java.util.Map;

/** Receives the outcome of an HttpFetchTask. */
public interface ResponseCallback {
    void onResponse(String name, int status, Exception exception, byte[] body, Map<String, List<String>> headers);
}
