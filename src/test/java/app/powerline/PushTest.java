package app.powerline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.powerline.activity.Chatting;
import app.powerline.activity.NotificationActivity;
import app.powerline.activity.Splashscreen;
import app.powerline.utils.MyFirebaseMessagingService;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.SessionManager;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private MyFirebaseMessagingService service;

    @Before
    public void setUp() {
        Stand.login();
        service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
    }

    @After
    public void tearDown() {
        UtamaActivity.isInForeground = false;
    }

    private static RemoteMessage message(String mode, String body, String strya) {
        return new RemoteMessage.Builder("x").addData("priority", "high").addData("body", body).addData("mode", mode)
                .addData("sound", "default").addData("notif", "sukses").addData("title", "Transaksi")
                .addData("show_in_foreground", "true").addData("strya", strya).addData("id", "7")
                .addData("msisdn", "081277778888").addData("tipe", "pulsa").addData("nama", "TSEL10!Pak Dodi")
                .addData("balance", "240000").build();
    }

    @Test
    public void chatMessageInTheForegroundReachesTheOpenChat() {
        Chatting chat = Robolectric.buildActivity(Chatting.class).setup().visible().get();
        UtamaActivity.isInForeground = true;
        service.onMessageReceived(message("CAT", "Apakah transaksi dilanjutkan?", "true"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("Apakah transaksi dilanjutkan?", ChatTest.row(chat.recyclerView, 0));
        assertEquals(View.VISIBLE, chat.llStrYa.getVisibility());
        assertEquals("240000", new SessionManager(chat).getSaldo());
    }

    @Test
    public void otherMessageInTheForegroundOpensTheNotificationScreen() {
        UtamaActivity.isInForeground = true;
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
        service.onMessageReceived(message("TRX", "Pulsa TSEL10 ke 081277778888 sukses.", "false"));
        NotificationManager nm = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(7);
        assertEquals("Transaksi", shadowOf(n).getContentTitle().toString());
        assertEquals("Pulsa TSEL10 ke 081277778888 sukses.", shadowOf(n).getContentText().toString());
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(Splashscreen.class.getName(), open.getComponent().getClassName());
        assertEquals("Pulsa TSEL10 ke 081277778888 sukses.", open.getStringExtra("body"));
        assertEquals("Pak Dodi", open.getStringExtra("nama"));
        assertEquals("TSEL10", open.getStringExtra("produk"));
    }

    @Test
    public void newTokenIsSaved() {
        service.onNewToken("token-123");
        assertEquals("token-123", new SessionManager(service).preferences.getString("fcmToken", ""));
    }
}
