/*
 * Completes the code-verification request for the Otp screen. The progress dialog is dismissed on
 * every path. A "00" status restarts at Splashscreen, any other status or an unreadable body
 * writes a message to TvRespon, and a network failure writes the connection message.
 */
package unnamed;

import android.content.Intent;

import app.powerline.activity.Otp;
import app.powerline.activity.Splashscreen;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the reply to a registration code, typed (auth/confirm) or read from the SMS (auth/authsms):
 * "00" restarts the app at Splashscreen, any other status shows the server's msg.
 */
public final class SendOtpCallback implements Callback<ResponseBody> {
    public final Otp activity;

    public SendOtpCallback(Otp activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        activity.progressDialog.dismiss();
        if (response.isSuccessful()) {
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());
                // Only the exact string "00" counts as success. Finishing Otp keeps Back from
                // returning to the code entry once the app restarts.
                if (jsonObject.getString("status").equals("00")) {
                    activity.startActivity(new Intent(activity, Splashscreen.class));
                    activity.finish();
                } else {
                    activity.TvRespon.setText(jsonObject.getString("msg"));
                }
            } catch (JSONException | IOException e) {
                e.printStackTrace();
                // This text differs from the network-failure text, so the user can tell a bad
                // reply apart from no reply.
                activity.TvRespon.setText("Respon server tidak valid");
            }
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        activity.progressDialog.dismiss();
        activity.TvRespon.setText("Koneksi Internet Bermasalah");
    }
}
