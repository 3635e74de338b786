package app.powerline;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.provider.Settings;

import app.powerline.activity.Splashscreen;

import org.robolectric.Robolectric;

import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import ppobstub.PpobServer;

/** The stand-in server that every test talks to, started once, and the wait for its replies. */
public final class Stand {
    public static final PpobServer SERVER = new PpobServer(Paths.get("stubs/server/seed.json"));
    public static int port;

    static {
        // As on a phone, so that Retrofit hands its replies to the main looper.
        System.setProperty("java.vm.name", "Dalvik");
        port = SERVER.start(Integer.getInteger("ppob.port", 0));
        System.setProperty("powerline.api", SERVER.baseUrl());
    }

    private Stand() {}

    /** The device's part: the installed app carries a signing certificate, as on a phone. */
    public static void install() {
        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("app.powerline");
        info.signatures = new Signature[] {new Signature("3082016d30820116a003020102")};
        SERVER.reset();
        // A new process: no permission request of an earlier run is still open in Dexter.
        try {
            java.lang.reflect.Field dexter = com.karumi.dexter.Dexter.class.getDeclaredField("instance");
            dexter.setAccessible(true);
            dexter.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Starts the app as agent PL0002 (balance 250000, PIN 654321), whose device the seed binds:
     * Splashscreen's version check stores the session and the catalogue, then the app opens the
     * main page. Returns the intent of that page.
     */
    public static Intent login() {
        install();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "stand-in-device-02");
        Activity splash = Robolectric.buildActivity(Splashscreen.class).setup().get();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return shadowOf(splash).getNextStartedActivity();
    }

    /** Runs the main looper until the condition holds: Retrofit hands its replies to it. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
