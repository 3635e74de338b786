/*
 * Walks the game purchase flow. Game lists and filters titles, and a row tap opens GameDetil.
 * GameDetil loads two denominations and checks the account, then opens GameBuy, which pays and
 * asks before a repeat. menu() and detil() rebuild the extras the earlier screens pass, so each
 * screen can be started on its own. inquire() chains openDetil() with a row click to get GameBuy's
 * intent. Balance checks assume PL0002 starts at 250000 after Stand.login().
 */
package app.powerline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.powerline.activity.Daftar;
import app.powerline.activity.Game;
import app.powerline.activity.GameBuy;
import app.powerline.activity.GameDetil;
import app.powerline.activity.LapTransaksi;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.SessionManager;

/** Games: the list (Game), denominations and account check (GameDetil), payment (GameBuy). */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    @Before
    public void setUp() {
        Stand.login();
    }

    /** The extras the home menu's Game row gives. */
    static Intent menu() {
        return new Intent(app(), Game.class).putExtra("title", "Game").putExtra("id", "5").putExtra("tipevoc", "5")
                .putExtra("mapcode", "topup").putExtra("actions", "game");
    }

    /** The extras Game gives GameDetil for Mobile Legends. */
    static Intent detil() {
        return new Intent(app(), GameDetil.class).putExtra("kode", "ML").putExtra("gnama", "Mobile Legends")
                .putExtra("jenis", "topup").putExtra("kategori_id", "game").putExtra("kategori_name", "Game Online")
                .putExtra("produk", "ML").putExtra("pid", "5").putExtra("icon", "ml.png").putExtra("iconurl", "")
                .putExtra("gpid", "5").putExtra("gmapcode", "topup").putExtra("gactions", "game")
                .putExtra("gtitle", "Game").putExtra("gtipevoc", "5");
    }

    static SweetAlertDialog sweet() {
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    static void tap(RecyclerView list, int position) {
        // Measures and lays out the list at a fixed 1080 by 4000 so rows have real bounds; before
        // layout, findViewHolderForAdapterPosition may find no holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // Aims at the row's centre, so a row from top 0 with height 200 is touched at y 100.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A down and an up 50 ms later at the same point go through the list's own touch handling
        // as one tap.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** GameDetil with its denominations loaded. */
    static GameDetil openDetil() {
        GameDetil detil = Robolectric.buildActivity(GameDetil.class, detil()).setup().get();
        // Waits until the adapter exists and holds both denominations, since they come from a
        // request.
        Stand.waitFor(() -> detil.rvGame.getAdapter() != null && detil.rvGame.getAdapter().getItemCount() == 2);
        return detil;
    }

    /** GameDetil's account check for Mobile Legends 86 Diamonds; returns the GameBuy intent. */
    static Intent inquire() {
        GameDetil detil = openDetil();
        detil.txtParam1.setText("12345678");
        detil.txtParam2.setText("1234");
        // Tapping the first denomination starts the account check with both fields filled.
        PulsaTest.clickRow(detil.rvGame, 0);
        Stand.waitFor(() -> shadowOf(detil).peekNextStartedActivity() != null);
        return shadowOf(detil).getNextStartedActivity();
    }

    @Test
    public void listSearchAndTapOpensGameDetil() {
        Game game = Robolectric.buildActivity(Game.class, menu()).setup().get();
        assertEquals(2, game.rvGame.getAdapter().getItemCount());
        game.txtCari.setText("Mobile");
        // Typing filters the list at once: "Mobile" leaves 1 of the 2 titles.
        assertEquals(1, game.rvGame.getAdapter().getItemCount());
        tap(game.rvGame, 0);
        Intent next = shadowOf(game).getNextStartedActivity();
        assertEquals(GameDetil.class.getName(), next.getComponent().getClassName());
        assertEquals("ML", next.getStringExtra("kode"));
        assertEquals("topup", next.getStringExtra("gmapcode"));
    }

    @Test
    public void denominationTapChecksTheAccountAndOpensGameBuy() {
        Intent buy = inquire();
        assertEquals(GameBuy.class.getName(), buy.getComponent().getClassName());
        // The username comes from the server's account check, not from the typed ids.
        assertEquals("ProPlayerML", buy.getStringExtra("username"));
        assertEquals("ML86", buy.getStringExtra("denom_code"));
        assertEquals("12345678", buy.getStringExtra("value1"));
    }

    @Test
    public void emptyFieldIsRefused() {
        GameDetil detil = openDetil();
        detil.txtParam1.setText("12345678");
        // Only the first field is filled, so the tap is refused with a warning and nothing starts.
        PulsaTest.clickRow(detil.rvGame, 0);
        assertEquals("Warning", sweet().getTitleText());
        assertEquals("Inputan Harus Terisi Semua", sweet().getContentText());
        assertEquals(null, shadowOf(detil).getNextStartedActivity());
    }

    @Test
    public void endedSessionSendsToDaftar() {
        new SessionManager(app()).putString("spToken", "x");
        GameDetil detil = Robolectric.buildActivity(GameDetil.class, detil()).setup().get();
        // The expired token is caught when GameDetil loads its denominations, before any tap.
        Stand.waitFor(() -> "Sesi Habis".equals(sweet().getTitleText()));
        sweet().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertEquals(Daftar.class.getName(), shadowOf(detil).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void payDebitsTheBalanceAndOpensTheReport() {
        GameBuy buy = Robolectric.buildActivity(GameBuy.class, inquire()).setup().get();
        // The sale price is 25000 with a 1000 margin, and the balance later drops by 24000, which
        // is 25000 minus 1000.
        assertEquals("Rp. " + java.text.NumberFormat.getInstance().format(25000), buy.txtHargaJual.getText().toString());
        assertEquals("Rp. " + java.text.NumberFormat.getInstance().format(1000), buy.txtMargin.getText().toString());
        buy.btnBayar.performClick();
        Stand.waitFor(() -> "Transaksi".equals(sweet().getTitleText()) && sweet().isShowing());
        assertTrue(sweet().getContentText(), sweet().getContentText().contains("BERHASIL"));
        // 250000 - 24000 leaves 226000.
        assertEquals(250000 - 24000, Stand.SERVER.balance("PL0002"));
        sweet().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        // Confirming the success dialog opens the transaction report.
        assertEquals(LapTransaksi.class.getName(), shadowOf(buy).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRepeatAsksLanjutOrBatal() {
        GameBuy first = Robolectric.buildActivity(GameBuy.class, inquire()).setup().get();
        first.btnBayar.performClick();
        // Waits for the first charge before building the second GameBuy, so the second pay counts
        // as a repeat.
        Stand.waitFor(() -> Stand.SERVER.balance("PL0002") == 250000 - 24000);
        GameBuy buy = Robolectric.buildActivity(GameBuy.class, inquire()).setup().get();
        buy.btnBayar.performClick();
        Stand.waitFor(() -> sweet().isShowing() && "Lanjut".equals(((android.widget.Button) sweet()
                .findViewById(cn.pedant.SweetAlert.R.id.confirm_button)).getText().toString()));
        assertTrue(sweet().getContentText(), sweet().getContentText().contains("Kirim lagi"));
        // Cancelling the repeat prompt charges nothing.
        sweet().findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        assertEquals(250000 - 24000, Stand.SERVER.balance("PL0002"));
        // Confirming while the connection is down says so.
        buy.btnBayar.performClick();
        Stand.waitFor(() -> sweet().isShowing() && sweet().getContentText() != null && sweet().getContentText().contains("Kirim lagi"));
        // The server is stopped between showing the prompt and confirming, so only the confirm's
        // request fails. The finally block restarts it on Stand.port even if the wait fails, so
        // later steps and tests still reach it.
        Stand.SERVER.stop();
        try {
            sweet().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
            Stand.waitFor(() -> "Error 404, Gagal Koneksi".equals(sweet().getContentText()) && sweet().isShowing());
        } finally {
            Stand.SERVER.start(Stand.port);
        }
        buy.btnBayar.performClick();
        Stand.waitFor(() -> sweet().isShowing() && sweet().getContentText() != null && sweet().getContentText().contains("Kirim lagi"));
        sweet().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        // A confirmed repeat is charged: two payments of 24000 leave 202000.
        Stand.waitFor(() -> Stand.SERVER.balance("PL0002") == 250000 - 2 * 24000
                && sweet().getContentText() != null && sweet().getContentText().contains("BERHASIL"));
    }
}
