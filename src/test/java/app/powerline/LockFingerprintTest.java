/*
 * Checks the app-lock screen KunciAplikasi on a device whose biometric manager reports that it can
 * authenticate. The test shows a biometric prompt with the app's title and accepts a successful
 * fingerprint. On success the lock opens UtamaActivity, the page matching the stored spMainPage
 * "menu", and finishes.
 */
package app.powerline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.biometrics.BiometricManager;
import android.os.Looper;

import app.powerline.activity.KunciAplikasi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;

import unnamed.DatabaseHelper;
import unnamed.SessionManager;

/** The app lock's fingerprint prompt, on a device that offers one. */
@RunWith(RobolectricTestRunner.class)
public class LockFingerprintTest {
    @Before
    public void setUp() {
        Stand.install();
    }

    @Test
    public void fingerprintOpensTheSavedPage() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The saved login and main page are written before the activity is built, so the lock
        // screen finds them when it is created.
        new DatabaseHelper(app).saveLogin("2468", "1");
        new SessionManager(app).putString("spMainPage", "menu");
        ShadowBiometricManager biometrics = Shadow.extract(app.getSystemService(BiometricManager.class));
        // The shadow's setting is what makes the prompt appear; this test depends on it being
        // true.
        biometrics.setCanAuthenticate(true);

        KunciAplikasi lock = Robolectric.buildActivity(KunciAplikasi.class).setup().get();
        // Runs the main-thread work queued during setup, so the prompt has been shown before it is
        // asserted.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("the fingerprint prompt is shown", ShadowBiometricPrompt.getCurrentPrompt());
        assertEquals("Powerlinecod", ShadowBiometricPrompt.getCurrentPrompt().getTitle().toString());

        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        // Delivers the success callback on the main thread before the started screen is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent main = shadowOf(lock).getNextStartedActivity();
        assertNotNull("a successful fingerprint opens the saved page", main);
        assertEquals(UtamaActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(lock.isFinishing());
    }
}
