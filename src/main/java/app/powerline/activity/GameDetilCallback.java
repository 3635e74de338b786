package app.powerline.activity;

import android.content.Intent;
import android.text.format.DateFormat;
import android.util.Log;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.IOException;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.ApiResponse;
import unnamed.DatabaseHelper;

/**
 * Handles the reply to the game account check. On success it stores the game token and the entered
 * number, then opens GameBuy with the chosen denomination and the form fields.
 */
public final class GameDetilCallback implements Callback<ApiResponse> {

    public final GameDetil activity;

    public final String denomCode;

    public final String denomName;

    public final String hpp;

    public final String harga;

    public final String denom;

    /**
     * Argument order is denomination code, denomination name, hpp, harga, denom. They are only
     * passed through to GameBuy.
     */
    public GameDetilCallback(GameDetil gameDetil, String str, String str2, String str3, String str4, String str5) {
        this.activity = gameDetil;
        this.denomCode = str;
        this.denomName = str2;
        this.hpp = str3;
        this.harga = str4;
        this.denom = str5;
    }

    @Override // retrofit2.Callback
    public final void onFailure(Call<ApiResponse> call, Throwable th) {
        GameDetil.dismissLoading(this.activity);
        this.activity.showDialog("ERROR CONNECTION", "Koneksi Terputus, Cek Koneksi Internet Anda", 2);
    }

    /**
     * On a 2xx reply loading is dismissed first. The bare call at the end covers only non-2xx
     * replies, because every 2xx path returns.
     */
    @Override // retrofit2.Callback
    public final void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        GameDetil gameDetil;
        if (response.isSuccessful()) {
            GameDetil.dismissLoading(this.activity);
            try {
                Log.d("res", response.body().toString());
                JSONObject jSONObject = new JSONObject(response.body().string());
                boolean isSuccess = jSONObject.has("res") ? jSONObject.getBoolean("res") : false;
                String string = jSONObject.has("status") ? jSONObject.getString("status") : "";
                // "400" is checked before "res". Both this dialog and the failure dialog below are
                // shown by the shared show() call through gameDetil.
                if (string.equalsIgnoreCase("400")) {
                    this.activity.sweetAlertDialog = new SweetAlertDialog(this.activity.context, 0);
                    this.activity.sweetAlertDialog.setTitleText("Sesi Habis");
                    this.activity.sweetAlertDialog.setContentText("Ma'af Sesi Anda Telah Berakhir, Silahkan Daftar/Login Ulang");
                    this.activity.sweetAlertDialog.setConfirmText("OK");
                    this.activity.sweetAlertDialog.setCancelable(false);
                    this.activity.sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override // cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener
                        public final void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                            GameDetilCallback.this.activity.startActivity(new Intent(GameDetilCallback.this.activity.context, Daftar.class));
                            GameDetilCallback.this.activity.finish();
                        }
                    });
                    gameDetil = this.activity;
                } else {
                    // The value is discarded, but getBoolean throws when "strya" is absent or not
                    // a boolean. Outside the "400" case the reply must carry it, and "msg" too,
                    // even on success.
                    jSONObject.getBoolean("strya");
                    String string3 = jSONObject.getString("msg");
                    if (isSuccess) {
                        // Local time on a 24-hour clock, stored as the date the number was saved.
                        String string4 = DateFormat.format("yyyy-MM-dd HH:mm:ss", new Date()).toString();
                        this.activity.databaseHelper = new DatabaseHelper(this.activity.context);
                        String string5 = this.activity.txtNomor.getText().toString();
                        String string6 = jSONObject.getString("token");
                        // Embedded double quotes are stripped, so "\"abc\"" becomes "abc".
                        String username = jSONObject.getString("username").replace("\"", "");
                        // Stored before navigating, so later screens can read the game token and
                        // username from preferences.
                        this.activity.prefManager.saveString("tokengame", string6);
                        this.activity.prefManager.saveString("useranamegame", username);
                        String extraValues = "";
                        // For top-up the number comes from value1, and the non-empty, non-dropdown
                        // values 2 to 4 are joined with commas. For example, value2 "A", value3
                        // "", value4 "C" gives "A,C". If value2 is skipped and value3 is "B", the
                        // result is ",B".
                        if (this.activity.mapcode.equalsIgnoreCase("topup")) {
                            string5 = this.activity.value1;
                            String values = "";
                            if (!this.activity.value2.equalsIgnoreCase("") && !this.activity.tipe2.equalsIgnoreCase("dropdown")) {
                                values = this.activity.value2;
                            }
                            if (!this.activity.value3.equalsIgnoreCase("") && !this.activity.tipe3.equalsIgnoreCase("dropdown")) {
                                values = values + "," + this.activity.value3;
                            }
                            if (!this.activity.value4.equalsIgnoreCase("") && !this.activity.tipe4.equalsIgnoreCase("dropdown")) {
                                values = values + "," + this.activity.value4;
                            }
                            extraValues = values;
                        }
                        String savedUsername = "";
                        if (!username.equalsIgnoreCase("")) {
                            savedUsername = username;
                        }
                        // A row is saved only when the number is non-empty and the value1,
                        // extraValues and username triple is not stored yet. Its kind is "topup"
                        // or "voucher" depending on mapcode.
                        if (!string5.equalsIgnoreCase("") && !this.activity.databaseHelper.isNomorExists(this.activity.value1, extraValues, savedUsername)) {
                            this.activity.databaseHelper.insertListNomor(this.activity.value1, string4, "game", extraValues, this.activity.mapcode.equalsIgnoreCase("topup") ? "topup" : "voucher", savedUsername, "");
                        }
                        Intent intent = new Intent(this.activity.context, GameBuy.class);
                        intent.putExtra("mapcode", this.activity.mapcode);
                        intent.putExtra("game_code", this.activity.gameCode);
                        intent.putExtra("game_name", this.activity.gameName);
                        intent.putExtra("game_icon", this.activity.gameIcon);
                        intent.putExtra("denom_code", this.denomCode);
                        intent.putExtra("denom_name", this.denomName);
                        intent.putExtra("token", string6);
                        intent.putExtra("username", username);
                        intent.putExtra("hpp", this.hpp);
                        intent.putExtra("harga", this.harga);
                        intent.putExtra("denom", this.denom);
                        intent.putExtra("key1", this.activity.key1);
                        intent.putExtra("tipe1", this.activity.tipe1);
                        intent.putExtra("value1", this.activity.value1);
                        intent.putExtra("key2", this.activity.key2);
                        intent.putExtra("tipe2", this.activity.tipe2);
                        intent.putExtra("value2", this.activity.value2);
                        intent.putExtra("key3", this.activity.key3);
                        intent.putExtra("tipe3", this.activity.tipe3);
                        intent.putExtra("value3", this.activity.value3);
                        intent.putExtra("key4", this.activity.key4);
                        intent.putExtra("tipe4", this.activity.tipe4);
                        intent.putExtra("value4", this.activity.value4);
                        intent.putExtra("info", this.activity.info);
                        // This screen is not finished, so back from GameBuy returns here.
                        this.activity.startActivity(intent);
                        return;
                    }
                    // Failure dialog. Confirming reopens the Game list for the same menu entry and
                    // closes this screen.
                    this.activity.sweetAlertDialog = new SweetAlertDialog(this.activity.context, 0);
                    this.activity.sweetAlertDialog.setTitleText("List Game");
                    this.activity.sweetAlertDialog.setContentText(string3);
                    this.activity.sweetAlertDialog.setConfirmText("OK");
                    this.activity.sweetAlertDialog.setCancelable(false);
                    this.activity.sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override // cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener
                        public final void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                            Intent intent2 = new Intent(GameDetilCallback.this.activity.context, Game.class);
                            intent2.putExtra("id", GameDetilCallback.this.activity.id);
                            intent2.putExtra("title", GameDetilCallback.this.activity.title);
                            intent2.putExtra("tipevoc", GameDetilCallback.this.activity.tipevoc);
                            intent2.putExtra("mapcode", GameDetilCallback.this.activity.mapcode);
                            intent2.putExtra("actions", GameDetilCallback.this.activity.actions);
                            GameDetilCallback.this.activity.startActivity(intent2);
                            GameDetilCallback.this.activity.finish();
                        }
                    });
                    gameDetil = this.activity;
                }
                gameDetil.sweetAlertDialog.show();
                return;
            } catch (JSONException e) {
                e.printStackTrace();
                Log.d("Trx", e.toString());
                return;
            } catch (IOException e) {
                e.printStackTrace();
                Log.d("Trx IO", e.toString());
                return;
            }
        }
        GameDetil.dismissLoading(this.activity);
    }
}
