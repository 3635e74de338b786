/*
 * Lets the user edit the text and logo printed at the top and bottom of receipts, saves them in
 * SessionManager, and prints them on a Bluetooth printer. onCreate binds the views, fills them
 * through loadSavedData and wires the buttons. tvUbah checks permissions and then starts the
 * camera (request 4) or the gallery picker (request 3). onActivityResult scales the chosen image
 * to 250x250, shows it and saves a file path under "struk_logo". Printing goes through
 * printReceipt, which either connects to the saved printer or opens DeviceListActivity; that
 * activity's result saves the printer and calls printReceipt again.
 */
package app.powerline.activity;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.powerline.R;
import app.powerline.UtamaActivity;
import app.powerline.utils.BaseApiService;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.Date;

import unnamed.BaseActivity;
import unnamed.BluetoothPrinter;
import unnamed.DatabaseHelper;
import unnamed.RetrofitClient;
import unnamed.SessionManager;

/**
 * Keeps the editor state in public fields that the click listeners and result callbacks share, so
 * onCreate must set context and prefs before any of them run.
 */
public class HeaderStruk extends BaseActivity {

    @BindView(R.id.toolbar_imgBack)
    public ImageView imgBack;

    public static final int defaultCode = 0;

    /**
     * Set to this in onCreate; getRealPathFromUri and the dialogs use it, so they only work after
     * onCreate.
     */
    public HeaderStruk context;

    /**
     * Holds the keys this screen writes: "struk_logo", "struk_header", "struk_footer", "nmPrinter"
     * and "adPrinter".
     */
    public SessionManager prefs;

    public Intent intent;
    /**
     * Comes from the "nav" extra, or is "home" when that extra is absent, and is passed back as
     * the "navigation" extra in onBackPressed.
     */
    public String navigation;

    @BindView(R.id.txtJudul)
    public TextView txtJudul;

    @BindView(R.id.imgGambar)
    public ImageView imgGambar;

    @BindView(R.id.tvUbah)
    public TextView tvUbah;

    @BindView(R.id.tvHapus)
    public TextView tvHapus;

    @BindView(R.id.txtHeader)
    public EditText txtHeader;

    @BindView(R.id.txtFooter)
    public EditText txtFooter;

    @BindView(R.id.btnSave)
    public Button btnSave;

    @BindView(R.id.btnBatal)
    public Button btnBatal;

    @BindView(R.id.btnPrint)
    public Button btnPrint;

    /**
     * A snapshot of the saved values, refreshed by each loadSavedData call.
     */
    public String imagePath;
    public String headerText;
    public String footerText;

    public SweetAlertDialog dialog;

    public BaseApiService apiService;

    /**
     * Result codes for the device picker and the Bluetooth settings screen; the camera and gallery
     * use the literals 4 and 3, so these must stay different from those.
     */
    private static final int RESPONSE_STATUS_REQUEST_CONNECT_DEVICE = 15;
    private static final int RESPONSE_STATUS_REQUEST_ENABLE = 14;

    /**
     * Assigned in the print button handler, which runs before any printReceipt call that uses it.
     */
    public BluetoothAdapter bluetoothAdapter;
    /**
     * Stays null until the device picker returns, and a non-null value chooses the direct-print
     * branch in printReceipt.
     */
    public String printerAddress;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK) {
            // Gives the gallery copy a name of the form logo_ followed by day, month and year
            // digits, an underscore, then hour, minute and second digits, and .png.
            String timeStamp = DateFormat.format("ddMMyyyy_hhmmss", new Date()).toString();
            String imageFileName = "logo_"+timeStamp+".png";
            if(requestCode == 4) {
                // ACTION_IMAGE_CAPTURE is started without an output URI, so the camera returns
                // only a small bitmap in the "data" extra.
                Bitmap foto = (Bitmap) data.getExtras().get("data");
                // Scales to 250x250 whatever the source shape; a 160x120 thumbnail, for example,
                // is stretched to a square.
                Bitmap ukuranFoto = Bitmap.createScaledBitmap(foto, 250, 250, true);
                imgGambar.setImageBitmap(ukuranFoto);

                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                ukuranFoto.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                // insertImage stores the bitmap in MediaStore and returns a content URI string,
                // which is turned into a file path so that BitmapFactory.decodeFile and
                // File.exists can read it later.
                String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), ukuranFoto, "Title", null);
                Uri tempUri = Uri.parse(path);

                path = getRealPathFromUri(tempUri);
                Uri.parse(path);
                // printReceipt and loadSavedData both read the logo from this key.
                prefs.putString("struk_logo", path);
                Log.d("Gambar",path);
            }
            else if(requestCode == 3) {
                Uri selectedImage = data.getData();
                File source = null;
                // The gallery image is copied into the Download folder, and that copy's path is
                // the one saved, not the picked URI.
                String savePath = "/storage/emulated/0/Download/"+imageFileName ;
                try {
                    source = new File(getRealPathFromUri(selectedImage));
                    File mediaFile = new File(savePath);
                    try {
                        // The copy is made only when the resolved source file exists; an
                        // IOException while copying is caught here, so the preview below still
                        // loads.
                        if(source.exists()) {
                            FileChannel inChannel = null;
                            FileChannel outChannel = null;
                            try {
                                inChannel = new FileInputStream(source).getChannel();
                                outChannel = new FileOutputStream(mediaFile).getChannel();
                                if(outChannel!=null && inChannel!=null) {
                                    // Copies the whole source, from position 0 for
                                    // inChannel.size() bytes, into the new file.
                                    outChannel.transferFrom(inChannel, 0, inChannel.size());
                                }
                            } finally {
                                // The nested finally closes the output channel even when closing
                                // the input channel throws.
                                try {
                                    if(inChannel != null) {
                                        inChannel.close();
                                    }
                                } finally {
                                    if(outChannel != null) {
                                        outChannel.close();
                                    }
                                }
                            }
                        }
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                    // The preview is decoded from the picked URI, not from the copy.
                    Bitmap foto = MediaStore.Images.Media.getBitmap(this.context.getContentResolver(), selectedImage);
                    Bitmap ukuranFoto = Bitmap.createScaledBitmap(foto, 250, 250, true);
                    imgGambar.setImageBitmap(ukuranFoto);
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                Log.d("URI", getRealPathFromUri(selectedImage));
                // Runs after the try block, so savePath is saved whether the copy and preview
                // steps succeeded or threw.
                prefs.putString("struk_logo",savePath);
            }
            else if (requestCode == RESPONSE_STATUS_REQUEST_CONNECT_DEVICE) {
                // DeviceListActivity returns the chosen printer as "DeviceName" and
                // "DeviceAddress"; both are saved, and printing starts at once.
                Bundle extras = data.getExtras();
                String DeviceName = extras.getString("DeviceName");
                String DeviceAddress = extras.getString("DeviceAddress");
                prefs.putString("nmPrinter",DeviceName);
                prefs.putString("adPrinter",DeviceAddress);
                printerAddress = DeviceAddress;
                printReceipt();
            }
            else if (requestCode == RESPONSE_STATUS_REQUEST_ENABLE) {
                // Returning from Bluetooth settings only logs, so the user has to press print
                // again.
                Log.d("ReceiptActivity", "RESULT_OK");
            }
        }
    }

    /**
     * Looks up the DATA column for a content URI and returns its value from the first row. The
     * finally block closes the cursor on every path, and an empty result reaches getString with no
     * row selected.
     */
    public final String getRealPathFromUri(Uri uri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};

            cursor = context.getContentResolver().query(uri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Connects and prints when a printer address is known; otherwise it opens the device picker,
     * whose result calls this method again.
     */
    public final void printReceipt() {
        if(printerAddress != null){
            // The device address comes from prefs.getPrinterAddress(), trimmed; the printerAddress
            // field only chooses the branch.
            BluetoothDevice device = bluetoothAdapter.getRemoteDevice(prefs.getPrinterAddress().trim());
            final BluetoothPrinter printer = new BluetoothPrinter(device);
            // Printing happens inside onConnected, in this order: logo, header, footer, two blank
            // lines, then finish().
            printer.connect(new BluetoothPrinter.ConnectionCallback() {
                @Override
                public void onConnected() {
                    String headers = prefs.getStrukHeader();
                    String footers = prefs.getStrukFooter();
                    // The logo is optional: an empty path, or a file that does not decode,
                    // skips the image and prints text only.
                    Bitmap realImage = prefs.getStrukLogo().equals("") ? null : BitmapFactory.decodeFile(prefs.getStrukLogo());
                    if(realImage != null)
                    {
                        // The logo is scaled to 80x80 before the printer's grayscale and dither
                        // steps.
                        realImage =Bitmap.createScaledBitmap(realImage,80,80,true);
                        realImage= printer.grayscale(realImage);
                        realImage= printer.dither(realImage);

                        // a greyscale copy is drawn here; the printer still gets realImage
                        Bitmap bmOut = Bitmap.createBitmap(realImage.getWidth(), realImage.getHeight(), Bitmap.Config.RGB_565);
                        Canvas c = new Canvas(bmOut);
                        Paint mainPaint = new Paint();
                        ColorMatrix cm = new ColorMatrix();
                        cm.setSaturation(0);
                        ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
                        mainPaint.setColorFilter(f);
                        c.drawBitmap(realImage, 0, 0, mainPaint);

                        // The dithered bitmap is both set on the printer and printed.
                        printer.setBitmap(realImage);
                        printer.printImage(realImage);
                    }
                    // An empty header or footer prints nothing; otherwise each gets its own line
                    // ending.
                    if(!headers.equals("")) {
                        printer.printText(headers + "\n");
                    }
                    if(!footers.equals("")) {
                        printer.printText(footers + "\n");
                    }
                    printer.printNewLine();
                    printer.printNewLine();
                    // Called after all output has been queued, so it must stay last.
                    printer.finish();
                }
                @Override
                public void onConnectionFailed() {
                    // A failed connection is only logged, and the user sees no message.
                    Log.e("ReceiptActivity", "Connection failed");
                }
            });
        }
        else {
            // Reached when no printer has been chosen in this activity instance.
            Intent serverIntent = new Intent(HeaderStruk.this, DeviceListActivity.class);
            startActivityForResult(serverIntent, RESPONSE_STATUS_REQUEST_CONNECT_DEVICE);
        }
    }
    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(context, UtamaActivity.class);
        intent.putExtra("navigation", navigation);
        startActivity(intent);
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_header_printer);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        context = this;
        ButterKnife.bind(this);

        apiService = RetrofitClient.createApiService();
        prefs = new SessionManager(context);

        DatabaseHelper mDatabaseHelper = new DatabaseHelper(this);

        intent = getIntent();
        if (intent.hasExtra("nav")) {
            navigation = intent.getStringExtra("nav");
        } else {
            navigation = "home";
        }
        // The print button starts hidden, although its click handler below is still attached.
        btnPrint.setVisibility(View.GONE);
        loadSavedData();

        // Saves both texts, shows a non-cancelable confirmation, then reloads so the fields show
        // exactly what was saved.
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String headers = txtHeader.getText().toString();
                String footers = txtFooter.getText().toString();
                prefs.putString("struk_header", headers);
                prefs.putString("struk_footer", footers);
                dialog = new SweetAlertDialog(HeaderStruk.this, SweetAlertDialog.NORMAL_TYPE);
                dialog.setTitleText("Informasi");
                dialog.setContentText("Simpan Data Judul dan Informasi Struk Berhasil");
                dialog.setCancelable(false);
                dialog.show();
                loadSavedData();
            }
        });

        tvUbah.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same two-permission array is requested in both cases; code 4 means the
                // camera is missing, and code 3 means only storage is missing.
                String[] appPermissionCam = {
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                };

                if(ContextCompat.checkSelfPermission(context, appPermissionCam[0]) != PackageManager.PERMISSION_GRANTED)
                {
                    ActivityCompat.requestPermissions(HeaderStruk.this, appPermissionCam, 4);
                }
                else if(ContextCompat.checkSelfPermission(context, appPermissionCam[1]) != PackageManager.PERMISSION_GRANTED)
                {
                    ActivityCompat.requestPermissions(HeaderStruk.this, appPermissionCam, 3);
                }
                else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    final CharSequence[] dialogItem = {"Kamera", "Galeri"};
                    builder.setTitle("Change Image");
                    builder.setItems(dialogItem, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Item 0 starts the camera with code 4 and item 1 the gallery with
                            // code 3, which are the codes onActivityResult branches on.
                            switch(which){
                                case 0:
                                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    startActivityForResult(intent, 4);
                                    break;
                                case 1:
                                    Intent inten = new Intent(Intent.ACTION_PICK);
                                    inten.setType("image/*");
                                    startActivityForResult(inten,3);
                                    break;
                            }
                        }
                    });
                    builder.create();
                    builder.show();
                }
            }
        });

        tvHapus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty path is what printReceipt and loadSavedData treat as no logo; the image
                // file itself stays on disk.
                prefs.putString("struk_logo","");
                imgGambar.setImageResource(R.drawable.noimage);
            }
        });

        btnPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //printer
                bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                // When Bluetooth is on, the user either prints or picks a printer; when it is off,
                // the Bluetooth settings open under code 14.
                if (bluetoothAdapter.isEnabled()) {
                    String printAddr = printerAddress;
                    // An address that is only whitespace counts as no address and opens the
                    // picker.
                    if (printAddr != null && printAddr.trim().length() > 0) {
                        printReceipt();
                    } else {
                        Intent serverIntent = new Intent(HeaderStruk.this, DeviceListActivity.class);
                        startActivityForResult(serverIntent, RESPONSE_STATUS_REQUEST_CONNECT_DEVICE);
                    }
                } else {
                    Intent enableIntent = new Intent();
                    enableIntent.setAction(android.provider.Settings.ACTION_BLUETOOTH_SETTINGS);
                    startActivityForResult(enableIntent, RESPONSE_STATUS_REQUEST_ENABLE);
                }
            }
        });

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
    /**
     * Copies the saved logo path, header and footer into the fields, and shows the raw logo path
     * in txtJudul.
     */
    public final void loadSavedData() {
        imagePath = prefs.getStrukLogo();
        prefs.getStrukLogo();
        headerText = prefs.getStrukHeader();
        footerText = prefs.getStrukFooter();
        txtHeader.setText(headerText);
        txtFooter.setText(footerText);
        txtJudul.setText(imagePath);
        // An empty path shows the placeholder. A path whose file no longer exists leaves whatever
        // image was already shown.
        if(!imagePath.equalsIgnoreCase(""))
        {
            File fileCek = new File(imagePath);
            if(fileCek.exists()) {
                // Turning off the memory and disk caches makes Glide decode the current file on
                // every load.
                Glide.with(context)
                        .load(imagePath).skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(imgGambar);
            }
        }
        else {
            imgGambar.setImageResource(R.drawable.noimage);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    /**
     * Results only raise toasts. Both codes asked for the same two-permission array, so
     * grantResults[0] is the camera entry and grantResults[1] the storage entry in either case.
     * An empty result, from a cancelled
     * request, counts as denied.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 4: {
                // For code 4 the camera entry, index 0, decides the toast.
                if ((grantResults.length > 0) && (grantResults[0] ==
                        PackageManager.PERMISSION_GRANTED)){
                    Toast.makeText(this.context, "Dapat Akses Ke Kamera", Toast.LENGTH_LONG).show();
                }else{
                    Toast.makeText(this.context, "Tidak Dapat Mengakses Kamera", Toast.LENGTH_LONG).show();
                }
                return;
            }

            case 3: {
                // For code 3 the storage entry, index 1, decides the toast; the length check
                // guards that index.
                if ((grantResults.length > 1) && (grantResults[1] ==
                        PackageManager.PERMISSION_GRANTED)){
                    Toast.makeText(this.context, "Dapat Akses Ke Gallery", Toast.LENGTH_LONG).show();
                }else{
                    Toast.makeText(this.context, "Tidak Dapat Akses Ke Gallery", Toast.LENGTH_LONG).show();
                }
                return;
            }
        }
    }
}
