package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** The charset and boolean hash the list types share. */
public final class ProtoUtil {
    public static final Charset CHARSET = StandardCharsets.UTF_8;

    public static int hashBoolean(boolean value) {
        return value ? 1231 : 1237;
    }
}
