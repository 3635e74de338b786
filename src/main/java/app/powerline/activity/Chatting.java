/*
 * Runs a chat screen that stores each outgoing message in the local table pesan and shows
 * dbHelper.getMessages() in a reversed RecyclerView. Every send path follows the same order: the
 * typed text, keyboard action, YA/TIDAK card or option tap inserts a row with tipe "0", reloads
 * the list, builds a JSON body from the session and device values, passes it through
 * CryptoUtil.encrypt and hands it to sendChat. A local broadcast with action
 * app.powerline.ACTION_FINISH reloads the list and, while the session flag spStrya is true, shows
 * the answer options. Session, database helper, lists and bound views are set up in onCreate
 * before any listener or the receiver can run. Back and up both return to UtamaActivity.
 */
package app.powerline.activity;

import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import app.powerline.R;
import app.powerline.UtamaActivity;
import app.powerline.utils.BaseApiService;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseActivity;
import unnamed.ChatAdapter;
import unnamed.ChatMessage;
import unnamed.CryptoUtil;
import unnamed.DatabaseHelper;
import unnamed.DeviceUtil;
import unnamed.MenuAdapter;
import unnamed.MenuOption;
import unnamed.RetrofitClient;
import unnamed.SessionManager;

public class Chatting extends BaseActivity {

    /**
     * Keyboard setting read from dbHelper in onCreate; only the exact value "1" switches the input
     * box to single-line mode.
     */
    public String mode = "";
    /**
     * Same object as this, set in onCreate; used inside the anonymous listeners as the Context and
     * as the argument to sendChat.
     */
    public Chatting activity;
    public BaseApiService apiService;
    public SessionManager session;

    @BindView(R.id.recycler)
    public RecyclerView recyclerView;
    @BindView(R.id.imgSend)
    public ImageView imgSend;
    @BindView(R.id.edittext_chatbox)
    public EditText etChat;
    @BindView(R.id.layout_respon)
    public LinearLayout LLRespon;
    @BindView(R.id.recyclerMenu)
    public RecyclerView recyclerMenu;
    @BindView(R.id.cvYa)
    public CardView cvYa;
    @BindView(R.id.cvTidak)
    public CardView cvTidak;
    @BindView(R.id.llStrYa)
    public LinearLayout llStrYa;
    @BindView(R.id.imgHapus)
    public ImageView imgHapus;
    public DatabaseHelper dbHelper;
    public SweetAlertDialog dialog;
    public ArrayList<ChatMessage> messages;
    public ChatAdapter chatAdapter;
    public ArrayList<MenuOption> menuItems;
    public MenuAdapter menuAdapter;
    /**
     * Remembers the listener this instance last put in the static ChatAdapter.listener, so
     * onDestroy clears the static only when it still belongs to this activity.
     */
    private ChatAdapter.OnItemListener chatItemListener;

    /**
     * Built with the activity but only registered in onCreate and unregistered in onDestroy; the
     * two calls must stay paired.
     */
    public ActionFinishReceiver finishReceiver = new ActionFinishReceiver();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chatting);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Chatting");
        activity = Chatting.this;
        // Views must be bound before anything below touches etChat, the cards or the
        // RecyclerViews, otherwise those fields are still null.
        ButterKnife.bind(activity);
        apiService = RetrofitClient.createApiService();
        session = new SessionManager(activity);
        dbHelper = new DatabaseHelper(this);
        // Records in the session that the chat page is the current main page.
        session.putString("spMainPage", "chat");
        mode = dbHelper.getKeyboardStatus();
        // The first test adds nothing: any value other than "1", empty included, gives a
        // multi-line box. With "1", the current text loses literal backslash-n sequences, real
        // newlines and spaces, the cursor moves to its end, and the box becomes single-line.
        if (mode.equals("") || !mode.equals("1")) etChat.setSingleLine(false);
        else {
            String teks = etChat.getText().toString();
            teks = teks.replace("\\n", "");
            teks = teks.replace("\n", "");
            teks = teks.replace(" ", "");
            etChat.setText(teks);
            etChat.setSelection(etChat.getText().length());
            etChat.setSingleLine(true);
        }
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(finishReceiver, new IntentFilter("app.powerline.ACTION_FINISH"));

        String apikey = session.getAppKey();
        String xtoken = session.getToken();
        String username = session.getName();

        // Both lists must exist before loadMessages, which starts by clearing messages and would
        // fail on a null list.
        messages = new ArrayList<>();
        menuItems = new ArrayList<>();

        loadMessages();

        // A launching intent carrying "msg" is passed on to NotificationActivity. "strya" comes in
        // and goes out as the string "true" or "false", not as a boolean, so both sides read it
        // with getStringExtra.
        Intent i = getIntent();
        if (i.hasExtra("msg")) {
            String title = i.getStringExtra("title");
            String msg = i.getStringExtra("msg");
            // parseBoolean yields false for a missing extra or any text other than "true" ignoring
            // case, so a missing "strya" is forwarded as "false".
            Boolean strya = Boolean.parseBoolean(i.getStringExtra("strya"));
            // This local mode shadows the keyboard mode field; only the intent's value is
            // forwarded.
            String mode = i.getStringExtra("mode");
            Intent intent = new Intent(this, NotificationActivity.class);
            intent.putExtra("msg", msg);
            intent.putExtra("title", title);
            intent.putExtra("strya", strya.toString());
            intent.putExtra("mode", mode);
            startActivity(intent);
        }

        // Handles only the IME send action and returns true for it, consuming the action whether
        // or not anything was sent; other actions are logged and left to the system.
        etChat.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String TAG = "KEYBOARD";
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    // Only a text that is exactly empty is rejected here; unlike the send button,
                    // the text is not trimmed first.
                    if (!etChat.getText().toString().equals("")) {
                        Log.d(TAG, etChat.getText().toString());
                        // The keyboard path stores day-first timestamps without seconds, while the
                        // button and option paths store year-first ones with seconds.
                        String jam = DateFormat.format("dd-MM-yyyy HH:mm", new java.util.Date()).toString();
                        String msg = etChat.getText().toString();
                        ContentValues values = new ContentValues();
                        values.put("tanggal", jam);
                        values.put("pesan", msg);
                        values.put("tipe", "0");
                        // Each write opens a handle and closes it in finally; a failed insert is
                        // swallowed, so the reload and the request still go ahead.
                        SQLiteDatabase db = dbHelper.getWritableDatabase();
                        try {
                            db.insert("pesan", null, values);
                        } catch (Exception ignored) {
                        } finally {
                            db.close();
                        }
                        // Reloading before the request shows the new row immediately, without
                        // waiting for a reply.
                        loadMessages();
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("device_id", DeviceUtil.getDeviceId(activity));
                            jsonObject.put("appkey", session.getAppKey());
                            jsonObject.put("xtoken", session.getToken());
                            // The text is read again from the box, which is why the box is cleared
                            // only after the request is built; clearing earlier would send an
                            // empty pesan.
                            jsonObject.put("pesan", etChat.getText().toString());
                            jsonObject.put("page", "1");
                            jsonObject.put("versioncode", 201604);
                            jsonObject.put("versionname", "2.16.04");
                        } catch (JSONException ignored) {
                        }
                        String encryptdata = CryptoUtil.encrypt(jsonObject.toString());
                        sendChat(activity, encryptdata);
                        etChat.setText("");
                    } else {
                        Toast.makeText(getApplicationContext(), "PESAN KOSONG", Toast.LENGTH_SHORT).show();
                    }

                    handled = true;
                } else {
                    Log.d(TAG, "Bukan SEND: " + etChat.getText().toString());
                }
                return handled;
            }
        });

        imgSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming rejects a box holding only spaces or newlines, but a non-empty message
                // is stored and sent untrimmed.
                if (!etChat.getText().toString().trim().equals("")) {
                    String jam = DateFormat.format("yyyy-MM-dd HH:mm:ss", new java.util.Date()).toString();
                    String msg = etChat.getText().toString();
                    ContentValues values = new ContentValues();
                    values.put("tanggal", jam);
                    values.put("pesan", msg);
                    values.put("tipe", "0");
                    SQLiteDatabase db = dbHelper.getWritableDatabase();
                    try {
                        db.insert("pesan", null, values);
                    } catch (Exception ignored) {
                    } finally {
                        db.close();
                    }
                    loadMessages();
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("device_id", DeviceUtil.getDeviceId(activity));
                        jsonObject.put("appkey", session.getAppKey());
                        jsonObject.put("xtoken", session.getToken());
                        jsonObject.put("pesan", etChat.getText().toString());
                        jsonObject.put("page", "1");
                        jsonObject.put("versioncode", 201604);
                        jsonObject.put("versionname", "2.16.04");
                    } catch (JSONException ignored) {
                    }
                    String encryptdata = CryptoUtil.encrypt(jsonObject.toString());
                    sendChat(activity, encryptdata);
                    etChat.setText("");
                } else {
                    Toast.makeText(getApplicationContext(), "PESAN KOSONG", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Answers "YA": clears spStrya and hides the options row before storing and sending, so a
        // later broadcast will not show the options again unless the flag is set anew. The input
        // box is left untouched.
        cvYa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                session.putBoolean("spStrya", false);
                llStrYa.setVisibility(View.GONE);
                String jam = DateFormat.format("yyyy-MM-dd HH:mm:ss", new java.util.Date()).toString();
                String msg = "YA";
                ContentValues values = new ContentValues();
                values.put("tanggal", jam);
                values.put("pesan", msg);
                values.put("tipe", "0");
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                try {
                    db.insert("pesan", null, values);
                } catch (Exception ignored) {
                } finally {
                    db.close();
                }
                loadMessages();
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("device_id", DeviceUtil.getDeviceId(Chatting.this));
                    jsonObject.put("appkey", session.getAppKey());
                    jsonObject.put("xtoken", session.getToken());
                    jsonObject.put("pesan", "YA");
                    jsonObject.put("page", "1");
                    jsonObject.put("versioncode", 201604);
                    jsonObject.put("versionname", "2.16.04");
                } catch (JSONException ignored) {
                }
                String encryptdata = CryptoUtil.encrypt(jsonObject.toString());
                sendChat(Chatting.this, encryptdata);
            }
        });

        // Same steps as the YA card but with the fixed text "TIDAK".
        cvTidak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                session.putBoolean("spStrya", false);
                llStrYa.setVisibility(View.GONE);
                String jam = DateFormat.format("yyyy-MM-dd HH:mm:ss", new java.util.Date()).toString();
                String msg = "TIDAK";
                ContentValues values = new ContentValues();
                values.put("tanggal", jam);
                values.put("pesan", msg);
                values.put("tipe", "0");
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                try {
                    db.insert("pesan", null, values);
                } catch (Exception ignored) {
                } finally {
                    db.close();
                }
                loadMessages();
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("device_id", DeviceUtil.getDeviceId(Chatting.this));
                    jsonObject.put("appkey", session.getAppKey());
                    jsonObject.put("xtoken", session.getToken());
                    jsonObject.put("pesan", "TIDAK");
                    jsonObject.put("page", "1");
                    jsonObject.put("versioncode", 201604);
                    jsonObject.put("versionname", "2.16.04");
                } catch (JSONException ignored) {
                }
                String encryptdata = CryptoUtil.encrypt(jsonObject.toString());
                sendChat(Chatting.this, encryptdata);
            }
        });

        // Asks for confirmation before wiping the stored history; the dialog cannot be dismissed
        // by back or an outside tap, so one of its two buttons must be chosen.
        imgHapus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog = new SweetAlertDialog(activity, SweetAlertDialog.NORMAL_TYPE);
                dialog.setTitleText("INFO");
                dialog.setContentText("Apakah Anda Mau Menghapus List Chat ?");
                dialog.setConfirmText("YA");
                dialog.setCancelText("Tidak");
                dialog.setCancelable(false);
                dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                        // Rows are deleted first and the list reloaded afterwards, so the empty
                        // list is what gets shown.
                        dbHelper.deleteAllMessages();
                        loadMessages();
                    }
                });
                // The cancel button only dismisses the dialog and keeps the history.
                dialog.setCancelClickListener(new CancelDismissListener());
                dialog.show();
            }
        });

    }


    /**
     * Reacts to the ACTION_FINISH local broadcast registered in onCreate; it runs on the
     * activity's fields, so it must not fire after onDestroy has unregistered it.
     */
    private class ActionFinishReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            JSONObject authjson = new JSONObject();
            try {
                authjson.put("device_id", DeviceUtil.getDeviceId(Chatting.this));
                authjson.put("appkey", session.getAppKey());
                authjson.put("xtoken", session.getToken());
                authjson.put("pesan", "");
                authjson.put("page", "1");
                authjson.put("versioncode", 201604);
                authjson.put("versionname", "2.16.04");
            } catch (JSONException ignored) {
            }
            String encryptdata = CryptoUtil.encrypt(authjson.toString());
            // Every broadcast reloads the list from the database, picking up rows written outside
            // this screen.
            loadMessages();
            // Reads spStrya straight from the session's preferences and treats a missing key as
            // false, which hides the options row.
            if (Boolean.valueOf(session.preferences.getBoolean("spStrya", false))) {
                llStrYa.setVisibility(View.VISIBLE);
                // Two options are shown each time the flag is true, replacing any shown before.
                // menuItems is also cleared when an option is tapped.
                menuItems.clear();
                menuItems.add(new MenuOption("YA"));
                menuItems.add(new MenuOption("TIDAK"));
                // Two columns, one per option; the grid is a LinearLayoutManager subclass, which
                // is why it fits this declared type.
                LinearLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 2);
                layoutManager.setReverseLayout(true);
                recyclerMenu.setLayoutManager(layoutManager);
                recyclerMenu.setHasFixedSize(true);
                menuAdapter = new MenuAdapter(menuItems);
                recyclerMenu.setAdapter(menuAdapter);
                // The adapter keeps its listener in a static field
                MenuAdapter.listener = new MenuAdapter.OnMenuItemListener() {
                    @Override
                    public void onItemClick(int position) {
                        // The tapped option's text is taken from its displayed view, and this has
                        // to happen before menuItems is cleared and the adapter swapped just
                        // below.
                        View item = recyclerMenu.findViewHolderForAdapterPosition(position).itemView;
                        TextView tvMenu = item.findViewById(R.id.tvMenu);
                        String menutxt = tvMenu.getText().toString();
                        menuItems.clear();
                        // A new adapter over the now empty list removes the option views from the
                        // grid.
                        menuAdapter = new MenuAdapter(menuItems);
                        recyclerMenu.setAdapter(menuAdapter);
                        // Clearing the flag keeps the next broadcast from showing the options
                        // again.
                        session.putBoolean("spStrya", false);
                        llStrYa.setVisibility(View.GONE);
                        String jam = DateFormat.format("yyyy-MM-dd HH:mm:ss", new java.util.Date()).toString();
                        ContentValues values = new ContentValues();
                        values.put("tanggal", jam);
                        values.put("pesan", menutxt);
                        values.put("tipe", "0");
                        SQLiteDatabase db = dbHelper.getWritableDatabase();
                        try {
                            db.insert("pesan", null, values);
                        } catch (Exception ignored) {
                        } finally {
                            db.close();
                        }
                        loadMessages();
                        // Apart from pesan carrying the tapped option's text, the body holds the
                        // same fields as the other send paths.
                        JSONObject authjson = new JSONObject();
                        try {
                            authjson.put("device_id", DeviceUtil.getDeviceId(activity));
                            authjson.put("appkey", session.getAppKey());
                            authjson.put("xtoken", session.getToken());
                            authjson.put("pesan", menutxt);
                            authjson.put("page", "1");
                            authjson.put("versioncode", 201604);
                            authjson.put("versionname", "2.16.04");
                        } catch (JSONException ignored) {
                        }
                        String encryptdata = CryptoUtil.encrypt(authjson.toString());
                        // Sends through the static helper with this activity, like every other
                        // path.
                        sendChat(Chatting.this, encryptdata);

                    }

                    @Override
                    public void onItemLongClick(int position) {
                        View item = recyclerMenu.findViewHolderForAdapterPosition(position).itemView;
                        TextView tvMenu = item.findViewById(R.id.tvMenu);
                        String menutxt = tvMenu.getText().toString();
                    }
                };
            } else {
                llStrYa.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Static, so the activity is passed in and handed to ChattingCallback. apiService is set in
     * onCreate and must exist before any call. The request carries DeviceUtil.apiKey plus the
     * encrypted body only.
     */
    public static void sendChat(final Chatting activity, String encryptdata) {
        // enqueue hands the call to ChattingCallback and returns at once, so callers continue (for
        // example clearing the input box) before any reply arrives.
        activity.apiService.chatPesan(DeviceUtil.apiKey, encryptdata).enqueue(new ChattingCallback(activity));


    }

    @Override
    public final void onBackPressed() {
        Intent intent = new Intent(activity, UtamaActivity.class);
        intent.putExtra("navigation", "home");
        startActivity(intent);
        finish();
    }

    @Override
    public final void onResume() {
        super.onResume();
        loadMessages();
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(finishReceiver);
        if (ChatAdapter.listener == chatItemListener) ChatAdapter.listener = null;
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The action bar up arrow, enabled in onCreate, leads the same way as back: UtamaActivity
        // with navigation "home", then finish.
        if (id == android.R.id.home) {
            Intent intent = new Intent(activity, UtamaActivity.class);
            intent.putExtra("navigation", "home");
            startActivity(intent);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Rebuilds the whole list on each call: the messages field is replaced by the helper's list,
     * and a new reversed layout manager and a new adapter are installed, so position 0 sits at the
     * bottom. The static long-press listener is replaced each time as well.
     */
    public final void loadMessages() {
        messages.clear();
        messages = dbHelper.getMessages();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setReverseLayout(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        chatAdapter = new ChatAdapter(messages);
        chatAdapter.notifyDataSetChanged();
        recyclerView.setAdapter(chatAdapter);
        // The position passed is the item count; with three messages it asks for position 3.
        recyclerView.scrollToPosition(chatAdapter.getItemCount());
        // The adapter keeps its listener in a static field
        ChatAdapter.listener = chatItemListener = new ChatAdapter.OnItemListener() {
            @Override
            public void onItemLongClick(int position) {
                // A long press copies the tvKeterangan text of the pressed row to the clipboard
                // under the label "label" and confirms it with a toast.
                View item = recyclerView.findViewHolderForAdapterPosition(position).itemView;
                TextView tvKeterangan = item.findViewById(R.id.tvKeterangan);
                String teks = tvKeterangan.getText().toString();
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clipboardManager.setPrimaryClip(ClipData.newPlainText("label", teks));
                Toast.makeText(Chatting.this, "Text Berhasil di Copy ke Keyboard", Toast.LENGTH_SHORT).show();
            }
        };
    }
}
