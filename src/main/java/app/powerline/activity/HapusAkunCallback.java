/*
 * Handles the reply to an account-removal request made from HapusAkun. It closes that screen's
 * progress dialog, reads a JSON body with "status" and "msg", and reports the outcome through
 * HapusAkun's static helpers. Status "00" opens a non-cancelable info dialog whose OK button moves
 * the user to Daftar and finishes the current screen; any other status shows msg as a warning.
 * HTTP errors, unreadable bodies and network failures each end in an error dialog.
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

public final class HapusAkunCallback implements Callback<ResponseBody> {
    /**
     * Screen that made the request; its dialogs, activity reference and navigation are reached
     * through this field.
     */
    public final HapusAkun hapusAkun;

    public HapusAkunCallback(HapusAkun hapusAkun) {
        this.hapusAkun = hapusAkun;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            // The progress dialog is closed before parsing. A reply missing "status" or "msg" then
            // logs the JSONException and shows an error dialog.
            HapusAkun.dismissDialog(hapusAkun);
            try {
                Log.d("res", response.body().toString());
                JSONObject jsonObject = new JSONObject(response.body().string());
                String status = jsonObject.getString("status");
                String msg = jsonObject.getString("msg");

                // Only the exact text "00" counts as success; a status such as "01" or "0" shows
                // msg as a warning and leaves the user on this screen.
                if (!status.equals("00")) {

                    HapusAkun.showInfoDialog(hapusAkun, msg, SweetAlertDialog.WARNING_TYPE);

                } else {

                    // The dialog is stored in HapusAkun.alertDialog, replacing any earlier
                    // reference there. Because setCancelable(false) stops back presses and outside
                    // taps from closing it, OK is the way out, and OK always leads to Daftar.
                    hapusAkun.alertDialog = new SweetAlertDialog(hapusAkun.activity, SweetAlertDialog.NORMAL_TYPE);
                    hapusAkun.alertDialog.setTitleText("Info");
                    hapusAkun.alertDialog.setContentText(msg);
                    hapusAkun.alertDialog.setConfirmText("OK");
                    hapusAkun.alertDialog.setCancelable(false);
                    hapusAkun.alertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismissWithAnimation();
                            Intent daftar = new Intent(hapusAkun.activity, Daftar.class);
                            hapusAkun.startActivity(daftar);
                            // Finishing removes this screen from the back stack, so pressing back
                            // on Daftar doesn't return here.
                            hapusAkun.finish();
                        }
                    });

                    hapusAkun.alertDialog.show();
                }

            } catch (JSONException | IOException e) {
                e.printStackTrace();
                HapusAkun.showInfoDialog(hapusAkun, "Terjadi kesalahan, silakan coba lagi", SweetAlertDialog.ERROR_TYPE);
            }
        } else {
            // For a non-2xx reply the body is never read; the progress dialog is closed and a
            // generic error is shown.
            HapusAkun.dismissDialog(hapusAkun);
            HapusAkun.showInfoDialog(hapusAkun, "Terjadi kesalahan, silakan coba lagi", SweetAlertDialog.ERROR_TYPE);
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // Reached when no HTTP reply arrived at all, for example on a dropped connection, so the
        // message reports the connection as lost.
        HapusAkun.dismissDialog(hapusAkun);
        HapusAkun.showInfoDialog(hapusAkun, "Koneksi Internet Terputus", SweetAlertDialog.ERROR_TYPE);
    }


}
