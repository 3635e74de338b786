/*
 * Receives the result of an asynchronous Retrofit call made for KolektifCek and hides that
 * activity's progress dialog whatever the outcome. On a successful reply whose status is "00", it
 * copies the fields of the reply's data object into an Intent and starts PpobTrx. Other failures
 * are logged, and JSON or body-read errors are printed and dropped, so in each of those cases the
 * user stays on the current screen.
 */
package unnamed;

import android.content.Intent;
import android.util.Log;

import app.powerline.activity.KolektifCek;
import app.powerline.activity.PpobTrx;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 *  Handles the collective check response and opens the transaction screen
 */
public final class KolektifCallback implements Callback<ResponseBody> {
	public final KolektifCek activity;

	public KolektifCallback(KolektifCek activity) {
		this.activity = activity;
	}

	@Override
	public final void onFailure(Call<ResponseBody> call, Throwable t) {
		KolektifCek.hideDialog(this.activity);
		// Only non-IOException failures are logged; network-level I/O errors end with nothing more
		// than the dialog being hidden.
		if (!(t instanceof IOException)) {
			Log.e("debug", new StringBuilder("onFailure: ERROR > ").append(t.toString()).toString());
		}
	}

	@Override
	public final void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
		KolektifCek.hideDialog(this.activity);
		if (response.isSuccessful()) {
			try {
				Log.d("res", response.body().toString());
				// The body stream is consumed by string() here, and this parse and every getString
				// below throw JSONException if a key is missing, which stops the handler before
				// any activity starts.
				JSONObject resObj = new JSONObject(response.body().string());
				if (resObj.getString("status").equals("00")) {
					JSONObject object = resObj.getJSONObject("data");
					Log.d("data", object.toString());
					String idpel = object.getString("idpel");
					String produk = object.getString("produk");
					String urlgambar = object.getString("urlgambar");
					// Each extra is a string copied under its own key, and the whole data object
					// is also passed under json, including keys not copied individually.
					Intent intent = new Intent(this.activity.context, PpobTrx.class);
					intent.putExtra("id", object.getString("id"));
					intent.putExtra("idpel", idpel);
					intent.putExtra("nmpel", object.getString("nmpel"));
					intent.putExtra("tagihan", object.getString("tagihan"));
					intent.putExtra("admkolektor", object.getString("admkolektor"));
					intent.putExtra("admbank", object.getString("admbank"));
					intent.putExtra("denda", object.getString("denda"));
					intent.putExtra("potongan", object.getString("potongan"));
					intent.putExtra("charge", object.getString("charge"));
					intent.putExtra("total", object.getString("total"));
					intent.putExtra("totalall", object.getString("totalall"));
					intent.putExtra("status", object.getString("status"));
					intent.putExtra("produk", produk);
					intent.putExtra("periode", object.getString("periode"));
					intent.putExtra("urlgambar", urlgambar);
					intent.putExtra("file", object.getString("file"));
					intent.putExtra("urlpdf", object.getString("urlpdf"));
					intent.putExtra("filepdf", object.getString("filepdf"));
					intent.putExtra("json", object.toString());
					this.activity.startActivity(intent);
				}
			} catch (JSONException | IOException e) {
				e.printStackTrace();
			}
		} else {
			KolektifCek.hideDialog(this.activity);
		}
	}
}
