/*
 * Handles the reply of a sync request: on a successful HTTP response with status "00" it refreshes
 * up to seven local tables, each only when the server's matching update flag is true, then stores
 * the account values in prefs and swaps the waiting dialog for a completion dialog. Every table
 * section follows one order: save the new version string, read the array, clear the table, insert
 * each item. All storage and UI calls go through ProfileFragment's static helpers with the held
 * fragment. The waiting dialog is dismissed on every path: success, non-"00" status, read or parse
 * error, unsuccessful HTTP code and network failure.
 */
package unnamed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.widget.Toast;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class SyncResponseCallback implements Callback<ResponseBody> {
    /**
     * The fragment whose prefs, database helper, dialogs and context every step of both callbacks
     * uses.
     */
    public final ProfileFragment activity;

    public SyncResponseCallback(ProfileFragment activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // Only 2xx responses are parsed; any other code goes straight to the dismissal after the
        // try block, with no message shown.
        if (response.isSuccessful()) {
            try {
                // The whole body is read into one string and parsed; an IOException while reading
                // or a JSONException on malformed text lands in the catch below.
                JSONObject jObject = new JSONObject(response.body().string());
                // The msg value is discarded, but getString still throws when the key is absent,
                // so a reply without msg counts as a parse error.
                jObject.getString("msg");
                String status = jObject.getString("status");
                // Any status other than exactly "00" only dismisses the dialog; no table or pref
                // is touched.
                if (status.equals("00")) {
                    JSONObject responss = jObject.getJSONObject("data");
                    // All five account values are read before any table changes, so a missing key
                    // here aborts the sync with local data left as it was.
                    final String spAppKey = responss.getString("appkey");
                    final String spToken = responss.getString("token");
                    final String spAgenid = responss.getString("agenid");
                    final String spNama = responss.getString("nama");
                    final String spSaldo = responss.getString("saldo");

                    // Each flag is required, since getBoolean throws for an absent key; the
                    // Boolean values are unboxed in the if tests below.
                    final Boolean sliderUp = responss.getBoolean("updateslider");
                    final Boolean menuUp = responss.getBoolean("updatemenu");
                    final Boolean voucherUp = responss.getBoolean("updatevoucher");
                    final Boolean digiUp = responss.getBoolean("updateclassdigi");
                    final Boolean listUp = responss.getBoolean("updatelistnomor");
                    final Boolean gameUp = responss.getBoolean("updategame");
                    final Boolean channelUp = responss.getBoolean("updatechannel");

                    if (sliderUp){
                        // The version is saved before the array is read, so if arrslider is absent
                        // the stored version is already updated while the old slider rows remain.
                        final String spSlider = responss.getString("versislider");
                        ProfileFragment.getPrefs(this.activity).putString("spSlider",spSlider);
                        JSONArray items = responss.getJSONArray("arrslider");

                        // karena harus update maka kosongkan dulu
                        ProfileFragment.getSession(this.activity).deleteSlider();

                        // Clearing before the loop leaves the table holding only this reply's
                        // rows; an empty array leaves it empty.
                        for (int i =0;i<items.length() ;i++) {
                            JSONObject data = items.getJSONObject(i);

                            // getInt also accepts a numeric string, so "7" is stored as 7, but a
                            // non-numeric value throws and stops the whole sync at this row,
                            // keeping the rows already inserted.
                            final Integer sid= data.getInt("id");
                            final String stitle= data.getString("title");
                            final String simage= data.getString("image");
                            final String sisi= data.getString("isi");
                            final String smob= data.getString("whatsapp");
                            final String stele= data.getString("telegram");
                            final String stlp= data.getString("telp");

                            SQLiteOpenHelper helper = ProfileFragment.getSession(this.activity);
                            ContentValues values = new ContentValues();
                            values.put("id", sid);
                            values.put("title", stitle);
                            values.put("image", simage);
                            values.put("isi", sisi);
                            values.put("whatsapp", smob);
                            values.put("telegram", stele);
                            values.put("telp", stlp);
                            // Each row opens the writable database and closes it in finally,
                            // giving one open and close per row; the digipos loop does the same.
                            SQLiteDatabase db = helper.getWritableDatabase();
                            try {
                                db.insert("slider", null, values);
                            } catch (Exception e) {
                                // a row that fails to insert is skipped
                            } finally {
                                db.close();
                            }
                        }
                    }

                    if (menuUp){
                        final String spMenu = responss.getString("versimenu");
                        ProfileFragment.getPrefs(this.activity).putString("spMenu",spMenu);
                        JSONArray items = responss.getJSONArray("arrmenu");

                        // karena harus update maka kosongkan dulu
                        ProfileFragment.getSession(this.activity).deleteMenu();

                        for (int i =0;i<items.length() ;i++) {
                            JSONObject data = items.getJSONObject(i);

                            // Menu rows go through MenuItem2 and insertMenu instead of direct
                            // ContentValues; all ten fields are required per item, with id, pid
                            // and tipevoc read as integers.
                            MenuItem2 obj= new MenuItem2();
                            obj.setId(data.getInt("id"));
                            obj.setTitle(data.getString("title"));
                            obj.setPid(data.getInt("pid"));
                            obj.setTipeVoc(data.getInt("tipevoc"));
                            obj.setActions(data.getString("actions"));
                            obj.setMapCode(data.getString("mapcode"));
                            obj.setIcon(data.getString("icon"));
                            obj.setKategori(data.getString("kategori"));
                            obj.setKelompok(data.getString("kelompok"));
                            obj.setIsProduct(data.getString("isproduct"));

                            ProfileFragment.getSession(this.activity).insertMenu(obj);
                        }
                    }


                    if (voucherUp){
                        final String spVoucher = responss.getString("versivoucher");
                        ProfileFragment.getPrefs(this.activity).putString("spVoucher",spVoucher);
                        JSONArray items = responss.getJSONArray("arrvoucher");

                        // The voucher table is cleared through deleteHarga before inserting, so
                        // old entries are gone even when arrvoucher is empty.
                        ProfileFragment.getSession(this.activity).deleteHarga();

                        for (int i =0;i<items.length() ;i++) {
                            JSONObject data = items.getJSONObject(i);

                            VoucherItem obj = new VoucherItem();

                            // harga, status, nominal, jenis and tipevoc must be numbers or numeric
                            // strings; the other five fields are read as text.
                            obj.setVtype(data.getString("vtype"));
                            obj.setTipeVoc(data.getInt("tipevoc"));
                            obj.setHarga(data.getInt("harga"));
                            obj.setStatus(data.getInt("status"));
                            obj.setKet(data.getString("ket"));
                            obj.setKuota(data.getString("kuota"));
                            obj.setNominal(data.getInt("nominal"));
                            obj.setJenis(data.getInt("jenis"));
                            obj.setProvider(data.getString("provider"));
                            obj.setGroupOpr(data.getString("groupopr"));

                            ProfileFragment.getSession(this.activity).insertHarga(obj);

                        }

                    }

                    if (digiUp){
                        final String spDg = responss.getString("versiclassdigi");
                        // The version from versiclassdigi is stored under the pref key spDigi.
                        ProfileFragment.getPrefs(this.activity).putString("spDigi",spDg);
                        JSONArray items = responss.getJSONArray("arrclassdigi");

                        // karena harus update maka kosongkan dulu
                        ProfileFragment.getSession(this.activity).deleteDigipos();

                        for (int i =0;i<items.length() ;i++) {
                            JSONObject data = items.getJSONObject(i);

                            final Integer did= data.getInt("id");
                            final String dnama= data.getString("nama");
                            final String dket= data.getString("keterangan");
                            final String dprora= data.getString("provider");
                            final Integer durutan= data.getInt("urutan");

                            SQLiteOpenHelper helper = ProfileFragment.getSession(this.activity);
                            ContentValues values = new ContentValues();
                            values.put("id", did);
                            values.put("nama", dnama);
                            values.put("keterangan", dket);
                            values.put("provider", dprora);
                            values.put("urutan", durutan);
                            SQLiteDatabase db = helper.getWritableDatabase();
                            try {
                                db.insert("digipos", null, values);
                            } catch (Exception e) {
                                // a row that fails to insert is skipped
                            } finally {
                                db.close();
                            }

                        }

                    }

                    if (listUp){
                        final String spList = responss.getString("versilistnomor");
                        ProfileFragment.getPrefs(this.activity).putString("spListNomor",spList);
                        // The list array sits one level deeper than in the other sections, so the
                        // reply must look like {"arrlistnomor":{"listnomor":[...]}}.
                        JSONObject jsonObjectList = responss.getJSONObject("arrlistnomor");
                        JSONArray items = jsonObjectList.getJSONArray("listnomor");

                        ProfileFragment.getSession(this.activity).deleteListNomor();

                        for (int i =0;i<items.length() ;i++) {
                            JSONObject dataList = items.getJSONObject(i);

                            final String snomor= dataList.getString("nomor");
                            final String stgl= dataList.getString("tanggal");
                            final String stype= dataList.getString("tipe");
                            final String sname= dataList.getString("nama");
                            final String sprod= dataList.getString("produk");
                            // nik and nomesin are optional: when a key is absent the empty string
                            // is passed to insertListNomor in its place.
                            String snik= "";
                            String smesin= "";

                            if ( dataList.has("nik")) {
                                snik= dataList.getString("nik");
                            }


                            if ( dataList.has("nomesin")) {
                                smesin= dataList.getString("nomesin");
                            }

                            // Seven strings are passed by position, in the order nomor, tanggal,
                            // tipe, nama, produk, nik, nomesin.
                            ProfileFragment.getSession(this.activity).insertListNomor(snomor,stgl,stype,sname,sprod,snik,smesin);

                        }
                    }

                    if (gameUp){
                        final String spGame = responss.getString("versigame");
                        ProfileFragment.getPrefs(this.activity).putString("spGame",spGame);
                        JSONArray items = responss.getJSONArray("arrgame");

                        // karena harus update maka kosongkan dulu
                        ProfileFragment.getSession(this.activity).deleteGame();

                        for (int i =0;i<items.length() ;i++) {
                            JSONObject data = items.getJSONObject(i);


                            // Game items require nine fields, of which only pid is read as an
                            // integer.
                            GameItem gm = new GameItem();
                            gm.setKode( data.getString("kode"));
                            gm.setNama( data.getString("nama"));
                            gm.setJenis(data.getString("jenis"));
                            gm.setKategoriId(data.getString("kategori_id"));
                            gm.setKategoriName(data.getString("kategori_name"));
                            gm.setProduk(data.getString("produk"));

                            gm.setPid( data.getInt("pid"));

                            gm.setIcon(data.getString("icon"));
                            gm.setIconUrl(data.getString("icon_url"));

                            // The full record is logged under the tag Game before it is inserted.
                            Log.d("Game", data.toString() );

                            ProfileFragment.getSession(this.activity).insertGame(gm);

                        }

                    }

                    if (channelUp){
                        final String spChannel = responss.getString("versichannel");
                        ProfileFragment.getPrefs(this.activity).putString("spChannel",spChannel);
                        // The channel version goes to both the prefs and the "channel" column of the
                        // version table.
                        ProfileFragment.getSession(this.activity).updateVersion("channel",spChannel);
                        // Both version writes above happen before arrchannel is read, so a missing
                        // array leaves both updated while the old channel rows remain.
                        JSONArray items = responss.getJSONArray("arrchannel");

                        // karena harus update maka kosongkan dulu
                        ProfileFragment.getSession(this.activity).deleteChannel();

                        for (int i =0;i<items.length() ;i++) {
                            JSONObject data = items.getJSONObject(i);

                            ChannelItem ch = new ChannelItem();
                            // Only id and nama are copied into ChannelItem; any other fields in
                            // the record are ignored.
                            ch.setId( data.getInt("id"));
                            ch.setNama( data.getString("nama"));
                            Log.d("Channel", data.toString());
                            ProfileFragment.getSession(this.activity).insertChannel(ch);

                        }
                    }


                    // Account values are saved only after every enabled section finished without
                    // error; a failure in any section leaves the previously stored values in
                    // place.
                    ProfileFragment.getPrefs(this.activity).putString("spAppkey",spToken);
                    ProfileFragment.getPrefs(this.activity).putString("spToken",spAppKey);
                    ProfileFragment.getPrefs(this.activity).putString("spSaldo",spSaldo);
                    ProfileFragment.getPrefs(this.activity).putString("spNama",spNama);
                    ProfileFragment.getPrefs(this.activity).putString("spAgenid",spAgenid);

                    // print pesan
                    ProfileFragment.dismissDialog(this.activity);
                    // The completion dialog appears only on this path, after the waiting dialog is
                    // closed.
                    ProfileFragment.showSweetDialog(this.activity,"Sinkronisasi","Sinkronisasi Data Telah Selesai",0);
                } else {
                    // penutup waiting
                    ProfileFragment.dismissDialog(this.activity);
                }
                // Returning here skips the dismissal after the catch, so the success and non-"00"
                // paths each dismiss once.
                return;
                } catch (JSONException | IOException e) {
                // After a read or parse error the stack trace is printed and control falls through
                // to the dismissal below; tables already refreshed are not rolled back.
                e.printStackTrace();
                }
            }
        // error response kurang baik
        ProfileFragment.dismissDialog(this.activity);
        }

    @Override
    public final void onFailure(Call<ResponseBody> call, Throwable t) {
        // Called by Retrofit when the request could not complete; it closes the waiting dialog and
        // shows a short toast using the fragment's context.
        ProfileFragment.dismissDialog(this.activity);
        Toast.makeText(this.activity.context,"Koneksi Internet Bermasalah", Toast.LENGTH_SHORT).show();
    }
}
