/*
 * Handles the reply to a product lookup request made from the PpobDigipos screen, with Retrofit
 * calling one of the two methods on completion. Every outcome first closes the screen's loading
 * dialog through the static PpobDigipos.dismissDialog. A 2xx body is parsed as JSON: a "status" of
 * "400" shows a session-expired dialog that leads to Daftar, a true "res" sends the first "msg"
 * item to PpobDigiposPay, and anything else shows "msg" in an alert. Network errors, non-2xx
 * replies and parse errors each end in an alert.
 */
package app.powerline.activity;

import android.content.Intent;
import android.util.Log;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import okhttp3.ResponseBody;

public final class PpobDigiposCallback implements Callback<ResponseBody> {
    /**
     * Screen whose dialog, session, number field and showAlert are used.
     */
    public final PpobDigipos activity;
    /**
     * Forwarded to the payment screen under both "class" and "classvalue".
     */
    public final String className;
    public final String provider;

    public PpobDigiposCallback(PpobDigipos digipos, String className, String provider) {
        this.activity = digipos;
        this.className = className;
        this.provider = provider;
    }

    @Override
    public final void onFailure(Call<ResponseBody> call, Throwable t) {
        // Retrofit calls this when the request could not be sent or no reply arrived.
        PpobDigipos.dismissDialog(this.activity);
        this.activity.showAlert("Koneksi", "No Address Associated", SweetAlertDialog.ERROR_TYPE);
    }

    @Override
    public final void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // isSuccessful is true only for HTTP codes 200 to 299.
        if (response.isSuccessful()) {
            PpobDigipos.dismissDialog(this.activity);
            try {
                Log.d("res", response.body().toString());
                // The body is read once here as text.
                JSONObject responseJson = new JSONObject(response.body().string());
                // A missing "res" counts as false and a missing "status" as empty, so neither key
                // is required.
                boolean status = responseJson.has("res") ? responseJson.getBoolean("res") : false;
                String errStatus = responseJson.has("status") ? responseJson.getString("status") : "";
                // The session check runs before "res", so {"res":true,"status":"400"} shows the
                // expiry dialog and not the payment screen.
                if (errStatus.equalsIgnoreCase("400")) {
                    PpobDigipos ppobDigipos = this.activity;
                    ppobDigipos.dialog = new SweetAlertDialog(ppobDigipos.activity, SweetAlertDialog.NORMAL_TYPE);
                    this.activity.dialog.setTitleText("Sesi Habis");
                    this.activity.dialog.setContentText("Ma'af Sesi Anda Telah Berakhir, Silahkan Daftar/Login Ulang");
                    this.activity.dialog.setConfirmText("OK");
                    // Without a cancel option, OK is the only way out of the dialog.
                    this.activity.dialog.setCancelable(false);
                    this.activity.dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public final void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                            PpobDigiposCallback.this.activity.startActivity(new Intent(PpobDigiposCallback.this.activity.activity, Daftar.class));
                            // Finishing this screen after opening Daftar keeps Back from returning
                            // to it.
                            PpobDigiposCallback.this.activity.finish();
                        }
                    });
                    this.activity.dialog.show();
                } else if (status) {
                    // Only the first entry of the msg array is used. An empty array throws and
                    // shows an alert.
                    JSONObject item = responseJson.getJSONArray("msg").getJSONObject(0);
                    Intent intent = new Intent(this.activity.activity, PpobDigiposPay.class);
                    intent.putExtra("kategori", item.getString("kategori"));
                    intent.putExtra("produkid", item.getString("productid"));
                    intent.putExtra("hpp", item.getString("hpp"));
                    intent.putExtra("harga", item.getString("harga"));
                    intent.putExtra("kuota", item.getString("kuota"));
                    intent.putExtra("nama", item.getString("nama"));
                    // The number is read from the field when the reply arrives, not when the
                    // request was sent.
                    intent.putExtra("msisdn", this.activity.etNomor.getText().toString());
                    intent.putExtra("class", this.className);
                    intent.putExtra("classvalue", this.className);
                    intent.putExtra("provider", this.provider);
                    this.activity.session.putBoolean("spRes", false);
                    this.activity.startActivity(intent);
                } else {
                    // Reached when "res" is false or missing; if "msg" is absent, getString throws
                    // and the catch alert shows instead.
                    this.activity.showAlert("Respon", responseJson.getString("msg"), SweetAlertDialog.NORMAL_TYPE);
                }
            } catch (JSONException | IOException e) {
                e.printStackTrace();
                this.activity.showAlert("Respon", "Failed to Get Respon", SweetAlertDialog.WARNING_TYPE);
            }
        } else {
            // A non-2xx reply is not parsed at all.
            PpobDigipos.dismissDialog(this.activity);
            this.activity.showAlert("Koneksi", "Failed to Get Respon", SweetAlertDialog.WARNING_TYPE);
        }
    }
}
