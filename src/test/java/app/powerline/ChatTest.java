/*
 * Exercises Chatting after Stand.login(): a typed command and its reply, quick-reply menu taps,
 * copying by long press, clearing the list, answering a server question with YA, and refusing an
 * empty message or an ended session. send() checks that the sent text shows at once and that
 * exactly one reply follows it. Row positions count from the newest, so position 0 is the latest
 * reply and 1 is the line before it.
 */
package app.powerline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.powerline.activity.Chatting;
import app.powerline.activity.Daftar;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.SessionManager;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    private Chatting a;

    /** HomeFragment's chat shortcut opens Chatting without extras. */
    @Before
    public void setUp() {
        Stand.login();
        // visible() attaches the window so rows are laid out and findViewHolderForAdapterPosition
        // can find them.
        a = Robolectric.buildActivity(Chatting.class).setup().visible().get();
    }

    /** The text of the shown rows, newest first (the list is drawn in reverse). */
    static String row(RecyclerView rv, int position) {
        // Runs pending main-thread work so newly added rows are bound before they are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        return ((TextView) h.itemView.findViewById(R.id.tvKeterangan)).getText().toString();
    }

    private int rows() {
        return a.recyclerView.getAdapter().getItemCount();
    }

    private void send(String text) {
        int before = rows();
        a.etChat.setText(text);
        a.imgSend.performClick();
        // The sent text is added locally before the reply, so the count rises by one at once and
        // by two once the server answers.
        assertEquals(before + 1, rows());
        Stand.waitFor(() -> rows() == before + 2);
        assertEquals(text, row(a.recyclerView, 1));
    }

    @Test
    public void typedCommandIsSentAndTheReplyAppended() {
        send("SAL");
        assertEquals("Saldo Anda Rp 250.000.", row(a.recyclerView, 0));
        assertEquals("SAL", row(a.recyclerView, 1));
        assertEquals("", a.etChat.getText().toString());

        // Quick replies from the server's menu; a tap sends the label.
        RecyclerView menu = a.recyclerMenu;
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The server's menu gives four quick replies; the one labelled MENU is found by text
        // rather than by child order.
        assertEquals(4, menu.getAdapter().getItemCount());
        View help = null;
        for (int i = 0; i < menu.getChildCount(); i++)
            if (((TextView) menu.getChildAt(i).findViewById(R.id.tvMenu)).getText().toString().equals("MENU")) help = menu.getChildAt(i);
        help.performClick();
        // The tap adds one row, 2 to 3, and that newest row is the help text.
        Stand.waitFor(() -> rows() == 3);
        assertTrue(row(a.recyclerView, 0).startsWith("Perintah: SAL"));

        // Long press copies a message.
        a.recyclerView.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        assertEquals("Text Berhasil di Copy ke Keyboard", ShadowToast.getTextOfLatestToast());
        ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text equals the long-pressed row's text.
        assertEquals(row(a.recyclerView, 0), clip.getPrimaryClip().getItemAt(0).getText().toString());

        // Clearing the list.
        a.imgHapus.performClick();
        SweetAlertDialog d = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Apakah Anda Mau Menghapus List Chat ?", d.getContentText());
        // Confirming the dialog empties the list at once.
        d.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertEquals(0, rows());
    }

    @Test
    public void serverQuestionIsAnsweredWithYa() {
        send("PLNPASCA.532110000001");
        // This command's reply is a question, so the YA bar appears.
        assertEquals(View.VISIBLE, a.llStrYa.getVisibility());
        a.cvYa.performClick();
        assertEquals(View.GONE, a.llStrYa.getVisibility());
        // Tapping YA hides the bar and adds "YA" at once (3 rows); the server's reply makes 4.
        assertEquals(3, rows());
        Stand.waitFor(() -> rows() == 4);
        assertEquals("YA", row(a.recyclerView, 1));
        // The payment leaves 60000 both on the server and in the session.
        assertEquals(60000, Stand.SERVER.balance("PL0002"));
        assertEquals("60000", new SessionManager(a).getSaldo());
        assertTrue(row(a.recyclerView, 0), row(a.recyclerView, 0).contains("532110000001"));
    }

    @Test
    public void emptyMessageAndEndedSession() {
        // Whitespace-only text counts as empty: a toast, no row and no request.
        a.etChat.setText("   ");
        a.imgSend.performClick();
        assertEquals("PESAN KOSONG", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows());

        // Overwriting the token makes the next send end the session.
        new SessionManager(a).putString("spToken", "x");
        a.etChat.setText("SAL");
        a.imgSend.performClick();
        Stand.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && "Sesi Habis".equals(((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText()));
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertEquals(Daftar.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
