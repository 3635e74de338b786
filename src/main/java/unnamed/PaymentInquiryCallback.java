/*
 * Handles the result of a payment inquiry request for the Ppob screen. Each outcome, whether a
 * successful response, an error response or a failure, first dismisses the activity's progress
 * dialog. A successful response body is read as JSON, and only a status of "00" leads on: the data
 * object's fields are copied one by one into Intent extras, the whole object is added as "json",
 * and the PpobTrx screen is started. Any other status does nothing further.
 */
package unnamed;

import android.content.Intent;
import android.util.Log;

import app.powerline.activity.Ppob;
import app.powerline.activity.PpobTrx;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class PaymentInquiryCallback implements Callback<ResponseBody> {
   public final Ppob activity;

   public PaymentInquiryCallback(Ppob activity) {
      this.activity = activity;
   }

   @Override
   public final void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
      if (response.isSuccessful()) {
         this.activity.progressDialog.dismiss();

         try {
            // Logs the body object's own toString, not the response text.
            Log.d("res", response.body().toString());
            // string() consumes the body, so it can be read only once here.
            JSONObject responses = new JSONObject(response.body().string());
            if (responses.getString("status").equals("00")) {
               // Any missing key in data throws JSONException, so the screen is not started and
               // the error is only printed.
               JSONObject data = responses.getJSONObject("data");
               Log.d("data", data.toString());
               Intent i = new Intent(this.activity.context, PpobTrx.class);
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
               i.putExtra("json", data.toString());
               this.activity.startActivity(i);
            }
         } catch (JSONException | IOException e) {
            e.printStackTrace();
         }
      } else {
         this.activity.progressDialog.dismiss();
      }

   }

   @Override
   public final void onFailure(Call<ResponseBody> call, Throwable t) {
      this.activity.progressDialog.dismiss();
      // IOException failures are not logged; any other throwable is logged with its toString.
      if (!(t instanceof IOException)) {
         Log.e("debug", new StringBuilder("onFailure: ERROR > ").append(t.toString()).toString());
      }

   }
}
