/*
 * Shows the details of a vehicle tax bill passed in as string extras and submits the payment.
 * onCreate copies each extra into a field, defaulting to "", and prints the five money fields with
 * grouping separators. The pay button builds an encrypted JSON payload, shows a loading dialog,
 * and enqueues apiService.PaySamsat with an EsamsatDetilCallback that gets this activity and the
 * bill fields. The dialog field is the shared state: showLoadingDialog fills it, and the static
 * dismissDialog and showErrorDialog act on it through the activity reference. Going back reopens
 * Esamsat with the original inputs so its form can be filled again.
 */
package app.powerline.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.powerline.R;
import app.powerline.utils.BaseApiService;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.text.NumberFormat;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

import okhttp3.ResponseBody;
import unnamed.BaseActivity;
import unnamed.CryptoUtil;
import unnamed.DatabaseHelper;
import unnamed.DeviceUtil;
import unnamed.RetrofitClient;
import unnamed.SessionManager;

public class EsamsatDetil extends BaseActivity {

    public SessionManager sessionManager;
    public EsamsatDetil activity;
    public BaseApiService apiService;

    @BindView(R.id.txtTrxId) public TextView txtTrxId;
    @BindView(R.id.txtNopol) public TextView txtNopol;
    @BindView(R.id.txtNomorMesin) public TextView txtNomorMesin;
    @BindView(R.id.txtNIK) public TextView txtNIK;
    @BindView(R.id.txtNama) public TextView txtNama;
    @BindView(R.id.txtPeriode) public TextView txtPeriode;
    @BindView(R.id.txtNohp) public TextView txtNohp;
    @BindView(R.id.txtTagihan) public TextView txtTagihan;
    @BindView(R.id.txtDenda) public TextView txtDenda;
    @BindView(R.id.txtBiaya) public TextView txtBiaya;
    @BindView(R.id.txtBea) public TextView txtBea;
    @BindView(R.id.txtTotal) public TextView txtTotal;
    @BindView(R.id.btnBayar) public Button btnBayar;
    @BindView(R.id.toolbar_imgBack) public ImageView imgBack;

    /**
     * Each field defaults to "" and keeps that value when its extra is absent.
     */
    public String trxId = "",produk = "",nopol = "",nik = "",nomesin = "",nama = "",tagihan = "",denda = "",biaya = "",bea = "",total = "",periode = "",title = "", id = "",tipevoc = "",mapcode = "",actions = "",nohp = "";
    public Intent intent;

    public SweetAlertDialog dialog;
    public static final int DEFAULT_VALUE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_esamsat_detil);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        activity = this;

        // Must follow setContentView: the generated binding looks each view up by id and throws if
        // it is not in the inflated layout.
        ButterKnife.bind(this);

        apiService = RetrofitClient.createApiService();
        sessionManager = new SessionManager(activity);
        new DatabaseHelper(this);

        intent = getIntent();

        trxId = intent.hasExtra("trxid") ? intent.getStringExtra("trxid") : "";

        produk = intent.hasExtra("produk") ? intent.getStringExtra("produk") : "";
        nopol = intent.hasExtra("nopol") ? intent.getStringExtra("nopol") : "";
        nomesin = intent.hasExtra("nomesin") ? intent.getStringExtra("nomesin") : "";
        nik = intent.hasExtra("nik") ? intent.getStringExtra("nik") : "";
        // The customer name is read from the "nmpel" key but is later sent as "nama".
        nama = intent.hasExtra("nmpel") ? intent.getStringExtra("nmpel") : "";
        periode = intent.hasExtra("periode") ? intent.getStringExtra("periode") : "";
        nohp = intent.hasExtra("nohp") ? intent.getStringExtra("nohp") : "";

        tagihan = intent.hasExtra("tagihan") ? intent.getStringExtra("tagihan") : "";
        denda = intent.hasExtra("denda") ? intent.getStringExtra("denda") : "";
        biaya = intent.hasExtra("biaya") ? intent.getStringExtra("biaya") : "";
        bea = intent.hasExtra("bea") ? intent.getStringExtra("bea") : "";
        total = intent.hasExtra("total") ? intent.getStringExtra("total") : "";

        title = intent.hasExtra("title") ? intent.getStringExtra("title") : "";
        id = intent.hasExtra("id") ? intent.getStringExtra("id") : "";
        tipevoc = intent.hasExtra("tipevoc") ? intent.getStringExtra("tipevoc") : "";
        mapcode = intent.hasExtra("mapcode") ? intent.getStringExtra("mapcode") : "";
        actions = intent.hasExtra("actions") ? intent.getStringExtra("actions") : "";

        txtTrxId.setText(trxId);
        txtNopol.setText(nopol);
        txtNomorMesin.setText(nomesin);
        txtNIK.setText(nik);
        txtNama.setText(nama);
        txtPeriode.setText(periode);
        txtNohp.setText(nohp);

        // The money extras must hold plain decimal integers within int range: "" or other text
        // makes parseInt throw, and nothing here catches it. Example: "1500000" prints as "Rp.
        // 1,500,000" in an English default locale and as "Rp. 1.500.000" in an Indonesian one.
        txtTagihan.setText("Rp. " + NumberFormat.getInstance().format(Integer.parseInt(tagihan)));
        txtDenda.setText("Rp. " + NumberFormat.getInstance().format(Integer.parseInt(denda)));
        txtBiaya.setText("Rp. " + NumberFormat.getInstance().format(Integer.parseInt(biaya)));
        txtBea.setText("Rp. " + NumberFormat.getInstance().format(Integer.parseInt(bea)));
        txtTotal.setText("Rp. " + NumberFormat.getInstance().format(Integer.parseInt(total)));

        btnBayar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Always false on this path; it is sent as the "strya" field of the payload.
                Boolean strya = false;

                String strData = trxId;

                String encrypteDataWithaKey = buildEncryptedPayload(strya,strData,produk,nopol,nomesin,nik,nama);

                // Shown before the call is enqueued, so the dialog field already holds the
                // progress dialog when the callback runs.
                showLoadingDialog();

                // enqueue runs the request in the background and reports to the callback, which
                // gets the same transaction id and bill fields that went into the payload.
                Call<ResponseBody> apiCall = apiService.PaySamsat(DeviceUtil.apiKey, encrypteDataWithaKey);
                EsamsatDetilCallback callback = new EsamsatDetilCallback(EsamsatDetil.this,strData,produk,nopol,nomesin,nik,nama);
                apiCall.enqueue(callback);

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
     * Expects dialog to have been set, by showLoadingDialog or showErrorDialog; it dismisses only
     * when the dialog is still showing.
     */
    public static void dismissDialog(EsamsatDetil activity) {
        if (activity.dialog.isShowing()) {
            activity.dialog.dismiss();
        }
    }

    /**
     * Replaces the shared dialog field without dismissing the dialog it held, so the caller should
     * dismiss the old one first.
     */
    public static void showErrorDialog(EsamsatDetil activity, String title, String message, int type) {
        activity.dialog = new SweetAlertDialog(activity, type);
        activity.dialog.setTitleText(title);
        activity.dialog.setContentText(message);
        activity.dialog.setCancelable(false);
        activity.dialog.show();
    }

    /**
     * Builds the JSON body from device id, app key, token, the bill fields and fixed version
     * values. The id parameter is sent as "trxid". A JSONException is swallowed, so the payload
     * may lack later fields. The JSON text is then encrypted by CryptoUtil.encrypt and returned as
     * the request string.
     */
    public String buildEncryptedPayload(Boolean strya,String id,String produk,String nopol,String nomesin,String nik,String nama) {
        JSONObject parameter = new JSONObject();
        try {
            parameter.put("device_id", DeviceUtil.getDeviceId(activity));
            parameter.put("appkey", sessionManager.getAppKey());
            parameter.put("xtoken", sessionManager.getToken());
            parameter.put("produk", produk);
            parameter.put("nopol", nopol);
            parameter.put("nomesin", nomesin);
            parameter.put("nik", nik);
            parameter.put("nama", nama);
            parameter.put("trxid", id);
            parameter.put("strya", strya);
            parameter.put("versioncode", 201604);
            parameter.put("versionname", "2.16.04");
        } catch (JSONException ignored) { }
        String baseKey = DeviceUtil.apiKey;
        return CryptoUtil.encrypt(parameter.toString());
    }

    /**
     * Overwrites the shared dialog field with a non-cancellable progress dialog.
     */
    public void showLoadingDialog() {
        dialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        dialog.setTitleText("Loading");
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Reopens Esamsat with the user's inputs and finishes this screen. The plate number goes under
     * "msisdn", which Esamsat reads back.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        Intent intent = new Intent(activity, Esamsat.class);

        intent.putExtra("title", title);
        intent.putExtra("id", id);
        intent.putExtra("tipevoc", tipevoc);
        intent.putExtra("mapcode", mapcode);
        intent.putExtra("actions", actions);
        intent.putExtra("msisdn", nopol);
        intent.putExtra("nomesin", nomesin);
        intent.putExtra("nik", nik);
        intent.putExtra("nama", nama);
        intent.putExtra("nohp", nohp);

        startActivity(intent);
        finish();
    }
}
