/*
 * Exercises the other payment screens against the balance held by Stand.SERVER. They are the
 * legacy Ppob form, e-Samsat, Digipos with its numbered and free-nominal packages, the Omni code
 * and catalogue, Kolektif group checks, and the PBB and BPJS variants of PpobNew. Every test logs
 * in first and starts from a 250,000 balance. menu() builds the extras a home-menu row passes.
 * Each screen is then built from the intent the previous one started, picked up with waitStarted.
 * layout and requested help with list taps and DownloadManager checks, and download fetches the
 * files a screen asks the system to download.
 */
package app.powerline;

import static app.powerline.PpobBillTest.confirm;
import static app.powerline.PpobBillTest.cancel;
import static app.powerline.PpobBillTest.dialog;
import static app.powerline.PpobBillTest.waitDialog;
import static app.powerline.PpobBillTest.waitStarted;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.powerline.activity.Daftar;
import app.powerline.activity.DeviceListActivity;
import app.powerline.activity.Esamsat;
import app.powerline.activity.EsamsatDetil;
import app.powerline.activity.KolektifAdd;
import app.powerline.activity.KolektifBayar;
import app.powerline.activity.KolektifCek;
import app.powerline.activity.KolektifNew;
import app.powerline.activity.LapTransaksi;
import app.powerline.activity.LapPpob;
import app.powerline.activity.BuktiESMJT;
import app.powerline.activity.PpobNew;
import app.powerline.fragment.TabPpobPay;
import app.powerline.fragment.KolektifFragment;
import android.app.DownloadManager;
import android.content.Context;
import androidx.fragment.app.Fragment;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import app.powerline.activity.Ppob;
import app.powerline.activity.PpobDigipos;
import app.powerline.activity.PpobDigiposPay;
import app.powerline.activity.PpobTrx;
import app.powerline.activity.TelkomselReg;
import app.powerline.activity.TselOmni;
import app.powerline.activity.TselOmniBarcode;
import app.powerline.activity.TselOmniBayar;
import app.powerline.activity.TselOmniScan;
import app.powerline.activity.TselOmniWebview;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadow.api.Shadow;

import unnamed.BluetoothPrinter;
import unnamed.SessionManager;

@RunWith(RobolectricTestRunner.class)
public class PpobServicesTest {
    @Before
    public void setUp() {
        Stand.login();
    }

    /** The extras a home-menu row gives its screen. */
    static Intent menu(Class<?> screen, String title, String id, String tipevoc, String mapcode, String actions) {
        // Only these five extras are set, so screens that read more, such as an icon, get them
        // added by the caller.
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("title", title).putExtra("id", id)
                .putExtra("tipevoc", tipevoc).putExtra("mapcode", mapcode).putExtra("actions", actions);
    }

    static void layout(RecyclerView rv) {
        // The 1600 px height is tall enough for every row a test taps to be attached as a child.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 1600);
    }

    /** Whether DownloadManager holds a request for url. */
    static boolean requested(DownloadManager dm, String url) {
        // Scans ids 0 up to and including the request count, skipping null requests, and compares
        // each stored request's URI string with url.
        for (long id = 0; id <= shadowOf(dm).getRequestCount(); id++) {
            DownloadManager.Request r = shadowOf(dm).getRequest(id);
            if (r != null && url.equals(((ShadowDownloadManager.ShadowRequest) Shadow.extract(r)).getUri().toString())) return true;
        }
        return false;
    }

    static void idle() {
        // Runs every task already due on the main looper without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void legacyPpobScreenInquiryOpensTheBill() {
        Ppob ppob = Robolectric.buildActivity(Ppob.class, menu(Ppob.class, "PPOB", "9", "1", "ppob", "ppob")).setup().get();
        // Products load asynchronously, and setSelection is only meaningful once the spinner has
        // entries.
        Stand.waitFor(() -> ppob.SpProduk.getCount() > 0);
        ppob.SpProduk.setSelection(0);
        // Idling lets the spinner's selection callback run before the number is typed.
        idle();
        ppob.EtNomor.setText("532110000001");
        ppob.chkSimpan.setChecked(true);
        ppob.BtnInquiry.performClick();
        Intent trx = waitStarted(ppob, PpobTrx.class);
        assertEquals("PLNPASCA", trx.getStringExtra("produk"));
        assertEquals("BUDI SANTOSO", trx.getStringExtra("nmpel"));
        // Ticking save keeps the inquired number, which then appears as the one saved entry.
        assertEquals(1, ppob.mRecyclerView.getAdapter().getItemCount());
    }

    @Test
    public void esamsatInquiryAndPayment() {
        Esamsat samsat = Robolectric.buildActivity(Esamsat.class,
                menu(Esamsat.class, "ESAMSAT JATIM", "23", "1", "ESAMSAT", "esamsat").putExtra("icon", "esamsatjatim.png")).setup().get();
        // Two channels are offered, and the test selects the second.
        assertEquals(2, samsat.spChannel.getCount());
        samsat.spChannel.setSelection(1);
        // The plate is typed in lower case and shown upper-cased (L1234AB) on the detail screen.
        samsat.etNomorPlat.setText("l1234ab");
        samsat.etNomorMesin.setText("JBK1E1234567");
        samsat.etNIK.setText("3578011201850001");
        samsat.etNama.setText("Rudi Hartono");
        samsat.etNohp.setText("081298765432");
        samsat.cvInquiry.performClick();
        Intent detil = waitStarted(samsat, EsamsatDetil.class);
        assertEquals("193000", detil.getStringExtra("total"));
        EsamsatDetil pay = Robolectric.buildActivity(EsamsatDetil.class, detil).setup().get();
        assertEquals("L1234AB", pay.txtNopol.getText().toString());
        pay.btnBayar.performClick();
        SweetAlertDialog result = waitDialog("Respon");
        assertTrue(result.getContentText(), result.getContentText().contains("BERHASIL"));
        // Total 193,000 comes off the 250,000 start, leaving 57,000.
        assertEquals(250000 - 193000, Stand.SERVER.balance("PL0002"));
        confirm(result);
        // Confirming the result returns to UtamaActivity.
        waitStarted(pay, UtamaActivity.class);
    }

    @Test
    public void esamsatLateFeeAsksAndUnknownPlateIsRefused() {
        Esamsat samsat = Robolectric.buildActivity(Esamsat.class,
                menu(Esamsat.class, "ESAMSAT JATIM", "23", "1", "ESAMSAT", "esamsat")).setup().get();
        samsat.etNomorPlat.setText("B9999ZZ");
        samsat.cvInquiry.performClick();
        // An unknown plate is answered with a Respon dialog and no detail screen is started.
        assertTrue(waitDialog("Respon").getContentText().contains("tidak ditemukan"));
        samsat.etNomorPlat.setText("W5678CD");
        samsat.cvInquiry.performClick();
        EsamsatDetil pay = Robolectric.buildActivity(EsamsatDetil.class, waitStarted(samsat, EsamsatDetil.class)).setup().get();
        pay.btnBayar.performClick();
        SweetAlertDialog ask = waitDialog("Respon");
        assertTrue(ask.getContentText(), ask.getContentText().contains("denda"));
        confirm(ask);
        // Rp 476.000 with the fee is more than the balance.
        Stand.waitFor(() -> dialog() != ask && dialog().isShowing() && dialog().getContentText() != null
                && dialog().getContentText().startsWith("Saldo tidak cukup"));
        // 476,000 with the fee is more than 250,000, so the balance stays whole.
        assertEquals(250000, Stand.SERVER.balance("PL0002"));
    }

    static PpobDigipos digipos() {
        return Robolectric.buildActivity(PpobDigipos.class, menu(PpobDigipos.class, "Digipos", "10", "6", "digipos", "digipos"))
                .setup().get();
    }

    @Test
    public void digiposPackageListTapAndPay() {
        PpobDigipos dg = digipos();
        // Three package classes. Class 0 lists packages from the server, and class 2 takes a free
        // nominal.
        assertEquals(3, dg.spinnerClass.getCount());
        dg.etNomor.setText("081234567890");
        dg.spinnerClass.setSelection(0);
        idle();
        dg.btnCek.performClick();
        Stand.waitFor(() -> dg.rvData.getAdapter() != null && dg.rvData.getAdapter().getItemCount() == 3);
        layout(dg.rvData);
        // Row 1 of the three packages is product DG001.
        dg.rvData.getChildAt(1).performClick();
        Intent payIntent = waitStarted(dg, PpobDigiposPay.class);
        assertEquals("DG001", payIntent.getStringExtra("produkid"));
        PpobDigiposPay pay = Robolectric.buildActivity(PpobDigiposPay.class, payIntent).setup().get();
        pay.lblUbahHarga.performClick();
        AlertDialog price = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Set Harga Nota", shadowOf(price).getTitle().toString());
        ((EditText) ((LinearLayout) shadowOf(price).getView()).getChildAt(0)).setText("52000");
        price.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Non-digits are stripped before comparing, so any currency prefix or grouping the screen
        // adds does not matter.
        assertTrue(pay.txtHargaJual.getText().toString(), pay.txtHargaJual.getText().toString().replaceAll("\\D", "").equals("52000"));
        pay.btnBayar.performClick();
        SweetAlertDialog result = waitDialog("Transaksi");
        assertTrue(result.getContentText(), result.getContentText().contains("BERHASIL"));
        // The balance falls from 250,000 to 200,000, not by the 52,000 typed. That typed figure
        // only sets the price shown on the receipt.
        assertEquals(200000, Stand.SERVER.balance("PL0002"));
        confirm(result);
        waitStarted(pay, LapTransaksi.class);
    }

    @Test
    public void digiposNumberChecksAndFreeNominal() {
        PpobDigipos dg = digipos();
        dg.spinnerClass.setSelection(2);
        idle();
        // Choosing class 2 shows the nominal field.
        assertEquals(View.VISIBLE, dg.RLDenom.getVisibility());
        dg.etNomor.setText("081234567890");
        dg.btnCek.performClick();
        // This dialog is read without waiting, so it is shown synchronously. An empty nominal is
        // checked before the number.
        assertEquals("Nominal Harus Diisi", dialog().getContentText());
        dg.etDenom.setText("25000");
        dg.etNomor.setText("0812345");
        dg.btnCek.performClick();
        // A 7-digit number is rejected as invalid, while the 3-digit one next is rejected as too
        // short.
        assertEquals("Invalid Number", dialog().getContentText());
        dg.etNomor.setText("081");
        dg.btnCek.performClick();
        assertEquals("Nomor Kurang", dialog().getContentText());
        dg.etNomor.setText("081234567890");
        dg.btnCek.performClick();
        Intent pay = waitStarted(dg, PpobDigiposPay.class);
        // A 25,000 nominal maps to product DR025. The telkomselreg test below maps 50,000 to DR050
        // the same way.
        assertEquals("DR025", pay.getStringExtra("produkid"));
        assertEquals("TELKOMSELREG", pay.getStringExtra("provider"));
    }

    @Test
    public void digiposExpiredSessionSendsToRegistration() {
        PpobDigipos dg = digipos();
        // The token is replaced before the check, so the package request itself meets the expired
        // session.
        new SessionManager(dg).putString("spToken", "x");
        dg.etNomor.setText("081234567890");
        dg.spinnerClass.setSelection(0);
        idle();
        dg.btnCek.performClick();
        confirm(waitDialog("Sesi Habis"));
        waitStarted(dg, Daftar.class);
    }

    @Test
    public void telkomselRegularOpensThePayment() {
        TelkomselReg reg = Robolectric.buildActivity(TelkomselReg.class,
                menu(TelkomselReg.class, "Telkomsel Reg", "11", "6", "digipos", "telkomselreg")).setup().get();
        reg.etNomor.setText("081262345678");
        reg.etDenom.setText("50000");
        reg.btnCek.performClick();
        Intent pay = waitStarted(reg, PpobDigiposPay.class);
        assertEquals("DR050", pay.getStringExtra("produkid"));
        assertEquals("081262345678", pay.getStringExtra("msisdn"));
    }

    @Test
    public void telkomselOmniCodeAndCatalogue() {
        TselOmniBayar omni = Robolectric.buildActivity(TselOmniBayar.class,
                menu(TselOmniBayar.class, "Telkomsel Omni", "12", "6", "OMNI", "TELKOMSELOMNI").putExtra("kategori", "OPERATOR")).setup().get();
        // Granting the camera permission first lets the scan button start the scanner instead of
        // asking for it.
        shadowOf(omni.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        omni.cvScan.performClick();
        Intent scan = shadowOf(omni).getNextStartedActivityForResult().intent;
        assertEquals(TselOmniScan.class.getName(), scan.getComponent().getClassName());
        // The scanned code comes back in the code extra and fills the code field. Payment then
        // sends it as msisdn.
        shadowOf(omni).receiveResult(scan, android.app.Activity.RESULT_OK, new Intent().putExtra("code", "OMNI5GB"));
        assertEquals("OMNI5GB", omni.txtKode.getText().toString());
        omni.cvBayar.performClick();
        Intent pay = waitStarted(omni, PpobDigiposPay.class);
        assertEquals("OM005", pay.getStringExtra("produkid"));
        assertEquals("OMNI5GB", pay.getStringExtra("msisdn"));

        omni.cvProduk.performClick();
        Intent list = waitStarted(omni, TselOmni.class);
        TselOmni catalogue = Robolectric.buildActivity(TselOmni.class, list).setup().get();
        Stand.waitFor(() -> catalogue.rvData.getAdapter() != null && catalogue.rvData.getAdapter().getItemCount() == 2);
        layout(catalogue.rvData);
        // Catalogue item 0 opens a web view and item 1 opens the barcode screen.
        catalogue.rvData.getChildAt(0).performClick();
        Intent web = waitStarted(catalogue, TselOmniWebview.class);
        // The web view is only built, to check that it starts from that intent.
        Robolectric.buildActivity(TselOmniWebview.class, web).setup();
        catalogue.rvData.getChildAt(1).performClick();
        Intent qr = waitStarted(catalogue, TselOmniBarcode.class);
        TselOmniBarcode barcode = Robolectric.buildActivity(TselOmniBarcode.class, qr).setup().get();
        assertEquals("OMNI5GB", barcode.txtUrl.getText().toString());
        barcode.lyCopy.performClick();
        // Tapping copy puts the shown code on the clipboard and confirms with this toast.
        assertEquals("Alamat BERHASIL di Copy ke Keyboard", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void kolektifAddCustomer() {
        KolektifAdd add = Robolectric.buildActivity(KolektifAdd.class).setup().get();
        // The save button needs the product spinner filled, so the test waits for the product list
        // to load.
        Stand.waitFor(() -> add.spProduk.getCount() > 0);
        add.btnSimpan.performClick();
        // An empty id is refused synchronously, before any request.
        assertEquals("ID Pelanggan Harus Diisi", dialog().getContentText());
        add.txtIdPel.setText("532110000001");
        add.btnSimpan.performClick();
        Stand.waitFor(() -> "Informasi".equals(dialog().getTitleText()));
        // 532110000001 is already in the group, so the server refuses it, and the new id
        // 532110000009 is then added.
        assertTrue(dialog().getContentText(), dialog().getContentText().contains("sudah ada"));
        add.txtIdPel.setText("532110000009");
        add.btnSimpan.performClick();
        Stand.waitFor(() -> "Informasi".equals(dialog().getTitleText()) && dialog().getContentText().contains("ditambahkan"));
    }

    @Test
    public void kolektifTickCheckPayAndReceipt() {
        KolektifNew list = Robolectric.buildActivity(KolektifNew.class,
                menu(KolektifNew.class, "Kolektif", "14", "1", "kolektif", "kolektif")).setup().get();
        Stand.waitFor(() -> list.rvData.getAdapter() != null && list.rvData.getAdapter().getItemCount() == 2);
        layout(list.rvData);
        // Only row 0 is ticked, so the check covers one customer and the summary counts one
        // payable bill.
        list.rvData.getChildAt(0).findViewById(R.id.chk).performClick();
        list.btnCek.performClick();
        Stand.waitFor(() -> "INFO".equals(dialog().getTitleText()) && dialog().getContentText() != null);
        assertTrue(dialog().getContentText(), dialog().getContentText().contains("1 pelanggan selesai: 1 dapat dibayar"));

        list.btnView.performClick();
        Intent cekIntent = waitStarted(list, KolektifCek.class);
        assertEquals("PLNPASCA", cekIntent.getStringExtra("produk"));
        KolektifCek cek = Robolectric.buildActivity(KolektifCek.class, cekIntent).setup().get();
        Stand.waitFor(() -> cek.rvData.getAdapter() != null && cek.rvData.getAdapter().getItemCount() == 1);
        // Paying the one checked bill debits 190,000 and leaves 60,000.
        cek.btnBayar.performClick();
        SweetAlertDialog info = waitDialog("INFO");
        assertTrue(info.getContentText(), info.getContentText().contains("berhasil"));
        assertEquals(250000 - 190000, Stand.SERVER.balance("PL0002"));
        confirm(info);
        Intent bayarIntent = waitStarted(cek, KolektifBayar.class);

        KolektifBayar bayar = Robolectric.buildActivity(KolektifBayar.class, bayarIntent).setup().get();
        Stand.waitFor(() -> bayar.rvData.getAdapter() != null && bayar.rvData.getAdapter().getItemCount() == 1);
        layout(bayar.rvData);
        bayar.rvData.getChildAt(0).findViewById(R.id.tvDetil).performClick();
        Intent trx = waitStarted(bayar, PpobTrx.class);
        assertEquals("532110000001", trx.getStringExtra("idpel"));
        // The detail opens the paid customer's transaction with status 4.
        assertEquals("4", trx.getStringExtra("status"));
    }

    /** What the phone's DownloadManager gets for url: the stand-in's file, of the given content type. */
    static byte[] download(String url, String type) throws IOException {
        // A plain HTTP GET on the same URL the app gave DownloadManager. It requires status 200
        // and exactly the given content type, then returns the whole body.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, c.getResponseCode());
        assertEquals(type, c.getContentType());
        try (InputStream in = c.getInputStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void paidEsamsatBillShowsTheProofAndPaysAgain() throws IOException {
        Esamsat samsat = Robolectric.buildActivity(Esamsat.class,
                menu(Esamsat.class, "ESAMSAT JATIM", "23", "1", "ESAMSAT", "esamsat")).setup().get();
        samsat.etNomorPlat.setText("L1234AB");
        samsat.cvInquiry.performClick();
        EsamsatDetil pay = Robolectric.buildActivity(EsamsatDetil.class, waitStarted(samsat, EsamsatDetil.class)).setup().get();
        pay.btnBayar.performClick();
        // The payment must finish before LapPpob is opened, so the paid list contains this
        // e-Samsat transaction at row 0.
        waitDialog("Respon");

        LapPpob lap = Robolectric.buildActivity(LapPpob.class).setup().get();
        TabPpobPay tab = null;
        for (Fragment f : lap.getSupportFragmentManager().getFragments()) if (f instanceof TabPpobPay) tab = (TabPpobPay) f;
        TabPpobPay paid = tab;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Stand.waitFor(() -> paid.mRecyclerView.getAdapter().getItemCount() > 0);
        layout(paid.mRecyclerView);
        paid.mRecyclerView.getChildAt(0).findViewById(R.id.tvDetil).performClick();
        Intent shown = waitStarted(lap, PpobTrx.class);
        assertEquals("ESMJT", shown.getStringExtra("produk"));
        PpobTrx trx = Robolectric.buildActivity(PpobTrx.class, shown).setup().get();
        assertEquals(View.VISIBLE, trx.BtnPrintBukti.getVisibility());
        assertEquals(View.VISIBLE, trx.BtnDownloadPdf.getVisibility());

        trx.BtnPrintBukti.performClick();
        Intent proof = waitStarted(trx, BuktiESMJT.class);
        assertEquals(shown.getStringExtra("urlgambar"), proof.getStringExtra("urlgambar"));
        // The file that BuktiESMJT fetches the picture to, shows and prints.
        File saved = new File("/storage/emulated/0/Pictures/" + proof.getStringExtra("nopol"));
        // Deleted first, so BuktiESMJT finds no picture and has to start a download.
        saved.delete();
        BuktiESMJT bukti = Robolectric.buildActivity(BuktiESMJT.class, proof).setup().get();
        // Not on the device yet: the placeholder shows while DownloadManager fetches the image.
        assertEquals(View.VISIBLE, bukti.TxtBukti.getVisibility());
        DownloadManager dm = (DownloadManager) bukti.getSystemService(Context.DOWNLOAD_SERVICE);
        assertTrue(requested(dm, proof.getStringExtra("urlgambar")));
        // Sharing before it has arrived leaves no empty file in its place, so the download still lands.
        shadowOf(bukti.getApplication()).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES);
        bukti.BtnShare.performClick();
        // The picture is not written until after this share, so the file must still be absent.
        assertFalse(saved.exists());
        // Once fetched there, the served picture (96 x 48) shows.
        saved.getParentFile().mkdirs();
        Files.write(saved.toPath(), download(proof.getStringExtra("urlgambar"), "image/png"));
        // The completion broadcast makes the screen load the file it now finds. Idling delivers
        // it.
        bukti.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, bukti.ImgBukti.getVisibility());
        // The served picture is 96 pixels wide, and the printer header below is checked against
        // that width.
        assertEquals(96, ((BitmapDrawable) bukti.ImgBukti.getDrawable()).getBitmap().getWidth());
        // Printing with Bluetooth on and no printer chosen yet asks for one, then prints that picture.
        BluetoothDevice device = ReceiptTest.printer();
        bukti.BtnPrint.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(bukti).getNextStartedActivityForResult();
        assertEquals(DeviceListActivity.class.getName(), pick.intent.getComponent().getClassName());
        shadowOf(bukti).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putExtra("DeviceName", "RPP02N").putExtra("DeviceAddress", ReceiptTest.MAC));
        // Reads what the app writes to the printer's RFCOMM socket. Printing runs off the test
        // thread, so the first 8 bytes are polled for.
        InputStream sink = shadowOf(device.createRfcommSocketToServiceRecord(BluetoothPrinter.SPP_UUID)).getOutputStreamSink();
        byte[] raster = new byte[8];
        Stand.waitFor(() -> {
            try {
                return sink.available() >= 8 && sink.read(raster) == 8;
            } catch (IOException e) {
                return false;
            }
        });
        // GS v 0: 12 bytes a row (96 dots), 48 rows.
        assertArrayEquals(new byte[] {0x1D, 0x76, 0x30, 0, 12, 0, 48, 0}, raster);
        saved.delete();

        trx.BtnDownloadPdf.performClick();
        DownloadManager trxDm = (DownloadManager) trx.getSystemService(Context.DOWNLOAD_SERVICE);
        assertTrue(requested(trxDm, shown.getStringExtra("urlpdf")));
        // ISO-8859-1 maps each byte to one character, so the PDF magic bytes compare as text.
        assertTrue(new String(download(shown.getStringExtra("urlpdf"), "application/pdf"), StandardCharsets.ISO_8859_1).startsWith("%PDF"));

        PpobTrx again = Robolectric.buildActivity(PpobTrx.class, shown).setup().get();
        again.BtnPayUlang.performClick();
        Intent form = waitStarted(again, Esamsat.class);
        // Pay again opens the e-Samsat form with the plate in msisdn and the engine number and NIK
        // filled from the paid transaction.
        assertEquals("L1234AB", form.getStringExtra("msisdn"));
        assertEquals("JBK1E1234567", form.getStringExtra("nomesin"));
        assertEquals("3578011201850001", form.getStringExtra("nik"));
    }

    @Test
    public void pbbProductAsksTheYearAndShowsTheTaxNumber() {
        // Only gmapcode changes to pbb, and that alone switches the form to ask for a year instead
        // of a period.
        Intent i = PpobBillTest.ppobNewIntent("PBBSBY", "PBB Kota Surabaya").putExtra("gmapcode", "pbb");
        PpobNew form = Robolectric.buildActivity(PpobNew.class, i).setup().get();
        assertEquals(View.VISIBLE, form.RLTahun.getVisibility());
        assertEquals(View.GONE, form.RLPeriode.getVisibility());
        form.txtIdPel.setText("357801000100200300");
        form.BtnInquiry.performClick();
        Intent bill = waitStarted(form, PpobTrx.class);
        PpobTrx trx = Robolectric.buildActivity(PpobTrx.class, bill).setup().get();
        assertEquals("357801000100200300", trx.TvPelid.getText().toString());
        assertEquals("SUGENG RIYADI", trx.TvPelnama.getText().toString());
    }

    @Test
    public void bpjsFromTheMenuAsksTheMonthsAndShowsTheBill() {
        // The extras the home menu gives a row mapped to bpjs.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PpobNew.class).putExtra("kode", "").putExtra("nama", "")
                .putExtra("jenis", "bpjs").putExtra("kategori_id", "").putExtra("kategori_name", "bpjs").putExtra("produk", "bpjs")
                .putExtra("pid", "").putExtra("icon", "bpjs.png").putExtra("icon_url", "").putExtra("gpid", "7")
                .putExtra("gmapcode", "bpjs").putExtra("gactions", "pasca").putExtra("gtitle", "BPJS").putExtra("gtipevoc", "1")
                .putExtra("gnama", "BPJS").putExtra("gicon", "bpjs.png");
        PpobNew form = Robolectric.buildActivity(PpobNew.class, i).setup().get();
        // The bpjs mapping shows the months field and hides the type field.
        assertEquals(View.VISIBLE, form.RLPeriode.getVisibility());
        assertEquals(View.GONE, form.RLTipe.getVisibility());
        form.txtIdPel.setText("8888801234567890");
        form.BtnInquiry.performClick();
        PpobTrx trx = Robolectric.buildActivity(PpobTrx.class, waitStarted(form, PpobTrx.class)).setup().get();
        assertEquals("DEWI LESTARI", trx.TvPelnama.getText().toString());
    }

    @Test
    public void kolektifTabTicksAllAndChecks() {
        // Stand.login() returns the intent UtamaActivity is opened with. The navigation extra
        // picks the Kolektif tab.
        Intent main = Stand.login().putExtra("navigation", "kolektif");
        UtamaActivity utama = Robolectric.buildActivity(UtamaActivity.class, main).setup().get();
        KolektifFragment tab = null;
        for (Fragment f : utama.getSupportFragmentManager().getFragments()) if (f instanceof KolektifFragment) tab = (KolektifFragment) f;
        KolektifFragment kol = tab;
        Stand.waitFor(() -> kol.rvData.getAdapter() != null && kol.rvData.getAdapter().getItemCount() == 2);
        // Ticking all marks both rows, so the summary counts two customers, both payable.
        kol.chkAll.performClick();
        kol.btnCek.performClick();
        Stand.waitFor(() -> dialog() != null && "INFO".equals(dialog().getTitleText()) && dialog().getContentText() != null);
        assertTrue(dialog().getContentText(), dialog().getContentText().contains("2 pelanggan selesai: 2 dapat dibayar"));
        kol.btnViewPay.performClick();
        // The pay view is started from UtamaActivity, which hosts the fragment.
        assertEquals("PLNPASCA", waitStarted(utama, KolektifBayar.class).getStringExtra("produk"));
    }

    @Test
    public void legacyPpobScreenPays() {
        Ppob ppob = Robolectric.buildActivity(Ppob.class, menu(Ppob.class, "PPOB", "9", "1", "ppob", "ppob")).setup().get();
        Stand.waitFor(() -> ppob.SpProduk.getCount() > 0);
        ppob.EtNomor.setText("532110000001");
        // Pay goes out without a separate inquiry, and the full 190,000 is debited.
        ppob.BtnPayment.performClick();
        Stand.waitFor(() -> dialog() != null && "INFO".equals(dialog().getTitleText()) && dialog().getContentText() != null);
        assertTrue(dialog().getContentText(), dialog().getContentText().contains("BERHASIL"));
        assertEquals(250000 - 190000, Stand.SERVER.balance("PL0002"));
    }

    @Test
    public void legacyPpobScreenLateFeeThenShortBalanceShowsTheMessage() {
        Ppob ppob = Robolectric.buildActivity(Ppob.class, menu(Ppob.class, "PPOB", "9", "1", "ppob", "ppob")).setup().get();
        Stand.waitFor(() -> ppob.SpProduk.getCount() > 0);
        ppob.EtNomor.setText("532110000002");
        ppob.BtnPayment.performClick();
        SweetAlertDialog ask = waitDialog("INFO");
        assertTrue(ask.getContentText(), ask.getContentText().contains("denda"));
        confirm(ask);
        // The bill with the fee is more than the balance: the refusal's text, not its raw JSON.
        Stand.waitFor(() -> dialog() != ask && dialog().isShowing() && "INFO".equals(dialog().getTitleText()));
        assertTrue(dialog().getContentText(), dialog().getContentText().startsWith("Saldo tidak cukup"));
        // The refusal has no cancel button, and its text is the server's message rather than its
        // raw JSON.
        assertEquals(View.GONE, dialog().findViewById(cn.pedant.SweetAlert.R.id.cancel_button).getVisibility());
        assertEquals(250000, Stand.SERVER.balance("PL0002"));
    }

    @Test
    public void kolektifAddSaveBeforeListsLoadAsksToPick() {
        // With the server stopped, the type and product lists never load, so saving must ask for a
        // choice first.
        Stand.SERVER.stop();
        try {
            KolektifAdd add = Robolectric.buildActivity(KolektifAdd.class).setup().get();
            add.txtIdPel.setText("532110000009");
            add.btnSimpan.performClick();
            assertEquals("Jenis dan Produk Harus Dipilih", dialog().getContentText());
        } finally {
            // Restarted in finally on the same port, so later tests find the server even if an
            // assert fails.
            Stand.SERVER.start(Stand.port);
        }
    }

    /** PpobDigiposPay as a Digipos package tap opens it. */
    static PpobDigiposPay digiposPay(String produkid, String nama, String harga) {
        // The extras a Digipos package tap passes, with hpp fixed at 19,000 while the price is the
        // harga argument.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PpobDigiposPay.class).putExtra("kategori", "NELPON")
                .putExtra("produkid", produkid).putExtra("hpp", "19000").putExtra("harga", harga).putExtra("kuota", "100 menit")
                .putExtra("nama", nama).putExtra("msisdn", "081234567890").putExtra("class", "VOICE")
                .putExtra("classvalue", "VOICE").putExtra("provider", "TELKOMSEL");
        return Robolectric.buildActivity(PpobDigiposPay.class, i).setup().get();
    }

    @Test
    public void digiposRepeatAsksBeforeSendingAgain() {
        PpobDigiposPay first = digiposPay("DG010", "Nelpon 100 Menit", "20000");
        first.btnBayar.performClick();
        SweetAlertDialog done = waitDialog("Transaksi");
        // 20,000 comes off the 250,000 start.
        assertEquals(230000, Stand.SERVER.balance("PL0002"));
        PpobDigiposPay second = digiposPay("DG010", "Nelpon 100 Menit", "20000");
        second.btnBayar.performClick();
        Stand.waitFor(() -> dialog() != done && "Transaksi".equals(dialog().getTitleText()));
        SweetAlertDialog ask = dialog();
        // The same product to the same number again is held with a question instead of being sent.
        assertTrue(ask.getContentText(), ask.getContentText().contains("Kirim lagi?"));
        cancel(ask);
        // Cancelling sends nothing, so the balance stays at 230,000.
        assertEquals(230000, Stand.SERVER.balance("PL0002"));
        second.btnBayar.performClick();
        Stand.waitFor(() -> dialog() != ask && "Transaksi".equals(dialog().getTitleText()));
        SweetAlertDialog again = dialog();
        confirm(again);
        Stand.waitFor(() -> dialog() != again && "Transaksi".equals(dialog().getTitleText()));
        assertTrue(dialog().getContentText(), dialog().getContentText().contains("BERHASIL"));
        // Confirming the repeat sends it, and a second 20,000 comes off.
        assertEquals(210000, Stand.SERVER.balance("PL0002"));
    }

    @Test
    public void productScreenPays() {
        PpobNew form = Robolectric.buildActivity(PpobNew.class, PpobBillTest.ppobNewIntent("PLNPASCA", "PLN Pascabayar")).setup().get();
        form.txtIdPel.setText("532110000001");
        // Pay on the product screen works without an inquiry first. 190,000 comes off the 250,000
        // start.
        form.BtnPayment.performClick();
        Stand.waitFor(() -> dialog() != null && "INFO".equals(dialog().getTitleText()) && dialog().getContentText() != null);
        assertTrue(dialog().getContentText(), dialog().getContentText().contains("BERHASIL"));
        assertEquals(250000 - 190000, Stand.SERVER.balance("PL0002"));
    }
}
