package unnamed;

import android.os.Build;

public final class AndroidVersions {
	// Pre-release builds of Android 12 report a codename of "S" or later
	public static boolean isAndroid12OrLater() {
		// Below S, released builds report "REL" here and return false.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
			return  !"REL".equals(Build.VERSION.CODENAME) && Build.VERSION.CODENAME.compareTo("S") >= 0;
		}
		return true;
	}
}
