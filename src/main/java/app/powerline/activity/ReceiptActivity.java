/*
 * Shows a receipt passed in through the intent as HTML, framed by a logo, header and footer read
 * from SessionManager, and offers four actions on it. Share and PDF both capture the LLPrint
 * layout as a bitmap. Share inserts it into the media store and opens a chooser, while PDF scales
 * it onto one page saved in the public Download folder and opens a viewer. Copy joins header,
 * receipt and footer text onto the clipboard. Print checks that Bluetooth is on, picks a printer
 * through DeviceListActivity when none is chosen, and then sends the logo, header, receipt text
 * and footer through a BluetoothPrinter.
 */
package app.powerline.activity;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import app.powerline.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

import unnamed.BaseActivity;
import unnamed.BluetoothPrinter;
import unnamed.SessionManager;

public class ReceiptActivity extends BaseActivity{
    /**
     * Holds the HTML-rendered receipt; its text, with U+00A0 turned back into spaces, is the body
     * for both copy and print.
     */
    @BindView(R.id.txReceipt)public TextView txStruk;

    @BindView(R.id.imgHeader)public ImageView imgHeader;
    @BindView(R.id.txtHeader)public TextView txtHeader;
    @BindView(R.id.txtFooter)public TextView txtFooter;

    @BindView(R.id.fabPrint)public FloatingActionButton BtnPrint;
    @BindView(R.id.fabShare)public FloatingActionButton BtnShare;
    @BindView(R.id.fabCopy)public FloatingActionButton BtnCopy;
    @BindView(R.id.fabPdf)public FloatingActionButton BtnPdf;
    /**
     * Container that is rendered to a bitmap through its drawing cache for both the share image
     * and the PDF page.
     */
    @BindView(R.id.LLPrint)public LinearLayout LLPrint;
    public SessionManager preferences;
    /**
     * In this class printerAddress is assigned only in onActivityResult, so on a fresh screen the
     * first print tap opens the device list.
     */
    public String imagePath,printerAddress;
    public BluetoothAdapter bluetoothAdapter;
    /**
     * Kept so lambdas and the Bluetooth callback can pass the activity as a context to Glide and
     * FileProvider.
     */
    public ReceiptActivity thisActivity = this;

    public String receipt,receiptId,productName;
    /**
     * Request code used for the storage-write permission request from the share button.
     */
    public static final int defaultCode = 0;

    @Override  public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receipt);
        ButterKnife.bind(this);
        preferences = new SessionManager(this);

        Intent intent = getIntent();

        // The "struk" extra must be present, because a missing one leaves receipt null and the
        // replace call throws. It is parsed as HTML, so its spaces become &nbsp; to keep runs of
        // spaces and column alignment from collapsing. The copy and print paths turn the resulting
        // U+00A0 back into plain spaces.
        receipt = intent.getStringExtra("struk");
        receipt = receipt.replace(" ", "&nbsp;");
        // Both defaults feed the PDF file name, so an intent without them still yields a name such
        // as STRUK_filepdf_<seconds>.pdf.
        receiptId = (intent.hasExtra("id")) ? intent.getStringExtra("id") : "filepdf";
        productName = (intent.hasExtra("produk")) ? intent.getStringExtra("produk") : "STRUK";

        imagePath = preferences.getStrukLogo();
        final String textHeader = preferences.getStrukHeader();
        final String textFooter = preferences.getStrukFooter();

        final CharSequence buildReceipt;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) buildReceipt = Html.fromHtml(receipt, 0);
        else buildReceipt = Html.fromHtml(receipt);

        txStruk.setText(buildReceipt);
        // Multiplier 1.2 with no extra spacing widens each receipt line by a fifth.
        txStruk.setLineSpacing(0, Float.parseFloat("1.2"));
        txStruk.setDrawingCacheEnabled(true);

        // The logo loads only when the stored path is non-empty and the file exists. A non-empty
        // path to a missing file leaves the image view visible but blank. Both Glide caches are
        // skipped, so a logo replaced at the same path is read again.
        if(!preferences.getStrukLogo().equals("")) {
            File imgFile = new  File(preferences.getStrukLogo());
            if(imgFile.exists()) {
                Glide.with(thisActivity)
                    .load(imagePath)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(imgHeader);
            }
        } else {
            imgHeader.setVisibility(View.GONE);
        }

        // Header and footer are hidden when empty, so they take no space in the captured LLPrint
        // bitmap.
        if (!textHeader.equals(""))   txtHeader.setText(textHeader);
        else txtHeader.setVisibility(View.GONE);
        if (!textFooter.equals(""))   txtFooter.setText(textFooter);
        else txtFooter.setVisibility(View.GONE);

        BtnShare.setOnClickListener(view -> {
            Intent share;
            // On API 33 and later the check is READ_MEDIA_IMAGES. Below that,
            // READ_EXTERNAL_STORAGE and then WRITE_EXTERNAL_STORAGE are needed in turn. Each
            // request ends the tap without sharing, and the result callback does not handle
            // request codes 1 or 0, so another tap is needed once access is granted.
            if (Build.VERSION.SDK_INT >= 33) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_MEDIA_IMAGES);
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_MEDIA_IMAGES}, 1);
                } else {
                    try {
                        share = new Intent(Intent.ACTION_SEND);
                        share.setType("image/*");
                        // The capture is stored in the media store, and the resulting content URI
                        // string becomes the stream extra. Any exception while capturing or
                        // inserting shows the toast and returns before the chooser opens.
                        LLPrint.buildDrawingCache();
                        Bitmap bitmap = LLPrint.getDrawingCache();
                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                        share.putExtra(Intent.EXTRA_STREAM, Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, null, null)));
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "GAGAL", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    try {
                        // Chooser launch is guarded separately, so a failure here only shows a
                        // toast after the image is already saved.
                        startActivity(Intent.createChooser(share, "Share Via.."));
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "GAGAL", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.READ_EXTERNAL_STORAGE);
                    ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                } else {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_MEDIA_IMAGES);
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_MEDIA_IMAGES}, defaultCode);
                        } else {
                            ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, defaultCode);
                        }
                    } else {
                        try {
                            share = new Intent(Intent.ACTION_SEND);
                            share.setType("image/*");
                            LLPrint.buildDrawingCache();
                            Bitmap bitmap = LLPrint.getDrawingCache();
                            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                            share.putExtra(Intent.EXTRA_STREAM, Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, null, null)));
                        } catch (Exception e) {
                            Toast.makeText(getApplicationContext(), "GAGAL", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        try {
                            startActivity(Intent.createChooser(share, "Share Via.."));
                        } catch (Exception e) {
                            Toast.makeText(getApplicationContext(), "GAGAL", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });
        //END Share

        //Print
        BtnPrint.setOnClickListener(v -> {
            try {
                // getDefaultAdapter returns null on devices without Bluetooth. isEnabled then
                // throws, and the error is logged and shown as a toast.
                bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                // If not turned on, open the Bluetooth settings
                if (!bluetoothAdapter.isEnabled()) {
                    Intent i = new Intent();
                    i.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);
                    startActivityForResult(i, 6);
                } else {
                    if (printerAddress != null && printerAddress.trim().length() > 0) printToBluetoothDevice();
                    else {
                        Intent deviceIntent = new Intent(ReceiptActivity.this, DeviceListActivity.class);
                        startActivityForResult(deviceIntent, 7);
                    }
                }
            } catch (Exception e) {
                Log.e("ERROR PRINT", e.toString());
                Toast.makeText(ReceiptActivity.this, "GAGAL", Toast.LENGTH_SHORT).show();
            }
        });
        //END Print

        //Copy
        BtnCopy.setOnClickListener(v -> {
            String a = txtHeader.getText().toString()+"\n";
            String b = txStruk.getText().toString()+"\n";
            String c = txtFooter.getText().toString()+"\n";

            a = a.replace("\u00A0", " ");
            b = b.replace("\u00A0", " ");
            c = c.replace("\u00A0", " ");
            String xerxes = a + b + c;
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("label", xerxes);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(ReceiptActivity.this, "Text Berhasil di Copy ke Keyboard", Toast.LENGTH_SHORT).show();
        });
        //END Copy

        BtnPdf.setOnClickListener(view -> {
            // Target bitmap height: 600 by default, 900 when productName equals BPJS in any case,
            // since those receipts are longer.
            int ukuran = 600;
            if(productName.equalsIgnoreCase("BPJS"))
                ukuran = 900;
            LLPrint.buildDrawingCache();
            Bitmap bm = LLPrint.getDrawingCache();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            bm.compress(Bitmap.CompressFormat.PNG, 100, bos);
            // Scaling to a fixed 500 width ignores the captured aspect ratio. Drawn at (56, 40),
            // it spans x 56–556 and y 40–640, or 40–940, which fits within the 792 by 1120 page.
            Bitmap bmBZ = Bitmap.createScaledBitmap(bm, 500, ukuran, false);

            PdfDocument myPdfDocument = new PdfDocument();
            Paint myPaint = new Paint();
            Paint bmpPaint = new Paint();

            PdfDocument.PageInfo myPageInfo = new PdfDocument.PageInfo.Builder(792, 1120, 1).create();
            PdfDocument.Page myPage = myPdfDocument.startPage(myPageInfo);
            Canvas canvas = myPage.getCanvas();
            canvas.drawBitmap(bmBZ, 56, 40, bmpPaint);

            myPdfDocument.finishPage(myPage);

            Date today = new Date();
            long i = today.getTime();
            String waktu = String.valueOf(i);
            // Keeps the first 10 digits of the millisecond clock, so 1234567890123 becomes
            // "1234567890". Math.min keeps substring from throwing on a shorter string.
            waktu = waktu.substring(0, Math.min(waktu.length(), 10));
            // Example with productName PLN and receiptId 77:
            // /storage/emulated/0/Download/PLN_77_1234567890.pdf.
            File myFile = new File(new StringBuilder("/storage/emulated/0/Download/").append(productName).append("_").append(receiptId).append("_").append(waktu).append(".pdf").toString());
            try {
                if (myFile.exists()) {
                    myFile.delete();
                }
                // try-with-resources closes the stream even when writeTo throws. The IOException
                // then reaches the outer catch and its toast.
                try (FileOutputStream fos = new FileOutputStream(myFile)) {
                    myPdfDocument.writeTo(fos);
                }
                Toast.makeText(ReceiptActivity.this, "Download file PDF successfully.", Toast.LENGTH_SHORT).show();
                if (myFile.exists()) {
                    // The file is exposed through a FileProvider URI with authority
                    // "<package>.provider", and the read grant lets the chosen viewer open it.
                    Intent viewIntent = new Intent(Intent.ACTION_VIEW);
                    viewIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    Uri pdfUri = FileProvider.getUriForFile(thisActivity, thisActivity.getApplicationContext().getPackageName() + ".provider", myFile);
                    viewIntent.setDataAndType(pdfUri, "application/pdf");
                    viewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    try {
                        startActivity(viewIntent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(thisActivity, "No Application available to view PDF", Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(ReceiptActivity.this, "GAGAL", Toast.LENGTH_SHORT).show();
            }
            // Runs after both success and IOException, releasing the PdfDocument in either case.
            myPdfDocument.close();
        });
    }

    /**
     * Prints the receipt to the stored printer once Bluetooth is enabled. It is called directly
     * from the print button and after a device is picked in onActivityResult.
     */
    public void printToBluetoothDevice()
    {
        if(printerAddress != null) {
            // The device is resolved from the address kept in preferences, trimmed, rather than
            // from the printerAddress field.
            BluetoothDevice bluetoothDevice = bluetoothAdapter.getRemoteDevice(preferences.getPrinterAddress().trim());
            BluetoothPrinter printer = new BluetoothPrinter(bluetoothDevice);
            // Printing happens only inside onConnected. A failed connection is just logged, with
            // nothing shown to the user.
            printer.connect(new BluetoothPrinter.ConnectionCallback() {
                @Override
                public void onConnected() {
                    String printerImage = preferences.getStrukLogo();
                    String printerHeader = preferences.getStrukHeader();
                    String printerFooter = preferences.getStrukFooter();

                    if (!printerImage.equals("")) {
                        // decodeFile returns null for a missing or unreadable file, and the logo
                        // is then skipped.
                        Bitmap myLogo = BitmapFactory.decodeFile(printerImage);
                        if (myLogo != null) {
                            // The logo is scaled to 80 by 80, then converted to grayscale and
                            // dithered before printing.
                            Bitmap decodedLogo = Bitmap.createScaledBitmap(myLogo, 80, 80, true);
                            Bitmap grayscaleLogo = printer.grayscale(decodedLogo);
                            Bitmap ditheredLogo = printer.dither(grayscaleLogo);
                            printer.setBitmap(ditheredLogo);
                            printer.printImage(ditheredLogo);
                        }
                    }

                    if (!printerHeader.equals("")) {
                        printer.printText(printerHeader+"\n");
                        printer.printNewLine();
                    }

                    // Uses the rendered TextView text rather than the raw HTML, so tags are gone.
                    // The non-breaking spaces added in onCreate become plain spaces again.
                    String a = txStruk.getText().toString()+"\n";
                    a = a.replace("\u00A0", " ");
                    printer.printText(a);

                    if (!printerFooter.equals("")) printer.printText(printerFooter+"\n");
                    // Two blank lines after the footer feed the paper past the last line before
                    // finish.
                    printer.printNewLine();
                    printer.printNewLine();
                    printer.finish();
                }

                @Override
                public void onConnectionFailed() {
                    Log.e("ReceiptActivity", "Connection failed");
                }
            });
        } else {
            startActivityForResult(new Intent(this, DeviceListActivity.class), 7);
        }
    }

    // Callback for bluetooth, refer to DeviceListActivity
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // When returning from the Bluetooth settings
            case 6:
                // Returning from settings only reports the Bluetooth state. Printing is not
                // retried, so the user taps print again.
                if(bluetoothAdapter != null && bluetoothAdapter.isEnabled()) Log.d("ReceiptActivity", "RESULT_OK");
                else Snackbar.make(findViewById(android.R.id.content), "Bluetooth harus ON", Snackbar.LENGTH_SHORT).show();
                break;
            // When DeviceListActivity returns, with the selected device address
            case 7:
                // On RESULT_OK the returned intent must carry extras, or getExtras returns null
                // and the reads that follow throw. The name and address are saved under nmPrinter
                // and adPrinter before printing.
                if (resultCode == Activity.RESULT_OK) {
                    Bundle extras = data.getExtras();
                    String DeviceName = extras.getString("DeviceName");
                    String address = extras.getString("DeviceAddress");

                    preferences.putString("nmPrinter", DeviceName);
                    preferences.putString("adPrinter", address);
                    printerAddress = address;
                    printToBluetoothDevice();
                }
                break;
        }
    }


    @Override public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handles only request codes 2 to 5 and reports Bluetooth access from the first grant
        // result. An empty array, as from a cancelled dialog, counts as denied.
        if (requestCode == 2 || requestCode == 3 || requestCode == 4 || requestCode == 5 ) {
            Context context = getApplicationContext();
            if (grantResults.length > 0  && grantResults[0] == PackageManager.PERMISSION_GRANTED )
                Toast.makeText( context, "Dapat Akses Ke Bluetooth", Toast.LENGTH_LONG ).show();
            else Toast.makeText( context, "Tidak Dapat Akses Ke Bluetooth", Toast.LENGTH_LONG ).show();
        }
    }
}
