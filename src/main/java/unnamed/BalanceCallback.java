/*
 * Applies the balance reply to the home tab: it stores and formats the balance, ends the session
 * with a dialog, or shows the server's message.
 */
package unnamed;

import android.content.Intent;
import android.widget.Toast;

import app.powerline.activity.Daftar;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.IOException;
import java.text.NumberFormat;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reply of auth/getsaldo for the home tab: "00" stores and shows the balance, "400" ends the
 * session (Daftar), other statuses show msg.
 */
public class BalanceCallback implements Callback<ResponseBody> {
    public final HomeFragment fragment;

    public BalanceCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // The pull-to-refresh spinner stops first, whatever the reply.
        fragment.swipeRefreshLayout.setRefreshing(false);
        // A detached fragment has no activity, so no dialog or text update is attempted.
        if (!response.isSuccessful() || fragment.getActivity() == null) return;
        try {
            JSONObject json = new JSONObject(response.body().string());
            String status = json.getString("status");
            if (status.equals("00")) {
                String saldo = json.getString("saldo");
                fragment.sessionManager.putString("spSaldo", saldo);
                // The raw string is stored before parsing. NumberFormat groups digits by the
                // default locale, so "1500000" shows as 1,500,000 in an English locale. A value
                // that is not an int (a decimal, or above 2147483647) throws
                // NumberFormatException, which is caught below; the new string stays stored while
                // the old text stays on screen.
                fragment.mTxtSaldo.setText(NumberFormat.getInstance().format(Integer.parseInt(saldo)));
            } else if (status.equals("400")) {
                fragment.pDialog = new SweetAlertDialog(fragment.getActivity(), SweetAlertDialog.NORMAL_TYPE);
                fragment.pDialog.setTitleText("Sesi Habis");
                fragment.pDialog.setContentText("Ma'af Sesi Anda Telah Berakhir, Silahkan Daftar/Login Ulang");
                fragment.pDialog.setConfirmText("OK");
                // Not cancelable, so OK is the only way out.
                fragment.pDialog.setCancelable(false);
                fragment.pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                        fragment.startActivity(new Intent(fragment.getActivity(), Daftar.class));
                        // Finishing the host activity keeps Back from returning to the expired
                        // session.
                        fragment.getActivity().finish();
                    }
                });
                fragment.pDialog.show();
            } else {
                HomeFragment.showInfoDialog(fragment, json.getString("msg"));
            }
        } catch (JSONException | IOException | NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // The spinner stops even on failure; the toast is shown only while attached.
        fragment.swipeRefreshLayout.setRefreshing(false);
        if (fragment.getActivity() != null) {
            Toast.makeText(fragment.mContext, "Koneksi Internet Bermasalah", Toast.LENGTH_SHORT).show();
        }
    }
}
