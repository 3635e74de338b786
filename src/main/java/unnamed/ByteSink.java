/*
 * Declares a buffered okio Sink that is also a WritableByteChannel, with write methods for
 * primitives, byte arrays, array ranges, ByteStrings, UTF-8 and decimal text.
 */
package unnamed;

import java.io.IOException;
import java.nio.channels.WritableByteChannel;

import okio.Buffer;
import okio.ByteString;
import okio.Sink;

public interface ByteSink extends Sink, WritableByteChannel
{

    /**
     * Each write method returns a ByteSink so calls can be chained, and each may throw
     * IOException.
     */
    public ByteSink writeLong(long i) throws IOException;

    public ByteSink writeInt(int i) throws IOException;

    public ByteSink writeByteString(ByteString bs) throws IOException;

    public Buffer buffer();

    public ByteSink writeBytes(byte[] bs) throws IOException;

    public ByteSink writeRange(byte[] bs, int i2, int i3)
        throws IOException;

    @Override
    public abstract void flush()
        throws IOException;

    public long writeAll(StreamSource streamsource) throws IOException;

    public ByteSink emit()
        throws IOException;

    public abstract ByteSink writeDecimalLong(long l)
        throws IOException;

    public abstract ByteSink writeByte(int i)
        throws IOException;

    public abstract ByteSink writeShort(int i)
        throws IOException;

    public abstract ByteSink writeUtf8(String s)
        throws IOException;
}
