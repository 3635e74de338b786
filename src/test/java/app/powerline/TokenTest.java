/*
 * Exercises the legacy token screens, the other-voucher screen and both code scanners against the
 * server, logged in as PL0002 with the camera already granted. Token validates its fields before
 * opening TokenTrx, and an unrecognised session token sends it to Daftar. TokenTrx looks up the
 * meter on start, then buys, lowers the server balance and prints a receipt; a repeat purchase
 * first asks Ya or Tidak. The scanners are fed a QR picture made by qr() instead of a camera
 * frame, and their results are carried back to the screen that opened them.
 */
package app.powerline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import app.powerline.activity.Barcode;
import app.powerline.activity.Daftar;
import app.powerline.activity.Barcode2;
import app.powerline.activity.PulsaActivity2;
import app.powerline.activity.PulsaTrx;
import app.powerline.activity.ReceiptActivity;
import app.powerline.activity.Token;
import app.powerline.activity.TokenTrx;
import app.powerline.activity.VoucherLain;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.SessionManager;

/** Legacy tokens (Token, TokenTrx), other vouchers (VoucherLain) and the code scanners (Barcode, Barcode2). */
@RunWith(RobolectricTestRunner.class)
public class TokenTest {
    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    @Before
    public void setUp() {
        // login() resets the server each time, so every test starts from the balance of 250000
        // that the deduction checks count down from.
        Stand.login();
        // The scanner screens find the camera permission already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    /**
     * Encodes the text as a QR matrix of at least 200 by 200 and paints each module black or
     * white. The bitmap is sized from the matrix, not from 200, so each pixel of a 200 by 200
     * result, 40000 in all, is set.
     */
    static Bitmap qr(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        Bitmap b = Bitmap.createBitmap(m.getWidth(), m.getHeight(), Bitmap.Config.ARGB_8888);
        for (int x = 0; x < m.getWidth(); x++)
            for (int y = 0; y < m.getHeight(); y++) b.setPixel(x, y, m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
        return b;
    }

    /**
     * The extras Token sends on to TokenTrx for the 20000 token, sold at 21500, the amount the
     * purchase tests expect taken from the balance.
     */
    static Intent trxIntent() {
        return new Intent(app(), TokenTrx.class).putExtra("vtype", "PLN20").putExtra("nama", "Token PLN 20.000")
                .putExtra("idpel", "141234567890").putExtra("msisdn", "081234567890").putExtra("opr", "PLN")
                .putExtra("nominal", "20000").putExtra("harga", "21500");
    }

    @Test
    public void tokenListNeedsTheMeterNumberThenOpensTokenTrx() {
        Token token = Robolectric.buildActivity(Token.class).setup().get();
        // Three rows are what the seed lists for this screen, and waiting on the count also waits
        // for the reply.
        Stand.waitFor(() -> token.recyclerView.getAdapter() != null && token.recyclerView.getAdapter().getItemCount() == 3);
        // With the meter field empty, the first tap only shows a toast and starts nothing; the
        // same row succeeds after both fields are filled.
        PulsaTest.clickRow(token.recyclerView, 0);
        assertEquals("Nomor Pelanggan Harus diisi", ShadowToast.getTextOfLatestToast());
        token.etNomor.setText("141234567890");
        token.etMsisdn.setText("081234567890");
        PulsaTest.clickRow(token.recyclerView, 0);
        Intent next = shadowOf(token).getNextStartedActivity();
        assertEquals(TokenTrx.class.getName(), next.getComponent().getClassName());
        assertEquals("PLN20", next.getStringExtra("vtype"));
        assertEquals("141234567890", next.getStringExtra("idpel"));
    }

    @Test
    public void endedSessionSendsTokenToDaftar() {
        // A stored spToken that the server did not issue makes the server end the session, and
        // Token is expected to open Daftar.
        new SessionManager(app()).putString("spToken", "x");
        Token token = Robolectric.buildActivity(Token.class).setup().get();
        Stand.waitFor(() -> shadowOf(token).peekNextStartedActivity() != null);
        assertEquals(Daftar.class.getName(), shadowOf(token).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tokenTrxShowsTheCustomerBuysAndPrints() {
        TokenTrx trx = Robolectric.buildActivity(TokenTrx.class, trxIntent()).setup().get();
        // The meter lookup starts on create, so the test waits for the customer name before
        // reading the power class.
        Stand.waitFor(() -> "AGUS SALIM".equals(trx.TvNamaPel.getText().toString()));
        assertEquals("R1/1300", trx.TvDaya.getText().toString());
        trx.BtnBeli.performClick();
        Stand.waitFor(() -> trx.TvRespon.getText().toString().contains("BERHASIL"));
        // One purchase: 250000 - 21500 = 228500 on the server's ledger.
        assertEquals(250000 - 21500, Stand.SERVER.balance("PL0002"));
        trx.BtnPrint.performClick();
        Intent receipt = shadowOf(trx).getNextStartedActivity();
        assertEquals(ReceiptActivity.class.getName(), receipt.getComponent().getClassName());
        // The receipt text is passed as the assertion message, so a failure shows it.
        assertTrue(receipt.getStringExtra("struk"), receipt.getStringExtra("struk").contains("141234567890"));
    }

    @Test
    public void tokenTrxRepeatAsksYaOrTidak() {
        // A first purchase with identical extras makes the second TokenTrx's purchase a repeat,
        // which shows the LLCallback confirmation instead of buying at once.
        TokenTrx first = Robolectric.buildActivity(TokenTrx.class, trxIntent()).setup().get();
        first.BtnBeli.performClick();
        Stand.waitFor(() -> first.TvRespon.getText().toString().contains("BERHASIL"));
        TokenTrx trx = Robolectric.buildActivity(TokenTrx.class, trxIntent()).setup().get();
        trx.BtnBeli.performClick();
        Stand.waitFor(() -> trx.LLCallback.getVisibility() == View.VISIBLE);
        // Tidak cancels without charging, so after Ya only two purchases count: 250000 - 2 * 21500
        // = 207000.
        trx.BtnTidak.performClick();
        Stand.waitFor(() -> trx.TvRespon.getText().toString().contains("dibatalkan"));
        trx.BtnBeli.performClick();
        Stand.waitFor(() -> trx.LLCallback.getVisibility() == View.VISIBLE);
        trx.BtnYa.performClick();
        Stand.waitFor(() -> trx.TvRespon.getText().toString().contains("BERHASIL"));
        assertEquals(250000 - 2 * 21500, Stand.SERVER.balance("PL0002"));
    }

    @Test
    public void unknownMeterIsShown() {
        // Only the meter number changes, to one the seed does not hold, and the lookup on create
        // reports it in the response panel.
        TokenTrx trx = Robolectric.buildActivity(TokenTrx.class, trxIntent().putExtra("idpel", "999")).setup().get();
        Stand.waitFor(() -> trx.TvRespon.getText().toString().contains("tidak ditemukan"));
        assertEquals(View.VISIBLE, trx.LLRespon.getVisibility());
    }

    @Test
    public void voucherTypeListsItsVouchersAndATapOpensPulsaTrx() {
        VoucherLain screen = Robolectric.buildActivity(VoucherLain.class).setup().get();
        Stand.waitFor(() -> screen.recyclerView.getAdapter() != null && screen.recyclerView.getAdapter().getItemCount() == 2);
        // EMONEY is the voucher type selected first, and its two rows are the ones waited for.
        assertEquals("EMONEY", screen.SpVoucher.getSelectedItem().toString());
        PulsaTest.clickRow(screen.recyclerView, 0);
        assertEquals("Nomor Pelanggan Harus diisi", ShadowToast.getTextOfLatestToast());
        screen.etNomor.setText("081234567890");
        PulsaTest.clickRow(screen.recyclerView, 0);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(PulsaTrx.class.getName(), next.getComponent().getClassName());
        // The first EMONEY row carries vtype OVO20, passed on to PulsaTrx with the entered number.
        assertEquals("OVO20", next.getStringExtra("vtype"));
        assertEquals("081234567890", next.getStringExtra("msisdn"));
    }

    @Test
    public void barcodeScanFillsTheMeterNumberOfToken() throws Exception {
        Token token = Robolectric.buildActivity(Token.class).setup().get();
        token.imgBarcode.performClick();
        Intent scan = shadowOf(token).getNextStartedActivity();
        assertEquals(Barcode.class.getName(), scan.getComponent().getClassName());
        Barcode barcode = Robolectric.buildActivity(Barcode.class, scan).setup().get();
        // decode reads the picture and calls the decode callback at once. Whatever the activity
        // posts from there runs on the main looper, hence the wait.
        barcode.scannerView.decode(qr("141234567890"));
        Stand.waitFor(() -> shadowOf(barcode).peekNextStartedActivity() != null);
        Intent back = shadowOf(barcode).getNextStartedActivity();
        // Barcode answers by starting Token again with the scanned number. A Token built from that
        // intent shows the number in etNomor.
        Token again = Robolectric.buildActivity(Token.class, back).setup().get();
        assertEquals("141234567890", again.etNomor.getText().toString());
    }

    @Test
    public void barcode2ScanFillsTheCustomerIdOfPulsaActivity2() throws Exception {
        PulsaActivity2 screen = Robolectric.buildActivity(PulsaActivity2.class,
                PulsaListTest.menu(PulsaActivity2.class, "Token PLN", "3", "3", "buy", "token")).setup().get();
        screen.imgBarcode.performClick();
        // Unlike Barcode, Barcode2 is started for a result.
        Intent scan = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Barcode2.class.getName(), scan.getComponent().getClassName());
        Barcode2 barcode = Robolectric.buildActivity(Barcode2.class, scan).setup().get();
        barcode.scannerView.decode(qr("141234567890"));
        // Barcode2 returns by finishing with a result instead of starting an activity.
        Stand.waitFor(barcode::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(barcode).getResultCode());
        // Separately built activities do not pass results to each other in Robolectric.
        // receiveResult hands Barcode2's result intent to the screen's onActivityResult.
        shadowOf(screen).receiveResult(scan, Activity.RESULT_OK, shadowOf(barcode).getResultIntent());
        assertEquals("141234567890", screen.etIdPel.getText().toString());
    }
}
