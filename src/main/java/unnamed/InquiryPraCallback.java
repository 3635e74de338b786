/*
 * Retrofit callback for TokenTrx's customer inquiry. It dismisses the progress dialog first, then
 * branches on the JSON status code. It either fills and shows the name and power rows, or sends
 * the user to Daftar and closes TokenTrx, or shows the server's msg in the response row.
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

/** Reply to TokenTrx's customer inquiry: "00" shows the customer's name and power, "400" goes to Daftar, else the message. */
public final class InquiryPraCallback implements Callback<ResponseBody> {
    public final TokenTrx tokenTrx;

    public InquiryPraCallback(TokenTrx tokenTrx) {
        this.tokenTrx = tokenTrx;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        tokenTrx.progressDialog.dismiss();
        // A reply with an unsuccessful HTTP status ends here, silently, once the dialog is closed.
        if (!response.isSuccessful()) return;
        try {
            JSONObject json = new JSONObject(response.body().string());
            String status = json.getString("status");
            if (status.equals("00")) {
                JSONObject data = json.getJSONObject("data");
                tokenTrx.TvNamaPel.setText(data.getString("nama"));
                tokenTrx.TvDaya.setText(data.getString("daya"));
                tokenTrx.LLNmPel.setVisibility(View.VISIBLE);
                tokenTrx.LLDaya.setVisibility(View.VISIBLE);
            } else if (status.equals("400")) {
                tokenTrx.startActivity(new Intent(tokenTrx, Daftar.class));
                // finish removes TokenTrx from the back stack, so leaving Daftar does not return
                // to the inquiry screen.
                tokenTrx.finish();
            } else {
                tokenTrx.LLRespon.setVisibility(View.VISIBLE);
                tokenTrx.TvRespon.setText(json.getString("msg"));
            }
        } catch (JSONException | IOException e) {
            // A malformed body or a missing key only logs the stack trace; the views keep their
            // previous state and no message is shown.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        tokenTrx.progressDialog.dismiss();
        Toast.makeText(tokenTrx, "Koneksi Internet Bermasalah", Toast.LENGTH_SHORT).show();
    }
}
