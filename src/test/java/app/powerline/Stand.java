package app.powerline;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.provider.Settings;

import androidx.lifecycle.ProcessLifecycleOwner;

import app.powerline.activity.Splashscreen;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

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
        // A new process: no permission request of an earlier run is still open in Dexter, and no
        // activity of an earlier test still counts as started in the process lifecycle.
        set(com.karumi.dexter.Dexter.class, null, "instance", null);
        // As a phone's process start does: the content providers that the manifest declares are
        // created before any activity (Robolectric creates them only on a first query), FileProvider
        // with the phone's shared storage, where the app writes straight to /storage/emulated/0.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get("/storage/emulated/0"));
        try {
            for (ProviderInfo provider : RuntimeEnvironment.getApplication().getPackageManager()
                    .getPackageInfo("app.powerline", PackageManager.GET_PROVIDERS).providers)
                Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        Object process = ProcessLifecycleOwner.get();
        set(ProcessLifecycleOwner.class, process, "mStartedCounter", 0);
        set(ProcessLifecycleOwner.class, process, "mResumedCounter", 0);
        set(ProcessLifecycleOwner.class, process, "mPauseSent", true);
        set(ProcessLifecycleOwner.class, process, "mStopSent", true);
    }

    private static void set(Class<?> type, Object target, String field, Object value) {
        try {
            java.lang.reflect.Field f = type.getDeclaredField(field);
            f.setAccessible(true);
            f.set(target, value);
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
        splash = Robolectric.buildActivity(Splashscreen.class).setup();
        waitFor(() -> shadowOf(splash.get()).peekNextStartedActivity() != null);
        return shadowOf(splash.get()).getNextStartedActivity();
    }

    /** The Splashscreen that the last {@link #login()} started, to be sent to the background with the rest. */
    public static ActivityController<Splashscreen> splash;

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
