/*
 * Drives the Pulsa product list and the PulsaTrx purchase screen under Robolectric, and checks the
 * balance that Stand.SERVER reports for PL0002. Each test starts logged in through setUp. clickRow
 * lays out a RecyclerView so its rows exist before a tap. trxIntent builds the extras PulsaTrx
 * reads for one product. The balance assertions assume PL0002 starts at 250000 and that each
 * completed purchase takes the harga of 10800, whatever selling price was typed.
 */
package app.powerline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.powerline.activity.Daftar;
import app.powerline.activity.Pulsa;
import app.powerline.activity.PulsaTrx;
import app.powerline.activity.ReceiptActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.text.NumberFormat;

import unnamed.SessionManager;

/** Legacy credit screens: Pulsa's product list and PulsaTrx's purchase. */
@RunWith(RobolectricTestRunner.class)
public class PulsaTest {
    /**
     * Runs before every test, so each screen opens with a logged-in session;
     * endedSessionSendsToDaftar then overwrites the token to get the opposite case.
     */
    @Before
    public void setUp() {
        Stand.login();
    }

    static void clickRow(RecyclerView list, int position) {
        // A RecyclerView only creates view holders for rows it has laid out. The list is therefore
        // measured and laid out at a fixed 1080x4000 first; without this,
        // findViewHolderForAdapterPosition returns null and the click throws. 4000 pixels is tall
        // enough for the three rows used here.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * Extras for one Telkomsel 10.000 product: nominal 10000 is the face value and harga 10800 the
     * price charged, which is the amount every balance assertion subtracts.
     */
    static Intent trxIntent() {
        return new Intent(RuntimeEnvironment.getApplication(), PulsaTrx.class).putExtra("vtype", "TSEL10")
                .putExtra("nama", "Telkomsel 10.000").putExtra("msisdn", "081234567890").putExtra("opr", "TELKOMSEL")
                .putExtra("nominal", "10000").putExtra("harga", "10800");
    }

    @Test
    public void typedNumberListsTheOperatorsProductsAndATapOpensPulsaTrx() {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), Pulsa.class).putExtra("tipe", "pulsa");
        Pulsa pulsa = Robolectric.buildActivity(Pulsa.class, in).setup().get();
        // Typing the number is the trigger: the screen works out the operator from it and loads
        // that operator's products asynchronously, so the test waits for the adapter to reach 3
        // rows instead of asserting at once.
        pulsa.etNomor.setText("081234567890");
        Stand.waitFor(() -> pulsa.recyclerView.getAdapter().getItemCount() == 3);
        assertEquals(View.VISIBLE, pulsa.imgOperator.getVisibility());
        // Row 1 is expected to be TSEL10. The started intent must carry that vtype and the typed
        // msisdn, and Pulsa finishes itself after handing over.
        clickRow(pulsa.recyclerView, 1);
        Intent next = shadowOf(pulsa).getNextStartedActivity();
        assertEquals(PulsaTrx.class.getName(), next.getComponent().getClassName());
        assertEquals("TSEL10", next.getStringExtra("vtype"));
        assertEquals("081234567890", next.getStringExtra("msisdn"));
        assertTrue(pulsa.isFinishing());
    }

    @Test
    public void sellingPriceBuyDebitsTheBalanceAndPrintsTheReceipt() {
        PulsaTrx trx = Robolectric.buildActivity(PulsaTrx.class, trxIntent()).setup().get();
        trx.lblUbahHarga.performClick();
        // The price editor is an AlertDialog whose content view holds the EditText as its first
        // child; the positive button applies the value.
        AlertDialog price = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) ((ViewGroup) shadowOf(price).getView()).getChildAt(0)).setText("12000");
        price.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Applying the price posts work to the main looper, so the looper is idled before the
        // field is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The expected text uses the default locale's NumberFormat, so grouping follows the test
        // JVM's locale rather than a fixed separator.
        assertEquals("Rp. " + NumberFormat.getInstance().format(12000), trx.EtHargaJual.getText().toString());
        trx.BtnBeli.performClick();
        Stand.waitFor(() -> trx.TvRespon.getText().toString().contains("BERHASIL"));
        // The selling price of 12000 does not change the debit: 250000 - 10800 = 239200.
        assertEquals(250000 - 10800, Stand.SERVER.balance("PL0002"));
        assertEquals(View.VISIBLE, trx.BtnPrint.getVisibility());
        trx.BtnPrint.performClick();
        Intent receipt = shadowOf(trx).getNextStartedActivity();
        assertEquals(ReceiptActivity.class.getName(), receipt.getComponent().getClassName());
        // The receipt text reaches ReceiptActivity only through the "struk" extra, and it must
        // contain the number and a HARGA line.
        String struk = receipt.getStringExtra("struk");
        assertTrue(struk, struk.contains("081234567890") && struk.contains("HARGA"));
    }

    @Test
    public void aRepeatAsksYaOrTidak() {
        // A first successful buy of the same product for the same number turns the second attempt
        // into a repeat, which shows LLCallback with Ya/Tidak instead of completing.
        PulsaTrx first = Robolectric.buildActivity(PulsaTrx.class, trxIntent()).setup().get();
        first.BtnBeli.performClick();
        Stand.waitFor(() -> first.TvRespon.getText().toString().contains("BERHASIL"));

        PulsaTrx trx = Robolectric.buildActivity(PulsaTrx.class, trxIntent()).setup().get();
        trx.BtnBeli.performClick();
        Stand.waitFor(() -> trx.LLCallback.getVisibility() == View.VISIBLE);
        // Tidak cancels the repeat: the response mentions "dibatalkan" and the balance still shows
        // only the first debit, 239200.
        trx.BtnTidak.performClick();
        Stand.waitFor(() -> trx.TvRespon.getText().toString().contains("dibatalkan"));
        assertEquals(250000 - 10800, Stand.SERVER.balance("PL0002"));

        // Buying again and answering Ya completes the repeat, so two debits are taken: 250000 - 2
        // * 10800 = 228400.
        trx.BtnBeli.performClick();
        Stand.waitFor(() -> trx.LLCallback.getVisibility() == View.VISIBLE);
        trx.BtnYa.performClick();
        Stand.waitFor(() -> trx.TvRespon.getText().toString().contains("BERHASIL"));
        assertEquals(250000 - 2 * 10800, Stand.SERVER.balance("PL0002"));
    }

    @Test
    public void complaintOnAReportedTransaction() {
        // A json vsn, status "4" and an idtrx open PulsaTrx on an existing transaction rather than
        // a new purchase. The buy button is hidden, and the complaint response must name #1001.
        Intent in = trxIntent().putExtra("json", "{\"vsn\":\"41003900112233\"}").putExtra("status", "4")
                .putExtra("idtrx", "1001").putExtra("msisdn", "081211112222");
        PulsaTrx trx = Robolectric.buildActivity(PulsaTrx.class, in).setup().get();
        assertEquals(View.GONE, trx.BtnBeli.getVisibility());
        trx.BtnKomplin.performClick();
        Stand.waitFor(() -> trx.TvRespon.getText().toString().contains("Komplain transaksi #1001"));
    }

    @Test
    public void endedSessionSendsToDaftar() {
        // Replacing spToken with "x" makes the purchase end in a "Sesi Habis" SweetAlertDialog
        // instead of a debit.
        new SessionManager(RuntimeEnvironment.getApplication()).putString("spToken", "x");
        PulsaTrx trx = Robolectric.buildActivity(PulsaTrx.class, trxIntent()).setup().get();
        trx.BtnBeli.performClick();
        Stand.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        SweetAlertDialog d = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Sesi Habis", d.getTitleText());
        d.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertEquals(Daftar.class.getName(), shadowOf(trx).getNextStartedActivity().getComponent().getClassName());
        // Nothing was charged, so the balance is still the starting 250000.
        assertEquals(250000, Stand.SERVER.balance("PL0002"));

        Pulsa pulsa = Robolectric.buildActivity(Pulsa.class,
                new Intent(RuntimeEnvironment.getApplication(), Pulsa.class).putExtra("tipe", "pulsa")).setup().get();
        pulsa.etNomor.setText("081234567890");
        // The list screen must show its own "Sesi Habis". The wait requires a different dialog
        // instance than d, which is still the latest dialog left by PulsaTrx.
        Stand.waitFor(() -> ShadowDialog.getLatestDialog() != d && ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        SweetAlertDialog list = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Sesi Habis", list.getTitleText());
        list.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertEquals(Daftar.class.getName(), shadowOf(pulsa).getNextStartedActivity().getComponent().getClassName());
    }
}
