package unnamed;

import java.io.Closeable;
import java.io.IOException;

import okio.Buffer;
import okio.Timeout;

/**
 * Supplies a stream of bytes.
 */
public interface StreamSource extends Closeable {
  /**
   * Reads up to {@code byteCount} bytes from this source into {@code sink}.
   */
  long read(Buffer sink, long byteCount) throws IOException;

  /** Returns the timeout for this source. */
  Timeout timeout();

  /**
   * Redeclared from Closeable with the same IOException contract.
   */
  @Override void close() throws IOException;
}
