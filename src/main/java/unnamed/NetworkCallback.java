package unnamed;

import java.io.IOException;

/**
 * Receives the outcome of an HttpCall. onResponse may itself throw IOException.
 */
public interface NetworkCallback
{

    public abstract void onFailure(HttpCall call, IOException ioexception);

    public abstract void onResponse(HttpCall call, HttpResponse response)
        throws IOException;
}
