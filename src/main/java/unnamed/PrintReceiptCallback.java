/*
 * Handles the receipt reply for PpobTrx: the progress dialog is closed first, and then the JSON
 * status of a successful reply picks the outcome. "00" starts ReceiptActivity with data.struk plus
 * the transaction id and product already held by PpobTrx. "400" shows a session-expired dialog
 * whose OK opens Daftar and finishes PpobTrx. Any other status shows msg as an error. A parse or
 * read failure shows a load-failed message, and a failed call shows a connection message.
 */
package unnamed;

import android.content.Intent;
import android.util.Log;

import app.powerline.activity.Daftar;
import app.powerline.activity.PpobTrx;
import app.powerline.activity.ReceiptActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Handles the PPOBStruk reply: "00" opens ReceiptActivity with the receipt HTML in data.struk. */
public final class PrintReceiptCallback implements Callback<ResponseBody> {
    public final PpobTrx ppobTrx;

    public PrintReceiptCallback(PpobTrx ppobTrx) {
        this.ppobTrx = ppobTrx;
    }

    @Override
    public final void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        ppobTrx.progressDialog.dismiss();
        // A non-2xx reply ends here without any message once the dialog is closed.
        if (response.isSuccessful()) {
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());
                Log.d("res", jsonObject.toString());
                String status = jsonObject.getString("status");
                if (status.equals("00")) {
                    Intent intent = new Intent(ppobTrx.activity, ReceiptActivity.class);
                    // A "00" reply without data.struk throws and lands in the catch, which shows
                    // the load-failed dialog.
                    intent.putExtra("struk", jsonObject.getJSONObject("data").getString("struk"));
                    intent.putExtra("id", ppobTrx.transactionId);
                    intent.putExtra("produk", ppobTrx.product);
                    ppobTrx.startActivity(intent);
                } else if (status.equals("400")) {
                    SweetAlertDialog dialog = new SweetAlertDialog(ppobTrx.activity, SweetAlertDialog.NORMAL_TYPE)
                            .setTitleText("Sesi Habis")
                            .setContentText("Ma'af Sesi Anda Telah Berakhir, Silahkan Daftar/Login Ulang")
                            .setConfirmText("OK")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();
                                    ppobTrx.startActivity(new Intent(ppobTrx.activity, Daftar.class));
                                    // Finishing PpobTrx removes it, so pressing back from Daftar
                                    // does not return to it.
                                    ppobTrx.finish();
                                }
                            });
                    // Because the dialog is not cancelable, neither back nor an outside tap can
                    // skip the forced re-login.
                    dialog.setCancelable(false);
                    dialog.show();
                } else {
                    // A reply without msg throws a JSONException, which the catch below reports as
                    // a load failure.
                    PpobTrx.showDialog(ppobTrx, "INFO", jsonObject.getString("msg"), SweetAlertDialog.ERROR_TYPE);
                }
            } catch (JSONException | IOException e) {
                e.printStackTrace();
                PpobTrx.showDialog(ppobTrx, "INFO", "Gagal memuat struk", SweetAlertDialog.ERROR_TYPE);
            }
        }
    }

    @Override
    public final void onFailure(Call<ResponseBody> call, Throwable t) {
        ppobTrx.progressDialog.dismiss();
        PpobTrx.showDialog(ppobTrx, "Koneksi", "Koneksi Internet Bermasalah", SweetAlertDialog.ERROR_TYPE);
    }
}
