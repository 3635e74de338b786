package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

/** The device's id, the key that every request sends as its User-Agent, and the PIN/OTP digest. */
public final class DeviceUtil {
    public static final String apiKey = "PowerlineAgent/2.16.04";

    private DeviceUtil() {}

    /** ANDROID_ID, or an id made once and kept in the app's preferences where the device has none. */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id != null && !id.isEmpty()) return id;
        SharedPreferences prefs = context.getSharedPreferences(SessionManager.PREFS_NAME, Context.MODE_PRIVATE);
        id = prefs.getString("spDeviceId", "");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            prefs.edit().putString("spDeviceId", id).apply();
        }
        return id;
    }

    /** SHA-256 of the text, in lower-case hex: a PIN or OTP never travels as typed. */
    public static String encode(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
