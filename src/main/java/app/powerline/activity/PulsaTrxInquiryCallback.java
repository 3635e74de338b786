/*
 * Retrofit callback for a PulsaTrx inquiry, where the reply status decides which follow-up
 * controls appear. A 2xx body makes LLRespon visible and then branches on status. "00" stores the
 * data object in resObj and shows BtnPrint and BtnKomplin, "25" shows LLCallback with BtnYa and
 * BtnTidak, and "400" opens a non-cancelable session-expired dialog leading to Daftar. Other
 * statuses change no controls, and the msg text goes into TvRespon after whichever branch ran.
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

public final class PulsaTrxInquiryCallback implements Callback<ResponseBody> {
    public final PulsaTrx pulsaTrx;
    public PulsaTrxInquiryCallback(PulsaTrx pulsaTrx) {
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
                final JSONObject data = new JSONObject(response.body().string());
                pulsaTrx.LLRespon.setVisibility(View.VISIBLE);

                // Matching is exact, and a missing status makes getString throw, so the catch
                // skips both the branches and the TvRespon update.
                if (data.getString("status").equals("00")) {
                    // resObj is set only on status "00", so it holds the data from the latest
                    // successful inquiry.
                    pulsaTrx.resObj=data.getJSONObject("data");
                    pulsaTrx.BtnPrint.setVisibility(View.VISIBLE);
                    pulsaTrx.BtnKomplin.setVisibility(View.VISIBLE);
                } else if (data.getString("status").equals("25")) {
                    pulsaTrx.LLCallback.setVisibility(View.VISIBLE);
                    pulsaTrx.BtnYa.setVisibility(View.VISIBLE);
                    pulsaTrx.BtnTidak.setVisibility(View.VISIBLE);
                } else if (data.getString("status").equals("400")) {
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
                }
                // Runs after every status branch, "400" included, so the text is set even behind
                // the session dialog; a missing msg throws and leaves TvRespon unchanged.
                pulsaTrx.TvRespon.setText(data.getString("msg"));
            } catch (JSONException | IOException e) {
                e.printStackTrace();
            }
        } else {
            // Non-2xx replies only close the progress dialog.
            pulsaTrx.progressDialog.dismiss();
        }
    }
}
