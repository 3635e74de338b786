/*
 * Handles the reply to a request made from the EsamsatDetil screen and, when the server asks for
 * it, a follow-up PaySamsat request. The outer callback parses res, status, strya and msg. Status
 * "400" sends the user to Daftar; a true res shows msg and then returns to UtamaActivity; a false
 * res either shows msg as an error or, when strya is true, asks for confirmation. Confirming runs
 * ConfirmPayListener, which builds an encrypted payload from the values captured in this
 * callback's constructor and enqueues PaySamsat with PaySamsatCallback. Each nested listener
 * reaches the activity through its chain of references back to this callback, and every dialog it
 * builds replaces detilActivity.dialog.
 */
package app.powerline.activity;

import android.content.Intent;
import android.util.Log;

import app.powerline.UtamaActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import okhttp3.ResponseBody;
import unnamed.DeviceUtil;

public final class EsamsatDetilCallback implements Callback<ResponseBody> {
    public final EsamsatDetil detilActivity;
    public final String produk;
    public final String nohp;
    /**
     * nomor, nik, norangka and nama are not read from the reply; they are held only so
     * ConfirmPayListener can rebuild the payload for the payment call.
     */
    public final String nomor;
    public final String nik;
    public final String norangka;
    public final String nama;

    public EsamsatDetilCallback(EsamsatDetil detilActivity, String produk, String nohp, String nomor, String nik, String norangka, String nama) {
        this.detilActivity = detilActivity;
        this.produk = produk;
        this.nohp = nohp;
        this.nomor = nomor;
        this.nik = nik;
        this.norangka = norangka;
        this.nama = nama;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // Replies with a non-2xx HTTP code skip parsing and show the connection warning.
        if (response.isSuccessful()) {
            EsamsatDetil.dismissDialog(detilActivity);
            try {
                Log.d("res", response.body().toString());
                JSONObject obj = new JSONObject(response.body().string());
                boolean success = false;
                // A missing res counts as false, and a missing status becomes empty, which selects
                // the default branch.
                if (obj.has("res"))
                    success = obj.getBoolean("res");
                String status = obj.has("status") ? obj.getString("status") : "";
                // Unlike "res" and "status", "strya" and "msg" are required. A missing one throws
                // JSONException, which is caught and an error dialog shown.
                boolean mode = obj.getBoolean("strya");
                String msg = obj.getString("msg");
                switch (status) {
                    // Status "400" takes precedence over res and strya. It leads to Daftar through
                    // a dialog that cannot be cancelled.
                    case "400":
                        detilActivity.dialog = new SweetAlertDialog(detilActivity.activity, SweetAlertDialog.NORMAL_TYPE);
                        detilActivity.dialog.setTitleText("Sesi Habis");
                        detilActivity.dialog.setContentText("Ma'af Sesi Anda Telah Berakhir, Silahkan Daftar/Login Ulang");
                        detilActivity.dialog.setConfirmText("OK");
                        detilActivity.dialog.setCancelable(false);
                        detilActivity.dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();
                                detilActivity.startActivity(new Intent(detilActivity.activity, Daftar.class));
                                detilActivity.finish();
                            }
                        });
                        detilActivity.dialog.show();
                        break;
                    default:
                        // A true res ends the flow: the OK button opens UtamaActivity with
                        // navigation set to home and finishes the detail screen.
                        if (success) {
                            detilActivity.dialog = new SweetAlertDialog(detilActivity.activity, SweetAlertDialog.NORMAL_TYPE);
                            detilActivity.dialog.setTitleText("Respon");
                            detilActivity.dialog.setContentText(msg);
                            detilActivity.dialog.setConfirmText("OK");
                            detilActivity.dialog.setCancelable(false);
                            detilActivity.dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();
                                    Intent utama = new Intent(detilActivity.activity, UtamaActivity.class);
                                    utama.putExtra("navigation", "home");
                                    detilActivity.startActivity(utama);
                                    detilActivity.finish();
                                }
                            });
                            detilActivity.dialog.show();
                        } else {
                            // With res false, strya decides what follows. False shows msg as a
                            // plain error and stops; true offers Lanjut to continue to payment and
                            // Batal to close only the dialog.
                            if (!mode) {
                                EsamsatDetil.showErrorDialog(detilActivity, "Respon", msg, SweetAlertDialog.NORMAL_TYPE);
                            } else {
                                detilActivity.dialog = new SweetAlertDialog(detilActivity.activity, SweetAlertDialog.NORMAL_TYPE);
                                detilActivity.dialog.setTitleText("Respon");
                                detilActivity.dialog.setContentText(msg);
                                detilActivity.dialog.setConfirmText("Lanjut");
                                detilActivity.dialog.setCancelText("Batal");
                                detilActivity.dialog.setCancelable(false);
                                // this is passed so the listener can read the captured request
                                // fields when the button is pressed.
                                detilActivity.dialog.setConfirmClickListener(new ConfirmPayListener(this, msg));
                                detilActivity.dialog.setCancelClickListener(new DismissListener());
                                detilActivity.dialog.show();
                            }
                        }
                        break;
                }
            } catch (JSONException | IOException e) {
                // Both an IOException from reading the body and a JSONException from a missing
                // required key end here.
                e.printStackTrace();
                EsamsatDetil.showErrorDialog(detilActivity, "Koneksi", "Failed to Get Respon", SweetAlertDialog.WARNING_TYPE);
            }
        } else {
            EsamsatDetil.dismissDialog(detilActivity);
            EsamsatDetil.showErrorDialog(detilActivity, "Koneksi", "Failed to Get Respon", SweetAlertDialog.WARNING_TYPE);
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // Any failure Retrofit reports closes the loading dialog and shows the same error dialog,
        // whatever t holds.
        EsamsatDetil.dismissDialog(detilActivity);
        EsamsatDetil.showErrorDialog(detilActivity, "Koneksi", "No Address Associated", SweetAlertDialog.ERROR_TYPE);
    }

    /**
     * Closes the confirmation dialog and nothing else, so the user stays on the detail screen with
     * no request sent.
     */
    private static final class DismissListener implements SweetAlertDialog.OnSweetClickListener {
        @Override
        public void onClick(SweetAlertDialog sDialog) {
            sDialog.dismissWithAnimation();
        }
    }

    /**
     * Runs when Lanjut is pressed. It keeps the outer callback so it can reach detilActivity and
     * the request fields captured there.
     */
    private static final class ConfirmPayListener implements SweetAlertDialog.OnSweetClickListener {
        public final String msg;
        private final EsamsatDetilCallback callback;

        public ConfirmPayListener(EsamsatDetilCallback callback, String msg) {
            this.callback = callback;
            this.msg = msg;
        }

        @Override
        public void onClick(SweetAlertDialog sDialog) {
            sDialog.dismissWithAnimation();
            // The payload is built from the values given to EsamsatDetilCallback's constructor;
            // nothing is re-read from the screen at click time.
            String encryptedString = callback.detilActivity.buildEncryptedPayload(true, callback.produk, callback.nohp, callback.nomor, callback.nik, callback.norangka, callback.nama);
            // The loading dialog is shown before the call is queued, and every outcome in
            // PaySamsatCallback calls EsamsatDetil.dismissDialog first.
            callback.detilActivity.showLoadingDialog();
            // DeviceUtil.apiKey is read at click time. The reply goes to PaySamsatCallback, which
            // keeps this listener to reach the activity.
            callback.detilActivity.apiService.PaySamsat(DeviceUtil.apiKey, encryptedString).enqueue(new PaySamsatCallback(this));
        }
    }

    /**
     * Handles the PaySamsat reply, reaching the activity through listener, then callback, then
     * detilActivity.
     */
    private static final class PaySamsatCallback implements Callback<ResponseBody> {
        public final ConfirmPayListener listener;

        public PaySamsatCallback(ConfirmPayListener listener) {
            this.listener = listener;
        }

        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            if (response.isSuccessful()) {
                EsamsatDetil.dismissDialog(listener.callback.detilActivity);
                try {
                    Log.d("res", response.body().toString());
                    JSONObject obj = new JSONObject(response.body().string());
                    // Unlike in the outer callback, res, strya and msg are all required here, so
                    // any missing key leads to the connection warning.
                    boolean res = obj.getBoolean("res");
                    boolean strya = obj.getBoolean("strya");
                    String msg = obj.getString("msg");

                    // A true res shows msg with an OK button that returns home; a false res shows
                    // msg as an error and leaves the detail screen open.
                    if (res) {
                        listener.callback.detilActivity.dialog = new SweetAlertDialog(listener.callback.detilActivity.activity, SweetAlertDialog.NORMAL_TYPE);
                        listener.callback.detilActivity.dialog.setTitleText("Respon");
                        listener.callback.detilActivity.dialog.setContentText(msg);
                        listener.callback.detilActivity.dialog.setConfirmText("OK");
                        listener.callback.detilActivity.dialog.setCancelable(false);
                        listener.callback.detilActivity.dialog.setConfirmClickListener(new HomeNavigationListener(this));
                        listener.callback.detilActivity.dialog.show();
                    } else {
                        EsamsatDetil.showErrorDialog(listener.callback.detilActivity, "Respon", msg, SweetAlertDialog.NORMAL_TYPE);
                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                    EsamsatDetil.showErrorDialog(listener.callback.detilActivity, "Koneksi", "Failed to Get Respon", SweetAlertDialog.WARNING_TYPE);
                }
            } else {
                EsamsatDetil.dismissDialog(listener.callback.detilActivity);
                EsamsatDetil.showErrorDialog(listener.callback.detilActivity, "Koneksi", "Failed to Get Respon", SweetAlertDialog.WARNING_TYPE);
            }
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            // Network or conversion failures close the loading dialog and show the same error
            // dialog as the outer callback.
            EsamsatDetil.dismissDialog(listener.callback.detilActivity);
            EsamsatDetil.showErrorDialog(listener.callback.detilActivity, "Koneksi", "No Address Associated", SweetAlertDialog.ERROR_TYPE);
        }

        /**
         * Ends the payment flow the same way as the outer success path: it opens UtamaActivity
         * with navigation set to home and finishes the detail screen.
         */
        private static final class HomeNavigationListener implements SweetAlertDialog.OnSweetClickListener {
            private final PaySamsatCallback paySamsatCallback;

            public HomeNavigationListener(PaySamsatCallback paySamsatCallback) {
                this.paySamsatCallback = paySamsatCallback;
            }

            @Override
            public void onClick(SweetAlertDialog sDialog) {
                sDialog.dismissWithAnimation();
                Intent intent = new Intent(paySamsatCallback.listener.callback.detilActivity.activity, UtamaActivity.class);
                intent.putExtra("navigation", "home");
                paySamsatCallback.listener.callback.detilActivity.startActivity(intent);
                paySamsatCallback.listener.callback.detilActivity.finish();
            }
        }
    }
}
