/*
 * Handles VoucherLain's request for voucher types. On a successful HTTP reply it parses the body
 * as JSON. Status "00" appends each string in "data" to voucherLain.voucherNames and tells the
 * adapter to redraw; status "400" opens Daftar and closes VoucherLain. A network failure only
 * shows a toast.
 */
package unnamed;

import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import app.powerline.activity.Daftar;
import app.powerline.activity.VoucherLain;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Reply to VoucherLain's voucher-type request: "00" fills the spinner with the type names in "data", "400" goes to Daftar. */
public final class VoucherLainListCallback implements Callback<ResponseBody> {
    public final VoucherLain voucherLain;
    public final ArrayAdapter<String> adapter;

    public VoucherLainListCallback(VoucherLain voucherLain, ArrayAdapter<String> adapter) {
        this.voucherLain = voucherLain;
        this.adapter = adapter;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // Non-2xx replies return here with no toast and no change.
        if (!response.isSuccessful()) return;
        try {
            // string() consumes the body, so it is read exactly once here.
            JSONObject json = new JSONObject(response.body().string());
            String status = json.getString("status");
            if (status.equals("00")) {
                JSONArray data = json.getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    // Names are appended, not replaced, so a second reply adds its names after the
                    // first ones.
                    voucherLain.voucherNames.add(data.getString(i));
                }
                adapter.notifyDataSetChanged();
            } else if (status.equals("400")) {
                voucherLain.startActivity(new Intent(voucherLain, Daftar.class));
                voucherLain.finish();
            }
        } catch (JSONException | IOException e) {
            // Any other status, malformed JSON or a read error leaves the list as it was.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // Only transport failures arrive here; HTTP error codes go through onResponse.
        Toast.makeText(voucherLain, "Koneksi Internet Bermasalah", Toast.LENGTH_SHORT).show();
    }
}
