/*
 * Handles the reply to a collective check request made from KolektifCek. The body's "msg" is JSON
 * encoded as a string and is parsed again. On status "00" that inner object holds a further
 * string-encoded object, whose "message" is shown in an info dialog; its OK button passes the
 * screen's product to KolektifBayar and finishes this screen. Other statuses show the inner msg
 * through KolektifCek.showInfoDialog.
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

public final class KolektifCekCallback implements Callback<ResponseBody> {
    /**
     * Screen that made the request; the callback reaches its dialogs, context, product and
     * navigation through it.
     */
    public final KolektifCek kolektifCek;

    public KolektifCekCallback(KolektifCek kolektifCek) {
        this.kolektifCek = kolektifCek;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        KolektifCek.hideDialog(kolektifCek);
        KolektifCek.showInfoDialog(kolektifCek, "Koneksi gagal, silakan coba lagi.");
        // Retrofit reports network problems such as timeouts or a lost connection as IOException.
        // Only other throwables, such as a failure to build the request or convert the reply, are
        // written to the error log.
        if (!(t instanceof IOException)) {
            Log.e("debug", "onFailure: ERROR > " + t.toString());
        }
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        KolektifCek.hideDialog(kolektifCek);
        if (response.isSuccessful()) {
            KolektifCek.hideDialog(kolektifCek);
            try {
                Log.d("res", response.body().toString());
                JSONObject jsonObject = new JSONObject(response.body().string());

                String status = jsonObject.getString("status");

                if (status.equals("00")) {
                    // The success reply is decoded in three layers. The outer msg string is parsed
                    // as an object, that object's msg string is parsed again, and the innermost
                    // object's message is the text shown.
                    JSONObject postDateObject = new JSONObject(jsonObject.getString("msg"));
                    JSONObject mData = new JSONObject(postDateObject.getString("msg"));
                    String lastData = mData.getString("message");

                    // The info dialog reuses the progressDialog field, so that field now refers to
                    // this dialog and not to the closed progress dialog.
                    kolektifCek.progressDialog = new SweetAlertDialog(kolektifCek.context, SweetAlertDialog.NORMAL_TYPE);
                    kolektifCek.progressDialog.setTitleText("INFO");
                    kolektifCek.progressDialog.setContentText(lastData);
                    kolektifCek.progressDialog.setConfirmText("OK");
                    kolektifCek.progressDialog.setCancelable(false);
                    kolektifCek.progressDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismissWithAnimation();
                            Intent intent = new Intent(kolektifCek.context, KolektifBayar.class);
                            // The product travels under the key "produk", so KolektifBayar
                            // continues with the same product.
                            intent.putExtra("produk", kolektifCek.product);
                            kolektifCek.startActivity(intent);
                            kolektifCek.finish();

                        }
                    });
                    kolektifCek.progressDialog.show();

                } else {
                    // On other statuses msg is decoded one level less deep than on success, and
                    // its inner msg is shown.
                    JSONObject postDateObject = new JSONObject(jsonObject.getString("msg"));
                    String lastData = postDateObject.getString("msg");
                    KolektifCek.showInfoDialog(kolektifCek, lastData);

                }

            } catch (JSONException | IOException e) {
                // A parse or read failure is only logged. The progress dialog is already closed
                // and no message is shown.
                e.printStackTrace();
            }
        } else {
            // A non-2xx reply only closes the progress dialog, with no message to the user.
            KolektifCek.hideDialog(kolektifCek);
        }

    }
}
