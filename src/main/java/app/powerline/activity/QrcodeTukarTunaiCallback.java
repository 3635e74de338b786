/*
 * Retrofit callback that handles the server reply for a code scanned in QrcodeTukarTunai. On
 * status "00", the data fields and the activity's latitude and longitude go as extras to
 * TukarTunai, and the scanner finishes. Any other status shows the server msg with options to go
 * back to Saldo or scan again. A network failure swaps progressDialog for a non-cancelable
 * warning. Non-2xx replies and unreadable bodies go through showScanError, which only offers a
 * rescan.
 */
package app.powerline.activity;

import android.content.Intent;
import android.util.Log;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import okhttp3.ResponseBody;

public final class QrcodeTukarTunaiCallback implements Callback<ResponseBody> {
    public final QrcodeTukarTunai qrcodeTukarTunai;
    public QrcodeTukarTunaiCallback(QrcodeTukarTunai qrcodeTukarTunai) {
        this.qrcodeTukarTunai = qrcodeTukarTunai;
    }
    @Override
    public final void onFailure(Call<ResponseBody> call, Throwable t) {
        QrcodeTukarTunai.dismissDialog(qrcodeTukarTunai);
        // Reuses the progressDialog field for the warning; no button listener is attached here,
        // and back press cannot cancel it.
        qrcodeTukarTunai.progressDialog  = new SweetAlertDialog(qrcodeTukarTunai, SweetAlertDialog.WARNING_TYPE);
        qrcodeTukarTunai.progressDialog.setTitleText("Daftar");
        qrcodeTukarTunai.progressDialog.setContentText("Koneksi Internet Bermasalah");
        qrcodeTukarTunai.progressDialog.setCancelable(false);
        qrcodeTukarTunai.progressDialog.show();
    }
    @Override
    public final void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            QrcodeTukarTunai.dismissDialog(qrcodeTukarTunai);
            try {
                Log.d("res",response.body().toString());
                final JSONObject jsonObject = new JSONObject(response.body().string());
                // The value is discarded; the call only requires msg to exist, so a reply without
                // it ends in the catch as invalid data.
                jsonObject.getString("msg");

                if (jsonObject.getString("status").equals("00")) {
                    // data is read as text and parsed into its own object; any missing field
                    // throws, so TukarTunai opens only when all seven fields are present.
                    JSONObject data = new  JSONObject(jsonObject.getString("data"));
                    Intent i = new Intent(qrcodeTukarTunai.activity, TukarTunai.class);
                    i.putExtra("kode", data.getString("codeid"));
                    i.putExtra("kolektorid", data.getString("kolektor_id"));
                    i.putExtra("kolektornama", data.getString("kolektor_nama"));
                    i.putExtra("jumlah", data.getString("jumlah"));
                    i.putExtra("tanggal", data.getString("tanggal"));
                    i.putExtra("agenid", data.getString("agenid"));
                    i.putExtra("nama", data.getString("nama"));
                    // The activity's stored coordinates are converted to text with String.valueOf
                    // before being passed.
                    i.putExtra("latitude", String.valueOf(qrcodeTukarTunai.latitude));
                    i.putExtra("longitude", String.valueOf(qrcodeTukarTunai.longitude));
                    qrcodeTukarTunai.startActivity(i);
                    // Finishing the scanner means going back from TukarTunai does not return to
                    // it.
                    qrcodeTukarTunai.finish();
                } else {
                    SweetAlertDialog eDialog = new SweetAlertDialog(qrcodeTukarTunai.activity, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("GAGAL")
                            .setContentText(jsonObject.getString("msg"))
                            .setCancelText("KEMBALI")
                            .setConfirmText("SCAN ULANG")
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismiss();
                                    final Intent i = new Intent(qrcodeTukarTunai.activity, Saldo.class);
                                    // KEMBALI hands the scanner's own agenid and nama to Saldo,
                                    // the same hand-off the permission-denied dialog performs.
                                    i.putExtra("agenid", qrcodeTukarTunai.getIntent().getStringExtra("agenid"));
                                    i.putExtra("nama", qrcodeTukarTunai.getIntent().getStringExtra("nama"));
                                    qrcodeTukarTunai.startActivity(i);
                                    qrcodeTukarTunai.finish();
                                }
                            })
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismiss();
                                    // SCAN ULANG keeps the activity open and restarts
                                    // codeScanner's preview for another attempt.
                                    qrcodeTukarTunai.codeScanner.startPreview();
                                }
                            });
                    eDialog.show();
                }
            } catch (JSONException | IOException e) {
                e.printStackTrace();
                // Bad JSON, missing keys and body read errors all get this one message.
                showScanError("Data Tidak Valid");
            }
        } else {
            // A non-2xx response closes the dialog and offers a rescan.
            QrcodeTukarTunai.dismissDialog(qrcodeTukarTunai);
            showScanError("Server Bermasalah");
        }
    }
    /**
     * Shows a non-cancelable GAGAL dialog whose only button restarts codeScanner's preview,
     * keeping the user on the scanner.
     */
    private void showScanError(String message) {
        SweetAlertDialog dialog = new SweetAlertDialog(qrcodeTukarTunai.activity, SweetAlertDialog.ERROR_TYPE)
                .setTitleText("GAGAL")
                .setContentText(message)
                .setConfirmText("SCAN ULANG")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismiss();
                        qrcodeTukarTunai.codeScanner.startPreview();
                    }
                });
        dialog.setCancelable(false);
        dialog.show();
    }
}
