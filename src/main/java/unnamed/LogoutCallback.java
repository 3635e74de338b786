/*
 * Handles the reply to a logout request made from the profile screen. Every reply, successful or
 * failed, first dismisses the fragment's dialog. A successful HTTP reply is parsed as JSON. Status
 * "00" wipes the stored login data and session and opens Daftar, and any other status shows the
 * server's message. JSON or read errors and network failures show a connection-problem toast,
 * while an unsuccessful HTTP status shows nothing.
 */
package unnamed;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import app.powerline.activity.Daftar;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class LogoutCallback implements Callback<ResponseBody> {
    public final ProfileFragment fragment;

    public LogoutCallback(ProfileFragment _app) {
        this.fragment = _app;
    }

    @Override
    public final void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        ProfileFragment.dismissDialog(fragment);
        if (response.isSuccessful()) {
            try {
                // This logs the body object's description, not its text. string() on the next line
                // reads the body itself, which can be consumed only once.
                Log.d("res", response.body().toString());
                JSONObject obj = new JSONObject(response.body().string());

                String status = obj.getString("status");

                if (status.equals("00")) {
                    // The number backup runs before the preferences below are overwritten.
                    ProfileFragment.backupNomor(fragment);
                    // Credentials are blanked to empty strings, while cached counts and lists are
                    // reset to "0".
                    fragment.prefs.putString("spToken", "");
                    fragment.prefs.putString("spAppkey", "");
                    fragment.prefs.putString("spAgenid", "");
                    fragment.prefs.putString("spSaldo", "0");
                    fragment.prefs.putString("spDigi", "0");
                    fragment.prefs.putString("spMenu", "0");
                    fragment.prefs.putString("spVoucher", "0");
                    fragment.prefs.putString("spSlider", "0");
                    fragment.prefs.putString("spListNomor", "0");

                    fragment.session.saveLogin("", "");
                    fragment.session.saveStatus("0");

                    fragment.session.clearSaldo();
                    fragment.session.deleteDigipos();
                    fragment.session.deleteMenu();
                    fragment.session.deleteHarga();
                    fragment.session.deleteSlider();
                    fragment.session.deleteListNomor();

                    // Daftar opens only after both the preferences and the session have been
                    // cleared.
                    Intent postIntent = new Intent(fragment.context, Daftar.class);
                    fragment.startActivity(postIntent);
                } else {
                    // A reply other than "00" must carry "msg". Without it a JSONException is
                    // logged and the connection toast appears.
                    String msg = obj.getString("msg");
                    Toast.makeText(fragment.context, msg, Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException | IOException e) {
                e.printStackTrace();
                Toast.makeText(fragment.context, "Koneksi Internet Bermasalah", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public final void onFailure(Call<ResponseBody> call, Throwable throwable) {
        ProfileFragment.dismissDialog(fragment);
        Toast.makeText(fragment.context, "Koneksi Internet Bermasalah", Toast.LENGTH_SHORT).show();
    }
}
