/*
 * Turns an incoming notification intent into something the user sees or opens. Collective check or
 * payment notifications go straight to KolektifCek or KolektifBayar. Other notifications play a
 * tone, may save the message to the local pesan table, and show a SweetAlertDialog. When the strya
 * extra is true, the dialog offers LANJUT, which calls confirmYes to post the device id, app key
 * and token to konfirmasiYA, then shows the server's reply in a new dialog. One shared dialog
 * field holds whichever dialog was built last, and dismissDialog acts on that one.
 */
package app.powerline.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;

import app.powerline.R;
import app.powerline.utils.BaseApiService;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.RetrofitClient;
import okhttp3.ResponseBody;
import unnamed.BaseActivity;
import unnamed.CryptoUtil;
import unnamed.DatabaseHelper;
import unnamed.DeviceUtil;
import unnamed.SessionManager;

public class NotificationActivity extends BaseActivity {
    /**
     * Type value passed to SweetAlertDialog for every dialog here except the loading one.
     */
    public static final int DEFAULT_DIALOG_TYPE = 0;
    /**
     * Alias of this, so the anonymous listeners and callbacks can reach the activity.
     */
    public NotificationActivity activity;
    /**
     * Shared by onCreate, confirmYes and dismissDialog. Each new dialog replaces the reference, so
     * dismissDialog only reaches the latest one.
     */
    public SweetAlertDialog dialog;
    public Intent intent;
    public SessionManager session;
    public BaseApiService apiService;
    public DatabaseHelper dbHelper;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        intent = getIntent();
        session = new SessionManager(this);
        apiService = RetrofitClient.createApiService();
        dbHelper = new DatabaseHelper(this);
        try {
            // kolektif becomes true only when the kolektif extra parses as true and either
            // kolektifcek or kolektifbayar does. Example: kolektif "true", kolektifcek "false",
            // kolektifbayar "true" sets menu to "bayar".
            Boolean kolektif = false, cek, bayar;
            String menu = "cek";
            // Every flag arrives as a string and goes through Boolean.parseBoolean. A missing
            // extra or any text other than "true", in any case, counts as false.
            if (intent.hasExtra("kolektif")) {
                if (intent.hasExtra("kolektifcek"))
                    cek = Boolean.parseBoolean(intent.getStringExtra("kolektifcek"));
                else cek = false;
                if (intent.hasExtra("kolektifbayar"))
                    bayar = Boolean.parseBoolean(intent.getStringExtra("kolektifbayar"));
                else bayar = false;
                // When both cek and bayar are true, this branch wins and menu stays "cek".
                if (Boolean.parseBoolean(intent.getStringExtra("kolektif")) && cek) {
                    kolektif = true;
                } else if (Boolean.parseBoolean(intent.getStringExtra("kolektif")) && bayar) {
                    kolektif = true;
                    menu = "bayar";
                }
            }
            if (!kolektif) {
                if (intent.hasExtra("msg")) {
                    String title = intent.getStringExtra("title");
                    String message = intent.getStringExtra("msg");
                    // keluar chooses between the two-button dialog, which calls back to the
                    // server, and the plain OK dialog.
                    Boolean keluar = Boolean.parseBoolean(intent.getStringExtra("strya"));
                    // If the mode extra is missing, mode is null and the toUpperCase call below
                    // throws. The outer catch then finishes the activity, after the tone has
                    // already started.
                    String mode = intent.getStringExtra("mode");
                    String sound = "";
                    // utama is the fallback tone, used when notif is absent or matches none of the
                    // three names below. The names are compared without regard to case.
                    int tone = R.raw.utama;
                    if (intent.hasExtra("notif")) sound = intent.getStringExtra("notif");
                    if (sound.equalsIgnoreCase("sukses")) {
                        tone = R.raw.sukses;
                    } else if (sound.equalsIgnoreCase("gagal")) {
                        tone = R.raw.gagal;
                    } else if (sound.equalsIgnoreCase("konfirmasi")) {
                        tone = R.raw.konfirmasi;
                    }
                    MediaPlayer mp = MediaPlayer.create(this, tone);
                    // Releasing the player when playback ends frees it, since no reference to mp
                    // is kept after onCreate.
                    mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer player) {
                            player.release();
                        }
                    });
                    mp.start();
                    Log.d("Notif", message);
                    // Only mode CAT, in any case, saves the message locally.
                    if (mode.toUpperCase().equalsIgnoreCase("CAT")) {
                        dbHelper = new DatabaseHelper(this);
                        // An empty message is not saved, but it is still played and shown.
                        if (!message.isEmpty()) {
                            // Local time with a 24-hour clock, in year-month-day
                            // hours:minutes:seconds order.
                            String sdate = DateFormat.format("yyyy-MM-dd HH:mm:ss", new java.util.Date()).toString();
                            ContentValues values = new ContentValues();
                            values.put("tanggal", sdate);
                            values.put("pesan", message);
                            values.put("tipe", "1");
                            // The database is opened only after the values are ready. It is closed
                            // in finally whether or not the insert succeeds.
                            SQLiteDatabase db = dbHelper.getWritableDatabase();
                            try {
                                db.insert("pesan", null, values);
                            } catch (Exception e) {
                                // a failed insert only loses the stored copy of the message
                            } finally {
                                db.close();
                            }
                        }
                    }
                    if (keluar) {
                        dialog = new SweetAlertDialog(activity, DEFAULT_DIALOG_TYPE);
                        dialog.setTitleText(title);
                        dialog.setContentText(message);
                        dialog.setConfirmText("LANJUT");
                        dialog.setCancelText("BATAL");
                        // Not cancelable, so back or an outside touch cannot close the dialog; the
                        // user must press a button.
                        dialog.setCancelable(false);
                        dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();
                                // The only caller of confirmYes, and it always passes true.
                                confirmYes(true);
                            }
                        });
                        dialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();
                                // BATAL closes the activity without contacting the server.
                                finish();
                            }
                        });
                    } else {
                        dialog = new SweetAlertDialog(activity, DEFAULT_DIALOG_TYPE);
                        dialog.setTitleText(title);
                        dialog.setContentText(message);
                        dialog.setConfirmText("OK");
                        dialog.setCancelable(false);
                        dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();
                                finish();
                            }
                        });
                    }
                    // A single show call covers whichever of the two dialogs was built.
                    dialog.show();
                } else Log.d("Notif", "Kosong");
            } else {
                // collective notifications open the matching screen directly
                Intent mainApp = null;
                // menu is "bayar" only when the payment branch was chosen; every other value opens
                // KolektifCek.
                switch (menu) {
                    case "bayar":
                        mainApp = new Intent(activity, KolektifBayar.class);
                        // NO_HISTORY keeps the opened screen out of the back stack once the user
                        // leaves it.
                        mainApp.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        break;
                    default:
                        mainApp = new Intent(activity, KolektifCek.class);
                        mainApp.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        break;
                }
                startActivity(mainApp);
                // Finishing here means this activity is not left under the collective screen.
                finish();
            }
        } catch (Exception e) {
            // Any failure while reading extras or building dialogs is logged and closes the activity.
            Log.d("Eror Exception", e.toString());
            finish();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    /**
     * Builds the request payload, shows a loading dialog, and enqueues konfirmasiYA. On Android,
     * Retrofit runs these callbacks on the main thread, so they can touch the dialogs directly.
     * Each callback path first dismisses the loading dialog, then either shows a result dialog or
     * finishes.
     */
    private void confirmYes(final boolean confirmed) {
        JSONObject ar = new JSONObject();
        try {
            ar.put("device_id", DeviceUtil.getDeviceId(activity));
            ar.put("appkey", session.getAppKey());
            ar.put("xtoken", session.getToken());
            // The confirmed flag is sent under the same strya key as the intent extra.
            ar.put("strya", confirmed);
            ar.put("versioncode", 201604);
            ar.put("versionname", "2.16.04");
        } catch (JSONException e) {
        }
        String apikey = DeviceUtil.apiKey;
        // The request carries two values: the JSON text after CryptoUtil.encrypt, and
        // DeviceUtil.apiKey next to it.
        String data = CryptoUtil.encrypt(ar.toString());

        // Replaces the dialog field. dismissDialog in the callbacks therefore closes this loading
        // dialog, before any result dialog overwrites the field.
        dialog = new SweetAlertDialog(NotificationActivity.this, SweetAlertDialog.PROGRESS_TYPE);
        dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        dialog.setTitleText("Loading");
        dialog.setCancelable(false);
        dialog.show();

        apiService.konfirmasiYA(apikey, data).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A non-2xx response goes to the else branch below, which closes the loading
                // dialog and the activity without showing anything.
                if (response.isSuccessful()) {
                    dismissDialog(NotificationActivity.this);
                    try {
                        // Retrofit gives successful responses a body. string() reads it in full,
                        // and it can only be read once.
                        JSONObject jObj = new JSONObject(response.body().string());
                        // A msg object is required even for status 400; without it getJSONObject
                        // throws before the status is checked. A read or parse failure is printed
                        // and closes the activity.
                        JSONObject msg = jObj.getJSONObject("msg");
                        String status = "";
                        // status defaults to an empty string, so a reply with no status field
                        // takes the normal message path.
                        if (jObj.has("status")) status = jObj.getString("status");
                        // Status 400 means the session has expired. OK then opens Daftar and
                        // finishes.
                        if (status.equalsIgnoreCase("400")) {
                            dialog = new SweetAlertDialog(activity, DEFAULT_DIALOG_TYPE);
                            dialog.setTitleText("Sesi Habis");
                            dialog.setContentText("Ma'af Sesi Anda Telah Berakhir, Silahkan Daftar/Login Ulang");
                            dialog.setConfirmText("OK");
                            dialog.setCancelable(false);
                            dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();
                                    startActivity(new Intent(activity, Daftar.class));
                                    finish();
                                }
                            });
                            dialog.show();
                        } else {
                            // strya is read before res, so a reply without it throws JSONException
                            // and closes the activity, even when res is true.
                            boolean keluar = msg.getBoolean("strya");
                            // When res or strya is true, the text sits one level deeper. Example:
                            // {"msg":{"res":true,"strya":false,"msg":{"msg":"done"}}} shows
                            // "done". When both are false, msg.msg is read directly as a string:
                            // {"msg":{"res":false,"strya":false,"msg":"no"}} shows "no".
                            if (msg.getBoolean("res")) {
                                msg = msg.getJSONObject("msg");
                                dialog = new SweetAlertDialog(activity, DEFAULT_DIALOG_TYPE);
                                dialog.setTitleText("INFO");
                                dialog.setContentText(msg.getString("msg"));
                                dialog.setConfirmText("OK");
                                dialog.setCancelable(false);
                                dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismissWithAnimation();
                                        finish();
                                    }

                                });
                                dialog.show();
                            } else if (keluar) {
                                msg = msg.getJSONObject("msg");
                                dialog = new SweetAlertDialog(activity, DEFAULT_DIALOG_TYPE);
                                dialog.setTitleText("INFO");
                                dialog.setContentText(msg.getString("msg"));
                                dialog.setConfirmText("OK");
                                dialog.setCancelable(false);
                                dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismissWithAnimation();
                                        finish();
                                    }
                                });
                                dialog.show();
                            } else {
                                String messag = msg.getString("msg");
                                dialog = new SweetAlertDialog(activity, DEFAULT_DIALOG_TYPE);
                                dialog.setTitleText("INFO");
                                dialog.setContentText(messag);
                                dialog.setConfirmText("OK");
                                dialog.setCancelable(false);
                                dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismissWithAnimation();
                                        finish();
                                    }
                                });
                                dialog.show();
                            }
                        }
                    } catch (JSONException | IOException e) {
                        // The loading dialog is already gone, so a malformed reply closes the
                        // activity with no message to the user.
                        e.printStackTrace();
                        finish();
                    }
                } else {
                    dismissDialog(NotificationActivity.this);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure also closes the loading dialog and the activity without
                // telling the user.
                dismissDialog(NotificationActivity.this);
                finish();
            }
        });
    }

    /**
     * Static, and takes the activity explicitly. It dismisses whatever dialog is in the field at
     * that moment, and does nothing if that dialog is not showing.
     */
    public static void dismissDialog(NotificationActivity activity) {
        if (activity.dialog.isShowing()) activity.dialog.dismiss();
    }
}
