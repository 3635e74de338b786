/*
 * Two static lookups. getGoogleAppId reads the "google_app_id" string from the package that owns a
 * known resource, and returns null when that string is missing. lookupMapped translates a key
 * through two parallel arrays.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

import app.powerline.R;

import java.util.Objects;

public final class ResourceUtil {
    public static String getGoogleAppId(Context context) {
        try {
            Objects.requireNonNull(context, "null reference");
            Resources resources = context.getResources();
            // A resource id that is known to exist gives the package name, and the string is then
            // looked up by name in that package; 0 means it is not there.
            int identifier = resources.getIdentifier("google_app_id", "string", resources.getResourcePackageName(R.string.common_google_play_services_unknown_issue));
            if (identifier != 0) {
                return resources.getString(identifier);
            }
        } catch (Resources.NotFoundException unused) {
        }
        return null;
    }

    public static String lookupMapped(String key, String[] from, String[] to) {
        // Only the shorter array's length is scanned. The first match wins, and a null key matches
        // a null entry. Example: from {"a","b"} and to {"x"} map "b" to null.
        int length = Math.min(from.length, to.length);
        for (int i = 0; i < length; i++) {
            String candidate = from[i];
            if (key == null ? candidate == null : key.equals(candidate)) {
                return to[i];
            }
        }
        return null;
    }
}
