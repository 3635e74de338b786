package ppobstub;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.powerline.Stand;
import app.powerline.activity.Splashscreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for the device that hosts the app: starts the seeded stand-in server, launches
 * Splashscreen from its launcher intent under Robolectric, follows the screens it opens and
 * prints each with its texts, dialogs and toasts. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        Stand.install();
        System.out.println("Stand-in server at " + Stand.SERVER.baseUrl());
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity activity = Robolectric.buildActivity(Splashscreen.class, intent).setup().get();
        for (int screen = 0; screen < 5; screen++) {
            Activity shown = activity;
            Intent next = null;
            long end = System.currentTimeMillis() + 5000;
            while (next == null && System.currentTimeMillis() < end) {
                Stand.waitFor(() -> true);
                next = shadowOf(shown).getNextStartedActivity();
                if (next == null) sleep();
            }
            print(activity);
            if (next == null || next.getComponent() == null) return;
            try {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                activity = Robolectric.buildActivity(type, next).setup().get();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        texts(activity.getWindow().getDecorView(), "  ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("  [dialog]");
            texts(dialog.getWindow().getDecorView(), "    ");
        }
        if (ShadowToast.getLatestToast() != null) System.out.println("  [toast] " + ShadowToast.getTextOfLatestToast());
    }

    private static void texts(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0) System.out.println(indent + text.getText());
            else if (text.getHint() != null) System.out.println(indent + "[" + text.getHint() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), indent);
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
