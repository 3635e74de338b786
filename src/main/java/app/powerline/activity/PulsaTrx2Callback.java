/*
 * Retrofit callback that turns a PulsaTrx2 transaction reply into a dialog on that activity. Each
 * outcome first closes the activity's dialog through PulsaTrx2.dismissDialog. A network failure
 * then shows a connection error, a non-2xx reply shows nothing more, and a 2xx body is parsed as
 * JSON. Status "400" leads through a session-expired dialog to Daftar. Any other body is read from
 * its msg object and shown as INFO, and parse failures show a generic error.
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

public final class PulsaTrx2Callback implements Callback<ResponseBody> {
    public final PulsaTrx2 pulsaTrx2;
    public PulsaTrx2Callback(PulsaTrx2 pulsaTrx2) {
        this.pulsaTrx2 = pulsaTrx2;
    }
    @Override
    public final void onFailure(Call<ResponseBody> call, Throwable t) {
        PulsaTrx2.dismissDialog(pulsaTrx2);
        PulsaTrx2.showDialog(pulsaTrx2,"Koneksi","Koneksi Internet Bermasalah",SweetAlertDialog.ERROR_TYPE);
    }
    @Override
    public final void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            PulsaTrx2.dismissDialog(pulsaTrx2);
            try {
                Log.d("res",response.body().toString());
                // string() consumes the body stream, so the body is read once and parsed from this
                // single string.
                final JSONObject data = new JSONObject(response.body().string());
                Boolean res = false;
                String error = "";
                if (data.has("status")) {
                    error = data.getString("status");
                }
                // A missing status leaves error empty, so such bodies fall through to the msg
                // branch below.
                if (error.equalsIgnoreCase("400")) {
                    pulsaTrx2.dialog = new SweetAlertDialog(pulsaTrx2.self,SweetAlertDialog.NORMAL_TYPE);
                    pulsaTrx2.dialog.setTitleText("Sesi Habis");
                    pulsaTrx2.dialog.setContentText("Ma'af Sesi Anda Telah Berakhir, Silahkan Daftar/Login Ulang");
                    pulsaTrx2.dialog.setConfirmText("OK");
                    // Not cancelable, so OK is the only way out, and it opens Daftar and finishes
                    // this activity.
                    pulsaTrx2.dialog.setCancelable(false);
                    pulsaTrx2.dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                            pulsaTrx2.startActivity(new Intent(pulsaTrx2.self, Daftar.class));
                            pulsaTrx2.finish();
                        }
                    });
                    pulsaTrx2.dialog.show();
                }else{
                    final JSONObject msg = data.getJSONObject("msg");
                    // Both "res" and "strya" must be booleans. getBoolean throws otherwise, and the
                    // error dialog is shown.
                    res = msg.getBoolean("res");
                    msg.getBoolean("strya");

                    // When res is true the text sits one level deeper, e.g.
                    // {"msg":{"res":true,"strya":false,"msg":{"msg":"..."}}} shows the inner msg;
                    // when false, msg.msg itself is the text.
                    if (res) {
                        JSONObject msg2 = msg.getJSONObject("msg");
                        PulsaTrx2.showDialog(pulsaTrx2,"INFO",msg2.getString("msg"),SweetAlertDialog.NORMAL_TYPE);
                    } else {
                        PulsaTrx2.showDialog(pulsaTrx2,"INFO",msg.getString("msg"),SweetAlertDialog.NORMAL_TYPE);
                    }
                }
            } catch (JSONException | IOException e) {
                // Errors are logged and reported through an error dialog.
                e.printStackTrace();
                PulsaTrx2.showDialog(pulsaTrx2,"Error","Terjadi Kesalahan Saat Memproses Data",SweetAlertDialog.ERROR_TYPE);
            }
        } else {
            // Non-2xx replies close the dialog without any message to the user.
            PulsaTrx2.dismissDialog(pulsaTrx2);
        }
    }
}
