package unnamed;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Handles the reply to restore/backuplistnomor ({res, msg, versilistnomor}): the list's new version is kept and the server's msg is shown. */
public final class BackupCallback implements Callback<ResponseBody> {
    public final ProfileFragment fragment;

    public BackupCallback(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        ProfileFragment.dismissDialog(fragment);
        if (response.isSuccessful()) {
            try {
                JSONObject result = new JSONObject(response.body().string());
                // The stored list is now the server's: its version keeps the next start's check from replacing it.
                if (result.getBoolean("res")) {
                    fragment.prefs.putString("spListNomor", result.getString("versilistnomor"));
                    fragment.session.updateVersion("listnomor", result.getString("versilistnomor"));
                }
                ProfileFragment.showSweetDialog(fragment, "Backup Data", result.getString("msg"), 0);
            } catch (JSONException | IOException e) {
                e.printStackTrace();
                ProfileFragment.showSweetDialog(fragment, "Backup Data", "Backup Data Gagal", 1);
            }
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        ProfileFragment.dismissDialog(fragment);
        ProfileFragment.showSweetDialog(fragment, "Backup Data", "Koneksi Internet Terputus", 1);
    }
}
