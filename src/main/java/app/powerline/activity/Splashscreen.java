/*
 * Runs the launch screen. It sets up the window, the API service, the session and the local
 * database, and takes any notification passed in the launching intent. A notification with a body
 * is copied into fields and its extras are removed; a phone number in it is updated in, or added
 * to, the local number list. The launch then registers for FCM and calls checkVersion.
 * checkVersion reads the stored content versions from the versiupdate table, creating a zero row
 * if it is empty. It sends them with device id, token and signature as encrypted JSON to the
 * device-check endpoint, whose reply SplashCallback handles asynchronously. onNewIntent takes
 * notifications that arrive while the screen already exists.
 */
package app.powerline.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.graphics.Color;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import app.powerline.R;
import app.powerline.utils.BaseApiService;

import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

import unnamed.RetrofitClient;
import unnamed.BaseActivity;
import unnamed.CryptoUtil;
import unnamed.DatabaseHelper;
import unnamed.DeviceUtil;
import unnamed.FcmRegistrar;
import unnamed.SessionManager;
import unnamed.SignatureReader;

public class Splashscreen extends BaseActivity
{
    /**
     * Self-reference set in onCreate and used as the context for the database helper and the
     * device id.
     */
    public Splashscreen activity;
    /**
     * The version strings are first read from preferences in onCreate; checkVersion then
     * overwrites every one of them from the versiupdate table, or with "0".
     */
    public String currentPage = "menu", menuVersion,
            sliderVersion, priceVersion, digiposVersion, listNomorVersion, channelVersion,
            gameVersion, notificationTitle, notificationBody, notificationMode, responseText, fcmToken="";

    public DatabaseHelper dbHelper;
    /**
     * Only set and read through the static helpers below.
     */
    public HashMap<String, String> dataMap;
    public HashMap<String, String> versionMap;
    /**
     * Taken from a notification's "strya" extra; false when the intent carried no notification
     * body.
     */
    public Boolean stryaFlag;
    public SessionManager sessionManager;
    public BaseApiService apiService;

    public SweetAlertDialog dialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splashscreen);

        // Any exception in setup is logged and shown, and the remaining steps, including the
        // version check, are skipped.
        try {
            // Lets the layout draw under the status bar; with the translucent flag cleared and a
            // transparent color, the content shows through the bar.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            clearWindowFlag(this);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            ButterKnife.bind(this);
            activity = this;
            apiService = RetrofitClient.createApiService();
            sessionManager = new SessionManager(this);
            dbHelper = new DatabaseHelper(activity);
            sessionManager.prepareSession();
            sessionManager.refreshSession();

            currentPage = sessionManager.getCurrentPage();
            menuVersion = sessionManager.preferences.getString("spMenu", "0");
            sliderVersion = sessionManager.preferences.getString("spSlider", "0");
            priceVersion = sessionManager.preferences.getString("spVoucher", "0");
            digiposVersion = sessionManager.preferences.getString("spDigi", "0");
            listNomorVersion = sessionManager.preferences.getString("spListNomor", "0");
            gameVersion = sessionManager.preferences.getString("spGame", "0");
            channelVersion = sessionManager.preferences.getString("spChannel", "0");

            // Defaults kept when the launching intent has no notification body.
            notificationTitle = ""; notificationBody = ""; stryaFlag = false; notificationMode="";

            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                String title = extras.getString("title");
                // Without a "body" extra, the text is taken from "msg".
                String body = extras.getString("body", extras.getString("msg"));
                String mode = extras.getString("mode");
                String nomorhp = extras.getString("msisdn");
                String tipeproduk = extras.getString("tipe");
                String kodeproduk = "";
                String namaproduk = "";
                String detilproduk = extras.getString("nama");
                String produk = extras.getString("produk");
                // Local time at which the message is handled; used as the date of a newly inserted
                // number row.
                String daritanggal = DateFormat.format("yyyy-MM-dd HH:mm:ss", new Date()).toString();
                // "strya" is read as text whether it was put as a string or a boolean; parseBoolean
                // yields false for a missing extra or any other value.
                Boolean strya = Boolean.parseBoolean(String.valueOf(extras.get("strya")));

                if (detilproduk != null) {
                    if (detilproduk.contains("!")) {
                        // With limit -1, empty trailing parts are kept. For example, "X01!Paket"
                        // gives code "X01" and name "Paket", while "X01!" gives code "X01" and an
                        // empty name.
                        String[] item = detilproduk.split("\\!", -1);
                        namaproduk = item[1];
                        kodeproduk = item[0];
                    }
                }

                if ((body != null) && (body.length() > 0)) {
                    // The consumed extras are removed from the activity's intent, so a later read
                    // of that same intent, for instance after recreate, does not take the
                    // notification again.
                    getIntent().removeExtra("body");
                    getIntent().removeExtra("msg");
                    getIntent().removeExtra("title");
                    getIntent().removeExtra("strya");
                    // Optional keys are removed only when they were present.
                    if (mode!=null) getIntent().removeExtra("mode");
                    if (nomorhp!=null) getIntent().removeExtra("msisdn");
                    if (tipeproduk!=null) getIntent().removeExtra("tipe");
                    if (detilproduk!=null) getIntent().removeExtra("nama");
                    if (produk!=null) getIntent().removeExtra("produk");

                    notificationTitle = title;
                    notificationBody = body;
                    stryaFlag = strya;
                    notificationMode = mode;

                    // The row is updated when possible; a new one is inserted only when
                    // updateNumber returns false. A message without a number stores nothing.
                    if (nomorhp != null && !nomorhp.isEmpty()) {
                        // updateNumber receives the whole "nama" value. Only when it returns false
                        // is a row inserted, with code and name split out of "nama" and two empty
                        // trailing columns.
                        boolean testUpdateNomor = dbHelper.updateNumber(nomorhp,detilproduk);
                        Log.d("Nomor","Update " +testUpdateNomor);
                        if (!testUpdateNomor) {
                            dbHelper.insertListNomor(nomorhp, daritanggal, tipeproduk, namaproduk, kodeproduk, "", "");
                            Log.d("Nomor","Insert " +nomorhp+"|"+daritanggal+"|"+tipeproduk+"|"+namaproduk+"|"+kodeproduk);
                        }
                    }
                }
            }

            // Runs on every launch. The token is then read from the session preferences as they
            // stand, defaulting to an empty string.
            FcmRegistrar.register(this);
            fcmToken = sessionManager.preferences.getString("fcmToken", "");
            // The token itself is not written to the log
            Log.d("New FCMTOKEN", fcmToken.isEmpty() ? "empty" : "present");
            checkVersion(fcmToken);
        }
        catch (Exception ex) {
            Log.e("Splashscreen", "Setup gagal", ex);
            Toast.makeText(this, "Gagal memuat data", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Static helpers that read or write dataMap and responseText on a given instance.
     */
    public static HashMap<String, String> getDataMap(Splashscreen splashscreen) {
        return splashscreen.dataMap;
    }

    public static String getResponseText(Splashscreen splashscreen) {
        return splashscreen.responseText;
    }

    public static void setDataMap(Splashscreen splashscreen, HashMap<String, String> dataMap) {
        splashscreen.dataMap = dataMap;
    }

    public static void setResponseText(Splashscreen splashscreen, String responseText) {
        splashscreen.responseText = responseText;
    }

    /**
     * Throws NullPointerException when the instance is null and otherwise does nothing.
     */
    public static void checkActivity(Splashscreen splashscreen) {
        Objects.requireNonNull(splashscreen);
    }

    /**
     * Handles a notification delivered to an existing instance. Only title, body, mode and strya
     * are taken; neither the number list nor the version check runs here.
     */
    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle extras = intent.getExtras();
        if (extras != null) {
            String title = extras.getString("title");
            String body = extras.getString("body", extras.getString("msg"));
            String mode = extras.getString("mode");
            Boolean strya = Boolean.parseBoolean(String.valueOf(extras.get("strya")));

            if ((body != null) && (body.length() > 0)) {
                getIntent().removeExtra("body");
                getIntent().removeExtra("msg");
                getIntent().removeExtra("title");
                getIntent().removeExtra("strya");
                getIntent().removeExtra("mode");
                notificationTitle = title;
                notificationBody = body;
                stryaFlag = strya;
                notificationMode = mode;
            }
            // Logged even when no body arrived, in which case it shows the value kept from before.
            Log.d("STRYA - Splash 2", stryaFlag.toString());
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Request code 2 expects five results. Granted or not, the activity is recreated, so
            // onCreate runs its setup again.
            case 2: {
                if (grantResults.length == 5 && grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                        grantResults[1] == PackageManager.PERMISSION_GRANTED &&
                        grantResults[2] == PackageManager.PERMISSION_GRANTED &&
                        grantResults[3] == PackageManager.PERMISSION_GRANTED &&
                        grantResults[4] == PackageManager.PERMISSION_GRANTED)
                    this.recreate();
                else
                    this.recreate();
            }
        }

    }

    /**
     * Loads the stored versions, falling back to "0" for all of them, and starts the asynchronous
     * device-check request carrying them and the given FCM token.
     */
    public final void checkVersion(String newFCMToken){
        SignatureReader mSignature;
        mSignature = new SignatureReader(Splashscreen.this);
        List<String> result = mSignature.getSignatures();
        // Only the first signature in the list is sent.
        String signature = result.get(0).toString();

        DatabaseHelper myDBVersionHelper;
        versionMap = new HashMap<String, String>();
        myDBVersionHelper = dbHelper;
        // Read the stored version row
        HashMap<String, String> versionRow = new HashMap<String, String>();
        SQLiteDatabase versionDb = myDBVersionHelper.getReadableDatabase();
        // Columns are read by position 0 to 7, so the table's column order must stay id, menu,
        // slider, harga, classdigipos, game, listnomor, channel; only the first row is used.
        Cursor versionCursor = versionDb.rawQuery("SELECT  * FROM versiupdate", null);
        versionCursor.moveToFirst();
        if (versionCursor.getCount() > 0) {
            versionRow.put("id", versionCursor.getString(0));
            versionRow.put("menu", versionCursor.getString(1));
            versionRow.put("slider", versionCursor.getString(2));
            versionRow.put("harga", versionCursor.getString(3));
            versionRow.put("classdigipos", versionCursor.getString(4));
            versionRow.put("game", versionCursor.getString(5));
            versionRow.put("listnomor", versionCursor.getString(6));
            versionRow.put("channel", versionCursor.getString(7));
        }
        versionCursor.close();
        versionDb.close();
        versionMap = versionRow;
        // An empty map means the table had no rows at all.
        if (!versionMap.isEmpty())
        {
            menuVersion = versionMap.get("menu");
            sliderVersion = versionMap.get("slider");
            priceVersion = versionMap.get("harga");
            digiposVersion = versionMap.get("classdigipos");
            gameVersion = versionMap.get("game");
            listNomorVersion = versionMap.get("listnomor");
            channelVersion = versionMap.get("channel");
        }
        else
        {
            // With no stored row every version is "0", and a row with id "1" and all zeros is
            // inserted so later launches find one.
            menuVersion = "0";
            sliderVersion = "0";
            priceVersion = "0";
            digiposVersion = "0";
            gameVersion = "0";
            listNomorVersion = "0";
            channelVersion = "0";
            SQLiteDatabase myDBVersion = myDBVersionHelper.getReadableDatabase();
            try
            {
                myDBVersion = myDBVersionHelper.getWritableDatabase();
                SQLiteStatement myStatement = myDBVersion.compileStatement("INSERT INTO " + "versiupdate" + " (id, menu, slider, harga, classdigipos, game, listnomor, channel)" +
                        " VALUES (?, ?, ?, ?, ?, ?, ?, ?)");
                myStatement.bindString(1, "1");
                myStatement.bindString(2, "0");
                myStatement.bindString(3, "0");
                myStatement.bindString(4, "0");
                myStatement.bindString(5, "0");
                myStatement.bindString(6, "0");
                myStatement.bindString(7, "0");
                myStatement.bindString(8, "0");
                // If the insert throws, the exception is ignored and the in-memory "0" values
                // still go into the request.
                myStatement.executeUpdateDelete();
            }
            catch (Exception ex)
            {

            }
            finally
            {
                myDBVersion.close();
            }
        }
        String Log_Version="Menu:"+menuVersion+", Slider:"+sliderVersion
                +", Harga:"+priceVersion+", Digipos:"+digiposVersion+", Game:"+ gameVersion
                +", ListNomor:"+ listNomorVersion+", Channel:"+ channelVersion;
        Log.d("VERSI",Log_Version);

        // Fixed values sent as the app version; they are not read from the installed package.
        int versioncode = 201604;
        String versionname = "2.16.04";
        JSONObject jsonRequest = new JSONObject();
        try {
            jsonRequest.put("device_id", DeviceUtil.getDeviceId(activity));
            jsonRequest.put("fcmtoken", newFCMToken);
            jsonRequest.put("sign", signature);
            jsonRequest.put("versioncode", versioncode);
            jsonRequest.put("versionname", versionname);
            jsonRequest.put("verslider", sliderVersion);
            jsonRequest.put("vermenu", menuVersion);
            jsonRequest.put("vervoucher", priceVersion);
            jsonRequest.put("verclassdigi", digiposVersion);
            jsonRequest.put("verlistnomor", listNomorVersion);
            jsonRequest.put("vergame", gameVersion);
            jsonRequest.put("verchannel", channelVersion);
        } catch (JSONException e) {}
        // The API key is passed unencrypted, alongside the encrypted JSON text that holds all
        // request fields.
        String android_id = DeviceUtil.apiKey;
        String ParamsEncrypted = CryptoUtil.encrypt(jsonRequest.toString());
        Call<ResponseBody> cekdevice = this.apiService.CekDevice(android_id, ParamsEncrypted);
        // Asynchronous: this method and onCreate return before the reply, which SplashCallback
        // handles with a reference to this activity.
        cekdevice.enqueue(new SplashCallback(this));
    }

    /**
     * Clears only the translucent-status bit and keeps the other window flags; setStatusBarColor
     * has no effect while that flag is set.
     */
    public static void clearWindowFlag(Activity context) {
        Window window = context.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.flags &= (~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setAttributes(layoutParams);
    }

}
