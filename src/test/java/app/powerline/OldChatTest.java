/*
 * Drives MainActivity's chat screen under Robolectric. Each test starts from Stand.login(), and
 * setUp builds a visible activity whose views the tests read and click directly. The first test
 * checks the drawer header, one sent command with its asynchronous reply, the top-up screen and
 * the two-step back exit. The second replaces the stored token, so the same send ends at Daftar.
 * The third builds its own activity and takes it through a full leave-and-return cycle. It then
 * writes a message row to the database and announces it with a local broadcast.
 */
package app.powerline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.powerline.activity.Daftar;
import app.powerline.activity.Saldo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import unnamed.SessionManager;

@RunWith(RobolectricTestRunner.class)
public class OldChatTest {
    /**
     * Rebuilt before every test, so no test sees another's chat rows or started intents.
     */
    private MainActivity a;

    @Before
    public void setUp() {
        Stand.login();
        a = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
    }

    /**
     * Counts chat rows through the adapter, so the list must already have one.
     */
    private int rows() {
        return a.recyclerView.getAdapter().getItemCount();
    }

    @Test
    public void chatWithDrawerHeaderTopUpAndBackTwice() {
        assertEquals("PL0002", a.agenIdView.getText().toString());
        assertEquals("Warung Berkah", a.nameView.getText().toString());
        assertEquals("Saldo: 250,000", a.saldoView.getText().toString());
        assertEquals("Ver: 2.16.04", a.versionView.getText().toString());

        a.etChat.setText("SAL");
        a.btnSend.performClick();
        // The sent command is listed at once, before any reply. The reply arrives asynchronously,
        // so the next line polls for the second row instead of asserting right away.
        assertEquals(1, rows());
        Stand.waitFor(() -> rows() == 2);
        // The reply sits at position 0 and the sent text at 1, so newer rows are placed above
        // older ones.
        assertEquals("Saldo Anda Rp 250.000.", ChatTest.row(a.recyclerView, 0));
        assertEquals("SAL", ChatTest.row(a.recyclerView, 1));
        assertEquals(4, a.recyclerMenu.getAdapter().getItemCount());

        a.topupView.performClick();
        // Top-up opens Saldo and passes the agent id and name read from the session as extras.
        Intent topup = shadowOf(a).getNextStartedActivity();
        assertEquals(Saldo.class.getName(), topup.getComponent().getClassName());
        assertEquals("PL0002", topup.getStringExtra("agenid"));
        assertEquals("Warung Berkah", topup.getStringExtra("nama"));

        // The first back press only warns with a toast and keeps the activity. A second press
        // finishes it.
        a.onBackPressed();
        assertEquals("Ketuk lagi untuk keluar", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void endedSessionSendsToRegistration() {
        // Replacing the stored token makes the next send end at the registration screen rather
        // than in a reply row.
        new SessionManager(a).putString("spToken", "x");
        a.etChat.setText("SAL");
        a.btnSend.performClick();
        Stand.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(Daftar.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void finishBroadcastReloadsTheChatAfterLeavingAndReturning() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup().visible();
        MainActivity m = c.get();
        // The pause, stop, restart, start and resume cycle checks that the finish receiver still
        // works after the screen has been left and returned to.
        c.pause().stop().restart().start().resume();
        // A pushed chat message is stored, then announced with the finish broadcast.
        ContentValues v = new ContentValues();
        v.put("tanggal", "2024-06-05 10:00:00");
        v.put("pesan", "Transaksi selesai.");
        v.put("tipe", "1");
        SQLiteDatabase db = m.dbHelper.getWritableDatabase();
        db.insert("pesan", null, v);
        db.close();
        LocalBroadcastManager.getInstance(m).sendBroadcast(new Intent("app.powerline.ACTION_FINISH"));
        // Local broadcasts are delivered through the main looper, so it is idled before the list
        // is read. The inserted row is then the only one shown.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, m.recyclerView.getAdapter().getItemCount());
        assertEquals("Transaksi selesai.", ChatTest.row(m.recyclerView, 0));
    }
}
