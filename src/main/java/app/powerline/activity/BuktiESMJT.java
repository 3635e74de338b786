/*
 * Displays an image fetched from the URL in the launching Intent and saved in the external
 * Pictures folder under the 'nopol' extra as its file name. It also lets the user print the image
 * over Bluetooth, share it, download it again or reload it. onCreate reads the extras into
 * imageUrl and plateNumber, then loadImage either shows the saved file or hands off to
 * downloadImage. downloadImage's DownloadManager completion broadcast reaches downloadReceiver,
 * which shows the file. Printing goes through a device picker started for a result;
 * onActivityResult records the chosen device and calls printImage again. Each file access rebuilds
 * the same absolute path from plateNumber, so these steps share the file only by name.
 */
package app.powerline.activity;

import android.Manifest;
import android.app.DownloadManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.powerline.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.FileOutputStream;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import unnamed.BaseActivity;
import unnamed.BluetoothPrinter;
import unnamed.SessionManager;

public class BuktiESMJT extends BaseActivity {

    //Global Params
    public String imageUrl;
    public String plateNumber;
    /**
     * Holds the chosen printer's name and address under the keys written in onActivityResult;
     * printImage takes the device address from it.
     */
    public SessionManager printer;
    @BindView(R.id.imgBukti)
    public ImageView ImgBukti;
    @BindView(R.id.fabPrint)
    public FloatingActionButton BtnPrint;
    @BindView(R.id.fabShare)
    public FloatingActionButton BtnShare;
    @BindView(R.id.fabDownload)
    public FloatingActionButton BtnDownload;
    @BindView(R.id.fabRefresh)
    public FloatingActionButton BtnRefresh;
    @BindView(R.id.txtBukti)
    public TextView TxtBukti;
    public static final int DEFAULT_CODE = 0;
    /**
     * Set to this in onCreate so the click listeners can pass the activity as a Context.
     */
    public BuktiESMJT activity;
    public BluetoothAdapter bluetoothAdapter;
    /**
     * Null until a device is picked in this activity instance, since onCreate does not fill it
     * from the session; the print button treats null or blank as no printer and opens the picker.
     */
    public String printerAddress;
    /**
     * Request codes that onActivityResult switches on: 4 after the Bluetooth settings screen, 5
     * after the device picker.
     */
    final private int REQUEST_BLUETOOTH = 4;
    final private int REQUEST_CONNECT_DEVICE = 5;

    /**
     * Runs on every download-complete broadcast, not just the one this activity queued, and only
     * tests whether the file for plateNumber exists; if it does not yet, the placeholder text and
     * refresh button stay visible.
     */
    public BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //Tampilkan full gambar
            File imgFile = new File("/storage/emulated/0/Pictures/" + plateNumber);
            Log.d("Sudah terdownload", imgFile.toString());
            if(imgFile.exists()){
                Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                ImgBukti.setImageBitmap(myBitmap);
                ImgBukti.setVisibility(View.VISIBLE);
                TxtBukti.setVisibility(View.GONE);
                BtnRefresh.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Swaps the image for the placeholder text and refresh button, then queues the URL with the
     * system DownloadManager. The file goes to the public Pictures directory named exactly nopol,
     * e.g. nopol "AB1234" gives Pictures/AB1234, the same path loadImage, the receiver, printing
     * and sharing look for.
     */
    public void downloadImage(String url, String nopol) {
        ImgBukti.setVisibility(View.GONE);
        TxtBukti.setVisibility(View.VISIBLE);
        BtnRefresh.setVisibility(View.VISIBLE);
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        // Registered before the request is queued so the completion broadcast has a listener; each
        // call registers the same receiver again.
        registerReceiver(downloadReceiver,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        Uri ImageUrl = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(ImageUrl);
        // Wi-Fi or mobile data are both allowed, but not while roaming.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                .setAllowedOverRoaming(false)
                .setTitle("Esamsat Jatim")
                .setDescription("Downloading Bukti Pembayaran Esamsat Jatim")
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES.toString(), nopol);
        Log.d("Download", Environment.DIRECTORY_PICTURES+"/"+nopol);
        downloadManager.enqueue(request);

    }

    /**
     * Shows the file named nopol in Pictures at once if it is there, otherwise starts a download.
     * Any exception is only logged, leaving the views as they were.
     */
    public void loadImage(String url, String nopol) {
    //cek image is exitst
        try {
            File imgFile = new File("/storage/emulated/0/Pictures/" + nopol);
            Log.d("File", imgFile.toString());
            if (imgFile.exists()) {

                Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                ImgBukti.setImageBitmap(myBitmap);
                ImgBukti.setVisibility(View.VISIBLE);
                TxtBukti.setVisibility(View.GONE);
                BtnRefresh.setVisibility(View.GONE);

            } else {
                downloadImage(url, nopol);
            }
        } catch (Exception e) {
            Log.d("Error InitStruk", e.toString());
        }
    }

    /**
     * Asks for READ_MEDIA_IMAGES on Android 13 and up and READ_EXTERNAL_STORAGE below, both with
     * request code 1. The answer reaches onRequestPermissionsResult, which does nothing further,
     * so the user must tap share again after granting.
     */
    public static void requestStoragePermission(BuktiESMJT mInstance) {
        String[] permission = null;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(mInstance, Manifest.permission.READ_MEDIA_IMAGES)
            ) {
                permission = new String[]{Manifest.permission.READ_MEDIA_IMAGES};
            } else {
                permission = new String[]{Manifest.permission.READ_MEDIA_IMAGES};
            }
            ActivityCompat.requestPermissions(mInstance, permission, 1);
        } else {
            ActivityCompat.shouldShowRequestPermissionRationale(mInstance, Manifest.permission.READ_EXTERNAL_STORAGE);
            permission = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
            ActivityCompat.requestPermissions(mInstance, permission, 1);
        }
    }

    /**
     * With an address set, connects to the device and prints the file for plateNumber from the
     * onConnected callback; with no address, opens the device picker for a result instead.
     */
    public void printImage() {
        if (printerAddress != null) {
            Log.d("PRINT", printerAddress);
            Log.d("PRINTER", printer.getPrinterAddress());
            // printerAddress only chooses this branch; the device itself is looked up from the
            // address the session returns, trimmed of surrounding spaces.
            BluetoothDevice device = bluetoothAdapter.getRemoteDevice(printer.getPrinterAddress().trim());
            BluetoothPrinter bluetoothPrinter = new BluetoothPrinter(device);
            bluetoothPrinter.connect(new BluetoothPrinter.ConnectionCallback() {
                @Override
                public void onConnected() {
                    try {
                        String Path = "/storage/emulated/0/Pictures/" + plateNumber;
                        File imgFile = new File("/storage/emulated/0/Pictures/" + plateNumber);
                        // A file that has not been downloaded yet is skipped without notice, and
                        // print errors are only logged.
                        if (imgFile.exists()) {
                            bluetoothPrinter.printFile(Path);
                        }
                    } catch (Exception e) {
                        Log.d("Error Print", e.toString());
                    }
                }

                @Override
                public void onConnectionFailed() {
                    Log.e("BuktiESMJT", "Connection failed");
                }
            });
        } else {
            Intent serverIntent = new Intent(activity, DeviceListActivity.class);
            startActivityForResult(serverIntent, REQUEST_CONNECT_DEVICE);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_BLUETOOTH: {
                // The settings screen gives nothing to read back, so the adapter's own state
                // decides whether Bluetooth is on; either way the user must tap print again.
                if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
                    Log.d("BuktiESMJT", "RESULT_OK");

                } else {
                    View contextView = findViewById(android.R.id.content);
                    Snackbar.make(contextView, "Bluetooth harus ON", Snackbar.LENGTH_SHORT)
                            .show();
                }
                break;
            }
            case REQUEST_CONNECT_DEVICE: {
                // A cancelled picker leaves printerAddress unchanged. On success the name and
                // address are saved to the session before printImage runs, so its non-null branch
                // connects instead of reopening the picker.
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    // Get the device MAC address
                    String devName = bundle.getString("DeviceName");
                    String devAdrr = bundle.getString("DeviceAddress");
                    printer.putString("nmPrinter", devName);
                    printer.putString("adPrinter", devAdrr);
                    printerAddress = devAdrr;
                    printImage();
                }
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_cetak_esmjt);
            ButterKnife.bind(this);
            printer = new SessionManager(this);
            activity = this;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            // Asks for write storage permission with request code 3 if it is missing; nothing
            // waits for the answer, so loading continues either way.
            String[] writePermission = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
            // DEFAULT_CODE is 0, the index of the only element.
            if (ContextCompat.checkSelfPermission(activity, writePermission[DEFAULT_CODE]) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(BuktiESMJT.this, writePermission, 3);
            }
            File pictureDir = new File(Environment.DIRECTORY_PICTURES);
            if (!pictureDir.exists())
                pictureDir.mkdirs();
            Intent intent = getIntent();
            // Any exception from here on is caught by the outer handler and only logged, and every
            // listener not yet set stays unset.
            imageUrl = intent.getStringExtra("urlgambar");
            plateNumber = intent.getStringExtra("nopol");
            Log.d("Gambar", imageUrl);

            loadImage(imageUrl, plateNumber);
            /////////share/////////////////////////////////
            BtnShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("Share", "Kliked");
                    try {
                        // Android 13 and up needs READ_MEDIA_IMAGES; without it the request is
                        // made and this tap ends.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_MEDIA_IMAGES) != 0) {
                                requestStoragePermission(BuktiESMJT.this);
                                return;
                            }
                            try {
                                File imgFile = new File("/storage/emulated/0/Pictures/" + plateNumber);
                                Bitmap bitmap = null;
                                if (imgFile.exists()) {
                                    bitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                                }
                                // Not downloaded yet: no file is created, so loadImage still
                                // fetches it.
                                if (bitmap == null) {
                                    Toast.makeText(getApplicationContext(), "GAGAL", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                // The decoded bitmap is written back over the same file as PNG at
                                // quality 100, so the shared file is PNG whatever format was
                                // downloaded.
                                FileOutputStream out = new FileOutputStream(imgFile);
                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                                out.close();
                                // The authority must match the FileProvider declared for this app,
                                // or getUriForFile throws and the catch shows the failure toast.
                                Uri fileUri = FileProvider.getUriForFile(activity, "app.powerline.provider", imgFile);
                                if (fileUri != null) {
                                    Log.d("Gambar", "ditemukan");
                                    Intent share = new Intent();
                                    share.setAction(Intent.ACTION_SEND);
                                    share.putExtra(Intent.EXTRA_STREAM, fileUri);
                                    // The grant flags let the receiving app open the content URI,
                                    // which it could not read through a file path.
                                    share.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                    share.setType("image/*");
                                    startActivity(Intent.createChooser(share, "Share Via..."));
                                } else
                                    Log.d("Gambar", "failed ditemukan");

                            } catch (Exception e) {
                                Log.d("Error Share", e.toString());
                                Toast.makeText(getApplicationContext(), "GAGAL", Toast.LENGTH_SHORT).show();
                            }
                            return;
                        } else {
                            // Below Android 13 the read permission is checked first, then write;
                            // each missing one triggers a request and ends the tap, so with
                            // neither granted sharing takes three taps.
                            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != 0) {
                                requestStoragePermission(BuktiESMJT.this);
                                return;
                            }
                            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != 0) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                    ActivityCompat.shouldShowRequestPermissionRationale(BuktiESMJT.this, Manifest.permission.READ_MEDIA_IMAGES);
                                    ActivityCompat.requestPermissions(BuktiESMJT.this,
                                            new String[]{Manifest.permission.READ_MEDIA_IMAGES}, 0);
                                    return;
                                }
                                ActivityCompat.shouldShowRequestPermissionRationale(BuktiESMJT.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                ActivityCompat.requestPermissions(BuktiESMJT.this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                                return;
                            }
                            try {
                                File imgFile = new File("/storage/emulated/0/Pictures/" + plateNumber);
                                String Path = "/storage/emulated/0/Pictures/" + plateNumber;
                                Log.d("LOKASI GAMBAR", String.valueOf(imgFile));
                                if (imgFile.exists()) {
                                    BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                                }
                                try {

                                    // The receiving app reads the image through this app's
                                    // FileProvider, as on Android 13 and up.
                                    Uri fileUri = FileProvider.getUriForFile(activity, "app.powerline.provider", imgFile);
                                    Intent s = new Intent(Intent.ACTION_SEND);
                                    s.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    s.putExtra(Intent.EXTRA_STREAM, fileUri);
                                    s.setType("image/*");
                                    // Only read access is granted here, while the Android 13 path
                                    // also grants write.
                                    s.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    startActivity(Intent.createChooser(s, "Share with"));

                                } catch (Exception e) {
                                    Toast.makeText(getApplicationContext(), "GAGAL", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                Log.d("Error Share", e.toString());
                                Toast.makeText(getApplicationContext(), "GAGAL", Toast.LENGTH_SHORT).show();
                            }

                            return;
                        }
                    } catch (Exception e) {
                        Log.d("Error", e.toString());
                    }

                }
            });

            // Bluetooth must be on before printing; when it is, a printer already picked in this
            // activity is used directly.
            BtnPrint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                    if (bluetoothAdapter.isEnabled()) {
                        // A blank address counts as unset, so a value of only spaces also opens
                        // the picker.
                        if (printerAddress == null || printerAddress.trim().length() <= 0) {
                            Intent serverIntent = new Intent(activity, DeviceListActivity.class);
                            startActivityForResult(serverIntent, REQUEST_CONNECT_DEVICE);
                        } else {
                            printImage();
                        }
                    } else {
                        // Opens the system Bluetooth settings for a result so onActivityResult can
                        // check afterwards whether Bluetooth was turned on.
                        Intent i = new Intent();
                        i.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);
                        startActivityForResult(i, REQUEST_BLUETOOTH);
                    }
                }
            });

            /////////download/////////////////////////////////

            BtnDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                // Downloads again without the existence check that loadImage does.
                downloadImage(imageUrl, plateNumber);
                }
            });

            BtnRefresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Runs the existence check again, showing the file once a download has
                    // finished even if the receiver did not show it.
                    loadImage(imageUrl, plateNumber);
                }
            });

        } catch (Exception e) {
            Log.d("Error Try", e.toString());
        }
    }

    /**
     * Only delegates, so a newly granted permission does not resume the share or download that
     * asked for it.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Treats the action bar's home button as a back press.
        if (item.getItemId() == android.R.id.home) {
            // Respond to the action bar's Up/Home button
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
