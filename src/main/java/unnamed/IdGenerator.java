/*
 * Builds a random 22-character URL-safe Base64 id from a UUID, with the high four bits of the
 * first byte replaced by 0111.
 */
package unnamed;

import android.util.Base64;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.UUID;

public final class IdGenerator {

    public static final byte VERSION = Byte.parseByte("01110000", 2);
    public static final byte LOW_BYTE = Byte.parseByte("00001111", 2);

    public final String generateId() {
        UUID uuid = UUID.randomUUID();
        byte[] uuidByteArray = new byte[17];
        ByteBuffer bb = ByteBuffer.wrap(uuidByteArray);
        bb.putLong(uuid.getMostSignificantBits());
        bb.putLong(uuid.getLeastSignificantBits());
        uuidByteArray = bb.array();
        // Byte 16 keeps the original first byte, and 22 characters carry 132 bits, so its high
        // nibble survives in the last character while its low nibble, still in byte 0, is cut off.
        uuidByteArray[16] = uuidByteArray[0]; // copy the first byte to the end
        uuidByteArray[0] = (byte) (uuidByteArray[0] & LOW_BYTE | VERSION);
        return new String(Base64.encode(uuidByteArray, Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE), Charset.defaultCharset())
                .substring(0, 22);
    }
}
