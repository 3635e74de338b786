/*
 * Completes the cash-exchange payment for TukarTunai. The loading dialog is dismissed on every
 * reply and on failure. A "00" status shows a non-cancelable success dialog whose OK opens Saldo,
 * and "400" shows a non-cancelable session-expired dialog that leads to Daftar. Other statuses
 * show msg as an error, and unreadable bodies and network failures show an error through
 * showAlert.
 */
package unnamed;

import android.content.Intent;
import android.util.Log;

import app.powerline.activity.Daftar;
import app.powerline.activity.Saldo;
import app.powerline.activity.TukarTunai;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Handles the PAYTukar reply: success goes back to Saldo, "400" ends the session, other codes show msg. */
public final class TukarTunaiCallback implements Callback<ResponseBody> {
    public final TukarTunai activity;

    public TukarTunaiCallback(TukarTunai activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        TukarTunai.dismissDialog(activity);
        // An unsuccessful HTTP status shows nothing once the loading dialog has closed.
        if (response.isSuccessful()) {
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());
                // The whole reply is logged at debug level under the tag "res".
                Log.d("res", jsonObject.toString());
                // getString turns a numeric status into text, so a JSON number 400 still matches
                // "400". A numeric 0 becomes "0", which is not "00", and falls to the error
                // branch.
                String status = jsonObject.getString("status");
                if (status.equals("00")) {
                    // The dialog is kept in activity.alertDialog, which gives TukarTunai a
                    // reference to the dialog on screen.
                    activity.alertDialog = new SweetAlertDialog(activity, SweetAlertDialog.SUCCESS_TYPE)
                            .setTitleText("BERHASIL")
                            .setContentText(jsonObject.getString("msg"))
                            .setConfirmText("OK")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismiss();
                                    Intent intent = new Intent(activity, Saldo.class);
                                    // The agenid and nama extras come from TukarTunai's own
                                    // intent, so Saldo opens for the same agent. If TukarTunai got
                                    // neither extra, both are passed on as null.
                                    intent.putExtra("agenid", activity.getIntent().getStringExtra("agenid"));
                                    intent.putExtra("nama", activity.getIntent().getStringExtra("nama"));
                                    activity.startActivity(intent);
                                    activity.finish();
                                }
                            });
                    // Not cancelable, so Back or a tap outside cannot skip the OK handler that
                    // moves on. The session-expired dialog below is set the same way.
                    activity.alertDialog.setCancelable(false);
                    activity.alertDialog.show();
                } else if (status.equals("400")) {
                    activity.alertDialog = new SweetAlertDialog(activity, SweetAlertDialog.NORMAL_TYPE)
                            .setTitleText("Sesi Habis")
                            .setContentText("Ma'af Sesi Anda Telah Berakhir, Silahkan Daftar/Login Ulang")
                            .setConfirmText("OK")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();
                                    // Daftar replaces TukarTunai, and finish keeps Back from
                                    // returning to a screen whose session has ended.
                                    activity.startActivity(new Intent(activity, Daftar.class));
                                    activity.finish();
                                }
                            });
                    activity.alertDialog.setCancelable(false);
                    activity.alertDialog.show();
                } else {
                    // If msg is missing, the JSONException sends this reply to the generic error
                    // below instead.
                    TukarTunai.showAlert(activity, "GAGAL", jsonObject.getString("msg"), SweetAlertDialog.ERROR_TYPE);
                }
            } catch (JSONException | IOException e) {
                e.printStackTrace();
                TukarTunai.showAlert(activity, "Error", "Gagal memproses respon server", SweetAlertDialog.ERROR_TYPE);
            }
        }
    }

    @Override
    public final void onFailure(Call<ResponseBody> call, Throwable t) {
        // The connection error is shown only after the loading dialog is closed, as on the reply
        // path.
        TukarTunai.dismissDialog(activity);
        TukarTunai.showAlert(activity, "Error", "Koneksi Internet Bermasalah", SweetAlertDialog.ERROR_TYPE);
    }
}
