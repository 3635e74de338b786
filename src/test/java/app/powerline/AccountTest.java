/*
 * Drives the sign-in flow through Robolectric: Splashscreen's routing by saved page and app lock,
 * Daftar's registration, and the Otp screen's code entry, resend countdown and SMS Retriever path.
 * It also covers KunciAplikasi's key check. Helpers build each screen with the extras the previous
 * screen passes. next() waits until a started activity is recorded and then takes it. device()
 * sets ANDROID_ID before a screen is built, so the server sees that id as the device. The OTP
 * tests then expect NEW_DEVICE as PL0001's device_id.
 */
package app.powerline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.powerline.activity.Chatting;
import app.powerline.activity.Daftar;
import app.powerline.activity.KunciAplikasi;
import app.powerline.activity.Otp;
import app.powerline.activity.Splashscreen;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.DatabaseHelper;
import unnamed.SessionManager;

/** Start routing, registration, OTP and the app lock. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * The tests set this id before registering, and after a correct OTP the server must hold it as
     * PL0001's device_id.
     */
    private static final String NEW_DEVICE = "stand-in-device-new";

    @Before
    public void setUp() {
        // Called before every test, ahead of any screen or Stand.SERVER call.
        Stand.install();
    }

    private static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static void device(String id) {
        // Writes the id into Settings.Secure so code in this run that reads ANDROID_ID gets it.
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, id);
    }

    private static Intent next(Activity a) {
        // The start can follow a server reply, so this polls for it. peek leaves the intent queued
        // and get then removes it, so each call consumes one start.
        Stand.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    private static Intent splash(Intent intent) {
        // setup() runs create, start and resume, and the routing decision is read from the intent
        // Splashscreen starts.
        return next(Robolectric.buildActivity(Splashscreen.class, intent).setup().get());
    }

    /** Daftar as a user fills it; returns the screen after the tap. */
    private static Daftar register(String agenid, String nohp, String pin) {
        // The fields are filled after setup, so the values are in place when the button is
        // clicked.
        Daftar daftar = Robolectric.buildActivity(Daftar.class).setup().get();
        ((EditText) daftar.findViewById(R.id.etAgenid)).setText(agenid);
        ((EditText) daftar.findViewById(R.id.etNohp)).setText(nohp);
        ((EditText) daftar.findViewById(R.id.etPin)).setText(pin);
        // The tap only sends the request; callers read the outcome from the returned Daftar.
        daftar.findViewById(R.id.btnDaftar).performClick();
        return daftar;
    }

    /** Registers PL0001 from a new device and opens Otp with the extras Daftar gives it. */
    private static Otp otpScreen() {
        // Set before registering so the server binds this id once the OTP succeeds.
        device(NEW_DEVICE);
        Intent otp = next(register("PL0001", "081234567890", "123456"));
        return Robolectric.buildActivity(Otp.class, otp).setup().get();
    }

    private static String smsCode() {
        // Takes the second space-separated word of the newest SMS. For "<#> 123456 rest" that
        // gives "123456".
        return Stand.SERVER.lastSms("081234567890").split(" ")[1];
    }

    @Test
    public void startRoutesByLockAndSavedPageAndCarriesTheNotification() {
        device("stand-in-device-02");
        SessionManager session = new SessionManager(app());
        // A tapped system notification: its extras go on to the page that opens.
        Bundle extras = new Bundle();
        extras.putString("title", "Transaksi");
        extras.putString("body", "Pembelian TSEL10 sukses");
        extras.putString("mode", "TRX");
        extras.putString("strya", "false");
        extras.putString("msisdn", "081299990000");
        extras.putString("tipe", "pulsa");
        extras.putString("nama", "TSEL10!Telkomsel 10");
        // With no lock and no saved page, the notification leads to UtamaActivity, and its "body"
        // arrives as "msg".
        Intent main = splash(new Intent(app(), Splashscreen.class).putExtras(extras));
        assertEquals(UtamaActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("Pembelian TSEL10 sukses", main.getStringExtra("msg"));
        assertEquals("Transaksi", main.getStringExtra("title"));
        assertEquals("TRX", main.getStringExtra("mode"));

        // Saving "chat" as the main page sends the same notification to Chatting instead, with
        // strya passed on.
        session.putString("spMainPage", "chat");
        extras.putString("strya", "true");
        Intent chat = splash(new Intent(app(), Splashscreen.class).putExtras(extras));
        assertEquals(Chatting.class.getName(), chat.getComponent().getClassName());
        assertEquals("true", chat.getStringExtra("strya"));

        // A saved login key switches the app lock on. The lock wins over the saved page and still
        // carries the message.
        new DatabaseHelper(app()).saveLogin("2468", "1");
        Intent lock = splash(new Intent(app(), Splashscreen.class).putExtras(extras));
        assertEquals(KunciAplikasi.class.getName(), lock.getComponent().getClassName());
        assertEquals("Pembelian TSEL10 sukses", lock.getStringExtra("msg"));
    }

    @Test
    public void outdatedVersionAsksForTheUpdate() {
        device("stand-in-device-02");
        // The minimum is set above the app's own version code, so Splashscreen shows the update
        // dialog instead of routing.
        Stand.SERVER.setMinVersionCode(201700);
        Activity splash = Robolectric.buildActivity(Splashscreen.class).setup().get();
        Stand.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Update", dialog.getTitleText());
        assertEquals("Versi aplikasi Anda sudah tidak didukung. Silakan update ke versi terbaru.", dialog.getContentText());
        // Confirming starts a view intent for the app's store page.
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        Intent store = shadowOf(splash).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=app.powerline", store.getDataString());
    }

    @Test
    public void registrationSendsTheOtpAndOpensTheOtpScreen() {
        device(NEW_DEVICE);
        Intent otp = next(register("PL0001", "081234567890", "123456"));
        assertEquals(Otp.class.getName(), otp.getComponent().getClassName());
        assertEquals("PL0001", otp.getStringExtra("agenid"));
        assertEquals("081234567890", otp.getStringExtra("nomor"));
        assertEquals("123456", otp.getStringExtra("pin"));
        // Only the "REG" prefix is fixed; the rest of regid comes from the server.
        assertTrue(otp.getStringExtra("regid").startsWith("REG"));
        // The "<#> " prefix is the message form the SMS Retriever API expects.
        assertTrue(Stand.SERVER.lastSms("081234567890").startsWith("<#> "));
    }

    @Test
    public void registrationWithAWrongPinShowsTheServersMessage() {
        device(NEW_DEVICE);
        // A PIN the server rejects keeps the user on Daftar, which shows the server's text and
        // starts nothing.
        Daftar daftar = register("PL0001", "081234567890", "111111");
        TextView respon = daftar.findViewById(R.id.tvRespon);
        Stand.waitFor(() -> respon.getText().length() > 0);
        assertEquals("ID agen, nomor HP atau PIN tidak sesuai.", respon.getText().toString());
        assertEquals(null, shadowOf(daftar).getNextStartedActivity());
    }

    @Test
    public void typedOtpCompletesRegistrationAndOpensTheApp() {
        Otp otp = otpScreen();
        // EtOtp and BtnOtp are used as Otp's fields, so those fields must stay reachable from
        // tests.
        otp.EtOtp.setText(smsCode());
        otp.BtnOtp.performClick();
        // A correct code restarts the app at Splashscreen rather than going straight to the main
        // screen.
        Intent restart = next(otp);
        assertEquals(Splashscreen.class.getName(), restart.getComponent().getClassName());
        assertEquals(NEW_DEVICE, Stand.SERVER.agent("PL0001").optString("device_id"));
        // The restarted app now finds the device bound and stores the session.
        assertEquals(UtamaActivity.class.getName(), splash(restart).getComponent().getClassName());
        assertEquals("PL0001", new SessionManager(app()).getAgenId());
        assertEquals("500000", new SessionManager(app()).getSaldo());
    }

    @Test
    public void wrongOtpShowsTheServersMessageAndResendSendsANewCode() {
        Otp otp = otpScreen();
        String first = Stand.SERVER.lastSms("081234567890");
        // Picks a code that surely differs from the one sent: "000000", or "999999" when the real
        // code is "000000".
        otp.EtOtp.setText("000000".equals(smsCode()) ? "999999" : "000000");
        otp.BtnOtp.performClick();
        Stand.waitFor(() -> otp.TvRespon.getText().length() > 0);
        assertEquals("Kode OTP salah.", otp.TvRespon.getText().toString());

        // The resend link appears when the countdown ends.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(31));
        // The looper is idled past the countdown first, so the resend link is shown.
        assertEquals(View.VISIBLE, otp.TvResendOTP.getVisibility());
        otp.TvResendOTP.performClick();
        Stand.waitFor(() -> otp.TvRespon.getText().toString().startsWith("Kode OTP baru"));
        assertEquals(View.VISIBLE, otp.TvTimer.getVisibility());
        // The resend sent a different SMS, and that new code is the one that completes
        // registration.
        assertNotEquals(first, Stand.SERVER.lastSms("081234567890"));
        otp.EtOtp.setText(smsCode());
        otp.BtnOtp.performClick();
        assertEquals(Splashscreen.class.getName(), next(otp).getComponent().getClassName());
    }

    @Test
    public void afterTheLastResendTheCountdownSendsBackToRegistration() {
        Otp otp = otpScreen();
        // BtnRestart leaves at once for Splashscreen, but the test keeps driving the same Otp's
        // countdown.
        otp.BtnRestart.performClick();
        assertEquals(Splashscreen.class.getName(), next(otp).getComponent().getClassName());
        // Each resend comes after waiting out the current countdown, 31 and then 61 seconds.
        for (int seconds : new int[] {31, 61}) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(seconds));
            otp.TvResendOTP.performClick();
        }
        // After the last resend, 91 seconds ends the countdown, and the timer shows the restart
        // text instead of the link.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(91));
        assertEquals("Silahkan Ulangi Daftar", otp.TvTimer.getText().toString());
        // Tapping the timer text goes back to Daftar.
        otp.TvTimer.performClick();
        assertEquals(Daftar.class.getName(), next(otp).getComponent().getClassName());
    }

    @Test
    public void smsReadByTheRetrieverCompletesRegistration() {
        Otp otp = otpScreen();
        Bundle extras = new Bundle();
        // The extras form a successful retrieval whose message is the SMS the server sent, as the
        // retriever broadcast would carry it.
        extras.putParcelable(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS));
        extras.putString(SmsRetriever.EXTRA_SMS_MESSAGE, Stand.SERVER.lastSms("081234567890"));
        // Play services holds the permission the receiver asks of its sender.
        shadowOf(app()).grantPermissions(SmsRetriever.SEND_PERMISSION);
        // The broadcast alone completes registration, with nothing typed or tapped.
        app().sendBroadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION).putExtras(extras));
        assertEquals(Splashscreen.class.getName(), next(otp).getComponent().getClassName());
        assertEquals(NEW_DEVICE, Stand.SERVER.agent("PL0001").optString("device_id"));
    }

    @Test
    public void appLockChecksTheKeyAndOpensTheSavedPage() {
        // Saving key "2468" switches the lock on; the saved page "menu" decides where a correct
        // key leads.
        new DatabaseHelper(app()).saveLogin("2468", "1");
        new SessionManager(app()).putString("spMainPage", "menu");
        // As SplashCallback opens it for a tapped notification.
        Intent fromSplash = new Intent(app(), KunciAplikasi.class).putExtra("title", "Transaksi")
                .putExtra("msg", "Pembelian TSEL10 sukses").putExtra("strya", "false").putExtra("mode", "TRX");
        KunciAplikasi lock = Robolectric.buildActivity(KunciAplikasi.class, fromSplash).setup().get();
        Button button = lock.findViewById(R.id.btnKunci);
        EditText key = lock.findViewById(R.id.txtKunci);
        TextView error = lock.findViewById(R.id.lblError);

        // An empty key shows the required-field message and starts nothing.
        button.performClick();
        assertEquals("Kunci Harus Diisi", error.getText().toString());

        key.setText("1111");
        button.performClick();
        assertEquals("Kunci yang Anda Masukkan Salah", error.getText().toString());
        // A wrong key shows the error and empties the field.
        assertEquals("", key.getText().toString());

        key.setText("2468");
        button.performClick();
        Intent main = shadowOf(lock).getNextStartedActivity();
        assertEquals(UtamaActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("Pembelian TSEL10 sukses", main.getStringExtra("msg"));
        // A correct key passes the notification message on to UtamaActivity and finishes the lock
        // screen, so Back cannot return to it.
        assertTrue(lock.isFinishing());

        new SessionManager(app()).putString("spMainPage", "chat");
        // Built without extras, so the saved "chat" page alone picks Chatting.
        KunciAplikasi chatLock = Robolectric.buildActivity(KunciAplikasi.class).setup().get();
        ((EditText) chatLock.findViewById(R.id.txtKunci)).setText("2468");
        chatLock.findViewById(R.id.btnKunci).performClick();
        assertEquals(Chatting.class.getName(), shadowOf(chatLock).getNextStartedActivity().getComponent().getClassName());
    }
}
