/*
 * Retrofit callback for the backup request made before an account is deleted. onResponse first
 * dismisses the ProfileFragment's dialog, then reads the body as JSON. If res is true it opens
 * HapusAkun; otherwise it shows the server's msg in a sweet dialog of type 0. Read or parse
 * failures and network failures both end in an error sweet dialog of type 1.
 */
package unnamed;

import android.content.Intent;

import app.powerline.activity.HapusAkun;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the backup made before deleting the account ({res, msg}): once the numbers are saved
 * the delete-account screen opens, otherwise the server's msg is shown.
 */
public final class DeleteAccountCallback implements Callback<ResponseBody> {
    public final ProfileFragment fragment;

    public DeleteAccountCallback(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // The dialog is dismissed before any branch, so it closes even when the HTTP status is not
        // successful; in that case nothing else is shown to the user.
        ProfileFragment.dismissDialog(fragment);
        if (response.isSuccessful()) {
            try {
                JSONObject result = new JSONObject(response.body().string());
                if (result.getBoolean("res")) {
                    fragment.startActivity(new Intent(fragment.context, HapusAkun.class));
                } else {
                    ProfileFragment.showSweetDialog(fragment, "Hapus Akun", result.getString("msg"), 0);
                }
            } catch (JSONException | IOException e) {
                e.printStackTrace();
                ProfileFragment.showSweetDialog(fragment, "Hapus Akun", "Terjadi kesalahan, silakan coba lagi", 1);
            }
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        ProfileFragment.dismissDialog(fragment);
        ProfileFragment.showSweetDialog(fragment, "Hapus Akun", "Koneksi Internet Terputus", 1);
    }
}
