/*
 * Shows the officer screen. onCreate binds the views and asks for the phone-call permission. It
 * then shows a blocking progress dialog and posts an encoded request. The response goes to
 * PetugasCallback, which receives this activity. The progress dialog stays in the dialog field
 * until dismissProgress closes it. Back, from the toolbar arrow or the system, returns to
 * UtamaActivity on its profil tab. A denied call permission only brings up an info dialog; the
 * list request is sent either way.
 */
package app.powerline.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.powerline.R;
import app.powerline.UtamaActivity;
import app.powerline.utils.BaseApiService;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.RetrofitClient;
import unnamed.BaseActivity;
import unnamed.CryptoUtil;
import unnamed.DeviceUtil;
import unnamed.OfficerItem;
import unnamed.SessionManager;

public class Petugas extends BaseActivity {

    /**
     * Holds this same activity, set in onCreate, and used as the Context for the permission check,
     * the device id and the back intent.
     */
    public Petugas context;

    public BaseApiService apiService;
    public SweetAlertDialog dialog;
    public SessionManager session;

    @BindView(R.id.toolbar_imgBack)
    public ImageView imgBack;
    @BindView(R.id.toolbar_txtName)
    public TextView txtName;
    @BindView(R.id.recycler)
    public RecyclerView recyclerView;

    public ArrayList<OfficerItem> items;
    public PetugasAdapter adapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_petugas);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Binding must come after setContentView so that the toolbar and recycler views exist;
        // imgBack is given its listener further down.
        ButterKnife.bind(this);
        context = Petugas.this;
        apiService = RetrofitClient.createApiService();
        session = new SessionManager(this);

        String[] permissions = {
                Manifest.permission.CALL_PHONE};
        // Request code 8 must match the case in onRequestPermissionsResult. The request is
        // asynchronous, so the list load below goes ahead without waiting for the user's answer.
        if (ContextCompat.checkSelfPermission(context, permissions[0]) != PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(Petugas.this, permissions, 8);
        }

        items = new ArrayList<>();

        // Request body: device id, session app key and token, plus the app version code and name;
        // a JSONException leaves only the fields put before it.
        JSONObject post_dict = new JSONObject();
        try {

            post_dict.put("device_id", DeviceUtil.getDeviceId(context));
            post_dict.put("appkey", session.getAppKey());
            post_dict.put("xtoken", session.getToken());
            post_dict.put("versioncode", 201604);
            post_dict.put("versionname", "2.16.04");
        } catch (JSONException e) {
        }

        String key = DeviceUtil.apiKey;
        String data = post_dict.toString();
        // The JSON text is encoded by CryptoUtil and sent, together with the DeviceUtil API key,
        // as the two arguments of the list call.
        String encodedData = CryptoUtil.encode(data);

        // loading
        dialog = new SweetAlertDialog(Petugas.this, SweetAlertDialog.PROGRESS_TYPE);
        dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        dialog.setTitleText("Loading");
        // Not cancelable, so the user cannot close it; it stays on screen until dismissProgress
        // runs.
        dialog.setCancelable(false);
        dialog.show();

        // Asynchronous; PetugasCallback gets this activity so it can reach its fields and close
        // the progress dialog.
        apiService.getListPetugas(key, encodedData).enqueue(new PetugasCallback(this));

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


    }

    /**
     * This dismisses whatever dialog the field holds now, which is the progress one; showDialog
     * does not replace it.
     */
    public static void dismissProgress(Petugas activity) {
        if (activity.dialog.isShowing()){
            activity.dialog.dismiss();
        }
    }

    // the dialog is always NORMAL_TYPE; the type argument is not used
    public final void showDialog(String title, String message, int type) {
        SweetAlertDialog dialog = new SweetAlertDialog(Petugas.this, SweetAlertDialog.NORMAL_TYPE);
        dialog.setTitleText(title);
        dialog.setContentText(message);
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, then UtamaActivity is started with navigation set
        // to profil and this activity is finished.
        super.onBackPressed();
        Intent intent = new Intent(context, UtamaActivity.class);
        intent.putExtra("navigation", "profil");
        startActivity(intent);
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[],
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 8:
                // An empty result array, which Android gives when the request is interrupted,
                // counts as a denial and shows the message asking the user to allow calls in the
                // permission settings.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                    String msg = "Silahkan Perbolehkan Aplikasi Untuk Menelpon Pada Settingan Permission, Jika Tidak Diperbolehkan Maka Tidak Dapat Menghubungi Petugas";
                    showDialog("Info", msg, SweetAlertDialog.NORMAL_TYPE);
                }
                return;
        }
    }

    @Override
    public void onDestroy() {
        // onItemClickListener is a static field of PetugasAdapter, so it outlives this instance
        // unless it is cleared here.
        PetugasAdapter.onItemClickListener = null;
        super.onDestroy();
    }
}
