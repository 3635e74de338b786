/*
 * Handles the server's reply to a voucher purchase started on TokenTrx. It closes the progress
 * dialog and parses the body as JSON. By the status code it reveals the Print button, shows the
 * YA/TIDAK confirmation, or moves to the Daftar screen, and then shows the reply's msg. It writes
 * straight into TokenTrx's public views and its response field.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.powerline.activity.Daftar;
import app.powerline.activity.TokenTrx;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Reply to TokenTrx's buy and YA/TIDAK requests: "00" keeps the receipt data and shows Print, "25" asks YA/TIDAK, "400" goes to Daftar; the message goes to the response panel. */
public final class BuyVoucherCallback implements Callback<ResponseBody> {
    public final TokenTrx tokenTrx;

    public BuyVoucherCallback(TokenTrx tokenTrx) {
        this.tokenTrx = tokenTrx;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        tokenTrx.progressDialog.dismiss();
        // A non-2xx reply changes nothing on screen beyond the dismissed dialog.
        if (!response.isSuccessful()) return;
        try {
            // string() consumes the body, so the reply can be read only once, here.
            JSONObject json = new JSONObject(response.body().string());
            tokenTrx.LLRespon.setVisibility(View.VISIBLE);
            String status = json.getString("status");
            if (status.equals("00")) {
                // Only a "00" reply stores data; any other status leaves the earlier value in
                // tokenTrx.response.
                tokenTrx.response = json.getJSONObject("data");
                tokenTrx.BtnPrint.setVisibility(View.VISIBLE);
            } else if (status.equals("25")) {
                tokenTrx.LLCallback.setVisibility(View.VISIBLE);
                tokenTrx.BtnYa.setVisibility(View.VISIBLE);
                tokenTrx.BtnTidak.setVisibility(View.VISIBLE);
            } else if (status.equals("400")) {
                tokenTrx.startActivity(new Intent(tokenTrx, Daftar.class));
                tokenTrx.finish();
            }
            // This runs for every status, including unknown ones and after finish() for "400", so
            // each reply's msg is shown. A missing msg key throws and ends in the catch below.
            tokenTrx.TvRespon.setText(json.getString("msg"));
        } catch (JSONException | IOException e) {
            e.printStackTrace();
            Toast.makeText(tokenTrx, "Respon server tidak valid", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // Dismissing here as well keeps the dialog from staying up when the request never gets a
        // reply.
        tokenTrx.progressDialog.dismiss();
        Toast.makeText(tokenTrx, "Koneksi Internet Bermasalah", Toast.LENGTH_SHORT).show();
    }
}
