/*
 * Handles the payment-detail reply for a KolektifBayar row, hiding the activity's dialog on both
 * paths. When the JSON status is "00", each listed field of data is copied into a PpobTrx intent
 * as a string extra, together with the whole data object under the key json.
 */
package unnamed;

import android.content.Intent;
import android.util.Log;

import app.powerline.activity.KolektifBayar;
import app.powerline.activity.PpobTrx;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Reply of PPOBPayID for a KolektifBayar row's detail: status "00" opens PpobTrx with the paid bill. */
public final class PpobPayIdCallback implements Callback<ResponseBody> {
    public final KolektifBayar activity;

    public PpobPayIdCallback(KolektifBayar activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        KolektifBayar.hideDialog(activity);
        if (!response.isSuccessful()) return;
        try {
            JSONObject obj = new JSONObject(response.body().string());
            // Any other status, like a non-2xx reply, does nothing visible once the dialog is
            // hidden.
            if (obj.getString("status").equals("00")) {
                JSONObject data = obj.getJSONObject("data");
                Intent intent = new Intent(activity, PpobTrx.class);
                for (String key : new String[]{"id", "idpel", "nmpel", "tagihan", "admkolektor", "admbank", "denda", "potongan", "charge",
                        "total", "totalall", "status", "produk", "periode", "urlgambar", "file", "urlpdf", "filepdf"}) {
                    // getString throws a JSONException if any listed key is missing, so a single
                    // absent field stops PpobTrx from opening.
                    intent.putExtra(key, data.getString(key));
                }
                intent.putExtra("json", data.toString());
                activity.startActivity(intent);
            }
        } catch (JSONException | IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        KolektifBayar.hideDialog(activity);
        Log.e("debug", "onFailure: ERROR > " + t);
    }
}
