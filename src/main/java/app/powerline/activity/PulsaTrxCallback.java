/*
 * Retrofit callback that shows a PulsaTrx transaction reply inside the activity. A failure closes
 * the progress dialog and shows a connection toast. A 2xx body makes LLRespon visible. Status
 * "400" then opens a non-cancelable session-expired dialog leading to Daftar, and any other status
 * writes the reply text into TvRespon. Non-2xx replies only close the progress dialog, and parse
 * errors are printed without a message to the user.
 */
package app.powerline.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import okhttp3.ResponseBody;

public final class PulsaTrxCallback implements Callback<ResponseBody> {
    public final PulsaTrx pulsaTrx;
    public PulsaTrxCallback(PulsaTrx pulsaTrx) {
        this.pulsaTrx = pulsaTrx;
    }
    @Override
    public final void onFailure(Call<ResponseBody> call, Throwable t) {
        pulsaTrx.progressDialog.dismiss();
        Toast.makeText(pulsaTrx.activity, "Koneksi Internet Bermasalah", Toast.LENGTH_SHORT).show();
    }
    @Override
    public final void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            pulsaTrx.progressDialog.dismiss();
            try {
                Log.d("res",response.body().toString());
                final JSONObject jsonObject = new JSONObject(response.body().string());
                Boolean res = false;
                // The response panel is shown before parsing, so it stays visible even when a
                // parse error below leaves TvRespon unchanged.
                pulsaTrx.LLRespon.setVisibility(View.VISIBLE);

                // "msg" must be an object; if it is absent, an empty object stands in so the
                // status check below still runs.
                final JSONObject data = jsonObject.has("msg") ? jsonObject.getJSONObject("msg") : new JSONObject();

                // res and strya are read only when msg carries res; strya must then also be a
                // boolean, or getBoolean throws into the catch.
                if (data.has("res")) {
                    res = data.getBoolean("res");
                    data.getBoolean("strya");
                }
                String error = "";
                if (jsonObject.has("status")) {
                    error = jsonObject.getString("status");
                }
                // Status is checked before res, so a "400" reply takes the session-expired path
                // even when res is true.
                if (error.equalsIgnoreCase("400")) {
                    pulsaTrx.dialog = new SweetAlertDialog(pulsaTrx.activity,SweetAlertDialog.NORMAL_TYPE);
                    pulsaTrx.dialog.setTitleText("Sesi Habis");
                    pulsaTrx.dialog.setContentText("Ma'af Sesi Anda Telah Berakhir, Silahkan Daftar/Login Ulang");
                    pulsaTrx.dialog.setConfirmText("OK");
                    pulsaTrx.dialog.setCancelable(false);
                    pulsaTrx.dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                            pulsaTrx.startActivity(new Intent(pulsaTrx.activity, Daftar.class));
                            pulsaTrx.finish();
                        }
                    });
                    pulsaTrx.dialog.show();
                } else if (res) {
                    JSONObject msg2 = data.getJSONObject("msg");
                    pulsaTrx.TvRespon.setText(msg2.getString("msg"));
                } else {
                    pulsaTrx.TvRespon.setText(data.getString("msg"));
                }
            } catch (JSONException | IOException e) {
                e.printStackTrace();
            }
        } else {
            pulsaTrx.progressDialog.dismiss();
        }
    }
}
