/*
 * Handles a chat reply from the server for the Chatting screen. It stores the reply text in the
 * local "pesan" SQLite table, reloads the conversation and rebuilds the quick-reply menu. Status
 * "00" or "0" carries a msg object with balance, strya, res and time. Status "400" shows the
 * session-expired dialog, and any other status stores msg as plain text stamped with the device
 * time. After that first phase, loadMessages runs, and a "menu" object fills chatting.menuItems
 * with buttons in a grid. Tapping a button clears the menu, encrypts a new request holding the
 * tapped text and passes it to Chatting.sendChat.
 */
package app.powerline.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.format.DateFormat;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.powerline.R;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.IOException;
import java.util.Date;
import java.util.Objects;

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

public final class ChattingCallback implements Callback<ResponseBody> {
   public final Chatting chatting;

   @Override
   public final void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
      // Only 2xx replies are processed; anything else is ignored with no feedback to the user.
      if (response.isSuccessful()) {

         Throwable error;
         // The labels split the work. Breaking label103 skips ahead to the reload-and-menu phase,
         // while breaking label99 jumps straight to printing the error with nothing reloaded.
         label99: {
            JSONObject object;
            label103: {
               String message;
               try {
                  object = new JSONObject(response.body().string());
                  // "00" and "0" are both treated as success. Because they are checked first,
                  // "400" is only tested for non-success replies.
                  if (!object.getString("status").equals("00") && !object.getString("status").equals("0")) {
                     if (object.getString("status").equals("400")) {
                        chatting.dialog = new SweetAlertDialog(chatting.activity, SweetAlertDialog.NORMAL_TYPE);
                        chatting.dialog.setTitleText("Sesi Habis");
                        chatting.dialog.setContentText("Ma'af Sesi Anda Telah Berakhir, Silahkan Daftar/Login Ulang");
                        chatting.dialog.setConfirmText("OK");
                        chatting.dialog.setCancelable(false);
                        chatting.dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                           @Override
                           public final void onClick(SweetAlertDialog dialog) {
                              dialog.dismissWithAnimation();
                              ChattingCallback.this.chatting.startActivity(new Intent(ChattingCallback.this.chatting.activity, Daftar.class));
                              ChattingCallback.this.chatting.finish();
                           }
                        });
                        chatting.dialog.show();
                        // After showing the session dialog, control still reaches loadMessages and
                        // the menu phase below.
                        break label103;
                     }

                     String date2;
                     String msg;
                     try {
                        // Non-success replies carry no server time, so the current device time,
                        // formatted as yyyy-MM-dd HH:mm:ss, becomes the row's timestamp.
                        date2 = DateFormat.format("yyyy-MM-dd HH:mm:ss", new Date()).toString();
                        msg = object.getString("msg");
                        SQLiteOpenHelper dbHelper = chatting.dbHelper;
                        ContentValues values = new ContentValues();
                        values.put("tanggal", date2);
                        values.put("pesan", msg);
                        // Every row written by this callback uses tipe "1", since both inserts
                        // hold server text.
                        values.put("tipe", "1");
                        SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();

                        // Insert errors are ignored and the database is closed in finally. The
                        // outer catch also drops errors such as a missing msg key, so this branch
                        // never skips the reload.
                        try {
                           writableDatabase.insert("pesan", null, values);
                        } catch (Exception exception) {
                        } finally {
                           writableDatabase.close();
                        }
                     } catch (Exception ignored) {
                     }
                  } else {
                     // Success replies store balance and strya in the session before anything
                     // else.
                     JSONObject jsonObject = object.getJSONObject("msg");
                     chatting.session.putString("spSaldo", jsonObject.getString("balance"));
                     chatting.session.putBoolean("spStrya", jsonObject.getBoolean("strya"));
                     Log.d("STRYA", String.valueOf(jsonObject.getBoolean("strya")));
                     // res decides the message shape: true means msg.msg is an object with a
                     // message field, and false means msg.msg is plain text.
                     if (jsonObject.getBoolean("res")) {
                        message = jsonObject.getJSONObject("msg").getString("message");
                     } else {
                        message = jsonObject.getString("msg");
                     }

                     // The flag is read back from the preferences just written, so it equals the
                     // reply's strya. When it is set, the YA/TIDAK block is made VISIBLE and two
                     // fixed choices are added to menuItems.
                     if (Boolean.valueOf(chatting.session.preferences.getBoolean("spStrya", false))) {
                        chatting.llStrYa.setVisibility(0);
                        Log.d("strya2", String.valueOf(jsonObject.getBoolean("strya")));
                        chatting.menuItems.add(new MenuOption("YA"));
                        chatting.menuItems.add(new MenuOption("TIDAK"));
                        // A reversed two-column grid places the two choices side by side.
                        LinearLayoutManager manager = new GridLayoutManager(chatting.getApplicationContext(), 2);
                        manager.setReverseLayout(true);
                        chatting.recyclerMenu.setLayoutManager(manager);
                        chatting.recyclerMenu.setHasFixedSize(true);
                        chatting.menuAdapter = new MenuAdapter(chatting.menuItems);
                        chatting.recyclerMenu.setAdapter(chatting.menuAdapter);
                        MenuAdapter adapter = chatting.menuAdapter;
                        // A tap reads the label from the tapped view holder, empties the menu, and
                        // sends that label as the next chat message.
                        MenuAdapter.OnMenuItemListener listener = new MenuAdapter.OnMenuItemListener() {
                           @Override
                           public final void onItemClick(int position) {
                              String text = ((TextView)ChattingCallback.this.chatting.recyclerMenu.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvMenu)).getText().toString();
                              ChattingCallback.this.chatting.menuItems.clear();
                              ChattingCallback.this.chatting.menuAdapter = new MenuAdapter(ChattingCallback.this.chatting.menuItems);
                              ChattingCallback.this.chatting.recyclerMenu.setAdapter(ChattingCallback.this.chatting.menuAdapter);
                              String apiKey;
                              JSONObject object = new JSONObject();

                              // The payload fields match the other send in this file, and page is
                              // always "1". Failures from put are ignored.
                              try {
                                 object.put("device_id", DeviceUtil.getDeviceId(ChattingCallback.this.chatting.activity));
                                 object.put("appkey", ChattingCallback.this.chatting.session.getAppKey());
                                 object.put("xtoken", ChattingCallback.this.chatting.session.getToken());
                                 object.put("pesan", text);
                                 object.put("page", "1");
                                 object.put("versioncode", 201604);
                                 object.put("versionname", "2.16.04");
                              } catch (JSONException ignored) {
                              }

                              apiKey = DeviceUtil.apiKey;
                              // The whole JSON payload is encrypted before it is handed to
                              // Chatting.sendChat.
                              String encrypted = CryptoUtil.encrypt(object.toString());
                              Chatting.sendChat(ChattingCallback.this.chatting, encrypted);
                           }

                           @Override
                           public final void onItemLongClick(int position) {
                              String text = ((TextView)ChattingCallback.this.chatting.recyclerMenu.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvMenu)).getText().toString();
                           }
                        };

                        Objects.requireNonNull(adapter);
                        // The listener lives in a static field of MenuAdapter, so it applies to
                        // every adapter instance and the last assignment wins.
                        MenuAdapter.listener = listener;
                     } else {
                        // GONE hides the YA/TIDAK block when strya is false.
                        chatting.llStrYa.setVisibility(8);
                     }

                    // Success replies take their timestamp from the server's time field instead of
                    // the device clock.
                    String time = jsonObject.getString("time");
                     SQLiteOpenHelper dbHelper = chatting.dbHelper;
                     ContentValues values = new ContentValues();
                     values.put("tanggal", time);
                     values.put("pesan", message);
                     values.put("tipe", "1");
                     SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();

                     try {
                        writableDatabase.insert("pesan", null, values);
                     } catch (Exception exception) {
                     } finally {
                        writableDatabase.close();
                     }
                  }
               } catch (JSONException | IOException e) {
                  // Failures while reading or parsing the body skip the reload and end in
                  // printStackTrace.
                  error = e;
                  break label99;
               }
            }

            try {
               // The conversation is reloaded after the insert. The shared menuItems list is then
               // cleared, which removes the YA/TIDAK entries added above before the server menu is
               // loaded.
               chatting.loadMessages();
               chatting.menuItems.clear();
               // A missing "menu" key makes getJSONObject throw; the exception is caught below and
               // printed. This happens after loadMessages has already run, including on the
               // session-expired path.
               if (object.getJSONObject("menu") != null) {
                  JSONObject jsonObject = object.getJSONObject("menu");
                  JSONArray jsonArray = jsonObject.getJSONArray("data");
                  // A total of "0" leaves the menu empty. Otherwise each string in data becomes a
                  // button and kolom sets the column count; for example, kolom "3" with six
                  // entries gives two rows.
                  if (!jsonObject.getString("total").equals("0")) {
                     for(int i = 0; i < jsonArray.length(); ++i) {
                        chatting.menuItems.add(new MenuOption(jsonArray.getString(i)));
                     }

                     LinearLayoutManager manager = new GridLayoutManager(chatting.getApplicationContext(), Integer.valueOf(jsonObject.getString("kolom")).intValue());
                     manager.setReverseLayout(true);
                     chatting.recyclerMenu.setLayoutManager(manager);
                     chatting.recyclerMenu.setHasFixedSize(true);
                     chatting.menuAdapter = new MenuAdapter(chatting.menuItems);
                     chatting.recyclerMenu.setAdapter(chatting.menuAdapter);
                     MenuAdapter adapter = chatting.menuAdapter;
                     // Same tap behaviour as the YA/TIDAK menu: clear the menu, then send the
                     // tapped label.
                     MenuAdapter.OnMenuItemListener listener = new MenuAdapter.OnMenuItemListener() {
                        @Override
                        public final void onItemClick(int position) {
                           String text = ((TextView)ChattingCallback.this.chatting.recyclerMenu.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvMenu)).getText().toString();
                           ChattingCallback.this.chatting.menuItems.clear();
                           ChattingCallback.this.chatting.menuAdapter = new MenuAdapter(ChattingCallback.this.chatting.menuItems);
                           ChattingCallback.this.chatting.recyclerMenu.setAdapter(ChattingCallback.this.chatting.menuAdapter);
                           JSONObject object = new JSONObject();

                           try {
                              object.put("device_id", DeviceUtil.getDeviceId(ChattingCallback.this.chatting.activity));
                              object.put("appkey", ChattingCallback.this.chatting.session.getAppKey());
                              object.put("xtoken", ChattingCallback.this.chatting.session.getToken());
                              object.put("pesan", text);
                              object.put("page", "1");
                              object.put("versioncode", 201604);
                              object.put("versionname", "2.16.04");
                           } catch (JSONException ignored) {
                           }

                           String apiKey = DeviceUtil.apiKey;
                           String encrypted = CryptoUtil.encrypt(object.toString());
                           Chatting.sendChat(ChattingCallback.this.chatting, encrypted);
                        }

                        @Override
                        public final void onItemLongClick(int position) {
                           String text = ((TextView)ChattingCallback.this.chatting.recyclerMenu.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvMenu)).getText().toString();
                        }
                     };

                     Objects.requireNonNull(adapter);
                     MenuAdapter.listener = listener;
                  }

                  return;
               }

               return;
            } catch (JSONException e) {
               error = e;
            }
         }

         error.printStackTrace();
      }

   }

   /**
    * Only IOException failures, which Retrofit reports for network problems, show a toast; other
    * throwables are ignored.
    */
   @Override
   public final void onFailure(Call<ResponseBody> call, Throwable t) {
      if (t instanceof IOException) {
         Toast.makeText(chatting.activity, "Tidak Ada Koneksi Internet", Toast.LENGTH_SHORT).show();
      }

   }

   public ChattingCallback(Chatting chatting) {
      this.chatting = chatting;
   }
}
