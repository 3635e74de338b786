/*
 * Checks the three outcomes of launching Splashscreen. A device the seed does not know goes to
 * Daftar, and an unreachable server gives a connection toast. A bound device reaches the main page
 * with its balance and catalogue stored.
 */
package app.powerline;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import app.powerline.activity.Daftar;
import app.powerline.activity.Splashscreen;

import org.junit.Before;
import unnamed.DatabaseHelper;
import unnamed.SessionManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void setUp() {
        // Resets the server, the package signature and the content providers, so each launch
        // starts from the same seed.
        Stand.install();
    }

    /**
     * Launched with MAIN and LAUNCHER, as from the home screen.
     */
    private static Activity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return Robolectric.buildActivity(Splashscreen.class, intent).setup().get();
    }

    @Test
    public void newDeviceIsSentToRegistration() {
        Activity splash = launch();
        // The version check replies asynchronously on the main looper, so the test waits until
        // Splashscreen has started its next screen.
        Stand.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(Daftar.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noServerShowsConnectionFailure() {
        // The finally block restarts the server on Stand.port. The base URL fixed at class load
        // then still reaches it for later tests in the same JVM.
        Stand.SERVER.stop();
        try {
            launch();
            Stand.waitFor(() -> "Koneksi Internet Bermasalah".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            Stand.SERVER.start(Stand.port);
        }
    }

    @Test
    public void boundDeviceOpensTheMainPageWithTheCatalogue() {
        Intent main = Stand.login();
        assertEquals(UtamaActivity.class.getName(), main.getComponent().getClassName());
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        // 250000 is the seed balance of agent PL0002, which the version check copies into the
        // session.
        assertEquals("250000", session.getSaldo());
        // A non-empty menu list shows the catalogue from the version check was saved in the local
        // database.
        assertEquals(false, new DatabaseHelper(RuntimeEnvironment.getApplication()).getMenuItems("").isEmpty());
    }
}
