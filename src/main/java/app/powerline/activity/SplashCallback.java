package app.powerline.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import app.powerline.UtamaActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import okhttp3.ResponseBody;
import unnamed.CryptoUtil;
import unnamed.DeviceUtil;
import unnamed.GameItem;
import unnamed.ChannelItem;
import unnamed.MenuItem2;
import unnamed.VoucherItem;

/**
 * Handles the startup reply on the splash screen. It refreshes the cached tables the server flags
 * as changed, stores the session values, then routes to the lock screen, chat or main menu.
 */
public final class SplashCallback implements Callback<ResponseBody> {

    public final Splashscreen activity;

    public SplashCallback(Splashscreen splashscreen) {
        this.activity = splashscreen;
    }

    /**
     * A connection failure shows only a toast. The splash screen stays open and nothing is
     * retried.
     */
    @Override // retrofit2.Callback
    public final void onFailure(Call<ResponseBody> call, Throwable th) {
        Toast.makeText(this.activity.context, "Koneksi Internet Bermasalah", Toast.LENGTH_SHORT).show();
    }

    @Override // retrofit2.Callback
    public final void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // A non-2xx reply does nothing, leaving the splash screen in place.
        if (response.isSuccessful()) {
            try {
                JSONObject jSONObject = new JSONObject(response.body().string());
                // "00" is the success path. "05" shows the update dialog, and any other status
                // opens Daftar.
                if (jSONObject.getString("status").equals("00")) {
                    JSONObject jSONObject2 = jSONObject.getJSONObject("data");
                    // These two values are stored crosswise below: "token" goes to "spAppkey" and
                    // "appkey" to "spToken".
                    String string = jSONObject2.getString("appkey");
                    String string2 = jSONObject2.getString("token");
                    String string3 = jSONObject2.getString("agenid");
                    String string4 = jSONObject2.getString("nama");
                    String string5 = jSONObject2.getString("saldo");
                    // All seven flags are required. If one is missing, the throw happens before
                    // any table is touched, and the JSONException handler only prints, so the
                    // splash screen stays.
                    Boolean bool = jSONObject2.getBoolean("updateslider");
                    Boolean bool2 = jSONObject2.getBoolean("updatemenu");
                    Boolean bool3 = jSONObject2.getBoolean("updatevoucher");
                    Boolean bool4 = jSONObject2.getBoolean("updateclassdigi");
                    Boolean bool5 = jSONObject2.getBoolean("updatelistnomor");
                    Boolean bool6 = jSONObject2.getBoolean("updategame");
                    Boolean bool7 = jSONObject2.getBoolean("updatechannel");
                    // Each enabled block runs in the same order: save the version to preferences
                    // and the version table, read the array, clear the table, then insert the
                    // rows. If the array is missing, the old rows survive under the new version. A
                    // throw partway through the inserts leaves a partly filled table. Blocks that
                    // already ran stay committed.
                    if (bool.booleanValue()) {
                        String string6 = jSONObject2.getString("versislider");
                        this.activity.sessionManager.putString("spSlider", string6);
                        this.activity.dbHelper.updateVersion("slider", string6);
                        JSONArray jSONArray = jSONObject2.getJSONArray("arrslider");
                        this.activity.dbHelper.deleteSlider();
                        for (int i = 0; i < jSONArray.length(); i++) {
                            JSONObject jSONObject3 = jSONArray.getJSONObject(i);
                            Integer sliderId = Integer.valueOf(jSONObject3.getInt("id"));
                            String string7 = jSONObject3.getString("title");
                            String string8 = jSONObject3.getString("image");
                            String string9 = jSONObject3.getString("isi");
                            String string10 = jSONObject3.getString("whatsapp");
                            String string11 = jSONObject3.getString("telegram");
                            String string12 = jSONObject3.getString("telp");
                            SQLiteOpenHelper databaseHelper2 = this.activity.dbHelper;
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("id", sliderId);
                            contentValues.put("title", string7);
                            contentValues.put("image", string8);
                            contentValues.put("isi", string9);
                            contentValues.put("whatsapp", string10);
                            contentValues.put("telegram", string11);
                            contentValues.put("telp", string12);
                            // Each row opens and closes its own writable database. Insert errors
                            // are swallowed so one bad row does not stop the rest, and any other
                            // Throwable still closes the handle before propagating.
                            SQLiteDatabase writableDatabase2 = databaseHelper2.getWritableDatabase();
                            try {
                                writableDatabase2.insert("slider", null, contentValues);
                            } catch (Exception ignored) {
                            } catch (Throwable th) {
                                writableDatabase2.close();
                                throw th;
                            }
                            writableDatabase2.close();
                        }
                    }
                    if (bool2.booleanValue()) {
                        String string13 = jSONObject2.getString("versimenu");
                        this.activity.sessionManager.putString("spMenu", string13);
                        this.activity.dbHelper.updateVersion("menu", string13);
                        JSONArray jSONArray2 = jSONObject2.getJSONArray("arrmenu");
                        this.activity.dbHelper.deleteMenu();
                        for (int i2 = 0; i2 < jSONArray2.length(); i2++) {
                            JSONObject jSONObject4 = jSONArray2.getJSONObject(i2);
                            MenuItem2 menuItem2 = new MenuItem2();
                            menuItem2.setId(jSONObject4.getInt("id"));
                            menuItem2.setTitle(jSONObject4.getString("title"));
                            menuItem2.setPid(jSONObject4.getInt("pid"));
                            menuItem2.setTipeVoc(jSONObject4.getInt("tipevoc"));
                            menuItem2.setActions(jSONObject4.getString("actions"));
                            menuItem2.setMapCode(jSONObject4.getString("mapcode"));
                            menuItem2.setIcon(jSONObject4.getString("icon"));
                            menuItem2.setKategori(jSONObject4.getString("kategori"));
                            menuItem2.setKelompok(jSONObject4.getString("kelompok"));
                            menuItem2.setIsProduct(jSONObject4.getString("isproduct"));
                            this.activity.dbHelper.insertMenu(menuItem2);
                        }
                    }
                    // Voucher rows go into the "harga" table. harga, nominal, status, jenis and
                    // tipevoc must be integers or the block throws.
                    if (bool3.booleanValue()) {
                        String string14 = jSONObject2.getString("versivoucher");
                        this.activity.sessionManager.putString("spVoucher", string14);
                        this.activity.dbHelper.updateVersion("harga", string14);
                        JSONArray jSONArray3 = jSONObject2.getJSONArray("arrvoucher");
                        this.activity.dbHelper.deleteHarga();
                        for (int i3 = 0; i3 < jSONArray3.length(); i3++) {
                            JSONObject jSONObject5 = jSONArray3.getJSONObject(i3);
                            VoucherItem voucherItem = new VoucherItem();
                            voucherItem.setVtype(jSONObject5.getString("vtype"));
                            voucherItem.setTipeVoc(jSONObject5.getInt("tipevoc"));
                            voucherItem.setHarga(jSONObject5.getInt("harga"));
                            voucherItem.setStatus(jSONObject5.getInt("status"));
                            voucherItem.setKet(jSONObject5.getString("ket"));
                            voucherItem.setKuota(jSONObject5.getString("kuota"));
                            voucherItem.setNominal(jSONObject5.getInt("nominal"));
                            voucherItem.setJenis(jSONObject5.getInt("jenis"));
                            voucherItem.setProvider(jSONObject5.getString("provider"));
                            voucherItem.setGroupOpr(jSONObject5.getString("groupopr"));
                            this.activity.dbHelper.insertHarga(voucherItem);
                        }
                    }
                    if (bool4.booleanValue()) {
                        String string15 = jSONObject2.getString("versiclassdigi");
                        this.activity.sessionManager.putString("spDigi", string15);
                        this.activity.dbHelper.updateVersion("classdigipos", string15);
                        JSONArray jSONArray4 = jSONObject2.getJSONArray("arrclassdigi");
                        this.activity.dbHelper.deleteDigipos();
                        for (int i4 = 0; i4 < jSONArray4.length(); i4++) {
                            JSONObject jSONObject6 = jSONArray4.getJSONObject(i4);
                            Integer digiposId = Integer.valueOf(jSONObject6.getInt("id"));
                            String string16 = jSONObject6.getString("nama");
                            String string17 = jSONObject6.getString("keterangan");
                            String string18 = jSONObject6.getString("provider");
                            Integer urutan = Integer.valueOf(jSONObject6.getInt("urutan"));
                            SQLiteOpenHelper databaseHelper6 = this.activity.dbHelper;
                            ContentValues contentValues2 = new ContentValues();
                            contentValues2.put("id", digiposId);
                            contentValues2.put("nama", string16);
                            contentValues2.put("keterangan", string17);
                            contentValues2.put("provider", string18);
                            contentValues2.put("urutan", urutan);
                            // Same per-row open, insert and close pattern as the slider block.
                            SQLiteDatabase writableDatabase6 = databaseHelper6.getWritableDatabase();
                            try {
                                writableDatabase6.insert("digipos", null, contentValues2);
                            } catch (Exception ignored) {
                            } catch (Throwable th2) {
                                writableDatabase6.close();
                                throw th2;
                            }
                            writableDatabase6.close();
                        }
                    }
                    if (bool5.booleanValue()) {
                        String string19 = jSONObject2.getString("versilistnomor");
                        this.activity.sessionManager.putString("spListNomor", string19);
                        this.activity.dbHelper.updateVersion("listnomor", string19);
                        // The number list sits one level deeper than the other arrays, under
                        // data.arrlistnomor.listnomor.
                        JSONArray jSONArray5 = jSONObject2.getJSONObject("arrlistnomor").getJSONArray("listnomor");
                        this.activity.dbHelper.deleteListNomor();
                        for (int i5 = 0; i5 < jSONArray5.length(); i5++) {
                            JSONObject jSONObject7 = jSONArray5.getJSONObject(i5);
                            String string20 = jSONObject7.getString("nomor");
                            String string21 = jSONObject7.getString("tanggal");
                            String string22 = jSONObject7.getString("tipe");
                            String string23 = jSONObject7.getString("nama");
                            String string24 = jSONObject7.getString("produk");
                            // "nik" and "nomesin" are optional and default to "". Every other
                            // field is required.
                            String string25 = jSONObject7.has("nik") ? jSONObject7.getString("nik") : "";
                            String string26 = jSONObject7.has("nomesin") ? jSONObject7.getString("nomesin") : "";
                            this.activity.dbHelper.insertListNomor(string20, string21, string22, string23, string24, string25, string26);
                        }
                    }
                    if (bool6.booleanValue()) {
                        String string27 = jSONObject2.getString("versigame");
                        this.activity.sessionManager.putString("spGame", string27);
                        this.activity.dbHelper.updateVersion("game", string27);
                        JSONArray jSONArray6 = jSONObject2.getJSONArray("arrgame");
                        this.activity.dbHelper.deleteGame();
                        for (int i6 = 0; i6 < jSONArray6.length(); i6++) {
                            JSONObject jSONObject8 = jSONArray6.getJSONObject(i6);
                            GameItem gameItem = new GameItem();
                            gameItem.setKode(jSONObject8.getString("kode"));
                            gameItem.setNama(jSONObject8.getString("nama"));
                            gameItem.setJenis(jSONObject8.getString("jenis"));
                            gameItem.setKategoriId(jSONObject8.getString("kategori_id"));
                            gameItem.setKategoriName(jSONObject8.getString("kategori_name"));
                            gameItem.setProduk(jSONObject8.getString("produk"));
                            gameItem.setPid(jSONObject8.getInt("pid"));
                            gameItem.setIcon(jSONObject8.getString("icon"));
                            gameItem.setIconUrl(jSONObject8.getString("icon_url"));
                            this.activity.dbHelper.insertGame(gameItem);
                        }
                    }
                    if (bool7.booleanValue()) {
                        String string28 = jSONObject2.getString("versichannel");
                        this.activity.sessionManager.putString("spChannel", string28);
                        this.activity.dbHelper.updateVersion("channel", string28);
                        JSONArray jSONArray7 = jSONObject2.getJSONArray("arrchannel");
                        this.activity.dbHelper.deleteChannel();
                        for (int i7 = 0; i7 < jSONArray7.length(); i7++) {
                            JSONObject jSONObject9 = jSONArray7.getJSONObject(i7);
                            ChannelItem channelItem = new ChannelItem();
                            channelItem.setId(jSONObject9.getInt("id"));
                            channelItem.setNama(jSONObject9.getString("nama"));
                            Log.d("Channel", jSONObject9.toString());
                            this.activity.dbHelper.insertChannel(channelItem);
                        }
                    }
                    // The session values are saved only after all table refreshes succeed. A throw
                    // above leaves the previously stored values unchanged.
                    this.activity.sessionManager.putString("spAppkey", string2);
                    this.activity.sessionManager.putString("spToken", string);
                    this.activity.sessionManager.putString("spSaldo", string5);
                    this.activity.sessionManager.putString("spNama", string4);
                    this.activity.sessionManager.putString("spAgenid", string3);
                    JSONObject jSONObject10 = new JSONObject();
                    try {
                        jSONObject10.put("device_id", DeviceUtil.getDeviceId(this.activity.context));
                        jSONObject10.put("appkey", this.activity.sessionManager.getAppKey());
                        jSONObject10.put("xtoken", this.activity.sessionManager.getToken());
                        jSONObject10.put("pesan", "");
                        jSONObject10.put("page", "1");
                        jSONObject10.put("versioncode", 201604);
                        jSONObject10.put("versionname", "2.16.04");
                    } catch (JSONException ignored) {
                    }
                    String deviceId = DeviceUtil.apiKey;
                    CryptoUtil.encrypt(jSONObject10.toString());
                    // The map is reset, then replaced by the stored lock data. A null or empty
                    // result skips the lock check.
                    Splashscreen.setDataMap(this.activity, new HashMap<>());
                    Splashscreen.setDataMap(this.activity, this.activity.dbHelper.getLockData());
                    if (Splashscreen.getDataMap(this.activity) != null && !Splashscreen.getDataMap(this.activity).isEmpty()) {
                        Splashscreen.setResponseText(this.activity, Splashscreen.getDataMap(this.activity).get("status"));
                        String kode = Splashscreen.getDataMap(this.activity).get("kode");
                        Splashscreen.checkActivity(this.activity);
                        // Lock status "1" always opens KunciAplikasi, whatever the destination.
                        if (Splashscreen.getResponseText(this.activity).equals("1")) {
                            Intent intent2 = new Intent(this.activity.context, KunciAplikasi.class);
                            // Notification extras are forwarded only when a notification message
                            // is present.
                            if (!this.activity.notificationBody.equals("")) {
                                intent2.putExtra("title", this.activity.notificationTitle);
                                intent2.putExtra("msg", this.activity.notificationBody);
                                intent2.putExtra("strya", this.activity.stryaFlag.toString());
                                intent2.putExtra("mode", this.activity.notificationMode);
                            }
                            this.activity.startActivity(intent2);
                        } else if (this.activity.currentPage.equalsIgnoreCase("chat")) {
                            Intent intent = new Intent(this.activity.context, Chatting.class);
                            if (!this.activity.notificationBody.equals("")) {
                                intent.putExtra("title", this.activity.notificationTitle);
                                intent.putExtra("msg", this.activity.notificationBody);
                                intent.putExtra("strya", this.activity.stryaFlag.toString());
                                intent.putExtra("mode", this.activity.notificationMode);
                            }
                            this.activity.startActivity(intent);
                        } else {
                            // A destination other than "chat" or "menu" returns without starting
                            // anything or finishing, so the splash screen stays.
                            if (!this.activity.currentPage.equalsIgnoreCase("menu")) {
                                return;
                            }
                            Intent intent = new Intent(this.activity.context, UtamaActivity.class);
                            if (!this.activity.notificationBody.equals("")) {
                                intent.putExtra("title", this.activity.notificationTitle);
                                intent.putExtra("msg", this.activity.notificationBody);
                                intent.putExtra("strya", this.activity.stryaFlag.toString());
                                intent.putExtra("mode", this.activity.notificationMode);
                            }
                            this.activity.startActivity(intent);
                        }
                    } else if (this.activity.currentPage.equalsIgnoreCase("chat")) {
                        Intent intent3 = new Intent(this.activity.context, Chatting.class);
                        if (!this.activity.notificationBody.equals("")) {
                            intent3.putExtra("title", this.activity.notificationTitle);
                            intent3.putExtra("msg", this.activity.notificationBody);
                            intent3.putExtra("strya", this.activity.stryaFlag.toString());
                            intent3.putExtra("mode", this.activity.notificationMode);
                        }
                        this.activity.startActivity(intent3);
                    } else {
                        if (!this.activity.currentPage.equalsIgnoreCase("menu")) {
                            return;
                        }
                        Intent intent4 = new Intent(this.activity.context, UtamaActivity.class);
                        if (!this.activity.notificationBody.equals("")) {
                            intent4.putExtra("title", this.activity.notificationTitle);
                            intent4.putExtra("msg", this.activity.notificationBody);
                            intent4.putExtra("strya", this.activity.stryaFlag.toString());
                            intent4.putExtra("mode", this.activity.notificationMode);
                        }
                        this.activity.startActivity(intent4);
                    }
                    // Reached only after a next screen has been started.
                    this.activity.finish();
                    return;
                }
                if (jSONObject.getString("status").equals("05")) {
                    // Status "05" shows a non-cancelable update dialog. Confirming opens the app's
                    // store listing and closes the splash screen.
                    this.activity.dialog = new SweetAlertDialog(this.activity.context, SweetAlertDialog.WARNING_TYPE);
                    this.activity.dialog.setTitleText("Update");
                    this.activity.dialog.setContentText(jSONObject.getString("msg"));
                    this.activity.dialog.setConfirmText("OK");
                    this.activity.dialog.setCancelable(false);
                    this.activity.dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override // cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener
                        public final void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                            SplashCallback.this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=app.powerline")));
                            SplashCallback.this.activity.finish();
                        }
                    });
                    this.activity.dialog.show();
                    return;
                }
                this.activity.startActivity(new Intent(this.activity.context, (Class<?>) Daftar.class));
                this.activity.finish();
            } catch (JSONException e) {
                // Parse errors are only printed and leave the splash screen in place. Read errors
                // below open Daftar instead.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                this.activity.startActivity(new Intent(this.activity.context, (Class<?>) Daftar.class));
                this.activity.finish();
            }
        }
    }
}
