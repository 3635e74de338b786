package unnamed;

import android.os.Handler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** The HTTP client an HttpFetchTask runs on: opens the connection, reads the body, posts results to its scheduler. */
public abstract class HttpClient {
    public abstract void prepare();

    public abstract HttpURLConnection openConnection(URL url) throws IOException;

    public abstract Handler getScheduler();

    public static byte[] readResponse(HttpURLConnection connection) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        }
        return out.toByteArray();
    }
}
