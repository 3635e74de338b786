/*
 * Handles Firebase Cloud Messaging data messages and token refreshes. For each message with a data
 * payload it reads the JSON fields, saves the reported balance to SessionManager and records the
 * msisdn in the local database. It then branches on UtamaActivity.isInForeground. In the
 * foreground, a CAT message is stored as a pesan row and announced by a local broadcast, and any
 * other mode opens NotificationActivity at once. In the background, it posts a system notification
 * whose tap opens Splashscreen with the message fields as extras.
 */
package app.powerline.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.powerline.R;
import app.powerline.UtamaActivity;
import app.powerline.activity.KolektifBayar;
import app.powerline.activity.KolektifCek;
import app.powerline.activity.NotificationActivity;
import app.powerline.activity.Splashscreen;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Date;

import org.json.JSONObject;

import unnamed.DatabaseHelper;
import unnamed.SessionManager;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    public DatabaseHelper dbHelper;
    public SessionManager prefs;

    @Override
    public final void onMessageReceived(RemoteMessage message) {
        this.prefs = new SessionManager(this);
        // Only the data map is read. A message that carries just a notification part and no data
        // does nothing here: no balance, number or notification is handled.
        if (message.getData().size() > 0) {
            try {
                Log.d("MyFirebaseMsgService", "Message data payload: " + message.getData());
                // FCM delivers every data value as a string, so getBoolean and getInt below rely
                // on JSONObject converting text. "true" or "TRUE" gives true and "12" gives 12,
                // while "yes" or "1" for a boolean throws. A missing required key also throws, and
                // the outer catch then drops the whole message, including the balance update.
                JSONObject json = new JSONObject(message.getData());
                // these keys must be present, their values are not used
                json.getString("priority");
                String msg = json.getString("body");
                String mode = json.getString("mode");
                json.getString("sound");
                String notif = json.getString("notif");
                String title = json.getString("title");
                json.getBoolean("show_in_foreground");
                Boolean strya = json.getBoolean("strya");
                // kolektif is the only optional key. When it is absent it stays false and is
                // passed on as the string "false".
                Boolean kolektif = Boolean.valueOf(false);
                if (json.has("kolektif")) {
                    kolektif = Boolean.valueOf(json.getBoolean("kolektif"));
                }
                // id is both the notification id and the PendingIntent request code, so a later
                // message with the same id replaces the earlier notification and its tap extras.
                int id = json.getInt("id");
                String nomor = json.getString("msisdn");
                String tipe = json.getString("tipe");
                String nama = json.getString("nama");
                String SP_SALDO = json.getString("balance");
                Log.d("Saldo Firebase", SP_SALDO);
                // The balance is saved before the foreground and background branches, so it is
                // updated on every path once parsing reaches this line.
                this.prefs.putString("spSaldo", SP_SALDO);
                String produk = "";
                // "nama" arrives as "produk!nama"
                if (nama.contains("!")) {
                    // Splitting with limit -1 keeps empty pieces. "A!B" gives produk A and nama B,
                    // "A!" gives produk A and an empty nama, and "A!B!C" gives produk A and nama
                    // B, dropping C.
                    String[] splitValue = nama.split("\\!", -1);
                    nama = splitValue[1];
                    produk = splitValue[0];
                } else {
                    nama = "";
                }
                String tgl = DateFormat.format("yyyy-MM-dd HH:mm:ss", new Date()).toString();
                Log.d("Notif", "kolektif:" + kolektif + ", Nomor:" + nomor + ", Tanggal:" + tgl + ", Tipe:" + tipe + ", Nama:" + nama + ", Produk:" + produk);
                this.dbHelper = new DatabaseHelper(this);
                // A row is added only for a non-empty msisdn and only when hasNumber returns false
                // for this number and name. The two trailing columns are written as empty strings.
                if (!nomor.equalsIgnoreCase("") && !this.dbHelper.hasNumber(nomor, nama)) {
                    this.dbHelper.insertListNomor(nomor, tgl, tipe, nama, produk, "", "");
                }
                if (UtamaActivity.isInForeground) {
                    // mode is matched without regard to case, so cat, Cat and CAT all take the
                    // chat path. A CAT message with an empty body returns without storing anything
                    // or saving strya.
                    if (mode.toUpperCase().equalsIgnoreCase("CAT")) {
                        if (!msg.isEmpty()) {
                            String tanggal = DateFormat.format("yyyy-MM-dd HH:mm:ss", new Date()).toString();
                            DatabaseHelper dbH = this.dbHelper;
                            ContentValues cv = new ContentValues();
                            cv.put("tanggal", tanggal);
                            cv.put("pesan", msg);
                            cv.put("tipe", "1");
                            SQLiteDatabase db = dbH.getWritableDatabase();
                            try {
                                // SQLiteDatabase.insert reports most failures by returning -1
                                // rather than throwing, and the result is not checked, so the
                                // broadcast below still goes out. The finally block closes the
                                // handle either way.
                                db.insert("pesan", null, cv);
                            } catch (Exception exception) {
                            } finally {
                                db.close();
                            }
                            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent("app.powerline.ACTION_FINISH"));
                            this.prefs.putBoolean("spStrya", strya);
                            return;
                        }
                        return;
                    }
                    Log.d("Kolektif", "Ada, dengan Value: " + kolektif.toString() + ", Posisi: " + KolektifCek.active);
                    Intent intent = new Intent(this, NotificationActivity.class);
                    intent.putExtra("msg", msg);
                    intent.putExtra("title", title);
                    intent.putExtra("mode", mode);
                    intent.putExtra("notif", notif);
                    intent.putExtra("kolektif", kolektif.toString());
                    // The KolektifCek and KolektifBayar active flags, like kolektif and strya, are
                    // sent as strings, not booleans.
                    intent.putExtra("kolektifcek", String.valueOf(KolektifCek.active));
                    intent.putExtra("kolektifbayar", String.valueOf(KolektifBayar.active));
                    intent.putExtra("strya", strya.toString());
                    intent.addFlags(268435456);
                    startActivity(intent);
                    return;
                }
                Log.d("Utama", "ada di background");
                Bundle extra = new Bundle();
                extra.putString("title", title);
                // Splashscreen reads the text under "body" and strya as a string, as in the extras
                // of a tapped system FCM notification.
                extra.putString("body", msg);
                extra.putString("strya", strya.toString());
                extra.putString("mode", mode);
                // data holds the payload map's toString form, such as {title=..., body=...}, not
                // JSON.
                extra.putString("data", message.getData().toString());
                extra.putString("msisdn", nomor);
                extra.putString("tgl", tgl);
                extra.putString("tipe", tipe);
                extra.putString("nama", nama);
                extra.putString("produk", produk);
                extra.putString("kolektif", kolektif.toString());
                Intent notificationIntent = new Intent(this, Splashscreen.class);
                notificationIntent.putExtras(extra);
                notificationIntent.setFlags(268468224);
                // FLAG_ONE_SHOT lets the tap fire only once. FLAG_UPDATE_CURRENT replaces the
                // extras of an existing PendingIntent with the same request code. FLAG_IMMUTABLE
                // is needed because Android 12 and later require every PendingIntent to state its
                // mutability.
                PendingIntent pendingIntent = PendingIntent.getActivity(this, id, notificationIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                // The sound defaults to raw/utama. A notif of gagal or sukses, in any case, picks
                // that raw file instead: SUKSES selects raw/sukses, and any other value keeps
                // utama.
                Uri pathSoundBapak = Uri.parse("android.resource://" + getPackageName() + "/raw/utama");
                if (notif.equalsIgnoreCase("gagal")) {
                    pathSoundBapak = Uri.parse("android.resource://" + getPackageName() + "/raw/gagal");
                } else if (notif.equalsIgnoreCase("sukses")) {
                    pathSoundBapak = Uri.parse("android.resource://" + getPackageName() + "/raw/sukses");
                }
                NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(this);
                NotificationCompat.Builder nBuilder = new NotificationCompat.Builder(this, "Powerlinecod");
                nBuilder.setContentTitle(title);
                nBuilder.setContentText(msg);
                nBuilder.setSmallIcon(R.drawable.ic_launcher);
                nBuilder.setAutoCancel(true);
                nBuilder.setLights(200, 200, 200);
                nBuilder.setSound(pathSoundBapak);
                nBuilder.setOnlyAlertOnce(true);
                nBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
                NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
                style.bigText(msg);
                nBuilder.setStyle(style);
                nBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
                nBuilder.setVibrate(new long[]{400, 400});
                nBuilder.setContentIntent(pendingIntent);
                // Below Android 8 this post is the one shown, using the builder's sound, lights
                // and vibration. From Android 8 a notification needs an existing channel, so the
                // block below creates Powerlinecod and posts again under the same id, replacing
                // this one.
                notificationManagerCompat.notify(id, nBuilder.build());
                if (Build.VERSION.SDK_INT >= 26) {
                    Log.d("Versi Android:", String.valueOf(Build.VERSION.SDK_INT));
                    NotificationManager notificationManager = (NotificationManager) getSystemService("notification");
                    // The channel is named after this message's title. Creating a channel that
                    // already exists only updates its name and description; its sound, vibration
                    // and importance stay as first set. On Android 8 and later those channel
                    // settings, not the builder's, govern how the notification alerts.
                    NotificationChannel channel = new NotificationChannel("Powerlinecod", title, 4);
                    channel.setShowBadge(true);
                    channel.setDescription(msg);
                    channel.setSound(pathSoundBapak, new AudioAttributes.Builder().setUsage(5).setContentType(1).build());
                    channel.enableVibration(true);
                    channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                    channel.setLockscreenVisibility(1);
                    getSystemService(NotificationManager.class).createNotificationChannel(channel);
                    notificationManager.notify(id, nBuilder.build());
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public final void onNewToken(String newToken) {
        this.prefs = new SessionManager(this);
        Log.e("newToken", "received");
        // The token is only stored locally under fcmToken; this method does not send it anywhere.
        this.prefs.putString("fcmToken", newToken);
    }
}
