/*
 * Handles the reply to a Telkomsel registration product lookup started from TelkomselReg. "res"
 * and "status" are optional in the body and default to false and the empty string. Status "400"
 * takes precedence and opens a session-ended dialog leading to Daftar. When res is true, the first
 * entry of the msg array is copied into an Intent together with the entered number, the
 * constructor's class name and fixed provider and page values, and PpobDigiposPay is started;
 * otherwise msg is shown as text. Parse, HTTP and network failures end in an alert.
 */
package app.powerline.activity;

import android.content.Intent;
import android.util.Log;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import okhttp3.ResponseBody;

public final class TelkomselRegCallback implements Callback<ResponseBody> {
    public final TelkomselReg telkomselReg;
    /**
     * Passed on unchanged as both the "class" and "classvalue" extras.
     */
    public final String className;
    /**
     * Fixed provider tag sent as the "provider" extra.
     */
    public final String provider = "TELKOMSELREG";

    public TelkomselRegCallback(TelkomselReg telkomselReg, String className) {
        this.telkomselReg = telkomselReg;
        this.className = className;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            TelkomselReg.dismissDialog(telkomselReg);

            try {
                Log.d("res", response.body().toString());
                JSONObject object = new JSONObject(response.body().string());

                // Starts as false, so a body without "res" takes the final else branch; the boxed
                // value is unboxed in the else-if below.
                Boolean res = false;
                String status = "";

                // Checking has() first lets a missing key fall back to its default instead of
                // throwing. getBoolean still throws if res is present but is neither a boolean nor
                // the text true or false.
                if (object.has("res")) {
                    res = object.getBoolean("res");
                }
                if (object.has("status")) {
                    status = object.getString("status");
                }

                // Status is tested before res, so a body with status "400" and res true still ends
                // the session.
                if (status.equalsIgnoreCase("400")) {
                    telkomselReg.dialog = new SweetAlertDialog(telkomselReg.activity, SweetAlertDialog.NORMAL_TYPE);
                    telkomselReg.dialog.setTitleText("Sesi Habis");
                    telkomselReg.dialog.setContentText("Ma'af Sesi Anda Telah Berakhir, Silahkan Daftar/Login Ulang");
                    telkomselReg.dialog.setConfirmText("OK");
                    telkomselReg.dialog.setCancelable(false);
                    telkomselReg.dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismissWithAnimation();
                            telkomselReg.startActivity(new Intent(telkomselReg.activity, Daftar.class));
                            telkomselReg.finish();
                        }
                    });
                    telkomselReg.dialog.show();

                } else if (res) {
                    // On success msg is an array and only its first entry is used. An empty array
                    // throws, and the user is then shown an alert.
                    JSONArray array = object.getJSONArray("msg");
                    JSONObject obj = array.getJSONObject(0);
                    Intent intent = new Intent(telkomselReg.activity, PpobDigiposPay.class);
                    intent.putExtra("kategori", obj.getString("kategori"));
                    intent.putExtra("produkid", obj.getString("productid"));
                    intent.putExtra("hpp", obj.getString("hpp"));
                    intent.putExtra("harga", obj.getString("harga"));
                    intent.putExtra("kuota", obj.getString("kuota"));
                    intent.putExtra("nama", obj.getString("nama"));
                    // The number is taken from the input field when the reply arrives, so an edit
                    // made while the request ran is what gets sent.
                    intent.putExtra("msisdn", telkomselReg.etNomor.getText().toString());
                    intent.putExtra("class", this.className);
                    intent.putExtra("classvalue", this.className);
                    intent.putExtra("provider", this.provider);
                    intent.putExtra("page", "telkomselreg");
                    // This screen isn't finished, so going back from PpobDigiposPay returns here.
                    telkomselReg.startActivity(intent);

                } else {
                    // If res is false and status isn't "400", msg is read as text. A missing msg
                    // throws and shows the "Failed to Get Respon" alert.
                    String msg = object.getString("msg");
                    telkomselReg.showAlert("Respon", msg, SweetAlertDialog.NORMAL_TYPE);

                }

            } catch (JSONException | IOException e) {
                e.printStackTrace();
                telkomselReg.showAlert("Respon", "Failed to Get Respon", SweetAlertDialog.WARNING_TYPE);
            }
        } else {
            // A non-2xx reply skips the body and shows a connection alert.
            TelkomselReg.dismissDialog(telkomselReg);
            telkomselReg.showAlert("Koneksi", "Failed to Get Respon", SweetAlertDialog.WARNING_TYPE);

        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        TelkomselReg.dismissDialog(telkomselReg);
        // Called when no HTTP reply arrived, for example on a lookup or connection error.
        telkomselReg.showAlert("Koneksi", "No Address Associated", SweetAlertDialog.ERROR_TYPE);

    }
}
