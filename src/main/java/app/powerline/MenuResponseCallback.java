/*
 * Handles the reply to a MainActivity request whose body is JSON. The status field decides the
 * next step. "00" stores the balance in the session and the last entry of data as a row in the
 * local "pesan" table. "400" switches to Daftar. Any status other than "0" stores the server's msg
 * as a local row. For every reply that parses, the callback then reloads the chats and rebuilds
 * the menu grid from the "menu" object. Tapping a menu item clears the grid and sends that item's
 * label back through MainActivity.sendChat, so each reply redraws the menu for the next step.
 */
package app.powerline;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;

import app.powerline.activity.Daftar;

import java.io.IOException;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import okhttp3.ResponseBody;
import unnamed.CryptoUtil;
import unnamed.DeviceUtil;
import unnamed.MenuAdapter;
import unnamed.MenuOption;

public final class MenuResponseCallback implements Callback<ResponseBody> {
    /**
     * All state this callback writes lives on this activity: saldo, session, dbHelper, menuItems,
     * menuAdapter and recyclerMenu.
     */
    public final MainActivity activity;

    @Override
    public final void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // Non-2xx replies fall through here with no message and no change to the screen.
        if (response.isSuccessful()) {
            try {
                // string() reads the whole body in one call, so it is read only once and then
                // parsed from the saved text.
                String body = response.body().string();
                JSONObject json = new JSONObject(body);
                if (json.getString("status").equals("00")) {
                    String string = json.getString("saldo");
                    this.activity.saldo = string;
                    this.activity.session.putString("spSaldo", this.activity.saldo);
                    // Only the last element of data is stored; with three entries it reads index
                    // 2. An empty array asks for index -1, which throws JSONException, so
                    // loadChats and the menu rebuild are skipped.
                    JSONObject pesan = json.getJSONArray("data").getJSONObject(json.getJSONArray("data").length() - 1);
                    String tanggal = pesan.getString("tanggal");
                    String isiPesan = pesan.getString("pesan");
                    String tipe = pesan.getString("tipe");
                    SQLiteOpenHelper databaseHandler = activity.dbHelper;
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("tanggal", tanggal);
                    contentValues.put("pesan", isiPesan);
                    contentValues.put("tipe", tipe);
                    SQLiteDatabase db = databaseHandler.getWritableDatabase();
                    try {
                        db.insert("pesan", null, contentValues);
                    } catch (Exception e) {
                        // a failed insert is ignored
                    } finally {
                        // Closing in finally releases the database whether or not the insert
                        // succeeded.
                        db.close();
                    }
                } else if (!json.getString("status").equals("0")) {
                    if (json.getString("status").equals("400")) {
                        Intent intent = new Intent(this.activity.context, Daftar.class);
                        activity.startActivity(intent);
                        activity.finish();
                    } else {
                        // Uses the device clock in the pattern year-month-day hour:minute:second
                        // with a 24-hour clock, because this reply carries no date of its own.
                        String tanggal = DateFormat.format("yyyy-MM-dd HH:mm:ss", new Date()).toString();
                        String msg = json.getString("msg");
                        SQLiteOpenHelper databaseHandler2 = activity.dbHelper;
                        ContentValues contentValues2 = new ContentValues();
                        contentValues2.put("tanggal", tanggal);
                        contentValues2.put("pesan", msg);
                        // Status-driven rows always get tipe "1", whatever the status code was.
                        contentValues2.put("tipe", "1");
                        SQLiteDatabase db2 = databaseHandler2.getWritableDatabase();
                        try {
                            db2.insert("pesan", null, contentValues2);
                        } catch (Exception e2) {
                            // a failed insert is ignored
                        } finally {
                            db2.close();
                        }
                    }
                }
                // Runs for "00", "0", "400" and every other status, so the chat list is reloaded
                // even while the activity is finishing toward Daftar.
                activity.loadChats();
                // The list is cleared before rebuilding, so a reply whose menu total is "0" leaves
                // it empty.
                activity.menuItems.clear();
                // getJSONObject throws rather than returning null when "menu" is absent, so such a
                // reply ends in the JSONException handler below.
                if (json.getJSONObject("menu") != null) {
                    JSONObject menu = json.getJSONObject("menu");
                    JSONArray all = menu.getJSONArray("data");
                    // total is compared as text; only the exact string "0" skips the rebuild.
                    if (!menu.getString("total").equals("0")) {
                        for (int i = 0; i < all.length(); i++) {
                            // Each string in data becomes one menu cell, in array order.
                            activity.menuItems.add(new MenuOption(all.getString(i)));
                        }
                        // kolom gives the column count, for example "3" gives three columns.
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity.getApplicationContext(), Integer.valueOf(menu.getString("kolom")).intValue());
                        // A reversed grid lays the items out from the bottom upward.
                        gridLayoutManager.setReverseLayout(true);
                        activity.recyclerMenu.setLayoutManager(gridLayoutManager);
                        activity.recyclerMenu.setHasFixedSize(true);
                        activity.menuAdapter = new MenuAdapter(activity.menuItems);
                        activity.recyclerMenu.setAdapter(activity.menuAdapter);
                        // listener is a static field on MenuAdapter, so each rebuild replaces it
                        // for every MenuAdapter instance.
                        MenuAdapter.listener = new MenuAdapter.OnMenuItemListener() {
                            @Override
                            public void onItemClick(int position) {
                                // The label is read from the view currently bound at that
                                // position, not from menuItems.
                                View v = activity.recyclerMenu.findViewHolderForAdapterPosition(position).itemView;

                                String pesan= ((TextView) v.findViewById(R.id.tvMenu)).getText().toString();
                                // Emptying the list and installing a new adapter hides the menu at
                                // once, until the next reply rebuilds it.
                                activity.menuItems.clear();
                                activity.menuAdapter = new MenuAdapter(activity.menuItems);
                                activity.recyclerMenu.setAdapter(activity.menuAdapter);
                                // If any put fails, the request still goes out with only the
                                // fields added so far. The whole JSON text is encrypted by
                                // CryptoUtil before MainActivity.sendChat sends it.
                                JSONObject raw = new JSONObject();
                                try {
                                    raw.put("device_id", DeviceUtil.getDeviceId(activity.context));
                                    raw.put("appkey", activity.session.getAppKey());
                                    raw.put("xtoken", activity.session.getToken());
                                    raw.put("pesan", pesan);
                                    raw.put("page", "1");
                                    raw.put("versioncode", 201604);
                                    raw.put("versionname", "2.16.04");
                                } catch (JSONException e) {
                                }
                                MainActivity.sendChat(activity, CryptoUtil.encrypt(raw.toString()));
                            }

                            @Override
                            public void onItemLongClick(int position) {
                                // The label is read here but not used, so a long press has no
                                // visible effect.
                                View v = activity.recyclerMenu.findViewHolderForAdapterPosition(position).itemView;

                                ((TextView) v.findViewById(R.id.tvMenu)).getText().toString();
                            }
                        };
                    }
                }
            } catch (JSONException jSONException) {
                jSONException.printStackTrace();
                // A "400" reply has no menu; the activity is already finishing to Daftar.
                if (!activity.isFinishing()) {
                    Toast.makeText(this.activity, "Gagal memuat data", Toast.LENGTH_SHORT).show();
                }
            } catch (IOException iOException) {
                iOException.printStackTrace();
            }
        }
    }

    public MenuResponseCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Call<ResponseBody> call, Throwable t) {
        // Only I/O failures such as a lost connection show a toast; other failures end with
        // nothing shown.
        if (t instanceof IOException) {
            Toast.makeText(this.activity, "Tidak Ada Koneksi Internet", Toast.LENGTH_SHORT).show();
        }
    }
}
