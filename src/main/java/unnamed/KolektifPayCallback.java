/*
 * Handles the reply to a collective check started from the KolektifNew activity. On both paths the
 * activity's progress dialog is closed first. A successful reply's msg is then shown in an INFO
 * dialog that is stored back into the activity's progressDialog field, and a failed call shows a
 * connection toast.
 */
package unnamed;

import android.widget.Toast;

import app.powerline.activity.KolektifNew;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Reply of KolektifNew's collective check (kolektif/inquiry): shows the server's msg; the results come later by push. */
public final class KolektifPayCallback implements Callback<ResponseBody> {
    public final KolektifNew activity;

    public KolektifPayCallback(KolektifNew activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // This runs before the success check, so an error status still clears the spinner.
        KolektifNew.dismissProgress(activity);
        if (!response.isSuccessful()) return;
        try {
            JSONObject obj = new JSONObject(response.body().string());
            // The INFO dialog takes the spinner's place in the activity's progressDialog field.
            activity.progressDialog = new SweetAlertDialog(activity, SweetAlertDialog.NORMAL_TYPE);
            activity.progressDialog.setTitleText("INFO");
            activity.progressDialog.setContentText(obj.getString("msg"));
            activity.progressDialog.show();
        } catch (JSONException | IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        KolektifNew.dismissProgress(activity);
        Toast.makeText(activity, "Koneksi Internet Bermasalah", Toast.LENGTH_SHORT).show();
    }
}
