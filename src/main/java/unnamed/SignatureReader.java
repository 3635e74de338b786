/*
 * Reads the app's signing certificates from PackageManager and turns each one into an 11-character
 * hash of the package name and certificate, keeping the certificates' order. A lookup or digest
 * failure is logged and ends the loop, so the returned list may be partial or empty, but it is
 * never null.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The app's 11-character SMS Retriever hashes, one per signing certificate. */
public final class SignatureReader extends ContextWrapper {

    public SignatureReader(Context context) {
        super(context);
    }

    public List<String> getSignatures() {
        List<String> hashes = new ArrayList<>();
        try {
            String packageName = getPackageName();
            Signature[] signatures = getPackageManager()
                    .getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
            for (Signature signature : signatures) {
                // SHA-256 of "<package> <certificate>", first 9 bytes in Base64, cut to 11 chars.
                byte[] digest = MessageDigest.getInstance("SHA-256")
                        .digest((packageName + " " + signature.toCharsString()).getBytes(StandardCharsets.UTF_8));
                // Nine bytes are 72 bits, which gives exactly 12 Base64 characters with no
                // padding, and the substring keeps the first 11 of them.
                String hash = Base64.encodeToString(Arrays.copyOfRange(digest, 0, 9), Base64.NO_PADDING | Base64.NO_WRAP);
                hashes.add(hash.substring(0, 11));
            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            Log.e("SignatureReader", e.toString());
        }
        // Returned even after a caught exception, holding whatever hashes were added before it.
        return hashes;
    }
}
