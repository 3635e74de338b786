/*
 * Scans a cash-exchange QR code whose text starts with "#PAY#" in any letter case, and sends the
 * rest of the text with device, session and location data to the API's INQTukar call. onCreate
 * asks for fine-location permission and reads the last GPS fix, or subscribes to GPS updates that
 * keep latitude and longitude current. It then sets up the CodeScanner, whose decode callback
 * builds the request. A non-cancelable progress dialog is shown while the request runs, and the
 * response goes to a QrcodeTukarTunaiCallback given this activity. The camera is requested on
 * create and resume, the scanner is released on pause, and GPS updates are removed on destroy.
 */
package app.powerline.activity;

import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import app.powerline.R;
import app.powerline.utils.BaseApiService;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.budiyev.android.codescanner.CodeScanner;
import com.budiyev.android.codescanner.CodeScannerView;
import com.budiyev.android.codescanner.DecodeCallback;
import com.google.zxing.Result;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.RetrofitClient;
import unnamed.BaseActivity;
import unnamed.CryptoUtil;
import unnamed.DeviceUtil;
import unnamed.SessionManager;

public class QrcodeTukarTunai extends BaseActivity{

    public ImageView bgImageView;
    public CodeScanner codeScanner;
    public CodeScannerView scannerView;
    public BaseApiService apiService;
    public QrcodeTukarTunai activity;
    /**
     * Created anew for each accepted scan; null until the first one.
     */
    public SweetAlertDialog progressDialog;
    public SessionManager session;
    /**
     * Both stay 0 until a GPS fix arrives and are sent as they are, so a request made before any
     * fix carries 0 for both.
     */
    public double latitude,longitude;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode_tukartunai);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        activity       =  this;
        apiService         = RetrofitClient.createApiService();
        session            = new SessionManager(this);


        Intent resultBarcode = getIntent();
        String agenid  = resultBarcode.getStringExtra("agenid");
        String nama    = resultBarcode.getStringExtra("nama");
        longitude = 0;
        latitude  = 0;

        bgImageView        = findViewById(R.id.ivBgContent);
        scannerView        = findViewById(R.id.scannerView);
        bgImageView.bringToFront();

        Dexter.withActivity(this).withPermission(android.Manifest.permission.ACCESS_FINE_LOCATION)
                .withListener(new GpsPermissionListener(this))
                .check();

        // A result of 0 is PackageManager.PERMISSION_GRANTED. The Dexter request above only
        // prompts and answers later, so on a launch where the permission is not yet granted this
        // block is skipped and no location is read here.
        if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == 0)
        {
            // "location" and "gps" are the values of Context.LOCATION_SERVICE and
            // LocationManager.GPS_PROVIDER.
            LocationManager locationManager = (LocationManager)getSystemService("location");
            Location lastLocation = locationManager.getLastKnownLocation("gps");

            try
            {
                // Updates come at most every 1000 ms with no minimum distance, and the listener
                // writes each fix into the fields that the decode callback reads.
                if (lastLocation == null) {
                    // no fix yet: wait for updates instead of reading a missing location
                    locationManager.requestLocationUpdates("gps", 1000L, 0.0F, locationListener);
                } else {
                    longitude = lastLocation.getLongitude();
                    latitude  = lastLocation.getLatitude();
                }
            }
            catch (Error error)
            {
                // Any Error while reading the location falls back to the 0,0 default.
                latitude  = 0.0D;
                longitude = 0.0D;
            }
        }

        codeScanner = new CodeScanner(this, scannerView);
        codeScanner.setDecodeCallback(new DecodeCallback() {
            @Override
            public void onDecoded(final Result result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        String qr = result.getText();

                        // codes shorter than the "#PAY#" prefix are rejected below
                        String nodeqr       = qr.length() >= 5 ? qr.substring(0, 5) : qr;
                        // For "#PAY#AB12" the prefix is "#PAY#" and the payload is "AB12". For
                        // "AB" the prefix is "AB", which fails the check below, and the payload is
                        // empty.
                        String qr_cropped   = qr.length() >= 5 ? qr.substring(5) : "";

                        if (nodeqr.equalsIgnoreCase("#PAY#")) {

                            Log.d("Latitude", String.valueOf(latitude));
                            Log.d("Latitude", String.valueOf(longitude));
                            // The coordinates are read at scan time, so they are the latest fix
                            // delivered so far.
                            JSONObject jsonObj = new JSONObject();
                            try {
                                jsonObj.put("device_id", DeviceUtil.getDeviceId(activity));
                                jsonObj.put("appkey", session.getAppKey());
                                jsonObj.put("xtoken", session.getToken());
                                jsonObj.put("qrcode", qr_cropped);
                                jsonObj.put("latitude", String.valueOf(latitude));
                                jsonObj.put("longitude", String.valueOf(longitude));
                                jsonObj.put("versioncode", 201604);
                                jsonObj.put("versionname", "2.16.04");

                            } catch (JSONException e1) {}

                            // The JSON text goes through CryptoUtil.encrypt and is then passed,
                            // together with the key from DeviceUtil, as the two arguments of the
                            // INQTukar call.
                            String apiAndDevkeyGWS = DeviceUtil.apiKey;
                            String jsonStringEnc = CryptoUtil.encrypt(jsonObj.toString());

                            progressDialog = new SweetAlertDialog(activity, SweetAlertDialog.PROGRESS_TYPE);
                            progressDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                            progressDialog.setTitleText("Loading");
                            // Non-cancelable, so the user cannot close it while the request runs;
                            // it has to be dismissed in code, as dismissDialog does.
                            progressDialog.setCancelable(false);
                            progressDialog.show();
                            // enqueue runs the call asynchronously, and the callback receives this
                            // activity instance.
                            apiService.INQTukar(apiAndDevkeyGWS, jsonStringEnc).enqueue(new QrcodeTukarTunaiCallback(QrcodeTukarTunai.this));
                        } else {
                            new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText("Error")
                                    .setContentText("QRCODE Tidak sesuai dengan system kami")
                                    .setConfirmText("Scan Lagi")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismiss();
                                            // Scanning resumes only after the user confirms the
                                            // warning.
                                            codeScanner.startPreview();
                                        }
                                    }).show();
                        }
                    }
                });
            }
        });
        requestCameraPermission();
    }

    @Override
    public final void onResume() {
        super.onResume();
        requestCameraPermission();
    }

    @Override
    public final void onPause() {
        codeScanner.releaseResources();
        super.onPause();
    }

    /**
     * Unregisters the GPS listener so fixes stop arriving after destruction; this runs even if
     * updates were never requested.
     */
    @Override
    public final void onDestroy() {
        ((LocationManager)getSystemService("location")).removeUpdates(locationListener);
        super.onDestroy();
    }

    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    public final void requestCameraPermission() {
        Dexter.withActivity(this)
                .withPermission(android.Manifest.permission.CAMERA)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        codeScanner.startPreview();
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {

                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                }).check();
    }

    /**
     * Requires progressDialog to exist, which means a "#PAY#" scan has started a request. It
     * dismisses only while the dialog is showing, so repeated calls do nothing more.
     */
    public static void dismissDialog(QrcodeTukarTunai main) {
        if (main.progressDialog.isShowing()) {
            main.progressDialog.dismiss();
        }
    }

    /**
     * Set as a field initializer, so it already exists when onCreate registers it for GPS updates
     * and when onDestroy removes it.
     */
    public final LocationListener locationListener = new LocationListener()
    {
        public void onLocationChanged(Location location)
        {
            longitude = location.getLongitude();
            latitude = location.getLatitude();
        }

        public void onProviderDisabled(String provider) {}

        public void onProviderEnabled(String provider) {}

        public void onStatusChanged(String provider, int status, Bundle extras) {}
    };
}
