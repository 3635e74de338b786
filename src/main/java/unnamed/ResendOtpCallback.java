/*
 * Shows the outcome of a request to resend the registration code on the Otp screen. A successful
 * HTTP reply puts its msg into TvRespon, and a network failure puts a fixed connection message
 * there. An unsuccessful HTTP status, or a body that is not JSON or has no msg, leaves the text
 * unchanged.
 */
package unnamed;

import app.powerline.activity.Otp;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Handles the reply to auth/resendotp: the server's msg is shown under the code field. */
public final class ResendOtpCallback implements Callback<ResponseBody> {
    public final Otp activity;

    public ResendOtpCallback(Otp activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // No status field is checked, so whatever msg the server sends is shown, whether it
        // reports success or not.
        if (response.isSuccessful()) {
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());
                activity.TvRespon.setText(jsonObject.getString("msg"));
            } catch (JSONException | IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        activity.TvRespon.setText("Koneksi Internet Bermasalah");
    }
}
