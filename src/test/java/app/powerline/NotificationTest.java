/*
 * Tests NotificationActivity, which shows a pushed message as a SweetAlert dialog. pushed() builds
 * its extras, and the strya flag chooses between a confirm/cancel question and a plain message
 * with one OK button. Confirming the question answers the server and shows an INFO result; an
 * ended session leads to Daftar instead. The kolektif flags send the user straight to a collective
 * screen. Two more tests cover UtamaActivity forwarding a message once across recreation, and
 * Notifikasi's back navigation, which follows the stored spMainPage.
 */
package app.powerline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import app.powerline.activity.Chatting;
import app.powerline.activity.Daftar;
import app.powerline.activity.KolektifBayar;
import app.powerline.activity.KolektifCek;
import app.powerline.activity.NotificationActivity;
import app.powerline.activity.Notifikasi;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import unnamed.SessionManager;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
    @Before
    public void setUp() {
        // As on a phone, the app's raw sounds play (Robolectric's MediaPlayer knows no media by itself).
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(
                source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(500, 0));
        Stand.login();
    }

    /** The extras MyFirebaseMessagingService gives it for a message in the foreground. */
    private static Intent pushed(String msg, String strya, String kolektif, String cek, String bayar) {
        // Title, mode and notif are fixed; only the message and the four flags vary, and the flags
        // travel as the strings "true" or "false", not as booleans.
        return new Intent(RuntimeEnvironment.getApplication(), NotificationActivity.class)
                .putExtra("msg", msg).putExtra("title", "Konfirmasi").putExtra("mode", "TRX")
                .putExtra("notif", "konfirmasi").putExtra("kolektif", kolektif).putExtra("kolektifcek", cek)
                .putExtra("kolektifbayar", bayar).putExtra("strya", strya);
    }

    private static SweetAlertDialog dialog() {
        // Casts the newest dialog; a ClassCastException here means the latest dialog is not a
        // SweetAlertDialog.
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void click(int button) {
        // Button ids come from the SweetAlert library's R class, not the app's.
        dialog().findViewById(button).performClick();
    }

    private static void waitForDialog(String title) {
        // The result dialog appears only after an asynchronous server reply, so type and title are
        // polled together.
        Stand.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog && title.equals(dialog().getTitleText()));
    }

    @Test
    public void lanjutConfirmsTheWaitingTransaction() {
        // A bill payment waiting for YA on the server, as after a chat command.
        Chatting chat = Robolectric.buildActivity(Chatting.class).setup().get();
        chat.etChat.setText("PLNPASCA.532110000001");
        chat.imgSend.performClick();
        // Waits for two entries in the chat list, so the server has answered the command before
        // the notification is opened.
        Stand.waitFor(() -> chat.recyclerView.getAdapter().getItemCount() == 2);

        Activity a = Robolectric.buildActivity(NotificationActivity.class,
                pushed("Bayar tagihan 532110000001?", "true", "false", "false", "false")).setup().get();
        assertEquals("Konfirmasi", dialog().getTitleText());
        assertEquals("Bayar tagihan 532110000001?", dialog().getContentText());
        click(cn.pedant.SweetAlert.R.id.confirm_button);
        waitForDialog("INFO");
        // The content text is passed as the message, so a failure shows what the dialog said.
        assertTrue(dialog().getContentText(), dialog().getContentText().contains("BERHASIL"));
        // Lower than the 250000 the cancel test finds unchanged, so the confirmation reached the
        // server.
        assertEquals(60000, Stand.SERVER.balance("PL0002"));
        click(cn.pedant.SweetAlert.R.id.confirm_button);
        assertTrue(a.isFinishing());
    }

    @Test
    public void batalClosesAndPlainMessageHasOk() {
        Activity ask = Robolectric.buildActivity(NotificationActivity.class,
                pushed("Lanjutkan?", "true", "false", "false", "false")).setup().get();
        // Cancel finishes the screen, and the balance stays at its starting 250000.
        click(cn.pedant.SweetAlert.R.id.cancel_button);
        assertTrue(ask.isFinishing());
        assertEquals(250000, Stand.SERVER.balance("PL0002"));

        Activity info = Robolectric.buildActivity(NotificationActivity.class,
                pushed("Pulsa terkirim.", "false", "false", "false", "false")).setup().get();
        assertEquals("Pulsa terkirim.", dialog().getContentText());
        // With strya "false" there is no question, just a single OK button.
        assertEquals("OK", dialog().getConfirmText());
        click(cn.pedant.SweetAlert.R.id.confirm_button);
        assertTrue(info.isFinishing());
    }

    @Test
    public void endedSessionOnLanjutSendsToRegistration() {
        new SessionManager(RuntimeEnvironment.getApplication()).putString("spToken", "x");
        Activity a = Robolectric.buildActivity(NotificationActivity.class,
                pushed("Lanjutkan?", "true", "false", "false", "false")).setup().get();
        click(cn.pedant.SweetAlert.R.id.confirm_button);
        waitForDialog("Sesi Habis");
        click(cn.pedant.SweetAlert.R.id.confirm_button);
        assertEquals(Daftar.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void collectiveMessageJumpsToTheOpenCollectiveScreen() {
        Activity cek = Robolectric.buildActivity(NotificationActivity.class,
                pushed("Cek kolektif selesai.", "false", "true", "true", "false")).setup().get();
        // Read straight after setup with no dialog click: the collective flags open KolektifCek at
        // once, without history, and close this screen.
        Intent toCek = shadowOf(cek).getNextStartedActivity();
        assertEquals(KolektifCek.class.getName(), toCek.getComponent().getClassName());
        assertTrue((toCek.getFlags() & Intent.FLAG_ACTIVITY_NO_HISTORY) != 0);
        assertTrue(cek.isFinishing());

        Activity bayar = Robolectric.buildActivity(NotificationActivity.class,
                pushed("Bayar kolektif selesai.", "false", "true", "false", "true")).setup().get();
        assertEquals(KolektifBayar.class.getName(), shadowOf(bayar).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mainPageOpensTheMessageOnlyOnceAcrossRecreation() {
        // Granting the permission first keeps UtamaActivity from opening a permission request, so
        // the first started screen is the message.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS");
        ActivityController<UtamaActivity> main = Robolectric.buildActivity(UtamaActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UtamaActivity.class)
                        .putExtra("msg", "Pulsa terkirim.").putExtra("title", "Info")).setup();
        Intent shown = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(NotificationActivity.class.getName(), shown.getComponent().getClassName());
        // The recreated activity must start nothing, so the message is not shown a second time.
        main.recreate();
        assertNull(shadowOf(main.get()).getNextStartedActivity());
    }

    @Test
    public void plainMessageScreenGoesBackToWhereItCameFrom() {
        // With spMainPage "chat", back opens MainActivity with CLEAR_TOP; with "menu" it opens
        // UtamaActivity, and the screen finishes.
        new SessionManager(RuntimeEnvironment.getApplication()).putString("spMainPage", "chat");
        Notifikasi n = Robolectric.buildActivity(Notifikasi.class,
                new Intent().putExtra("pesan", "Gangguan layanan pukul 01.00")).setup().get();
        assertEquals("Gangguan layanan pukul 01.00", n.tvPesan.getText().toString());
        n.onBackPressed();
        Intent back = shadowOf(n).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        new SessionManager(RuntimeEnvironment.getApplication()).putString("spMainPage", "menu");
        Notifikasi m = Robolectric.buildActivity(Notifikasi.class, new Intent().putExtra("pesan", "x")).setup().get();
        m.onBackPressed();
        assertEquals(UtamaActivity.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
        assertTrue(m.isFinishing());
    }
}
