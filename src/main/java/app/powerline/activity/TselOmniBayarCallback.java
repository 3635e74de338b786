/*
 * Handles the reply to a Telkomsel payment lookup made from TselOmniBayar. The optional "res" and
 * "status" fields default to false and the empty string. Status "400" opens a non-cancelable
 * session dialog leading to Daftar. When res is true, the first msg entry is sent to
 * PpobDigiposPay together with txtKode, mapCode and actions from the screen, after spRes is stored
 * as false in the session. Other replies show msg, and HTTP, parse and network failures show an
 * alert through showAlertDialog.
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

public final class TselOmniBayarCallback implements Callback<ResponseBody> {
    /**
     * Screen whose dialogs, inputs, session and navigation this callback uses.
     */
    public final TselOmniBayar tselOmniBayar;

    public TselOmniBayarCallback(TselOmniBayar tselOmniBayar) {
        this.tselOmniBayar = tselOmniBayar;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            TselOmniBayar.dismissProgressDialog(tselOmniBayar);

            try {
                Log.d("res", response.body().toString());
                JSONObject object = new JSONObject(response.body().string());

                Boolean res = false;
                String status = "";

                // Missing keys keep their defaults, so a body with neither key has msg shown in an
                // alert.
                if (object.has("res")) {
                    res = object.getBoolean("res");
                }
                if (object.has("status")) {
                    status = object.getString("status");
                }

                // Status is checked first; res is consulted only when status isn't "400".
                if (status.equalsIgnoreCase("400")) {
                    // The session dialog is stored in the progressDialog field, which then refers
                    // to it instead of the dismissed progress dialog.
                    tselOmniBayar.progressDialog = new SweetAlertDialog(tselOmniBayar.context, SweetAlertDialog.NORMAL_TYPE);
                    tselOmniBayar.progressDialog.setTitleText("Sesi Habis");
                    tselOmniBayar.progressDialog.setContentText("Ma'af Sesi Anda Telah Berakhir, Silahkan Daftar/Login Ulang");
                    tselOmniBayar.progressDialog.setConfirmText("OK");
                    tselOmniBayar.progressDialog.setCancelable(false);
                    tselOmniBayar.progressDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismissWithAnimation();
                            tselOmniBayar.startActivity(new Intent(tselOmniBayar.context, Daftar.class));
                            tselOmniBayar.finish();
                        }
                    });
                    tselOmniBayar.progressDialog.show();

                } else if (res) {
                    // Here msg is an array and only the first entry is read. An empty array
                    // throws, and the user is shown an error message.
                    JSONArray array = object.getJSONArray("msg");
                    JSONObject obj = array.getJSONObject(0);
                    Intent intent = new Intent(tselOmniBayar.context, PpobDigiposPay.class);
                    intent.putExtra("kategori", obj.getString("kategori"));
                    intent.putExtra("produkid", obj.getString("productid"));
                    intent.putExtra("hpp", obj.getString("hpp"));
                    intent.putExtra("harga", obj.getString("harga"));
                    intent.putExtra("kuota", obj.getString("kuota"));
                    intent.putExtra("nama", obj.getString("nama"));
                    // The current txtKode text is sent as the number; mapCode fills both class
                    // extras and actions is sent as the provider.
                    intent.putExtra("msisdn", tselOmniBayar.txtKode.getText().toString());
                    intent.putExtra("class", tselOmniBayar.mapCode);
                    intent.putExtra("classvalue", tselOmniBayar.mapCode);
                    intent.putExtra("provider", tselOmniBayar.actions);
                    // spRes is stored as false before navigating. This screen isn't finished, so
                    // it stays on the back stack.
                    tselOmniBayar.session.putBoolean("spRes", false);
                    tselOmniBayar.startActivity(intent);


                } else {
                    // getString throws when msg is absent, so such a body reaches the catch and
                    // shows the generic error instead.
                    TselOmniBayar.showAlertDialog(tselOmniBayar,"Respon",object.getString("msg"));

                }

            } catch (JSONException | IOException e) {
                e.printStackTrace();
                TselOmniBayar.showAlertDialog(tselOmniBayar,"Respon","Terjadi Kesalahan, Silahkan Coba Lagi");
            }
        } else {
            TselOmniBayar.dismissProgressDialog(tselOmniBayar);
            // A non-2xx reply skips the body and shows the generic error.
            TselOmniBayar.showAlertDialog(tselOmniBayar,"Respon","Terjadi Kesalahan, Silahkan Coba Lagi");

        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // Reached when no HTTP reply arrived, so the alert reports a connection problem.
        TselOmniBayar.dismissProgressDialog(tselOmniBayar);
        TselOmniBayar.showAlertDialog(tselOmniBayar,"Koneksi","Koneksi Internet Bermasalah");

    }
}
