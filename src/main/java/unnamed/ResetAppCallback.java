/*
 * Finishes the settings screen's reset request and routes the user out of the app's logged-in
 * state on success. The reply and a failure both dismiss the progress dialog first. Every visible
 * message goes through Setting's snackbar.
 */
package unnamed;

import android.content.Intent;

import app.powerline.activity.Daftar;
import app.powerline.activity.Setting;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the settings' reset reply like the profile's LogoutCallback: "00" clears the stored login
 * and cached data (the saved numbers stay, as this screen makes no backup of them) and opens
 * Daftar; any other status shows the server's msg.
 */
public final class ResetAppCallback implements Callback<ResponseBody> {
    public final Setting setting;

    public ResetAppCallback(Setting setting) {
        this.setting = setting;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // Dismissed before anything else so the dialog closes on every reply, including a non-2xx
        // one, which then falls through with no message at all.
        setting.progressDialog.dismiss();
        if (response.isSuccessful()) {
            try {
                JSONObject obj = new JSONObject(response.body().string());
                if (obj.getString("status").equals("00")) {
                    // Empty token, appkey and agent id leave the next start with no login. The
                    // balance becomes "0" rather than empty, which keeps SessionManager's rule
                    // that spSaldo stays a number.
                    setting.sessionManager.putString("spToken", "");
                    setting.sessionManager.putString("spAppkey", "");
                    setting.sessionManager.putString("spAgenid", "");
                    setting.sessionManager.putString("spSaldo", "0");
                    setting.sessionManager.putString("spDigi", "0");
                    setting.sessionManager.putString("spMenu", "0");
                    setting.sessionManager.putString("spVoucher", "0");
                    setting.sessionManager.putString("spSlider", "0");

                    // The database keeps its own copy of the login and status, so it is cleared as
                    // well as the preferences.
                    setting.dbHelper.saveLogin("", "");
                    setting.dbHelper.saveStatus("0");

                    setting.dbHelper.clearSaldo();
                    setting.dbHelper.deleteDigipos();
                    setting.dbHelper.deleteMenu();
                    setting.dbHelper.deleteHarga();
                    setting.dbHelper.deleteSlider();

                    // Calling finish after starting Daftar takes Setting off the back stack, so
                    // Back cannot return to the settings of a cleared account.
                    setting.startActivity(new Intent(setting, Daftar.class));
                    setting.finish();
                } else {
                    setting.showSnackbar(obj.getString("msg"));
                }
            } catch (JSONException | IOException e) {
                e.printStackTrace();
                setting.showSnackbar("Koneksi Internet Bermasalah");
            }
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        setting.progressDialog.dismiss();
        setting.showSnackbar("Koneksi Internet Bermasalah");
    }
}
