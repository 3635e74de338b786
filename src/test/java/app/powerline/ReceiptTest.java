/*
 * Covers the receipt screens. HeaderStruk edits the header, footer and logo that SessionManager
 * stores. ReceiptActivity renders the "struk" HTML with those values and copies, shares, saves as
 * PDF or prints it. DeviceListActivity picks the Bluetooth printer. PdfDocument is shadowed so the
 * PDF path can run, and Bluetooth is simulated through Robolectric's adapter and device shadows.
 * setUp grants the permissions these screens check and creates the Download folder the app writes
 * into; tests delete the files they leave there.
 */
package app.powerline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.powerline.activity.DeviceListActivity;
import app.powerline.activity.HeaderStruk;
import app.powerline.activity.ReceiptActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.BluetoothPrinter;
import unnamed.SessionManager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ReceiptTest.ShadowPdfDocument.class)
public class ReceiptTest {
    /** Robolectric has no PdfDocument (its native part is absent): pages are drawn on a bitmap and written as a stub file. */
    @Implements(PdfDocument.class)
    public static class ShadowPdfDocument {
        /**
         * Counts finishPage calls so writeTo can report them; one finished page gives "%PDF-1.4
         * pages 1".
         */
        int pages;

        @Implementation
        protected PdfDocument.Page startPage(PdfDocument.PageInfo info) {
            // A bitmap-backed Canvas the size of the PageInfo lets the app's drawing calls run.
            // Page has no public constructor, so reflection builds it from the canvas and the
            // info.
            Canvas canvas = new Canvas(Bitmap.createBitmap(info.getPageWidth(), info.getPageHeight(), Bitmap.Config.ARGB_8888));
            return ReflectionHelpers.callConstructor(PdfDocument.Page.class,
                    ReflectionHelpers.ClassParameter.from(Canvas.class, canvas),
                    ReflectionHelpers.ClassParameter.from(PdfDocument.PageInfo.class, info));
        }

        @Implementation
        protected void finishPage(PdfDocument.Page page) {
            pages++;
        }

        @Implementation
        protected void writeTo(OutputStream out) throws IOException {
            // ISO_8859_1 maps each character to one byte, so receiptSavesPdf can read back exactly
            // the same text.
            out.write(("%PDF-1.4 pages " + pages).getBytes(StandardCharsets.ISO_8859_1));
        }

        @Implementation
        protected void close() {
        }
    }

    /**
     * Fixed address of the fake printer. It is also the value the printer choice is expected to
     * save as the printer address.
     */
    static final String MAC = "00:11:22:33:44:55";
    /**
     * The app writes straight to this shared-storage path, so the test creates it and lists PDFs
     * from it.
     */
    static final File DOWNLOAD = new File("/storage/emulated/0/Download");
    Context app;
    SessionManager prefs;

    @Before
    public void setUp() {
        Stand.install();
        app = RuntimeEnvironment.getApplication();
        prefs = new SessionManager(app);
        // The phone's shared storage, where the app writes straight to /storage/emulated/0/Download.
        DOWNLOAD.mkdirs();
        // Granted up front so each screen goes straight to its action; changingLogoAsksForCamera
        // takes CAMERA away again.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES);
    }

    /** A paired printer, with Bluetooth on. */
    static BluetoothDevice printer() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Bluetooth must be on and the device bonded for DeviceListActivity to list it and for
        // printing to connect.
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice d = adapter.getRemoteDevice(MAC);
        shadowOf(d).setName("RPP02N");
        shadowOf(adapter).setBondedDevices(new HashSet<>(Collections.singletonList(d)));
        return d;
    }

    private static ReceiptActivity receipt(String html) {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), ReceiptActivity.class).putExtra("struk", html);
        return Robolectric.buildActivity(ReceiptActivity.class, in).setup().get();
    }

    private static View row0(ListView list) {
        // A null convertView makes the adapter build a fresh row view, which performItemClick
        // needs as its view argument.
        return list.getAdapter().getView(0, null, list);
    }

    @Test
    public void headerTextSavedAndLogoCleared() {
        // "profil" is handed back as the "navigation" extra when leaving through imgBack.
        Intent in = new Intent(app, HeaderStruk.class).putExtra("nav", "profil");
        HeaderStruk h = Robolectric.buildActivity(HeaderStruk.class, in).setup().get();
        h.txtHeader.setText("WARUNG BERKAH");
        h.txtFooter.setText("TERIMA KASIH");
        h.btnSave.performClick();
        SweetAlertDialog d = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Simpan Data Judul dan Informasi Struk Berhasil", d.getContentText());
        assertEquals("WARUNG BERKAH", prefs.getStrukHeader());
        assertEquals("TERIMA KASIH", prefs.getStrukFooter());

        // A logo path is stored first so Hapus has something to clear. Clearing empties the
        // preference and shows the noimage drawable.
        prefs.putString("struk_logo", "/x/logo.png");
        h.tvHapus.performClick();
        assertEquals("", prefs.getStrukLogo());
        assertEquals(R.drawable.noimage, shadowOf(h.imgGambar.getDrawable()).getCreatedFromResId());

        h.imgBack.performClick();
        Intent back = shadowOf(h).getNextStartedActivity();
        assertEquals(UtamaActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("profil", back.getStringExtra("navigation"));
    }

    private static void pick(HeaderStruk h, int which) {
        h.tvUbah.performClick();
        // The change menu is an appcompat AlertDialog list: item 0 opens the camera and item 1 the
        // gallery.
        ListView items = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        items.performItemClick(items.getAdapter().getView(which, null, items), which, which);
    }

    @Test
    public void logoFromCameraOrGallery() throws Exception {
        HeaderStruk h = Robolectric.buildActivity(HeaderStruk.class).setup().get();
        pick(h, 0);
        Intent camera = shadowOf(h).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera result carries a 120x90 thumbnail in "data". The app saves it under
        // Pictures/Title... and is expected to show it 250 pixels wide.
        Intent shotResult = new Intent().putExtra("data", Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888));
        shadowOf(h).receiveResult(camera, Activity.RESULT_OK, shotResult);
        assertTrue(prefs.getStrukLogo(), prefs.getStrukLogo().startsWith("/storage/emulated/0/Pictures/Title"));
        assertEquals(250, ((BitmapDrawable) h.imgGambar.getDrawable()).getBitmap().getWidth());

        // A picture in the phone's gallery.
        Bitmap logo = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        // insertImage registers the bitmap with MediaStore, and getRealPathFromUri resolves the
        // file path the app will read. The test writes the PNG bytes at that path itself so the
        // app has a file to copy.
        Uri picked = Uri.parse(MediaStore.Images.Media.insertImage(app.getContentResolver(), logo, "Logo", null));
        String data = h.getRealPathFromUri(picked);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        logo.compress(Bitmap.CompressFormat.PNG, 100, png);
        new File(data).getParentFile().mkdirs();
        Files.write(Paths.get(data), png.toByteArray());
        pick(h, 1);
        Intent gallery = shadowOf(h).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        shadowOf(h).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        String saved = prefs.getStrukLogo();
        assertTrue(saved, saved.startsWith("/storage/emulated/0/Download/logo_"));
        // The saved logo_ file must be exactly as long as the PNG, so the gallery image is copied
        // byte for byte, not re-encoded.
        assertEquals(png.size(), new File(saved).length());
        new File(saved).delete();
        new File(data).delete();
    }

    @Test
    public void changingLogoAsksForCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        HeaderStruk h = Robolectric.buildActivity(HeaderStruk.class).setup().get();
        h.tvUbah.performClick();
        // With CAMERA denied, tapping tvUbah requests it with request code 4 instead of showing
        // the menu. A result of -1 (PERMISSION_DENIED) must produce the toast.
        assertEquals(4, shadowOf(h).getLastRequestedPermission().requestCode);
        h.onRequestPermissionsResult(4, new String[] {Manifest.permission.CAMERA}, new int[] {-1});
        assertEquals("Tidak Dapat Mengakses Kamera", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void receiptShowsHeaderFooterAndCopies() {
        prefs.putString("struk_header", "WARUNG BERKAH");
        prefs.putString("struk_footer", "TERIMA KASIH");
        // The body is HTML: <b> is dropped and <br/> becomes a newline. The displayed text shows
        // the spaces as non-breaking U+00A0, while the copied text uses plain spaces and puts
        // header, body and footer each on its own line. No logo is set, so imgHeader is GONE.
        ReceiptActivity r = receipt("<b>STRUK</b><br/>TOTAL : Rp 10.800");
        assertEquals("WARUNG BERKAH", r.txtHeader.getText().toString());
        assertEquals("TERIMA KASIH", r.txtFooter.getText().toString());
        assertEquals(View.GONE, r.imgHeader.getVisibility());
        assertEquals("STRUK\nTOTAL\u00A0:\u00A0Rp\u00A010.800", r.txStruk.getText().toString());

        r.BtnCopy.performClick();
        ClipboardManager cb = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("WARUNG BERKAH\nSTRUK\nTOTAL : Rp 10.800\nTERIMA KASIH\n", cb.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Text Berhasil di Copy ke Keyboard", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void receiptSharesImage() {
        ReceiptActivity r = receipt("<b>STRUK</b><br/>TOTAL : Rp 10.800");
        r.BtnShare.performClick();
        Intent chooser = shadowOf(r).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Sharing goes through a chooser wrapping an ACTION_SEND intent whose EXTRA_STREAM points
        // at the rendered receipt.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void receiptSavesPdf() throws IOException {
        ReceiptActivity r = receipt("<b>STRUK</b><br/>TOTAL : Rp 10.800");
        // Exactly one page is drawn into STRUK_filepdf_*.pdf in Download, and a viewer intent of
        // type application/pdf is started afterwards.
        r.BtnPdf.performClick();
        assertEquals("Download file PDF successfully.", ShadowToast.getTextOfLatestToast());
        Intent view = shadowOf(r).getNextStartedActivity();
        assertEquals("application/pdf", view.getType());
        File[] pdfs = DOWNLOAD.listFiles((dir, name) -> name.startsWith("STRUK_filepdf_") && name.endsWith(".pdf"));
        assertEquals(1, pdfs.length);
        assertEquals("%PDF-1.4 pages 1", new String(Files.readAllBytes(pdfs[0].toPath()), StandardCharsets.ISO_8859_1));
        pdfs[0].delete();
    }

    @Test
    public void printerChoiceListsPairedDevicesAndReturnsOne() {
        printer();
        DeviceListActivity dl = Robolectric.buildActivity(DeviceListActivity.class).setup().get();
        ListView list = dl.findViewById(R.id.paired_devices);
        assertEquals(View.VISIBLE, dl.findViewById(R.id.title_paired_devices).getVisibility());
        // Adapter items are "name\nMAC". Tapping one returns DeviceName and DeviceAddress, saves
        // the address as the printer address and finishes.
        assertEquals("RPP02N\n" + MAC, list.getAdapter().getItem(0));
        list.performItemClick(row0(list), 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(dl).getResultCode());
        assertEquals("RPP02N", shadowOf(dl).getResultIntent().getStringExtra("DeviceName"));
        assertEquals(MAC, shadowOf(dl).getResultIntent().getStringExtra("DeviceAddress"));
        assertEquals(MAC, prefs.getPrinterAddress());
        assertTrue(dl.isFinishing());
    }

    @Test
    public void printerChoiceWithNonePaired() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        DeviceListActivity dl = Robolectric.buildActivity(DeviceListActivity.class).setup().get();
        ListView list = dl.findViewById(R.id.paired_devices);
        // With Bluetooth on but nothing bonded, the list holds a "None Paired" placeholder, and
        // tapping it returns RESULT_CANCELED.
        assertEquals("None Paired", list.getAdapter().getItem(0));
        list.performItemClick(row0(list), 0, 0);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(dl).getResultCode());
    }

    @Test
    public void printSendsReceiptBytesToChosenPrinter() throws Exception {
        BluetoothDevice device = printer();
        prefs.putString("struk_header", "WARUNG BERKAH");
        prefs.putString("struk_footer", "TERIMA KASIH");
        ReceiptActivity r = receipt("<b>STRUK</b><br/>TOTAL : Rp 10.800");
        r.BtnPrint.performClick();
        Intent pickPrinter = shadowOf(r).getNextStartedActivity();
        assertEquals(DeviceListActivity.class.getName(), pickPrinter.getComponent().getClassName());

        // The printer choice runs as its own activity, and its result is handed to the receipt
        // screen by hand with receiveResult.
        DeviceListActivity dl = Robolectric.buildActivity(DeviceListActivity.class, pickPrinter).setup().get();
        ListView list = dl.findViewById(R.id.paired_devices);
        list.performItemClick(row0(list), 0, 0);
        shadowOf(r).receiveResult(pickPrinter, shadowOf(dl).getResultCode(), shadowOf(dl).getResultIntent());

        // The socket shadow for this device and SPP_UUID exposes, as an input stream, whatever the
        // app writes. The expected bytes are header, blank line, body with tags stripped, footer,
        // then two extra line feeds.
        InputStream sink = shadowOf(device.createRfcommSocketToServiceRecord(BluetoothPrinter.SPP_UUID)).getOutputStreamSink();
        ByteArrayOutputStream got = new ByteArrayOutputStream();
        String expected = "WARUNG BERKAH\n\nSTRUK\nTOTAL : Rp 10.800\nTERIMA KASIH\n\n\n";
        Stand.waitFor(() -> {
            try {
                while (sink.available() > 0) got.write(sink.read());
            } catch (java.io.IOException e) {
                // the printer closed the socket after the last byte
            }
            // The bytes are decoded as ISO_8859_1 so each byte maps to one character, and the wait
            // ends only when the drained bytes equal the expected text.
            return got.toString(StandardCharsets.ISO_8859_1).equals(expected);
        });
    }

    @Test
    public void printWithBluetoothOffOpensSettings() {
        // With Bluetooth off, print opens the Bluetooth settings screen. Coming back with
        // RESULT_CANCELED must leave "Bluetooth harus ON" shown somewhere in the window.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        ReceiptActivity r = receipt("STRUK");
        r.BtnPrint.performClick();
        Intent settings = shadowOf(r).getNextStartedActivity();
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, settings.getAction());
        shadowOf(r).receiveResult(settings, Activity.RESULT_CANCELED, null);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(shows(r.getWindow().getDecorView(), "Bluetooth harus ON"));
    }

    /**
     * A depth-first search of the view tree. contentEquals compares the text of any CharSequence,
     * so styled or spanned text still matches.
     */
    private static boolean shows(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) if (shows(g.getChildAt(i), text)) return true;
        }
        return false;
    }
}
