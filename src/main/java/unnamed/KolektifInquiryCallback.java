/*
 * Handles the Retrofit reply to a collective check started from KolektifFragment. A successful
 * HTTP reply is parsed as JSON, and its msg field is shown in an INFO dialog on the fragment's
 * activity. A failed call shows a short connection toast instead.
 */
package unnamed;

import android.widget.Toast;

import app.powerline.fragment.KolektifFragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Reply of the kolektif tab's collective check (kolektif/inquiry): shows the server's msg; the results come later by push. */
public final class KolektifInquiryCallback implements Callback<ResponseBody> {
    public final KolektifFragment fragment;

    public KolektifInquiryCallback(KolektifFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // A non-2xx reply is dropped silently, so no dialog or toast appears.
        if (!response.isSuccessful()) return;
        try {
            // A body that is not JSON, or one without a msg key, throws and is only logged, so the
            // user sees nothing.
            JSONObject obj = new JSONObject(response.body().string());
            SweetAlertDialog dialog = new SweetAlertDialog(fragment.getActivity(), SweetAlertDialog.NORMAL_TYPE);
            dialog.setTitleText("INFO");
            dialog.setContentText(obj.getString("msg"));
            dialog.show();
        } catch (JSONException | IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        Toast.makeText(fragment.getActivity(), "Koneksi Internet Bermasalah", Toast.LENGTH_SHORT).show();
    }
}
