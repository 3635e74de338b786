/*
 * Completes a balance transfer for the Transfer screen. Each outcome first closes the loading
 * dialog through Transfer's static helper, then shows a SweetAlert dialog through showDialog. The
 * "400" branch reads transfer.dialog back after that call to attach its confirm action, and a
 * network failure uses a toast instead of a dialog.
 */
package unnamed;

import android.content.Intent;
import android.widget.Toast;

import app.powerline.activity.Daftar;
import app.powerline.activity.Transfer;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reply of powerlinev2/transfersaldo: closes the loading dialog and shows msg ("00" as success,
 * keeping the new saldo, otherwise as a warning); "400" ends the session (Daftar).
 */
public class TransferCallback implements Callback<ResponseBody> {
    public final Transfer transfer;

    public TransferCallback(Transfer transfer) {
        this.transfer = transfer;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        Transfer.dismissDialog(transfer);
        // An unsuccessful HTTP status leaves the screen silent once the loading dialog is gone.
        if (!response.isSuccessful()) return;
        try {
            JSONObject json = new JSONObject(response.body().string());
            String status = json.getString("status");
            // msg is read before the status is checked, so a reply without msg goes to the
            // invalid-response warning, even when its status is "400".
            String msg = json.getString("msg");
            if (status.equals("400")) {
                Transfer.showDialog(transfer, "Sesi Habis", "Ma'af Sesi Anda Telah Berakhir, Silahkan Daftar/Login Ulang", SweetAlertDialog.NORMAL_TYPE);
                // Confirming opens Daftar and finishes Transfer, so Back cannot lead back into the
                // expired session.
                transfer.dialog.setConfirmText("OK");
                transfer.dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                        transfer.startActivity(new Intent(transfer, Daftar.class));
                        transfer.finish();
                    }
                });
            } else if (status.equals("00")) {
                // The new balance is stored before the dialog opens. A reply without "saldo"
                // throws here, skips the success dialog and shows the invalid-response warning
                // instead.
                transfer.session.putString("spSaldo", json.getString("saldo"));
                Transfer.showDialog(transfer, "Transfer Saldo", msg, SweetAlertDialog.SUCCESS_TYPE);
            } else {
                Transfer.showDialog(transfer, "Transfer Saldo", msg, SweetAlertDialog.WARNING_TYPE);
            }
        } catch (JSONException | IOException e) {
            e.printStackTrace();
            // The same warning covers bodies that are not JSON and replies with missing fields.
            Transfer.showDialog(transfer, "Transfer Saldo", "Respon server tidak valid, silahkan periksa saldo Anda", SweetAlertDialog.WARNING_TYPE);
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        Transfer.dismissDialog(transfer);
        Toast.makeText(transfer, "Koneksi Internet Bermasalah", Toast.LENGTH_SHORT).show();
    }
}
