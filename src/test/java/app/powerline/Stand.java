package app.powerline;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;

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
        port = SERVER.start(0);
        System.setProperty("powerline.api", SERVER.baseUrl());
    }

    private Stand() {}

    /** The device's part: the installed app carries a signing certificate, as on a phone. */
    public static void install() {
        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("app.powerline");
        info.signatures = new Signature[] {new Signature("3082016d30820116a003020102")};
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
