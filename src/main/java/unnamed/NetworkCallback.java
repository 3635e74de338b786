package unnamed;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Receives the outcome of a Call. onResponse may itself throw IOException.
 */
public interface NetworkCallback
{

    public abstract void onFailure(Call call, IOException ioexception);

    public abstract void onResponse(Call call, Response response)
        throws IOException;
}
