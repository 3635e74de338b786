/*
 * Robolectric tests of the home fragment that UtamaActivity shows. setUp logs in before each test
 * and keeps the launch Intent. start() builds the activity and empties its queue of started
 * screens, so each later getNextStartedActivity call returns only what the test's own clicks
 * opened. cell and tap find a menu row by its visible text and send it a finger-like touch;
 * MenuSearchTest reuses both. The tests cover the header figures, the slider, refresh (including
 * an ended session), the shortcuts, and which screen and extras each kind of menu entry opens.
 */
package app.powerline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.powerline.activity.BonSaldo;
import app.powerline.activity.Chatting;
import app.powerline.activity.Game;
import app.powerline.activity.KolektifNew;
import app.powerline.activity.MenuUtama;
import app.powerline.activity.PpobNew;
import app.powerline.activity.PulsaActivity2;
import app.powerline.activity.SliderDetil;
import app.powerline.activity.TselOmniBayar;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.DatabaseHelper;
import unnamed.HomeFragment;
import unnamed.MenuItem2;
import unnamed.SessionManager;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Launch Intent returned by Stand.login(), replaced before each test and passed to every
     * activity start() builds.
     */
    private Intent main;

    @Before
    public void setUp() {
        main = Stand.login();
    }

    private UtamaActivity start() {
        // setup() runs the lifecycle through resume, and visible() attaches the window so the
        // lists are laid out; without it getChildAt finds no rows and tap has no coordinates.
        UtamaActivity a = Robolectric.buildActivity(UtamaActivity.class, main).setup().visible().get();
        // Drops what the start itself opens (the notification permission request).
        while (shadowOf(a).getNextStartedActivity() != null) { }
        return a;
    }

    private static HomeFragment home(UtamaActivity a) {
        // Finds the fragment by the tag it was added under; if it is absent this returns null and
        // the first field access fails.
        return (HomeFragment) a.getSupportFragmentManager().findFragmentByTag("FRAME_TRX");
    }

    /** The shown menu cell (header or item) whose text is this. */
    static View cell(RecyclerView rv, String text) {
        // Only children that are attached and laid out are scanned, so a cell scrolled out of view
        // is not found and the helper fails.
        for (int i = 0; i < rv.getChildCount(); i++) {
            View child = rv.getChildAt(i);
            TextView t = child.findViewById(R.id.txtMenu);
            // Headers and items share the txtMenu id, so either can match; the match is exact and
            // case-sensitive, and the first of any duplicates wins.
            if (t != null && text.equals(t.getText().toString())) return child;
        }
        // Thrown as an AssertionError so a missing cell fails the test like a failed assert.
        throw new AssertionError("no menu cell " + text);
    }

    /** A finger's tap on the cell: down and up over it, as the RecyclerView receives them. */
    static void tap(RecyclerView rv, View cell) {
        // getLeft and getTop are relative to the RecyclerView, so this is the cell's centre in the
        // list's own coordinates; a cell at left 0, width 270, top 300, height 200 gives (135,
        // 400).
        float x = cell.getLeft() + cell.getWidth() / 2f, y = cell.getTop() + cell.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // The event goes to the list rather than to the cell's performClick, so any touch handling
        // the list has attached runs as it would for a real finger.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Both events share the down time t, and the up event comes 50 ms later, so the pair is a
        // short tap.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static String opened(UtamaActivity a, Class<?> screen) {
        // Pops exactly one started screen, so two calls in a row check two different openings.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertNotNull("nothing opened", next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // Returns the title extra, or null if the screen was opened without one.
        return next.getStringExtra("title");
    }

    @Test
    public void homeShowsAgentBalanceSliderMenuAndShortcuts() {
        UtamaActivity a = start();
        HomeFragment home = home(a);
        assertEquals("PL0002", home.mTxtAgenid.getText().toString());
        assertEquals("Warung Berkah", home.mTxtName.getText().toString());
        // The balance is shown with a thousands separator; the session stores the raw digits
        // "250000", as the refresh check below asserts.
        assertEquals("250,000", home.mTxtSaldo.getText().toString());

        // The menu: a header before each category's items, from the catalogue in SQLite.
        RecyclerView rv = home.rvMenu;
        assertEquals("PRABAYAR", ((TextView) rv.getChildAt(0).findViewById(R.id.txtMenu)).getText().toString());
        assertEquals("Pulsa", ((TextView) rv.getChildAt(1).findViewById(R.id.txtMenu)).getText().toString());
        cell(rv, "HIBURAN");
        cell(rv, "TAGIHAN");
        cell(rv, "OPERATOR");
        // Four headers (PRABAYAR, HIBURAN, TAGIHAN, OPERATOR) plus fifteen items.
        assertEquals(15 + 4, rv.getAdapter().getItemCount());

        // The promo slider: two slides; a tap opens the slide's detail.
        ViewPager pager = (ViewPager) ((ViewGroup) home.mySlider).getChildAt(0);
        assertEquals(2, pager.getAdapter().getCount());
        // Its pictures come from the stand-in in place of the placeholder.
        ImageView picture = (ImageView) pager.getChildAt(0);
        // Loading is asynchronous, so the test polls until the drawable is a decoded bitmap before
        // clicking.
        Stand.waitFor(() -> picture.getDrawable() instanceof BitmapDrawable);
        pager.getChildAt(0).performClick();
        Intent slide = shadowOf(a).getNextStartedActivity();
        assertEquals(SliderDetil.class.getName(), slide.getComponent().getClassName());
        assertEquals("Bayar PLN Tanpa Antre", slide.getStringExtra("title"));
        // The image URL is the server's base URL followed by the slide's relative path.
        assertEquals(Stand.SERVER.baseUrl() + "img/slider2.png", slide.getStringExtra("imageurl"));
        assertEquals("<p>Bayar tagihan PLN di agen Powerline.</p>", slide.getStringExtra("isi"));
        assertEquals("6281200000001", slide.getStringExtra("whatsapp"));
        assertEquals("powerline_cs", slide.getStringExtra("telegram"));
        assertEquals("0311234567", slide.getStringExtra("telp"));

        // A pull refreshes the balance from the server.
        new SessionManager(a).putString("spSaldo", "1");
        home.onRefresh();
        Stand.waitFor(() -> home.mTxtSaldo.getText().toString().equals("250,000"));
        assertEquals("250000", new SessionManager(a).getSaldo());

        // Shortcuts: chat (the home page closes), bon, search.
        home.txtBon.performClick();
        Intent bon = shadowOf(a).getNextStartedActivity();
        assertEquals(BonSaldo.class.getName(), bon.getComponent().getClassName());
        assertEquals("home", bon.getStringExtra("nav"));
        home.toolbar_txtsearch.performClick();
        assertEquals(MenuUtama.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        home.imgChatAtas.performClick();
        assertEquals(Chatting.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void endedSessionOnRefreshSendsToRegistration() {
        UtamaActivity a = start();
        new SessionManager(a).putString("spToken", "x");
        home(a).onRefresh();
        // The dialog appears only after the asynchronous request returns, so both its type and its
        // title are polled.
        Stand.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && "Sesi Habis".equals(((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText()));
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertEquals(app.powerline.activity.Daftar.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tappedMenuItemOpensItsScreenWithItsExtras() {
        // An entry inserted before start(), so the menu built at start includes it under the
        // OPERATOR header; its action "asuransi" is one no screen is opened for.
        MenuItem2 odd = new MenuItem2();
        odd.id = 99; odd.title = "Asuransi"; odd.pid = 0; odd.tipeVoc = 1; odd.actions = "asuransi";
        odd.mapCode = "asuransi"; odd.icon = ""; odd.kategori = "OPERATOR"; odd.kelompok = "4"; odd.isProduct = "1";
        new DatabaseHelper(RuntimeEnvironment.getApplication()).insertMenu(odd);
        UtamaActivity a = start();
        RecyclerView rv = home(a).rvMenu;

        tap(rv, cell(rv, "Game"));
        Intent game = shadowOf(a).getNextStartedActivity();
        assertEquals(Game.class.getName(), game.getComponent().getClassName());
        assertEquals("Game", game.getStringExtra("title"));
        assertEquals("5", game.getStringExtra("id"));
        assertEquals("topup", game.getStringExtra("mapcode"));

        // BPJS opens PpobNew, which receives produk, gpid and gtitle rather than the title, id and
        // mapcode extras that Game gets.
        tap(rv, cell(rv, "BPJS"));
        Intent bpjs = shadowOf(a).getNextStartedActivity();
        assertEquals(PpobNew.class.getName(), bpjs.getComponent().getClassName());
        assertEquals("bpjs", bpjs.getStringExtra("produk"));
        assertEquals("7", bpjs.getStringExtra("gpid"));
        assertEquals("BPJS", bpjs.getStringExtra("gtitle"));

        tap(rv, cell(rv, "Telkomsel Omni"));
        Intent omni = shadowOf(a).getNextStartedActivity();
        assertEquals(TselOmniBayar.class.getName(), omni.getComponent().getClassName());
        assertEquals("OPERATOR", omni.getStringExtra("kategori"));
        assertEquals("OMNI", omni.getStringExtra("mapcode"));

        tap(rv, cell(rv, "Kolektif"));
        // opened() checks the target class and returns the title extra for the comparison.
        assertEquals("Kolektif", opened(a, KolektifNew.class));
        tap(rv, cell(rv, "Token PLN"));
        assertEquals("Token PLN", opened(a, PulsaActivity2.class));

        // A header opens nothing; an action the app does not know says so.
        tap(rv, cell(rv, "TAGIHAN"));
        assertEquals(null, shadowOf(a).getNextStartedActivity());
        tap(rv, cell(rv, "Asuransi"));
        assertEquals(null, shadowOf(a).getNextStartedActivity());
        // The unknown action shows an Info dialog that quotes the entry's title in brackets,
        // instead of starting a screen.
        SweetAlertDialog info = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Info", info.getTitleText());
        assertEquals("Mohon maaf, saat ini fitur [Asuransi] belum diaktifkan", info.getContentText());
    }
}
