/*
 * Shows a cash-exchange form whose fields are prefilled from the launching intent, and sends it to
 * the server once the user types a PIN. onCreate binds the views, copies the intent extras into
 * fields and views, and tries to read the device's GPS position into latitude and longitude,
 * either from the last known fix or later through locationListener. The send button rereads the
 * views, builds a JSON payload, encodes it with CryptoUtil and enqueues apiService.PAYTukar with a
 * TukarTunaiCallback. The single alertDialog field is shared by showLoading, showAlert and
 * dismissDialog, so each dialog shown replaces the one referenced before it.
 */
package app.powerline.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import app.powerline.R;
import app.powerline.utils.BaseApiService;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.karumi.dexter.Dexter;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CryptoUtil;
import unnamed.RetrofitClient;
import unnamed.DeviceUtil;
import unnamed.SessionManager;
import unnamed.BaseActivity;
import unnamed.TukarTunaiCallback;

public class TukarTunai extends BaseActivity
{
    /**
     * The view fields are null until ButterKnife.bind in onCreate assigns them from the layout
     * ids.
     */
    @BindView(R.id.etKode)
    public EditText EtKode;
    @BindView(R.id.etKolektorId)
    public EditText EtKolektorId;
    @BindView(R.id.etKolektorNama)
    public EditText EtKolektorNama;
    @BindView(R.id.etTanggal)
    public EditText EtTanggal;
    @BindView(R.id.etJumlah)
    public EditText EtJumlah;
    @BindView(R.id.etAgenid)
    public EditText EtAgenid;
    @BindView(R.id.etNama)
    public EditText EtNama;
    @BindView(R.id.etPin)
    public EditText EtPin;
    @BindView(R.id.btnKirim)
    public Button btnKirim;

    public TukarTunai activity;
    public BaseApiService apiService;
    public SessionManager session;
    /**
     * Holds only the most recently shown dialog; dismissDialog acts on this reference alone.
     */
    public SweetAlertDialog alertDialog;

    /**
     * Copies of the intent extras; an absent extra gives null, which setText shows as empty text.
     */
    public String code; public String collectorId; public String collectorName; public String amount; public String date; public String agentId; public String name;
    /**
     * Location text passed in by the launching intent, forwarded unchanged as xlatitude and
     * xlongitude.
     */
    public String longitudeText; public String latitudeText;
    /**
     * Position measured on this device; it stays 0.0 until a fix is read, and the click handler
     * sends whatever value is current at the moment of the tap.
     */
    public double latitude; public double longitude;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tukartunai);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Tukar Tunai");
        // Must follow setContentView so the bound ids exist, and precede every use of the Et
        // fields below.
        ButterKnife.bind(this);
        activity = this;
        apiService = RetrofitClient.createApiService();
        session = new SessionManager(activity);

        Intent intent = getIntent();

        code = intent.getStringExtra("kode");
        collectorId = intent.getStringExtra("kolektorid");
        collectorName = intent.getStringExtra("kolektornama");
        amount = intent.getStringExtra("jumlah");
        date = intent.getStringExtra("tanggal");
        agentId = intent.getStringExtra("agenid");
        name = intent.getStringExtra("nama");
        latitudeText = intent.getStringExtra("latitude");
        longitudeText = intent.getStringExtra("longitude");
        longitude = 0.0;
        latitude = 0.0;

        EtKode.setText(code);
        EtKolektorId.setText(collectorId);
        EtKolektorNama.setText(collectorName);
        EtJumlah.setText(amount);
        EtTanggal.setText(date);
        EtAgenid.setText(agentId);
        EtNama.setText(name);

        // Focus goes to the PIN because it is the one field the intent does not fill.
        EtPin.requestFocus();

        //get lat,long
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == 0) {
            LocationManager locationManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
            // Asks only the GPS provider for a cached fix, which is null when none exists.
            android.location.Location location = locationManager.getLastKnownLocation("gps");
            try {
                if (location == null){
                    // With no cached fix, updates are requested at most every 1000 ms with no
                    // minimum distance; a tap before the first update still sends 0.0.
                    locationManager.requestLocationUpdates("gps", 1000, 0, locationListener);
                } else {
                    longitude=location.getLongitude();
                    latitude=location.getLatitude();
                }
            } catch (Error e) {
                longitude=0.0;
                latitude=0.0; }
        }

        btnKirim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These locals shadow the intent-copied fields, so text the user edited on screen
                // is what gets sent.
                String code = EtKode.getText().toString();
                String collectorId = EtKolektorId.getText().toString();
                String collectorName = EtKolektorNama.getText().toString();
                String amount = EtJumlah.getText().toString();
                String date = EtTanggal.getText().toString();
                String agentId = EtAgenid.getText().toString();
                String name = EtNama.getText().toString();
                String pin = EtPin.getText().toString();

                // Runs the Dexter location-permission check with LocationPermissionListener on
                // every tap; the code below does not wait for its outcome.
                Dexter.withActivity(TukarTunai.this)
                        .withPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                        .withListener(new LocationPermissionListener(TukarTunai.this))
                        .check();

                // The PIN is the only input checked; when it is empty an error dialog is shown and
                // no request is made.
                if (pin.isEmpty()){
                    showAlert(TukarTunai.this, "Pesan","PIN Harus diisi",SweetAlertDialog.ERROR_TYPE);
                }else{
                    JSONObject dataObj = new JSONObject();
                    try {
                        dataObj.put("device_id", DeviceUtil.getDeviceId(activity));
                        dataObj.put("appkey", session.getAppKey());
                        dataObj.put("xtoken", session.getToken());
                        dataObj.put("kode",code);
                        dataObj.put("kolektorid",collectorId);
                        dataObj.put("jumlah",amount);
                        dataObj.put("agenid",agentId);
                        dataObj.put("pin",pin);
                        dataObj.put("xlatitude",latitudeText);
                        dataObj.put("xlongitude",longitudeText);
                        // Concatenation turns the double into decimal text, for example 0.0
                        // becomes "0.0".
                        dataObj.put("latitude",""+latitude);
                        dataObj.put("longitude",""+longitude);
                        dataObj.put("versioncode",201604);
                        dataObj.put("versionname","2.16.04");
                    } catch (JSONException e) {
                    }
                    final String key = DeviceUtil.apiKey;
                    // The JSON text is encoded by CryptoUtil.encode, and that string plus
                    // DeviceUtil.apiKey are the two request arguments.
                    String data = CryptoUtil.encode(dataObj.toString());
                    // The loading dialog is shown before enqueueing and cannot be cancelled by the
                    // user; TukarTunaiCallback receives this activity, so it can reach the static
                    // dialog helpers.
                    showLoading();
                    apiService.PAYTukar(key,data).enqueue(new TukarTunaiCallback(TukarTunai.this));
                }
            }
        });

    }

    /**
     * Kept in a field so onDestroy can unregister this same instance; each update overwrites both
     * coordinates.
     */
    public final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(android.location.Location location) {
            longitude=location.getLongitude();
            latitude=location.getLatitude();
        }
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
        public void onProviderEnabled(String provider) {
        }
        public void onProviderDisabled(String provider) {
        }
    };

    private void showLoading(){
        // Replaces alertDialog with a non-cancelable progress dialog.
        alertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        alertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        alertDialog.setTitleText("Loading");
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * Static and given the activity so code outside this class can show a dialog; it replaces
     * alertDialog, and setCancelable(false) keeps the user from closing it by tapping outside or
     * pressing back.
     */
    public static void showAlert(TukarTunai activity, String title, String content, int type){
        activity.alertDialog = new SweetAlertDialog(activity, type);
        activity.alertDialog.setTitleText(title);
        activity.alertDialog.setContentText(content);
        activity.alertDialog.setCancelable(false);
        activity.alertDialog.show();
    }

    /**
     * Closes the dialog currently referenced by alertDialog, and only when it is showing.
     */
    public static void dismissDialog(TukarTunai activity){
        if(activity.alertDialog.isShowing()){
            activity.alertDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the listener that onCreate may have registered, so no updates arrive after
        // this activity is gone.
        LocationManager locationManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The action-bar up arrow behaves the same as the back button.
        if(id==android.R.id.home){
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
