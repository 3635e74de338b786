/*
 * A Runnable that performs one HTTP request on whatever thread runs it and hands the outcome to
 * the client's scheduler. run prepares the client, opens the connection, reads the status, headers
 * and body, and disconnects in every path. It then passes the status, exception, body and headers
 * to deliverResult, which wraps them in a FetchResultTask and posts it to the scheduler.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

public final class HttpFetchTask
    implements Runnable
{

    public final URL url;
    public final ResponseCallback callback;
    public final String name;
    public final HttpClient client;

    public HttpFetchTask(HttpClient httpclient, String s, URL url, ResponseCallback responsecallback)
    {
        client = httpclient;
        // An empty or null name fails here, before url, callback and name are stored.
        Preconditions.checkNotEmpty(s);
        this.url = url;
        callback = responsecallback;
        name = s;
    }

    public final void deliverResult(int i, Exception exception, byte abyte0[], Map<String, List<String>> map)
    {
        client.getScheduler().post(new FetchResultTask(this, i, exception, abyte0, map));
    }

    @Override
    public final void run()
    {
        client.prepare();
        // If the request fails before these are read, status 0 and null headers stay in place and
        // are reported as they are.
        int i = 0;
        Map<String, List<String>> map = null;
        HttpURLConnection httpurlconnection = null;
        byte abyte0[];
        try
        {
            httpurlconnection = client.openConnection(url);
            i = httpurlconnection.getResponseCode();
            map = httpurlconnection.getHeaderFields();
            abyte0 = HttpClient.readResponse(httpurlconnection);
        }
        catch (IOException exception)
        {
            // Report the failure with whatever status and headers were read before it
            if (httpurlconnection != null)
            {
                httpurlconnection.disconnect();
            }
            deliverResult(i, exception, null, map);
            return;
        }
        catch (Throwable throwable)
        {
            if (httpurlconnection != null)
            {
                httpurlconnection.disconnect();
            }
            // Errors other than IOException are delivered with no exception and no body, then
            // rethrown to the running thread.
            deliverResult(i, null, null, map);
            throw throwable;
        }
        httpurlconnection.disconnect();
        deliverResult(i, null, abyte0, map);
    }
}
