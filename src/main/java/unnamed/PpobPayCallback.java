/*
 * Retrofit callback for a bill inquiry started from the TabPpobPay fragment. It closes the
 * fragment's progress dialog on every outcome and parses a successful body as JSON. When the
 * status is "00", it copies the fields of the data object into an Intent that starts PpobTrx. Read
 * or parse errors show a short toast. A non-success HTTP response or a transport failure only
 * closes the dialog.
 */
package unnamed;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import app.powerline.activity.PpobTrx;
import app.powerline.fragment.TabPpobPay;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class PpobPayCallback implements Callback<ResponseBody> {
    public final TabPpobPay fragment;

    public PpobPayCallback(TabPpobPay fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            this.fragment.dialog.dismiss();

            try {
                // This logs the ResponseBody object's toString, not its content. The content is
                // read once, by string() on the next line, because an OkHttp body can be consumed
                // only once.
                Log.d("res", response.body().toString());
                JSONObject _rez_ = new JSONObject(response.body().string());
                // Any status other than "00" leaves the screen as it is, with no message to the
                // user.
                if(_rez_.getString("status").equals("00")) {
                    JSONObject data = _rez_.getJSONObject("data");

                    Log.d("data", data.toString());

                    // getString throws JSONException when a key is absent. That jumps to the catch
                    // below, so one missing field stops the activity from opening and shows the
                    // toast instead.
                    String idpel = data.getString("idpel");
                    String produk = data.getString("produk");
                    String urlgambar = data.getString("urlgambar");

                    Intent intent = new Intent(fragment.requireActivity(), PpobTrx.class);
                    intent.putExtra("id", data.getString("id"));
                    intent.putExtra("idpel", idpel);
                    intent.putExtra("nmpel", data.getString("nmpel"));
                    intent.putExtra("tagihan", data.getString("tagihan"));
                    intent.putExtra("admkolektor", data.getString("admkolektor"));
                    intent.putExtra("admbank", data.getString("admbank"));
                    intent.putExtra("denda", data.getString("denda"));
                    intent.putExtra("potongan", data.getString("potongan"));
                    intent.putExtra("charge", data.getString("charge"));
                    intent.putExtra("total", data.getString("total"));
                    intent.putExtra("totalall", data.getString("totalall"));
                    intent.putExtra("status", data.getString("status"));
                    intent.putExtra("produk", produk);
                    intent.putExtra("periode", data.getString("periode"));
                    intent.putExtra("urlgambar", urlgambar);
                    intent.putExtra("file", data.getString("file"));
                    intent.putExtra("urlpdf", data.getString("urlpdf"));
                    intent.putExtra("filepdf", data.getString("filepdf"));
                    // The whole data object is also passed as a JSON string next to the separate
                    // extras.
                    intent.putExtra("json", data.toString());
                    fragment.startActivity(intent);
                }
            } catch (JSONException | IOException e) {
                // JSON and IO errors are printed and a toast is shown.
                e.printStackTrace();
                Toast.makeText(this.fragment.context, "Gagal memuat data tagihan", Toast.LENGTH_SHORT).show();
            }
        } else {
            this.fragment.dialog.dismiss();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        this.fragment.dialog.dismiss();
        // I/O failures such as network errors are dropped silently. Any other throwable is logged
        // at error level.
        if (!(t instanceof IOException)) {
            Log.e("debug", "onFailure: ERROR > " + t.toString());
        }
    }
}
