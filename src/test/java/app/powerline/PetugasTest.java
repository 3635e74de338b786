/*
 * Tests the Petugas screen, which lists officers and reaches them by phone call, WhatsApp or
 * Telegram. Each test logs in first. open() builds the screen as the profile menu does and drains
 * every intent started during setup, so later reads of started activities see only what the test
 * causes. tapIn clicks one view inside a bound row and returns the intent that click started. The
 * second test also checks the denied call permission and the expired-session path to Daftar.
 */
package app.powerline;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import app.powerline.activity.Daftar;
import app.powerline.activity.Petugas;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.SessionManager;

@RunWith(RobolectricTestRunner.class)
public class PetugasTest {
    @Before
    public void setUp() {
        Stand.login();
    }

    /** As ProfileFragment's proPetugas opens it. */
    private static Petugas open() {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), Petugas.class).putExtra("nav", "profil");
        Petugas a = Robolectric.buildActivity(Petugas.class, in).setup().visible().get();
        // Drains the started-activity queue completely, so the first tap in a test reads its own
        // intent.
        while (shadowOf(a).getNextStartedActivity() != null) { } // the CALL_PHONE request
        return a;
    }

    private static Intent tapIn(Petugas a, int row, int id) {
        // Idling first lets the list bind its rows, so a view holder exists for the position.
        // Without this, findViewHolderForAdapterPosition can return null.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        a.recyclerView.findViewHolderForAdapterPosition(row).itemView.findViewById(id).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void officersAreListedAndReachedByCallWhatsappAndTelegram() {
        Petugas a = open();
        // The adapter is set only after the officer list loads asynchronously.
        Stand.waitFor(() -> a.recyclerView.getAdapter() != null);
        assertEquals(2, a.recyclerView.getAdapter().getItemCount());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View second = a.recyclerView.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Bayu Sales", ((TextView) second.findViewById(R.id.txtNama)).getText().toString());
        assertEquals("081322223333", ((TextView) second.findViewById(R.id.txtKontak)).getText().toString());

        Intent call = tapIn(a, 1, R.id.LLCall);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The call intent uses a tel: URI built from the contact number exactly as shown in the
        // row.
        assertEquals("tel:081322223333", call.getDataString());
        Intent wa = tapIn(a, 1, R.id.LLWhatsapp);
        // The number goes into the send URL unchanged, leading zero kept, with an empty text
        // parameter.
        assertEquals("https://api.whatsapp.com/send?phone=081322223333&text=", wa.getDataString());
        Intent tg = tapIn(a, 0, R.id.LLTelegram);
        // Row 0's Telegram link carries that officer's id rather than a number. The intent is
        // pinned to the Telegram package.
        assertEquals("tg://openmessage?user_id=PTG01", tg.getDataString());
        assertEquals("org.telegram.messenger", tg.getPackage());
    }

    @Test
    public void refusedCallPermissionAndEndedSession() {
        Petugas a = open();
        // Request code 8 with CALL_PHONE denied is answered with a SweetAlert titled Info.
        a.onRequestPermissionsResult(8, new String[] {"android.permission.CALL_PHONE"},
                new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals("Info", ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText());

        new SessionManager(a).putString("spToken", "x");
        // With the token replaced, a freshly opened screen gets the Sesi Habis dialog. Confirming
        // it starts Daftar from this second activity, not from the first.
        Petugas b = open();
        Stand.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && "Sesi Habis".equals(((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText()));
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertEquals(Daftar.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());
    }
}
