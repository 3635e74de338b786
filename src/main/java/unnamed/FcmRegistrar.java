package unnamed;

import android.content.Context;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessaging;

/** Fetches the Firebase Cloud Messaging token and keeps it in the preferences as "fcmToken". */
public final class FcmRegistrar {
    private FcmRegistrar() {}

    public static void register(Context context) {
        final SessionManager session = new SessionManager(context);
        try {
            FirebaseMessaging.getInstance().getToken()
                    .addOnSuccessListener(token -> session.putString("fcmToken", token));
        } catch (IllegalStateException e) {
            // No Firebase app configured: the stored (possibly empty) token is sent as before.
            Log.w("FcmRegistrar", e.toString());
        }
    }
}
