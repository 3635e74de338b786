/*
 * Registers an agent. daftar reads the three fields and builds a JSON payload with the device id,
 * the encoded PIN and the stored FCM token, then encrypts it and sends it with the API key. A
 * non-cancelable progress dialog covers the request. On status "00" the screen moves to Otp with
 * the typed values and the server's regid and closes; otherwise the server's msg is shown in
 * tvRespon.
 */
package app.powerline.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.powerline.R;
import app.powerline.utils.BaseApiService;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.BaseActivity;
import unnamed.CryptoUtil;
import unnamed.DeviceUtil;
import unnamed.RetrofitClient;
import unnamed.SessionManager;

/**
 * Registration screen: sends agent id, phone number and PIN to auth/regnew and, on "00", opens Otp
 * with the registration id the server returns.
 */
public class Daftar extends BaseActivity {
    public EditText etAgenid, etNohp, etPin;
    public Button btnDaftar;
    public TextView tvRespon;
    public BaseApiService apiService;
    public SessionManager session;
    public ProgressDialog progressDialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daftar);
        etAgenid = findViewById(R.id.etAgenid);
        etNohp = findViewById(R.id.etNohp);
        etPin = findViewById(R.id.etPin);
        btnDaftar = findViewById(R.id.btnDaftar);
        tvRespon = findViewById(R.id.tvRespon);
        apiService = RetrofitClient.createApiService();
        session = new SessionManager(this);
        // Each tap sends a new request; the progress dialog opened in daftar keeps further taps
        // out until the reply or the failure dismisses it.
        btnDaftar.setOnClickListener(v -> daftar());
    }

    public final void daftar() {
        // Held in final locals, so the callback passes to Otp exactly the values that were sent,
        // even if the fields change in the meantime.
        final String agenid = etAgenid.getText().toString();
        final String nohp = etNohp.getText().toString();
        final String pin = etPin.getText().toString();
        JSONObject json = new JSONObject();
        try {
            json.put("device_id", DeviceUtil.getDeviceId(this));
            json.put("agenid", agenid);
            json.put("nohp", nohp);
            // Sent in the same form as Otp sends it.
            json.put("pin", DeviceUtil.encode(pin));
            // An empty string is sent when no FCM token has been stored under "fcmToken".
            json.put("fcmtoken", session.preferences.getString("fcmToken", ""));
            json.put("versioncode", 201604);
            json.put("versionname", "2.16.04");
        } catch (JSONException e) {
        }
        // Indeterminate and not cancelable, so back does not close it; it stays until onResponse
        // or onFailure dismisses it.
        progressDialog = ProgressDialog.show(this, null, "Harap Tunggu...", true, false);
        apiService.Daftar(DeviceUtil.apiKey, CryptoUtil.encrypt(json.toString())).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                progressDialog.dismiss();
                // A non-2xx reply only closes the dialog, and tvRespon keeps whatever it showed
                // before.
                if (response.isSuccessful()) {
                    try {
                        JSONObject result = new JSONObject(response.body().string());
                        if (result.getString("status").equals("00")) {
                            // Otp encodes the PIN itself, so it gets it as typed.
                            Intent otp = new Intent(Daftar.this, Otp.class);
                            otp.putExtra("agenid", agenid);
                            otp.putExtra("nomor", nohp);
                            otp.putExtra("pin", pin);
                            otp.putExtra("regid", result.getString("regid"));
                            startActivity(otp);
                            finish();
                        } else {
                            tvRespon.setText(result.getString("msg"));
                        }
                    } catch (JSONException | IOException e) {
                        // A body that is not JSON, or that lacks status, regid or msg, ends here
                        // and is only logged; the screen stays as it is.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progressDialog.dismiss();
                tvRespon.setText("Koneksi Internet Bermasalah");
            }
        });
    }
}
