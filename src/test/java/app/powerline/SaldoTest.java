/*
 * Robolectric tests for the balance screens: the agent's own QR code, scanning another agent's QR
 * code to start a transfer, cash exchange by QR and PIN, and debt balance (bon saldo) requests. QR
 * images are made and read with ZXing, and scanning is simulated by handing a bitmap straight to
 * CodeScannerView.decode, so no camera frames are involved. Requests go to Stand.SERVER, and
 * balance(...) shows the agent's balance after each flow. Tests that need a session call
 * Stand.login themselves.
 */
package app.powerline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.Button;
import android.widget.EditText;

import app.powerline.activity.BonSaldo;
import app.powerline.activity.Daftar;
import app.powerline.activity.Qrcode;
import app.powerline.activity.QrcodeRead;
import app.powerline.activity.QrcodeTukarTunai;
import app.powerline.activity.TukarTunai;
import app.powerline.activity.Transfer;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.budiyev.android.codescanner.CodeScannerView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.SessionManager;

@RunWith(RobolectricTestRunner.class)
public class SaldoTest {
    @Before
    public void setUp() {
        // setUp only installs Stand; the QR tests that send no request run without logging in.
        Stand.install();
        // The agent has let the scanners use the camera and the location.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.CAMERA, android.Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private static Bitmap qr(String text) throws Exception {
        // Each set module of the 300 by 300 matrix becomes a black pixel and every other one
        // white, giving a bitmap the scanner view can decode.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap b = Bitmap.createBitmap(m.getWidth(), m.getHeight(), Bitmap.Config.ARGB_8888);
        for (int y = 0; y < m.getHeight(); y++)
            for (int x = 0; x < m.getWidth(); x++) b.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
        return b;
    }

    private static SweetAlertDialog sweet() {
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void click(SweetAlertDialog d, boolean confirm) {
        d.findViewById(confirm ? cn.pedant.SweetAlert.R.id.confirm_button : cn.pedant.SweetAlert.R.id.cancel_button).performClick();
    }

    @Test
    public void myQrShowsAgentCode() throws Exception {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), Qrcode.class).putExtra("code", "PL0002#Warung Berkah");
        Qrcode a = Robolectric.buildActivity(Qrcode.class, in).setup().get();
        // The shown image is read back and decoded with ZXing, so the test checks the actual QR
        // content rather than how it was produced.
        Bitmap b = ((BitmapDrawable) a.imgQRCode.getDrawable()).getBitmap();
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        String text = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
        assertEquals("PL0002#Warung Berkah", text);
    }

    @Test
    public void scanningAgentQrOpensTransfer() throws Exception {
        QrcodeRead a = Robolectric.buildActivity(QrcodeRead.class).setup().get();
        ((CodeScannerView) a.findViewById(R.id.scannerView)).decode(qr("PL0001#Toko Sinar Jaya"));
        // The scan is handled asynchronously, so the test waits for the started screen. The
        // "id#name" text is split at '#' into agenid and nama, and the scanner finishes after
        // starting Transfer.
        Stand.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(Transfer.class.getName(), next.getComponent().getClassName());
        assertEquals("PL0001", next.getStringExtra("agenid"));
        assertEquals("Toko Sinar Jaya", next.getStringExtra("nama"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void scanningAgentQrWithEmptyNameOpensTransfer() throws Exception {
        QrcodeRead a = Robolectric.buildActivity(QrcodeRead.class).setup().get();
        // Nothing after the '#' must still open Transfer, with an empty name rather than null.
        a.scannerView.decode(qr("PL0001#"));
        Stand.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(Transfer.class.getName(), next.getComponent().getClassName());
        assertEquals("PL0001", next.getStringExtra("agenid"));
        assertEquals("", next.getStringExtra("nama"));
    }

    @Test
    public void scanningOtherQrIsRefused() throws Exception {
        QrcodeRead a = Robolectric.buildActivity(QrcodeRead.class).setup().get();
        // A text without the agent form shows a dialog and starts no screen.
        a.scannerView.decode(qr("https://example.com"));
        Stand.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("QRCODE Tidak Sesuai Dengan System Kami", sweet().getContentText());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    private static QrcodeTukarTunai cashScanner() {
        // The agent id and name extras are what the cash exchange scanner is opened with.
        Intent in = new Intent(RuntimeEnvironment.getApplication(), QrcodeTukarTunai.class)
                .putExtra("agenid", "PL0002").putExtra("nama", "Warung Berkah");
        return Robolectric.buildActivity(QrcodeTukarTunai.class, in).setup().get();
    }

    @Test
    public void tukarTunaiScanThenPinPaysOut() throws Exception {
        Stand.login();
        QrcodeTukarTunai scan = cashScanner();
        // A code in the "#PAY#" form is sent to the server, whose reply supplies the collector id
        // and amount passed on to TukarTunai.
        scan.scannerView.decode(qr("#PAY#TT1001"));
        Stand.waitFor(() -> shadowOf(scan).peekNextStartedActivity() != null);
        Intent next = shadowOf(scan).getNextStartedActivity();
        assertEquals(TukarTunai.class.getName(), next.getComponent().getClassName());
        assertEquals("TT1001", next.getStringExtra("kode"));
        assertEquals("KOL01", next.getStringExtra("kolektorid"));
        assertEquals("100000", next.getStringExtra("jumlah"));

        TukarTunai pay = Robolectric.buildActivity(TukarTunai.class, next).setup().get();
        assertEquals("Andi Kolektor", pay.EtKolektorNama.getText().toString());
        pay.btnKirim.performClick();
        // No wait is needed, so the empty PIN is refused before any request is sent.
        assertEquals("PIN Harus diisi", sweet().getContentText());
        pay.EtPin.setText("654321");
        pay.btnKirim.performClick();
        Stand.waitFor(() -> "BERHASIL".equals(sweet().getTitleText()));
        assertTrue(sweet().getContentText().startsWith("Tukar tunai Rp"));
        // The refusal tests leave the balance at 250000, so paying out the 100000 of TT1001 takes
        // it to 150000.
        assertEquals(150000, Stand.SERVER.balance("PL0002"));
    }

    @Test
    public void tukarTunaiRefusals() throws Exception {
        Stand.login();
        QrcodeTukarTunai scan = cashScanner();
        // A code without the "#PAY#" prefix is refused at once, without a request. An unknown code
        // in the right form is refused by the server instead.
        scan.scannerView.decode(qr("TT1001"));
        assertEquals("QRCODE Tidak sesuai dengan system kami", sweet().getContentText());
        scan.scannerView.decode(qr("#PAY#TT9999"));
        Stand.waitFor(() -> "GAGAL".equals(sweet().getTitleText()));
        assertEquals("Kode tukar tunai tidak valid atau sudah dipakai.", sweet().getContentText());
        assertNull(shadowOf(scan).getNextStartedActivity());

        // Built by hand with the extras the scanner would pass, to test the PIN step on its own.
        Intent in = new Intent(RuntimeEnvironment.getApplication(), TukarTunai.class).putExtra("kode", "TT1002")
                .putExtra("kolektorid", "KOL02").putExtra("jumlah", "50000").putExtra("agenid", "PL0002");
        TukarTunai pay = Robolectric.buildActivity(TukarTunai.class, in).setup().get();
        pay.EtPin.setText("111111");
        pay.btnKirim.performClick();
        Stand.waitFor(() -> "GAGAL".equals(sweet().getTitleText()));
        assertEquals("PIN salah.", sweet().getContentText());

        new SessionManager(pay).putString("spToken", "x");
        pay.EtPin.setText("654321");
        pay.btnKirim.performClick();
        Stand.waitFor(() -> "Sesi Habis".equals(sweet().getTitleText()));
        click(sweet(), true);
        assertEquals(Daftar.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        // None of the refusals changed the balance.
        assertEquals(250000, Stand.SERVER.balance("PL0002"));
    }

    private static BonSaldo bonSaldo() {
        // The "nav" extra is the one the screen is opened with from home.
        Intent in = new Intent(RuntimeEnvironment.getApplication(), BonSaldo.class).putExtra("nav", "home");
        return Robolectric.buildActivity(BonSaldo.class, in).setup().get();
    }

    private static void waitForText(String prefix) {
        // Checks null at each step, because the wait may start before any dialog, or any content
        // text, exists.
        Stand.waitFor(() -> sweet() != null && sweet().getContentText() != null && sweet().getContentText().startsWith(prefix));
    }

    @Test
    public void bonSaldoAskedConfirmedAndCredited() {
        Stand.login();
        BonSaldo b = bonSaldo();
        // The amount card is disabled while its request runs and enabled again after the approval
        // is dismissed. The approved 100000 takes the balance from 250000 to 350000.
        b.cv100.performClick();
        assertFalse(b.cv100.isEnabled());
        waitForText("Ajukan bon saldo Rp 100.000");
        assertEquals("INFO", sweet().getTitleText());
        click(sweet(), true);
        waitForText("Bon saldo Rp 100.000 disetujui");
        click(sweet(), true);
        assertTrue(b.cv100.isEnabled());
        assertEquals(350000, Stand.SERVER.balance("PL0002"));
    }

    @Test
    public void bonSaldoOtherAmountBatalRefusalAndSession() {
        Stand.login();
        BonSaldo b = bonSaldo();
        b.cvLainnya.performClick();
        androidx.appcompat.app.AlertDialog other = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The amount dialog has no id to look up, so its only edit field is found by walking the
        // window's views.
        EditText amount = findEdit(other.getWindow().getDecorView());
        amount.setText("50000");
        other.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitForText("Ajukan bon saldo Rp 50.000");
        // Cancelling the confirmation sends nothing, so the balance stays 250000 and the card is
        // enabled again.
        click(sweet(), false);
        assertTrue(b.cvLainnya.isEnabled());
        assertEquals(250000, Stand.SERVER.balance("PL0002"));

        b.cv300.performClick();
        waitForText("Limit bon tidak cukup");
        // A request of 300000 is more than the 225000 limit left, so the server refuses it.
        assertEquals("Limit bon tidak cukup. Sisa limit Rp 225.000.", sweet().getContentText());

        new SessionManager(b).putString("spToken", "x");
        b.cv200.performClick();
        Stand.waitFor(() -> "Sesi Habis".equals(sweet().getTitleText()));
        click(sweet(), true);
        assertEquals(Daftar.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Depth-first search that returns the first EditText in layout order, or null when the tree
     * has none.
     */
    private static EditText findEdit(android.view.View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                EditText e = findEdit(g.getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }
}
