/*
 * Decides from the server's reply to the alfanumerik request whether NomorFavorit's number field
 * also accepts letters, or sends an ended session to Daftar.
 */
package unnamed;

import android.content.Intent;
import android.text.InputType;

import app.powerline.activity.Daftar;
import app.powerline.activity.NomorFavorit;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Reply to NomorFavorit's alfanumerik request: "res" true lets the number field take letters too; "400" goes to Daftar. */
public final class AlfanumerikCallback implements Callback<ResponseBody> {
    public final NomorFavorit nomorFavorit;

    public AlfanumerikCallback(NomorFavorit nomorFavorit) {
        this.nomorFavorit = nomorFavorit;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (!response.isSuccessful()) return;
        try {
            JSONObject json = new JSONObject(response.body().string());
            // "400" is checked first, so an ended session leaves the screen even when "res" is
            // also true; finish removes NomorFavorit from the back stack.
            if (json.has("status") && json.getString("status").equals("400")) {
                nomorFavorit.startActivity(new Intent(nomorFavorit, Daftar.class));
                nomorFavorit.finish();
            } else if (json.has("res") && json.getBoolean("res")) {
                // Otherwise the field keeps the input type it already had.
                nomorFavorit.etNomor.setInputType(InputType.TYPE_CLASS_TEXT);
            }
        } catch (JSONException | IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * A network failure is ignored, leaving the field's input type unchanged.
     */
    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
    }
}
