/*
 * Handles the splash screen's startup reply. On status "00" it refreshes local tables, stores the
 * agent's credentials and balance in the session, and routes to the next screen. For each table
 * whose update flag is true, the version string is saved to the session and the database, then the
 * table is emptied and refilled from the reply's array. Routing checks lock data in the database
 * first, then the screen's currentPage, and passes any pending notification along. Status "05"
 * shows an update dialog, any other status opens Daftar, and a connection failure only shows a
 * toast.
 */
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

public final class SplashCallback implements Callback<ResponseBody> {

    /**
     * Screen holding the session manager, database helper, notification fields and currentPage
     * that this callback reads and writes.
     */
    public final Splashscreen activity;

    public SplashCallback(Splashscreen splashscreen) {
        this.activity = splashscreen;
    }

    @Override // retrofit2.Callback
    public final void onFailure(Call<ResponseBody> call, Throwable th) {
        // No retry or navigation follows, so the user stays on the splash screen.
        Toast.makeText(this.activity.context, "Koneksi Internet Bermasalah", Toast.LENGTH_SHORT).show();
    }

    @Override // retrofit2.Callback
    public final void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // A non-2xx reply is ignored entirely: no message, no navigation.
        if (response.isSuccessful()) {
            try {
                JSONObject json = new JSONObject(response.body().string());
                // status is required; if the key is missing, a JSONException is thrown and only
                // printed.
                if (json.getString("status").equals("00")) {
                    // The five strings and all seven update flags must be present, because each is
                    // read with a throwing getter before any table is touched. If one is missing,
                    // the database and session stay unchanged.
                    JSONObject data = json.getJSONObject("data");
                    String appkey = data.getString("appkey");
                    String token = data.getString("token");
                    String agenId = data.getString("agenid");
                    String agenNama = data.getString("nama");
                    String saldo = data.getString("saldo");
                    Boolean updateSlider = data.getBoolean("updateslider");
                    Boolean updateMenu = data.getBoolean("updatemenu");
                    Boolean updateVoucher = data.getBoolean("updatevoucher");
                    Boolean updateClassDigi = data.getBoolean("updateclassdigi");
                    Boolean updateListNomor = data.getBoolean("updatelistnomor");
                    Boolean updateGame = data.getBoolean("updategame");
                    Boolean updateChannel = data.getBoolean("updatechannel");
                    // Each table follows the same order: store the version, delete the old rows,
                    // insert the new ones. A JSONException inside the loop leaves the new version
                    // saved with only the rows before the bad entry.
                    if (updateSlider.booleanValue()) {
                        String versiSlider = data.getString("versislider");
                        this.activity.sessionManager.putString("spSlider", versiSlider);
                        this.activity.dbHelper.updateVersion("slider", versiSlider);
                        JSONArray sliders = data.getJSONArray("arrslider");
                        // Rows are replaced in full, never merged, so an empty arrslider leaves
                        // the table empty.
                        this.activity.dbHelper.deleteSlider();
                        for (int i = 0; i < sliders.length(); i++) {
                            JSONObject slider = sliders.getJSONObject(i);
                            Integer sliderId = Integer.valueOf(slider.getInt("id"));
                            String title = slider.getString("title");
                            String image = slider.getString("image");
                            String isi = slider.getString("isi");
                            String whatsapp = slider.getString("whatsapp");
                            String telegram = slider.getString("telegram");
                            String telp = slider.getString("telp");
                            SQLiteOpenHelper databaseHelper2 = this.activity.dbHelper;
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("id", sliderId);
                            contentValues.put("title", title);
                            contentValues.put("image", image);
                            contentValues.put("isi", isi);
                            contentValues.put("whatsapp", whatsapp);
                            contentValues.put("telegram", telegram);
                            contentValues.put("telp", telp);
                            // Each row opens and closes its own writable database. A failing
                            // insert is ignored and the loop goes on, while an Error closes the
                            // database before it propagates.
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
                    if (updateMenu.booleanValue()) {
                        String versiMenu = data.getString("versimenu");
                        this.activity.sessionManager.putString("spMenu", versiMenu);
                        this.activity.dbHelper.updateVersion("menu", versiMenu);
                        JSONArray menus = data.getJSONArray("arrmenu");
                        this.activity.dbHelper.deleteMenu();
                        for (int i = 0; i < menus.length(); i++) {
                            JSONObject menu = menus.getJSONObject(i);
                            MenuItem2 menuItem2 = new MenuItem2();
                            // id, pid and tipevoc go through getInt, so numeric strings are
                            // accepted, and anything else throws JSONException and stops the sync
                            // here.
                            menuItem2.setId(menu.getInt("id"));
                            menuItem2.setTitle(menu.getString("title"));
                            menuItem2.setPid(menu.getInt("pid"));
                            menuItem2.setTipeVoc(menu.getInt("tipevoc"));
                            menuItem2.setActions(menu.getString("actions"));
                            menuItem2.setMapCode(menu.getString("mapcode"));
                            menuItem2.setIcon(menu.getString("icon"));
                            menuItem2.setKategori(menu.getString("kategori"));
                            menuItem2.setKelompok(menu.getString("kelompok"));
                            menuItem2.setIsProduct(menu.getString("isproduct"));
                            this.activity.dbHelper.insertMenu(menuItem2);
                        }
                    }
                    if (updateVoucher.booleanValue()) {
                        String versiVoucher = data.getString("versivoucher");
                        this.activity.sessionManager.putString("spVoucher", versiVoucher);
                        // The voucher version is recorded under the key harga, matching the harga
                        // table that is cleared and refilled next.
                        this.activity.dbHelper.updateVersion("harga", versiVoucher);
                        JSONArray vouchers = data.getJSONArray("arrvoucher");
                        this.activity.dbHelper.deleteHarga();
                        for (int i = 0; i < vouchers.length(); i++) {
                            JSONObject voucher = vouchers.getJSONObject(i);
                            VoucherItem voucherItem = new VoucherItem();
                            voucherItem.setVtype(voucher.getString("vtype"));
                            voucherItem.setTipeVoc(voucher.getInt("tipevoc"));
                            // harga, status, nominal and jenis are read with getInt, which
                            // truncates a decimal: 1500.7 is stored as 1500.
                            voucherItem.setHarga(voucher.getInt("harga"));
                            voucherItem.setStatus(voucher.getInt("status"));
                            voucherItem.setKet(voucher.getString("ket"));
                            voucherItem.setKuota(voucher.getString("kuota"));
                            voucherItem.setNominal(voucher.getInt("nominal"));
                            voucherItem.setJenis(voucher.getInt("jenis"));
                            voucherItem.setProvider(voucher.getString("provider"));
                            voucherItem.setGroupOpr(voucher.getString("groupopr"));
                            this.activity.dbHelper.insertHarga(voucherItem);
                        }
                    }
                    if (updateClassDigi.booleanValue()) {
                        String versiClassDigi = data.getString("versiclassdigi");
                        this.activity.sessionManager.putString("spDigi", versiClassDigi);
                        this.activity.dbHelper.updateVersion("classdigipos", versiClassDigi);
                        JSONArray classDigis = data.getJSONArray("arrclassdigi");
                        this.activity.dbHelper.deleteDigipos();
                        for (int i = 0; i < classDigis.length(); i++) {
                            JSONObject classDigi = classDigis.getJSONObject(i);
                            Integer digiposId = Integer.valueOf(classDigi.getInt("id"));
                            String nama = classDigi.getString("nama");
                            String keterangan = classDigi.getString("keterangan");
                            String provider = classDigi.getString("provider");
                            Integer urutan = Integer.valueOf(classDigi.getInt("urutan"));
                            SQLiteOpenHelper databaseHelper6 = this.activity.dbHelper;
                            ContentValues contentValues2 = new ContentValues();
                            contentValues2.put("id", digiposId);
                            contentValues2.put("nama", nama);
                            contentValues2.put("keterangan", keterangan);
                            contentValues2.put("provider", provider);
                            contentValues2.put("urutan", urutan);
                            // Uses the same per-row open, insert and close pattern as the slider
                            // table, with the same handling of failed inserts.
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
                    if (updateListNomor.booleanValue()) {
                        String versiListNomor = data.getString("versilistnomor");
                        this.activity.sessionManager.putString("spListNomor", versiListNomor);
                        this.activity.dbHelper.updateVersion("listnomor", versiListNomor);
                        // The number list sits one level deeper than the other arrays, under
                        // arrlistnomor then listnomor.
                        JSONArray listNomor = data.getJSONObject("arrlistnomor").getJSONArray("listnomor");
                        this.activity.dbHelper.deleteListNomor();
                        for (int i = 0; i < listNomor.length(); i++) {
                            JSONObject nomorItem = listNomor.getJSONObject(i);
                            String nomor = nomorItem.getString("nomor");
                            String tanggal = nomorItem.getString("tanggal");
                            String tipe = nomorItem.getString("tipe");
                            String nama = nomorItem.getString("nama");
                            String produk = nomorItem.getString("produk");
                            // nik and nomesin are optional and default to empty strings; the other
                            // five fields are required.
                            String nik = nomorItem.has("nik") ? nomorItem.getString("nik") : "";
                            String noMesin = nomorItem.has("nomesin") ? nomorItem.getString("nomesin") : "";
                            this.activity.dbHelper.insertListNomor(nomor, tanggal, tipe, nama, produk, nik, noMesin);
                        }
                    }
                    if (updateGame.booleanValue()) {
                        String versiGame = data.getString("versigame");
                        this.activity.sessionManager.putString("spGame", versiGame);
                        this.activity.dbHelper.updateVersion("game", versiGame);
                        JSONArray games = data.getJSONArray("arrgame");
                        this.activity.dbHelper.deleteGame();
                        for (int i = 0; i < games.length(); i++) {
                            JSONObject game = games.getJSONObject(i);
                            GameItem gameItem = new GameItem();
                            gameItem.setKode(game.getString("kode"));
                            gameItem.setNama(game.getString("nama"));
                            gameItem.setJenis(game.getString("jenis"));
                            gameItem.setKategoriId(game.getString("kategori_id"));
                            gameItem.setKategoriName(game.getString("kategori_name"));
                            gameItem.setProduk(game.getString("produk"));
                            // pid is the only field read as an int; the rest of the game entry is
                            // stored as strings.
                            gameItem.setPid(game.getInt("pid"));
                            gameItem.setIcon(game.getString("icon"));
                            gameItem.setIconUrl(game.getString("icon_url"));
                            this.activity.dbHelper.insertGame(gameItem);
                        }
                    }
                    if (updateChannel.booleanValue()) {
                        String versiChannel = data.getString("versichannel");
                        this.activity.sessionManager.putString("spChannel", versiChannel);
                        this.activity.dbHelper.updateVersion("channel", versiChannel);
                        JSONArray channels = data.getJSONArray("arrchannel");
                        this.activity.dbHelper.deleteChannel();
                        for (int i = 0; i < channels.length(); i++) {
                            JSONObject channel = channels.getJSONObject(i);
                            ChannelItem channelItem = new ChannelItem();
                            channelItem.setId(channel.getInt("id"));
                            channelItem.setNama(channel.getString("nama"));
                            // Only id and nama are kept from each channel, though the whole entry
                            // is logged.
                            Log.d("Channel", channel.toString());
                            this.activity.dbHelper.insertChannel(channelItem);
                        }
                    }
                    // Session values are written only after every table update, so a JSON error in
                    // any table keeps all of them from being saved.
                    this.activity.sessionManager.putString("spAppkey", token);
                    this.activity.sessionManager.putString("spToken", appkey);
                    this.activity.sessionManager.putString("spSaldo", saldo);
                    this.activity.sessionManager.putString("spNama", agenNama);
                    this.activity.sessionManager.putString("spAgenid", agenId);
                    // Request body built from the session values just saved. A put failure is
                    // ignored, keeping the fields added before it.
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
                    Splashscreen.setDataMap(this.activity, new HashMap<>());
                    // Lock data from the database picks the first routing branch; a null or empty
                    // map skips to the currentPage check.
                    Splashscreen.setDataMap(this.activity, this.activity.dbHelper.getLockData());
                    if (Splashscreen.getDataMap(this.activity) != null && !Splashscreen.getDataMap(this.activity).isEmpty()) {
                        // The lock data's status becomes the response text. "1" sends the user to
                        // KunciAplikasi whatever currentPage holds.
                        Splashscreen.setResponseText(this.activity, Splashscreen.getDataMap(this.activity).get("status"));
                        String kode = Splashscreen.getDataMap(this.activity).get("kode");
                        Splashscreen.checkActivity(this.activity);
                        if (Splashscreen.getResponseText(this.activity).equals("1")) {
                            Intent intent2 = new Intent(this.activity.context, KunciAplikasi.class);
                            // Notification extras are attached only when a notification body is
                            // set: title, msg, strya as a string, and mode.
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
                            // Any other page returns here without finishing, so the splash screen
                            // stays open and no new screen starts.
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
                    // Reached only after KunciAplikasi, Chatting or UtamaActivity has been
                    // started. The splash screen is finished so Back does not return to it.
                    this.activity.finish();
                    return;
                }
                // Status "05" asks for an update. The dialog cannot be cancelled, and its OK opens
                // the app's store page through a VIEW intent and finishes the splash screen.
                if (json.getString("status").equals("05")) {
                    this.activity.dialog = new SweetAlertDialog(this.activity.context, SweetAlertDialog.WARNING_TYPE);
                    this.activity.dialog.setTitleText("Update");
                    this.activity.dialog.setContentText(json.getString("msg"));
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
                // Any status other than "00" and "05" sends the user to Daftar and closes the
                // splash screen.
                this.activity.startActivity(new Intent(this.activity.context, (Class<?>) Daftar.class));
                this.activity.finish();
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                this.activity.startActivity(new Intent(this.activity.context, (Class<?>) Daftar.class));
                this.activity.finish();
            }
        }
    }
}
