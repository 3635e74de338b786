/*
 * Walks the postpaid bill flow: product list, inquiry on PpobNew, then paying on PpobTrx. It
 * checks each step's effect on the agent balance kept by Stand.SERVER. The static helpers here are
 * shared with PpobServicesTest. dialog and waitDialog read the latest SweetAlert, and confirm and
 * cancel press its buttons. waitStarted polls for one target screen, and inquire and bill chain
 * PpobNew's inquiry into a built PpobTrx. Screens are built straight from the intents the previous
 * screen started, so each step sees exactly the extras the app produced.
 */
package app.powerline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.LinearLayout;
import android.app.AlertDialog;
import androidx.fragment.app.Fragment;
import app.powerline.activity.LapPpob;
import app.powerline.activity.ReceiptActivity;
import app.powerline.fragment.TabPpobPay;
import java.time.Duration;
import org.robolectric.shadows.ShadowAlertDialog;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.powerline.activity.Daftar;
import app.powerline.activity.PpobList;
import app.powerline.activity.PpobNew;
import app.powerline.activity.PpobTrx;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.SessionManager;

@RunWith(RobolectricTestRunner.class)
public class PpobBillTest {
    @Before
    public void setUp() {
        Stand.login();
    }

    static SweetAlertDialog dialog() {
        // Returns null when the latest dialog is missing or is a plain AlertDialog, so callers
        // must null-check before reading the title.
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof SweetAlertDialog ? (SweetAlertDialog) d : null;
    }

    /** Waits for a SweetAlert titled title (not the loading one) and returns it. */
    static SweetAlertDialog waitDialog(String title) {
        // Both isShowing and the title must match. This passes over a dismissed dialog and any
        // loading dialog, whose title differs. The dialog is read again after the wait.
        Stand.waitFor(() -> dialog() != null && dialog().isShowing() && title.equals(dialog().getTitleText()));
        return dialog();
    }

    static void confirm(SweetAlertDialog d) {
        // Presses the library's own confirm button by id, going through the same click listener
        // the app registered.
        d.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
    }

    static void cancel(SweetAlertDialog d) {
        d.findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
    }

    /** Waits for the target screen to be started; screens started before it (already handled) are passed over. */
    static Intent waitStarted(Activity a, Class<?> target) {
        // One-element array, because the lambda can capture only effectively final locals.
        // found[0] is set only on a match.
        Intent[] found = new Intent[1];
        Stand.waitFor(() -> {
            // Each poll drains the started-activity queue. Intents for other screens are consumed
            // on the way, so a later waitStarted cannot find them.
            for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) {
                if (target.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        // Gives the centre of v in its parent's coordinates, since getLeft and getTop are
        // parent-relative. v must be laid out, or every value is 0.
        float x = v.getLeft() + v.getWidth() / 2f, y = v.getTop() + v.getHeight() / 2f;
        // v must be a direct RecyclerView child, or this cast throws ClassCastException.
        RecyclerView parent = (RecyclerView) v.getParent();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        // The up event comes 50 ms after the down event at the same point, so the pair is read as
        // a tap, not a drag.
        MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0);
        // The events go through the RecyclerView's own touch dispatch rather than performClick on
        // the row.
        parent.dispatchTouchEvent(down);
        parent.dispatchTouchEvent(up);
    }

    /** PpobNew as PpobList opens it for one product of the "Pascabayar" group. */
    static Intent ppobNewIntent(String kode, String nama) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PpobNew.class);
        // kode fills both kode and produk, and nama fills both nama and gnama. The remaining
        // extras are fixed to the Pascabayar group (id 6).
        i.putExtra("kode", kode).putExtra("nama", nama).putExtra("jenis", "pasca").putExtra("kategori_id", "pasca")
                .putExtra("kategori_name", "Tagihan").putExtra("produk", kode).putExtra("pid", "6")
                .putExtra("icon", "pln.png").putExtra("icon_url", "").putExtra("gpid", "6").putExtra("gmapcode", "pasca")
                .putExtra("gactions", "ppoblist").putExtra("gtitle", "Pascabayar").putExtra("gtipevoc", "1")
                .putExtra("gicon", "pasca.png").putExtra("gnama", nama).putExtra("page", "ppoblist");
        return i;
    }

    /** The bill of idpel, through PpobNew's inquiry: the intent PpobTrx is opened with. */
    static Intent inquire(String kode, String idpel) {
        PpobNew screen = Robolectric.buildActivity(PpobNew.class, ppobNewIntent(kode, "PLN Pascabayar")).setup().get();
        screen.txtIdPel.setText(idpel);
        // The customer id must be set before the click. An empty id stops at the INFO dialog and
        // no PpobTrx is started.
        screen.BtnInquiry.performClick();
        return waitStarted(screen, PpobTrx.class);
    }

    static PpobTrx bill(String kode, String idpel) {
        return Robolectric.buildActivity(PpobTrx.class, inquire(kode, idpel)).setup().get();
    }

    /** Switches the app to agent PL0003 (balance 3000), whose device the seed binds too. */
    static void asShortAgent(Activity a) {
        // The device id and the agent code in both the app key and the token all change, so later
        // requests go out as PL0003. replace leaves a string unchanged if it lacks PL0002.
        Settings.Secure.putString(a.getContentResolver(), Settings.Secure.ANDROID_ID, "stand-in-device-03");
        SessionManager s = new SessionManager(a);
        s.putString("spAppkey", s.getAppKey().replace("PL0002", "PL0003"));
        s.putString("spToken", s.getToken().replace("PL0002", "PL0003"));
    }

    @Test
    public void productListSearchesAndOpensTheProductScreen() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PpobList.class);
        i.putExtra("title", "Pascabayar").putExtra("id", "6").putExtra("tipevoc", "1").putExtra("mapcode", "pasca")
                .putExtra("actions", "ppoblist").putExtra("icon", "pasca.png");
        PpobList list = Robolectric.buildActivity(PpobList.class, i).setup().get();
        // Four products in the group. Setting the search text filters the adapter synchronously
        // down to the one PDAM product.
        assertEquals(4, list.rvGame.getAdapter().getItemCount());
        list.txtCari.setText("PDAM");
        assertEquals(1, list.rvGame.getAdapter().getItemCount());
        // Measuring and laying out at 480x800 attaches the rows as children, which tap needs.
        // getChildAt(0) is then the one filtered row.
        list.rvGame.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.rvGame.layout(0, 0, 480, 800);
        tap(list.rvGame.getChildAt(0));
        Intent next = waitStarted(list, PpobNew.class);
        assertEquals("PDAMSBY", next.getStringExtra("produk"));
        assertEquals("pasca", next.getStringExtra("gmapcode"));
        assertEquals("ppoblist", next.getStringExtra("page"));
    }

    @Test
    public void productScreenInquiryOpensTheBill() {
        PpobNew screen = Robolectric.buildActivity(PpobNew.class, ppobNewIntent("PLNPASCA", "PLN Pascabayar")).setup().get();
        screen.BtnInquiry.performClick();
        // An empty customer id is refused locally with this message, before any request is sent.
        assertEquals("ID Pelanggan Harus Diisi", waitDialog("INFO").getContentText());
        screen.txtIdPel.setText("532110000001");
        // With save ticked, the inquired id is kept, and the saved list then holds one entry.
        screen.chkSimpan.setChecked(true);
        screen.BtnInquiry.performClick();
        Intent trx = waitStarted(screen, PpobTrx.class);
        assertEquals("BUDI SANTOSO", trx.getStringExtra("nmpel"));
        // The bill shows 187,500 without the admin fee. Paying it debits 190,000, which is 2,500
        // more.
        assertEquals("187500", trx.getStringExtra("tagihan"));
        assertEquals(1, screen.mRecyclerView.getAdapter().getItemCount());
    }

    @Test
    public void payingTheBillDebitsTheBalance() {
        PpobTrx trx = bill("PLNPASCA", "532110000001");
        assertEquals("BUDI SANTOSO", trx.TvPelnama.getText().toString());
        assertEquals(View.VISIBLE, trx.BtnBayar.getVisibility());
        // A hidden fee row marks a bill with no late fee. Pay then goes straight to the request.
        assertEquals(View.GONE, trx.llDenda.getVisibility());
        int before = Stand.SERVER.balance("PL0002");
        trx.BtnBayar.performClick();
        SweetAlertDialog result = waitDialog("INFO");
        assertTrue(result.getContentText(), result.getContentText().contains("BERHASIL"));
        // The balance is read before paying, so the check is a difference: exactly 190,000 comes
        // off.
        assertEquals(before - 190000, Stand.SERVER.balance("PL0002"));
    }

    @Test
    public void lateFeeBillAsksBeforePaying() {
        PpobTrx trx = bill("PLNPASCA", "532110000002");
        assertEquals(View.VISIBLE, trx.llDenda.getVisibility());
        int before = Stand.SERVER.balance("PL0002");
        trx.BtnBayar.performClick();
        // A late-fee bill asks before paying. Cancelling sends nothing, which the unchanged
        // balance confirms.
        SweetAlertDialog ask = waitDialog("INFO");
        cancel(ask);
        assertEquals(before, Stand.SERVER.balance("PL0002"));
        trx.BtnBayar.performClick();
        // The second ask has the same title, so it is told apart from the cancelled dialog by
        // identity.
        Stand.waitFor(() -> dialog() != ask && dialog().isShowing() && "INFO".equals(dialog().getTitleText()));
        SweetAlertDialog again = dialog();
        confirm(again);
        // The bill with its fee (Rp 261.000) is more than the balance: the server's answer is shown.
        Stand.waitFor(() -> dialog() != again && "INFO".equals(dialog().getTitleText()));
        assertTrue(dialog().getContentText(), dialog().getContentText().startsWith("Saldo tidak cukup"));
        // Bill plus fee is 261,000 against 250,000, so the server refuses and nothing is debited.
        assertEquals(before, Stand.SERVER.balance("PL0002"));
    }

    @Test
    public void shortBalanceIsRefused() {
        PpobTrx trx = bill("PLNPASCA", "532110000001");
        // The agent is swapped after the bill is loaded, so only the payment request goes out as
        // PL0003.
        asShortAgent(trx);
        trx.BtnBayar.performClick();
        SweetAlertDialog d = waitDialog("INFO");
        assertTrue(d.getContentText(), d.getContentText().toLowerCase().contains("saldo"));
        // The refusal leaves PL0003 at its 3,000.
        assertEquals(3000, Stand.SERVER.balance("PL0003"));
    }

    @Test
    public void expiredSessionSendsToRegistration() {
        PpobTrx trx = bill("PLNPASCA", "532110000001");
        // The token is replaced after the bill is loaded, so the expired session shows up only on
        // paying.
        new SessionManager(trx).putString("spToken", "x");
        trx.BtnBayar.performClick();
        SweetAlertDialog d = waitDialog("Sesi Habis");
        confirm(d);
        waitStarted(trx, Daftar.class);
    }

    @Test
    public void processedBillFromReportsPrintsAndPaysAgain() {
        LapPpob lap = Robolectric.buildActivity(LapPpob.class).setup().get();
        TabPpobPay tab = null;
        // Finds the paid-transactions tab among LapPpob's fragments. It is copied to the final
        // local paid so the lambda below can capture it.
        for (Fragment f : lap.getSupportFragmentManager().getFragments()) if (f instanceof TabPpobPay) tab = (TabPpobPay) f;
        TabPpobPay paid = tab;
        // Advances the main looper clock by 600 ms so that work posted with a delay up to then
        // runs. Only then is the paid list polled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Stand.waitFor(() -> paid.mRecyclerView.getAdapter().getItemCount() > 0);
        paid.mRecyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        paid.mRecyclerView.layout(0, 0, 480, 800);
        paid.mRecyclerView.getChildAt(0).findViewById(R.id.tvDetil).performClick();
        Intent shown = waitStarted(lap, PpobTrx.class);
        // Row 0 opens stored transaction 1004. As an already processed bill it shows print and
        // hides pay.
        assertEquals("1004", shown.getStringExtra("id"));
        PpobTrx trx = Robolectric.buildActivity(PpobTrx.class, shown).setup().get();
        assertEquals(View.GONE, trx.BtnBayar.getVisibility());
        assertEquals(View.VISIBLE, trx.BtnPrint.getVisibility());

        // Selling price, then the receipt with it.
        trx.BtnHargaJual.performClick();
        AlertDialog price = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The price dialog's layout holds the EditText at child 0 and a text view at child 1 that
        // starts at Rp 0.
        assertEquals("Rp 0", ((TextView) ((LinearLayout) shadowOf(price).getView()).getChildAt(1)).getText().toString());
        ((EditText) ((LinearLayout) shadowOf(price).getView()).getChildAt(0)).setText("185000");
        price.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The screen groups thousands with a comma (185,000), while the receipt text uses a dot
        // (Rp 185.000).
        assertEquals("185,000", trx.txtHargaJual.getText().toString());
        trx.BtnPrint.performClick();
        Intent receipt = waitStarted(trx, ReceiptActivity.class);
        assertTrue(receipt.getStringExtra("struk"), receipt.getStringExtra("struk").contains("Rp 185.000"));

        // Pay again: the customer's new bill (Rp 190.000 with admin).
        int before = Stand.SERVER.balance("PL0002");
        // Pay again sends a fresh payment for the same customer, and the balance falls by the full
        // 190,000 once more.
        trx.BtnPayUlang.performClick();
        SweetAlertDialog result = waitDialog("INFO");
        assertTrue(result.getContentText(), result.getContentText().contains("BERHASIL"));
        assertEquals(before - 190000, Stand.SERVER.balance("PL0002"));
    }
}
