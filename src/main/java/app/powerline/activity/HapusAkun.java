/*
 * Shows an account-deletion page, keeping the delete button disabled until the agreement checkbox
 * is ticked. Pressing the button builds JSON from the device id, the session's app key and token,
 * and fixed version values. It then encrypts that text with CryptoUtil, shows a blocking progress
 * dialog and sends the result through apiService with a HapusAkunCallback. The dialog lives in the
 * shared alertDialog field, which the static showInfoDialog and dismissDialog helpers replace and
 * close. Both back paths, the toolbar image and the system back key, open UtamaActivity with
 * navigation set to profil and then finish.
 */
package app.powerline.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.powerline.R;
import app.powerline.UtamaActivity;
import app.powerline.utils.BaseApiService;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CryptoUtil;
import unnamed.RetrofitClient;
import unnamed.DeviceUtil;
import unnamed.SessionManager;
import unnamed.BaseActivity;

public class HapusAkun extends BaseActivity {
    @BindView(R.id.toolbar_imgBack) public ImageView imgBack;
    @BindView(R.id.toolbar_txtTitle) public TextView txtTittle;
    @BindView(R.id.webview) public WebView webView;
    @BindView(R.id.chkSetuju) public CheckBox chkSetuju;
    @BindView(R.id.btnHapusAkun) public Button btnHapusAkun;

    /**
     * Self reference set in onCreate and used as the Context inside the anonymous listeners and by
     * the static helpers. It is null before onCreate runs.
     */
    public HapusAkun activity;
    public BaseApiService apiService;
    public SessionManager session;
    /**
     * Holds whichever dialog was created last. It is null until the first showLoadingDialog or
     * showInfoDialog call.
     */
    public SweetAlertDialog alertDialog;
    /**
     * Passed to setScrollBarStyle; 0 is the value of View.SCROLLBARS_INSIDE_OVERLAY.
     */
    public static final int zero = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hapusakun);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Binding must come after setContentView, because the views are looked up in the content
        // just set. Every @BindView field is null before this line.
        ButterKnife.bind(this);

        activity = this;
        apiService = RetrofitClient.createApiService();
        session = new SessionManager(this);

        txtTittle.setText("Hapus Akun Permanen");
        // The button starts disabled to match the unchecked checkbox, and the checkbox listener
        // below is the only place that enables it.
        btnHapusAkun.setEnabled(false);
        btnHapusAkun.setBackgroundColor(Color.parseColor("#B5BBC8"));

        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.setScrollBarStyle(zero);
        // A plain WebViewClient keeps page navigation inside this WebView instead of handing links
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl("https://app.example/skb/hapusakun");

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The delete button is only usable once the user has agreed
        chkSetuju.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (chkSetuju.isChecked()){
                    Log.d("Cek","Checked");
                    btnHapusAkun.setEnabled(true);
                    btnHapusAkun.setBackgroundColor(Color.parseColor("#D33724"));
                }else{
                    btnHapusAkun.setEnabled(false);
                    btnHapusAkun.setBackgroundColor(Color.parseColor("#B5BBC8"));
                }
            }
        });

        btnHapusAkun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    JSONObject json = new JSONObject();
                    try {
                        json.put("device_id", DeviceUtil.getDeviceId(activity));
                        json.put("appkey", session.getAppKey());
                        json.put("xtoken", session.getToken());
                        json.put("versioncode", 201604);
                        json.put("versionname", "2.16.04");
                    } catch (JSONException e) {
                    }

                    // The request payload is sent encrypted
                    String data = json.toString();
                    String encriptData = CryptoUtil.encrypt(data);
                    showLoadingDialog();
                    // The loading dialog shown just before stays up until something calls
                    // dismissDialog on this activity.
                    apiService.HapusAkun(DeviceUtil.apiKey, encriptData).enqueue(new HapusAkunCallback(activity));

                } catch (Exception ex) {
                    Log.e("Backup Error", ex.toString());
                }
            }
        });
    }

    /**
     * Replaces alertDialog with a non-cancelable progress dialog, so neither the back key nor an
     * outside tap closes it while the request runs.
     */
    public final void showLoadingDialog() {
        alertDialog = new SweetAlertDialog(activity, SweetAlertDialog.PROGRESS_TYPE);
        alertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        alertDialog.setTitleText("Loading");
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    @Override
    public final void onBackPressed() {
        // The default super.onBackPressed already finishes this activity. UtamaActivity is then
        // started with navigation set to profil, and finish is called explicitly.
        super.onBackPressed();
        Intent intent = new Intent(activity, UtamaActivity.class);
        intent.putExtra("navigation", "profil");
        startActivity(intent);
        finish();
    }

    /**
     * Overwrites alertDialog without dismissing the dialog it held, so a progress dialog that is
     * still showing should be closed with dismissDialog before this is called.
     */
    public static void showInfoDialog(HapusAkun activity, String msg, int type) {
        activity.alertDialog = new SweetAlertDialog(activity.activity, type);
        activity.alertDialog.setTitleText("Info");
        activity.alertDialog.setContentText(msg);
        activity.alertDialog.setCancelable(false);
        activity.alertDialog.show();
    }

    /**
     * Requires that a dialog has already been created, because alertDialog is null until then. It
     * closes only the most recently created dialog.
     */
    public static void dismissDialog(HapusAkun activity) {
        if (activity.alertDialog.isShowing()) {
            activity.alertDialog.dismiss();
        }
    }
}
