/*
 * Turns the reply to a PPOB request into a PpobTrx screen. The progress dialog is dismissed on
 * every path. With status "00", each listed field of the "data" object is copied into a string
 * extra, and the whole object is also passed as "json". Other statuses, unsuccessful replies and
 * parse errors start nothing and show the user no message.
 */
package unnamed;

import android.content.Intent;
import android.util.Log;

import app.powerline.activity.PpobNew;
import app.powerline.activity.PpobTrx;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class PpobNewCallback implements Callback<ResponseBody> {
    public final PpobNew app;

    public PpobNewCallback(PpobNew _app) {
        this.app = _app;
    }

    @Override
    public final void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            this.app.progressDialog.dismiss();

            try {
                Log.d("res", response.body().toString());
                // string() consumes the body, so it is read once here and parsed from that text.
                JSONObject obj = new JSONObject(response.body().string());
                String status = obj.getString("status");
                if(status.equals("00")){
                    JSONObject data = obj.getJSONObject("data");
                    Log.d("data", data.toString());
                    Intent i = new Intent(this.app.context, PpobTrx.class);
                    // Every key below must exist in data. The first missing key throws a
                    // JSONException, which is only printed, so PpobTrx is not opened.
                    i.putExtra("id", data.getString("id"));
                    i.putExtra("idpel", data.getString("idpel"));
                    i.putExtra("nmpel", data.getString("nmpel"));
                    i.putExtra("tagihan", data.getString("tagihan"));
                    i.putExtra("admkolektor", data.getString("admkolektor"));
                    i.putExtra("denda", data.getString("denda"));
                    i.putExtra("potongan", data.getString("potongan"));
                    i.putExtra("admbank", data.getString("admbank"));
                    i.putExtra("charge", data.getString("charge"));
                    i.putExtra("total", data.getString("total"));
                    i.putExtra("totalall", data.getString("totalall"));
                    i.putExtra("status", data.getString("status"));
                    i.putExtra("produk", data.getString("produk"));
                    i.putExtra("periode", data.getString("periode"));
                    // The full object travels along as well, including any fields not copied one
                    // by one above.
                    i.putExtra("json", data.toString());
                    app.startActivity(i);
                }
            } catch (JSONException | IOException e) {
                e.printStackTrace();
            }
        } else {
            this.app.progressDialog.dismiss();
        }

    }

    @Override
    public final void onFailure(Call<ResponseBody> call, Throwable t) {
        this.app.progressDialog.dismiss();
        // IOException failures, such as dropped connections or timeouts, are not logged. Any other
        // throwable is logged with its text.
        if (!(t instanceof IOException)){
            Log.e("debug", "onFailure: ERROR > " + t.toString());
        }
    }
}
