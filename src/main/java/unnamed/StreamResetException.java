/*
 * IOException that keeps the raw HTTP/2 error code and names that code in its message through
 * OkHttp's ErrorCode.fromHttp2.
 */
package unnamed;

import java.io.IOException;

import okhttp3.internal.http2.ErrorCode;

/** Thrown when a stream was reset. */
public final class StreamResetException extends IOException {
    public final int errorCode;

    public StreamResetException(int errorCode) {
        super("stream was reset: " + ErrorCode.fromHttp2(errorCode));
        this.errorCode = errorCode;
    }
}
