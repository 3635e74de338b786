/*
 * Feeds RemoteMessages directly to MyFirebaseMessagingService.onMessageReceived and checks where
 * each lands, depending on whether the app is in the foreground. setUp logs in and starts
 * UtamaActivity so the app counts as foreground. background() stops that page and the splash
 * controller on Stand, then lets the looper run. The message helpers build the data map the
 * service reads: id "7" becomes the notification id, and nama carries product and name as
 * "TSEL10!Pak Dodi", which the tests expect split into produk and nama.
 */
package app.powerline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.powerline.activity.Chatting;
import app.powerline.activity.NotificationActivity;
import app.powerline.activity.Splashscreen;
import app.powerline.utils.MyFirebaseMessagingService;

import com.google.firebase.messaging.RemoteMessage;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.DatabaseHelper;
import unnamed.NomorItem;
import unnamed.SessionManager;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private MyFirebaseMessagingService service;
    /**
     * Kept so background() can later pause and stop the main page that setUp started.
     */
    private ActivityController<UtamaActivity> main;

    @Before
    public void setUp() {
        // Started from Splashscreen, the main page showing: the app is in the foreground.
        main = Robolectric.buildActivity(UtamaActivity.class, Stand.login()).setup();
        // Only create() is called; tests invoke the service callbacks themselves instead of going
        // through onStartCommand.
        service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
    }

    private static RemoteMessage message(String mode, String body, String strya) {
        // The defaults give a real number, the pulsa type and a product-plus-name value split at
        // '!'.
        return message(mode, body, strya, "081277778888", "pulsa", "TSEL10!Pak Dodi");
    }

    /**
     * Every field is a string. mode "CAT" routes to the open chat and other modes route elsewhere;
     * strya "true" asks the user for a YA answer; balance 240000 is expected to end up as the
     * session balance.
     */
    private static RemoteMessage message(String mode, String body, String strya, String msisdn, String tipe, String nama) {
        return new RemoteMessage.Builder("x").addData("priority", "high").addData("body", body).addData("mode", mode)
                .addData("sound", "default").addData("notif", "sukses").addData("title", "Transaksi")
                .addData("show_in_foreground", "true").addData("strya", strya).addData("id", "7")
                .addData("msisdn", msisdn).addData("tipe", tipe).addData("nama", nama)
                .addData("balance", "240000").build();
    }

    /** Splashscreen and the main page stopped: the app is in the background. */
    private void background() {
        // Both activities must be stopped for the service to treat the app as backgrounded.
        Stand.splash.pause().stop();
        main.pause().stop();
        // Idling the looper for one second lets delayed main-looper work scheduled by stop run
        // before the message arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void chatMessageInTheForegroundReachesTheOpenChat() {
        // visible() attaches the chat window, so the chat counts as on screen.
        Chatting chat = Robolectric.buildActivity(Chatting.class).setup().visible().get();
        service.onMessageReceived(message("CAT", "Apakah transaksi dilanjutkan?", "true"));
        // Delivery into the chat is posted to the main looper, so the looper is idled before the
        // list is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Apakah transaksi dilanjutkan?", ChatTest.row(chat.recyclerView, 0));
        assertEquals(View.VISIBLE, chat.llStrYa.getVisibility());
        // The payload's balance "240000" is stored through SessionManager as the saldo.
        assertEquals("240000", new SessionManager(chat).getSaldo());
    }

    @Test
    public void otherMessageInTheForegroundOpensTheNotificationScreen() {
        // A non-chat message in the foreground posts no notification. It starts
        // NotificationActivity from the application context, copying body, title, strya and mode
        // into the msg, title, strya and mode extras.
        service.onMessageReceived(message("TRX", "Pulsa TSEL10 ke 081277778888 sukses.", "false"));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NotificationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Pulsa TSEL10 ke 081277778888 sukses.", next.getStringExtra("msg"));
        assertEquals("Transaksi", next.getStringExtra("title"));
        assertEquals("false", next.getStringExtra("strya"));
        assertEquals("TRX", next.getStringExtra("mode"));
    }

    @Test
    public void messageInTheBackgroundPostsANotificationThatOpensTheApp() {
        background();
        service.onMessageReceived(message("TRX", "Pulsa TSEL10 ke 081277778888 sukses.", "false"));
        NotificationManager nm = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // The payload id "7" is used as the notification id, so the notification is looked up by
        // 7.
        Notification n = shadowOf(nm).getNotification(7);
        assertEquals("Transaksi", shadowOf(n).getContentTitle().toString());
        assertEquals("Pulsa TSEL10 ke 081277778888 sukses.", shadowOf(n).getContentText().toString());
        // The content intent reopens Splashscreen. The nama field "TSEL10!Pak Dodi" travels split
        // into produk TSEL10 and nama Pak Dodi.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(Splashscreen.class.getName(), open.getComponent().getClassName());
        assertEquals("Pulsa TSEL10 ke 081277778888 sukses.", open.getStringExtra("body"));
        assertEquals("Pak Dodi", open.getStringExtra("nama"));
        assertEquals("TSEL10", open.getStringExtra("produk"));

        // Tapped: the app starts again, and the number keeps the name and product that the push saved.
        Splashscreen splash = Robolectric.buildActivity(Splashscreen.class, open).setup().get();
        // The favourite is expected to be written by the time Splashscreen starts its next
        // activity, so the test waits for that start.
        Stand.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        NomorItem saved = null;
        // The last matching row wins. If no row was saved, saved stays null and the following
        // assertion throws.
        for (NomorItem row : new DatabaseHelper(splash).getNomorList()) if (row.nomor.equals("081277778888")) saved = row;
        assertEquals("Pak Dodi", saved.nama);
        assertEquals("TSEL10", saved.produk);
    }

    @Test
    public void tappedMessageWithoutANumberSavesNoEmptyFavourite() {
        background();
        // A message with empty msisdn, tipe and nama, as for a plain information push.
        service.onMessageReceived(message("INFO", "Layanan PLN kembali normal.", "false", "", "", ""));
        NotificationManager nm = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent open = shadowOf(shadowOf(nm).getNotification(7).contentIntent).getSavedIntent();
        Splashscreen splash = Robolectric.buildActivity(Splashscreen.class, open).setup().get();
        Stand.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        // This passes on an empty list too; it only forbids a stored row whose nomor is "".
        for (NomorItem row : new DatabaseHelper(splash).getNomorList()) assertNotEquals("", row.nomor);
    }

    @Test
    public void backgroundMessageForAProductWithoutANameStillPostsItsNotification() {
        background();
        // "TSEL10!" has nothing after the separator. The notification must still be posted, with
        // produk TSEL10 and an empty nama.
        service.onMessageReceived(message("TRX", "Pulsa TSEL10 ke 081277778888 sukses.", "false", "081277778888", "pulsa", "TSEL10!"));
        NotificationManager nm = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(7);
        assertNotNull("no notification posted", n);
        assertEquals("Pulsa TSEL10 ke 081277778888 sukses.", shadowOf(n).getContentText().toString());
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals("TSEL10", open.getStringExtra("produk"));
        assertEquals("", open.getStringExtra("nama"));
    }

    @Test
    public void repeatedQuestionInTheOpenChatOffersYaOnceAndKeepsTheAnswer() {
        Chatting chat = Robolectric.buildActivity(Chatting.class).setup().visible().get();
        service.onMessageReceived(message("CAT", "Apakah transaksi dilanjutkan?", "true"));
        service.onMessageReceived(message("CAT", "Apakah transaksi dilanjutkan?", "true"));
        shadowOf(Looper.getMainLooper()).idle();
        // The same question twice must not duplicate the answer menu: it stays at 2 items, with YA
        // at position 0.
        assertEquals(2, chat.recyclerMenu.getAdapter().getItemCount());
        View ya = chat.recyclerMenu.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("YA", ((TextView) ya.findViewById(R.id.tvMenu)).getText().toString());
        // The message count is taken before the tap. Tapping YA hides the bar and puts "YA" at
        // index 0, and the list is then expected to grow by exactly 2.
        int shown = chat.messages.size();
        ya.performClick();
        assertEquals(View.GONE, chat.llStrYa.getVisibility());
        assertEquals("YA", chat.messages.get(0).pesan);
        Stand.waitFor(() -> chat.messages.size() == shown + 2);
    }

    @Test
    public void newTokenIsSaved() {
        // A refreshed token is stored under "fcmToken" in the SessionManager preferences.
        service.onNewToken("token-123");
        assertEquals("token-123", new SessionManager(service).preferences.getString("fcmToken", ""));
    }
}
