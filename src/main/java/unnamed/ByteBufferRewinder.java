/*
 * Lets a loader read a ByteBuffer again from its start. Each rewindAndGet resets the position to
 * zero and returns the same buffer. The nested factory wraps the data it receives in a new
 * rewinder for ByteBuffer.class.
 */
package unnamed;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

import com.bumptech.glide.load.data.DataRewinder;

public final class ByteBufferRewinder implements DataRewinder {
    public final ByteBuffer buffer;

    public ByteBufferRewinder(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    @Override
    public final Object rewindAndGet() throws IOException {
        ((Buffer) buffer).position(0);
        return buffer;
    }

    @Override
    public final void cleanup() {
    }

    public static final class ByteBufferRewinderFactory implements DataRewinder.Factory {
        @Override
        public final Class<ByteBuffer> getDataClass() {
            return ByteBuffer.class;
        }

        @Override
        public final DataRewinder build(Object data) {
            // An argument that is not a ByteBuffer fails here with ClassCastException.
            ByteBuffer buffer = (ByteBuffer) data;
            return new ByteBufferRewinder(buffer);
        }
    }
}
