/*
 * Handles the reply to the request the GameDetil screen sends before a game purchase. It also
 * holds the chosen denomination's code, name, hpp, harga and denom so they can be passed on. A
 * connection failure or an unreadable reply shows an error alert. A status of "400" shows a
 * session-expired dialog that leads to Daftar. When res is true, the returned token and username
 * go into the screen's session, the entered number is added to the local number list if it is not
 * there yet, and GameBuy opens with the game and its four key, type and value fields. Any other
 * reply shows its msg in a dialog whose OK goes back to the Game list.
 */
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

import okhttp3.ResponseBody;
import unnamed.DatabaseHelper;

public final class GameDetilCallback implements Callback<ResponseBody> {

    /**
     * Screen that supplies the game, the entered field values and the dialog helpers. This
     * callback writes the screen's loadingDialog, presenter and session.
     */
    public final GameDetil activity;

    /**
     * Values of the picked denomination, kept unchanged and read only when they are put into the
     * GameBuy intent as denom_code, denom_name, hpp, harga and denom.
     */
    public final String denomCode;

    public final String denomName;

    public final String hpp;

    public final String harga;

    public final String denom;

    public GameDetilCallback(GameDetil gameDetil, String denomCode, String denomName, String hpp, String harga, String denom) {
        this.activity = gameDetil;
        this.denomCode = denomCode;
        this.denomName = denomName;
        this.hpp = hpp;
        this.harga = harga;
        this.denom = denom;
    }

    @Override // retrofit2.Callback
    public final void onFailure(Call<ResponseBody> call, Throwable th) {
        // Loading is dismissed before the alert opens, so the spinner does not stay over the error
        // dialog.
        GameDetil.dismissLoading(this.activity);
        this.activity.showDialog("ERROR CONNECTION", "Koneksi Terputus, Cek Koneksi Internet Anda", SweetAlertDialog.ERROR_TYPE);
    }

    @Override // retrofit2.Callback
    public final void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        GameDetil gameDetil;
        // Only a 2xx reply is parsed. Any other status falls through to the dismissal at the end
        // and shows no message.
        if (response.isSuccessful()) {
            GameDetil.dismissLoading(this.activity);
            try {
                Log.d("res", response.body().toString());
                // body().string() reads the stream, and a read failure goes to the IOException
                // branch below.
                JSONObject jSONObject = new JSONObject(response.body().string());
                // A missing res counts as failure and a missing status as empty, so neither key
                // alone throws.
                boolean isSuccess = jSONObject.has("res") ? jSONObject.getBoolean("res") : false;
                String status = jSONObject.has("status") ? jSONObject.getString("status") : "";
                // Session expiry is checked before res, so a "400" reply always shows this dialog
                // whatever res holds.
                if (status.equalsIgnoreCase("400")) {
                    // The dialog is stored in loadingDialog and shown by the shared show() call
                    // after both branches.
                    this.activity.loadingDialog = new SweetAlertDialog(this.activity.activity, SweetAlertDialog.NORMAL_TYPE);
                    this.activity.loadingDialog.setTitleText("Sesi Habis");
                    this.activity.loadingDialog.setContentText("Ma'af Sesi Anda Telah Berakhir, Silahkan Daftar/Login Ulang");
                    this.activity.loadingDialog.setConfirmText("OK");
                    // Not cancelable, so OK is the only way out; it opens Daftar and finishes this
                    // screen.
                    this.activity.loadingDialog.setCancelable(false);
                    this.activity.loadingDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override // cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener
                        public final void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                            GameDetilCallback.this.activity.startActivity(new Intent(GameDetilCallback.this.activity.activity, Daftar.class));
                            GameDetilCallback.this.activity.finish();
                        }
                    });
                    gameDetil = this.activity;
                } else {
                    // Past this point the reply must hold a boolean strya and a string msg, even
                    // on success. If either is missing, JSONException sends control to the error
                    // alert before anything is saved.
                    jSONObject.getBoolean("strya");
                    String msg = jSONObject.getString("msg");
                    if (isSuccess) {
                        // Local time in yyyy-MM-dd HH:mm:ss, stored with the number as its date.
                        String tanggal = DateFormat.format("yyyy-MM-dd HH:mm:ss", new Date()).toString();
                        // A new DatabaseHelper replaces the screen's presenter on each successful
                        // reply.
                        this.activity.presenter = new DatabaseHelper(this.activity.activity);
                        String nomor = this.activity.txtNomor.getText().toString();
                        // token and username are required when res is true. Double quotes are
                        // removed from username before it is stored or forwarded.
                        String token = jSONObject.getString("token");
                        String username = jSONObject.getString("username").replace("\"", "");
                        this.activity.session.putString("tokengame", token);
                        this.activity.session.putString("useranamegame", username);
                        String extraValues = "";
                        // For topup games, the number to save is the first field value. The extra
                        // values are the second to fourth field values whose type is not dropdown,
                        // joined by commas.
                        if (this.activity.gameMapCode.equalsIgnoreCase("topup")) {
                            nomor = this.activity.sectionTitle;
                            String values = "";
                            // The comma is added before each later part. Example: note "A", code
                            // "B" with type dropdown and value "C" give "A,C". An empty note with
                            // code "B" gives ",B".
                            if (!this.activity.sectionNote.equalsIgnoreCase("") && !this.activity.tempParam2.equalsIgnoreCase("dropdown")) {
                                values = this.activity.sectionNote;
                            }
                            if (!this.activity.sectionCode.equalsIgnoreCase("") && !this.activity.tempParam3.equalsIgnoreCase("dropdown")) {
                                values = values + "," + this.activity.sectionCode;
                            }
                            if (!this.activity.sectionValue.equalsIgnoreCase("") && !this.activity.tempParam4.equalsIgnoreCase("dropdown")) {
                                values = values + "," + this.activity.sectionValue;
                            }
                            extraValues = values;
                        }
                        String savedUsername = "";
                        if (!username.equalsIgnoreCase("")) {
                            savedUsername = username;
                        }
                        // Saves only when the number is non-empty and no row exists with the same
                        // first field value, extra values and username. The emptiness check uses
                        // the typed number for non-topup games, while the lookup and the insert
                        // use sectionTitle.
                        if (!nomor.equalsIgnoreCase("") && !this.activity.presenter.isNomorExists(this.activity.sectionTitle, extraValues, savedUsername)) {
                            // Stored with type game, with product topup for topup games and
                            // voucher otherwise, and with an empty last argument.
                            this.activity.presenter.insertListNomor(this.activity.sectionTitle, tanggal, "game", extraValues, this.activity.gameMapCode.equalsIgnoreCase("topup") ? "topup" : "voucher", savedUsername, "");
                        }
                        // All four field values are forwarded as entered, including dropdown ones
                        // left out of the saved list. info carries pendingCode.
                        Intent intent = new Intent(this.activity.activity, GameBuy.class);
                        intent.putExtra("mapcode", this.activity.gameMapCode);
                        intent.putExtra("game_code", this.activity.productCode);
                        intent.putExtra("game_name", this.activity.gameName);
                        intent.putExtra("game_icon", this.activity.gameIcon);
                        intent.putExtra("denom_code", this.denomCode);
                        intent.putExtra("denom_name", this.denomName);
                        intent.putExtra("token", token);
                        intent.putExtra("username", username);
                        intent.putExtra("hpp", this.hpp);
                        intent.putExtra("harga", this.harga);
                        intent.putExtra("denom", this.denom);
                        intent.putExtra("key1", this.activity.keyParam1);
                        intent.putExtra("tipe1", this.activity.tempParam1);
                        intent.putExtra("value1", this.activity.sectionTitle);
                        intent.putExtra("key2", this.activity.keyParam2);
                        intent.putExtra("tipe2", this.activity.tempParam2);
                        intent.putExtra("value2", this.activity.sectionNote);
                        intent.putExtra("key3", this.activity.keyParam3);
                        intent.putExtra("tipe3", this.activity.tempParam3);
                        intent.putExtra("value3", this.activity.sectionCode);
                        intent.putExtra("key4", this.activity.keyParam4);
                        intent.putExtra("tipe4", this.activity.tempParam4);
                        intent.putExtra("value4", this.activity.sectionValue);
                        intent.putExtra("info", this.activity.pendingCode);
                        // Returns before the shared show() call. This screen is not finished, so
                        // it stays beneath GameBuy.
                        this.activity.startActivity(intent);
                        return;
                    }
                    // res is false: the server's msg is shown, and OK reopens Game with this
                    // screen's list parameters, then finishes this screen.
                    this.activity.loadingDialog = new SweetAlertDialog(this.activity.activity, SweetAlertDialog.NORMAL_TYPE);
                    this.activity.loadingDialog.setTitleText("List Game");
                    this.activity.loadingDialog.setContentText(msg);
                    this.activity.loadingDialog.setConfirmText("OK");
                    this.activity.loadingDialog.setCancelable(false);
                    this.activity.loadingDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override // cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener
                        public final void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                            Intent intent2 = new Intent(GameDetilCallback.this.activity.activity, Game.class);
                            intent2.putExtra("id", GameDetilCallback.this.activity.gamePid);
                            intent2.putExtra("title", GameDetilCallback.this.activity.gameTitle);
                            intent2.putExtra("tipevoc", GameDetilCallback.this.activity.gameTipeVoc);
                            intent2.putExtra("mapcode", GameDetilCallback.this.activity.gameMapCode);
                            intent2.putExtra("actions", GameDetilCallback.this.activity.gameActions);
                            GameDetilCallback.this.activity.startActivity(intent2);
                            GameDetilCallback.this.activity.finish();
                        }
                    });
                    gameDetil = this.activity;
                }
                // Shows whichever dialog the branch above built.
                gameDetil.loadingDialog.show();
                return;
            } catch (JSONException e) {
                e.printStackTrace();
                Log.d("Trx", e.toString());
                this.activity.showDialog("ERROR", "Terjadi Kesalahan, Silahkan Coba Lagi", SweetAlertDialog.ERROR_TYPE);
                return;
            } catch (IOException e) {
                e.printStackTrace();
                Log.d("Trx IO", e.toString());
                this.activity.showDialog("ERROR", "Terjadi Kesalahan, Silahkan Coba Lagi", SweetAlertDialog.ERROR_TYPE);
                return;
            }
        }
        GameDetil.dismissLoading(this.activity);
    }
}
