/*
 * A chat-style screen. Messages the user types are stored in a local SQLite table, shown in a
 * reversed list read back from that table, and sent to a server as JSON passed through
 * CryptoUtil.encrypt. onCreate binds views, loads the session and the keyboard setting, fills the
 * drawer header and wires two send paths. loadChats rebuilds the list from DatabaseHelper at
 * creation, on resume, after each local insert, and whenever the refresh receiver gets a
 * broadcast. The server reply goes to MenuResponseCallback, not back through this class.
 */
package app.powerline;

import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.powerline.activity.Saldo;
import app.powerline.utils.BaseApiService;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.navigation.NavigationView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ChatMessage;
import unnamed.CryptoUtil;
import unnamed.RetrofitClient;
import unnamed.ChatAdapter;
import unnamed.DeviceUtil;
import unnamed.DatabaseHelper;
import unnamed.MenuAdapter;
import unnamed.SessionManager;
import unnamed.MenuOption;
import unnamed.BaseActivity;

public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {

    public TextView agenIdView;
    public TextView nameView;
    public TextView saldoView;
    public TextView versionView;
    public TextView topupView;
    /**
     * Points at this activity once onCreate runs; the anonymous listeners and the receiver pass it
     * to DeviceUtil.getDeviceId.
     */
    public MainActivity context;

    /**
     * Set by the first back press and cleared 2000 ms later by a posted Runnable; see
     * onBackPressed.
     */
    public boolean doubleBackToExitPressedOnce = false;
    public BaseApiService apiService;
    public SessionManager session;
    public ChatAdapter adapter;
    public ArrayList<ChatMessage> items;
    public ArrayList<MenuOption> menuItems;
    public MenuAdapter menuAdapter;
    /**
     * Balance string read from the session in onCreate; it must be empty or a decimal int, since
     * any non-empty value goes through Integer.parseInt.
     */
    public String saldo = "";
    public View header;
    /**
     * Keyboard setting from DatabaseHelper.getKeyboardStatus: "1" selects single-line input, and
     * any other value, or empty, selects multi-line.
     */
    public String single_line = "";
    public DatabaseHelper dbHelper;
    @BindView(R.id.recycler)
    public RecyclerView recyclerView;
    @BindView(R.id.button_chatbox_send)
    public Button btnSend;
    @BindView(R.id.edittext_chatbox)
    public EditText etChat;
    @BindView(R.id.layout_respon)
    public LinearLayout LLRespon;
    @BindView(R.id.recyclerMenu)
    public RecyclerView recyclerMenu;


    /**
     * Handles both broadcast actions this activity registers for in the same way. It builds the
     * request JSON with an empty pesan and page "1", passes it through CryptoUtil.encrypt, then
     * reloads the list from the local database.
     */
    public BroadcastReceiver refresh = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            JSONObject jo = new JSONObject();


            try {
                jo.put("device_id", DeviceUtil.getDeviceId(MainActivity.this.context));
                jo.put("appkey", session.getAppKey());
                jo.put("xtoken", session.getToken());
                jo.put("pesan", "");
                jo.put("page", "1");
                jo.put("versioncode", 201604);
                jo.put("versionname", "2.16.04");
            } catch (JSONException e) {
            }


            String dataEnkrip = CryptoUtil.encrypt(jo.toString());
            loadChats();
        }

    };

    /**
     * Static, so it takes the activity explicitly and hands it to MenuResponseCallback, which
     * handles the reply of the enqueued asynchronous call; kirim is the already encrypted request.
     */
    public static void sendChat(MainActivity ui,String kirim) {
        ui.apiService.chatPesan(DeviceUtil.apiKey, kirim).enqueue(new MenuResponseCallback(ui));
    }

    /**
     * Replaces the whole list on each call: a new layout manager and a new ChatAdapter over the
     * rows returned by dbHelper.getMessages(), so rows inserted since the last call appear. items
     * must be non-null beforehand; onCreate assigns it before its first call.
     */
    public void loadChats() {

        // Empties the old list, which the previous adapter still holds, before the field is
        // pointed at the fresh list.
        items.clear();
        items = dbHelper.getMessages();

        // Reverse layout puts adapter position 0 at the bottom of the view.
        RecyclerView.LayoutManager layoutManager = new
                LinearLayoutManager(getApplicationContext());

        ((LinearLayoutManager) layoutManager).setReverseLayout(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        adapter = new ChatAdapter(items);
        adapter.notifyDataSetChanged();
        recyclerView.setAdapter(adapter);
        recyclerView.scrollToPosition(adapter.getItemCount());
        // A click on a row copies that row's tvKeterangan text to the clipboard and shows a toast.
        adapter.onItemClickListener = new ChatAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Reads the text from the bound on-screen view for the clicked position rather
                // than from items.
                RecyclerView.ViewHolder chatHolder = recyclerView.findViewHolderForAdapterPosition(position);

                TextView keterangan = chatHolder.itemView.findViewById(R.id.tvKeterangan);
                String text_keterangan = keterangan.getText().toString();

                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("label", text_keterangan);
                clipboard.setPrimaryClip(clip);
                Toast toast = Toast.makeText(MainActivity.this, "Text Berhasil di Copy ke Keyboard", Toast.LENGTH_SHORT);
                toast.show();
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Must follow setContentView, since binding looks up the @BindView ids in the inflated
        // layout; etChat is used a few lines below.
        ButterKnife.bind(this);
        context = this;
        apiService = RetrofitClient.createApiService();
        session = new SessionManager(this);

        dbHelper = new DatabaseHelper(this);

        // When the setting is "1", the current input loses literal backslash-n pairs, real line
        // breaks and spaces before single-line mode is set; "a b", a line break, then "c" becomes
        // "abc", and the cursor moves to the end.
        single_line = dbHelper.getKeyboardStatus();
        if(!single_line.equals("")){
            if(single_line.equals("1")){
                String text = etChat.getText().toString();
                text = text.replace("\\n","");
                text = text.replace("\n","");
                text = text.replace(" ","");
                etChat.setText(text);
                etChat.setSelection(etChat.getText().length());
                etChat.setSingleLine(true);
            }else{
                etChat.setSingleLine(false);
            }
        } else{
            etChat.setSingleLine(false);
        }
        // Registered for the finish action here until onDestroy; onStart also registers this
        // receiver for "MyData", and onStop drops both and registers the finish action again.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(refresh,
                new IntentFilter("app.powerline.ACTION_FINISH"));

        session.getAppKey();
        session.getToken();
        saldo = session.getSaldo();
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);

        // sync the toggle icon with the current drawer state
        toggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);

        // These views live in the NavigationView header, not in the activity layout, so they are
        // found through getHeaderView(0) instead of being bound by ButterKnife.
        header = navigationView.getHeaderView(0);


        agenIdView = header.findViewById(R.id.tvAgenid);
        nameView = header.findViewById(R.id.tvNama);
        saldoView = header.findViewById(R.id.tvSaldo);
        versionView = header.findViewById(R.id.tvVersion);
        topupView = header.findViewById(R.id.tvTopup);

        agenIdView.setText(session.getAgenId());
        nameView.setText(session.getName());
        session.getSaldo();

        // NumberFormat.getInstance() uses the default locale's grouping, so "1500000" shows as
        // "Saldo: 1,500,000" under an English locale.
        if (!saldo.isEmpty()) {
            saldoView.setText("Saldo: " + NumberFormat.getInstance().format(Integer.parseInt(saldo)
            ));
        }

        versionView.setText("Ver: 2.16.04");


        // Opens Saldo with the agent id and name exactly as shown in the header, which came from
        // the session above.
        topupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), Saldo.class);
                i.putExtra("agenid", agenIdView.getText().toString());
                i.putExtra("nama", nameView.getText().toString());
                startActivity(i);
            }
        });

        // Created before loadChats, which clears items on entry.
        items = new ArrayList<ChatMessage>();
        menuItems = new ArrayList<MenuOption>();

        Log.d("MULAI", "MULAI");
        loadChats();
        Log.d("SELESAI", "SELESAI");
        // Keyboard send action. This path checks the untrimmed text, so input of only spaces is
        // still stored and sent, and it dates the row as dd-MM-yyyy HH:mm. It returns true for the
        // send action whether or not a message went out, so the IME does not handle that action
        // further.
        etChat.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    if (!etChat.getText().toString().equals("")) {
                        String tgl_pesan = DateFormat.format("dd-MM-yyyy HH:mm", new Date()).toString();
                        String pesan = etChat.getText().toString();
                        ContentValues values = new ContentValues();
                        values.put("tanggal", tgl_pesan);
                        values.put("pesan", pesan);
                        values.put("tipe", "0");
                        SQLiteDatabase db = dbHelper.getWritableDatabase();
                        // The row has tipe "0"; an insert failure is ignored and the database is
                        // still closed in finally, so the following loadChats shows the list
                        // without the new row.
                        try {
                            db.insert("pesan", null, values);
                        } catch (Exception e) {
                        } finally {
                            db.close();
                        }
                        loadChats();

                        JSONObject jo = new JSONObject();

                        try {
                            jo.put("device_id", DeviceUtil.getDeviceId(MainActivity.this.context));
                            jo.put("appkey", session.getAppKey());
                            jo.put("xtoken", session.getToken());
                            // Read from etChat again, which still holds the message; clearing the
                            // field before this line would send an empty pesan.
                            jo.put("pesan", etChat.getText().toString());
                            jo.put("page", "1");
                            jo.put("versioncode", 201604);
                            jo.put("versionname", "2.16.04");
                        } catch (JSONException e) {
                        }


                        String kirim = CryptoUtil.encrypt(jo.toString());
                        sendChat(MainActivity.this,kirim);

                        etChat.setText("");
                    } else {
                        Toast.makeText(getApplicationContext(), "PESAN KOSONG", Toast.LENGTH_SHORT).show();
                    }

                    return true;
                }
                return false;
            }
        });

        // Button send path. It trims before the empty check, so blank input only shows the toast.
        // Otherwise it stores the row with a yyyy-MM-dd HH:mm:ss date, reloads the list, and sends
        // the same request as the keyboard path.
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!etChat.getText().toString().trim().equals("")) {
                    String tglx = DateFormat.format("yyyy-MM-dd HH:mm:ss", new Date()).toString();
                    String msg = etChat.getText().toString();
                    ContentValues values = new ContentValues();
                    values.put("tanggal", tglx);
                    values.put("pesan", msg);
                    values.put("tipe", "0");
                    SQLiteDatabase db = dbHelper.getWritableDatabase();
                    try {
                        db.insert("pesan", null, values);
                    } catch (Exception e) {
                    } finally {
                        db.close();
                    }
                    loadChats();
                    JSONObject jo = new JSONObject();

                    try {
                        jo.put("device_id", DeviceUtil.getDeviceId(MainActivity.this.context));
                        jo.put("appkey", session.getAppKey());
                        jo.put("xtoken", session.getToken());
                        jo.put("pesan", etChat.getText().toString());
                        jo.put("page", "1");
                        jo.put("versioncode", 201604);
                        jo.put("versionname", "2.16.04");
                    } catch (JSONException e) {
                    }


                    String kirim = CryptoUtil.encrypt(jo.toString());
                    sendChat(MainActivity.this,kirim);
                    etChat.setText("");
                } else {
                    Toast.makeText(getApplicationContext(), "PESAN KOSONG", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }



    /**
     * Runs after onCreate and on every return to the screen. It reloads the list, reads the
     * balance fresh from the session instead of reusing saldo, and reapplies the keyboard setting,
     * so changes made in another screen take effect here.
     */
    @Override
    public void onResume() {
        super.onResume();
        RecyclerView.LayoutManager layoutManager = new
                LinearLayoutManager(getApplicationContext());
        ((LinearLayoutManager) layoutManager).setReverseLayout(true);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);


        JSONObject jo = new JSONObject();


        try {
            jo.put("device_id", DeviceUtil.getDeviceId(context));
            jo.put("appkey", session.getAppKey());
            jo.put("xtoken", session.getToken());
            jo.put("pesan", "");
            jo.put("page", "1");
            jo.put("versioncode", 201604);
            jo.put("versionname", "2.16.04");
        } catch (JSONException e) {
        }


        String dataEnkrip = CryptoUtil.encrypt(jo.toString());
        loadChats();
        String saldonew = session.getSaldo();
        if(!saldonew.isEmpty()){
            saldoView.setText("Saldo: " + NumberFormat.getInstance().format(Integer.parseInt(saldonew)
            ));
        }

        single_line = dbHelper.getKeyboardStatus();
        if(!single_line.equals("")){
            if(single_line.equals("1")){
                String text = etChat.getText().toString();
                text = text.replace("\\n","");
                text = text.replace("\n","");
                text = text.replace(" ","");
                etChat.setText(text);
                etChat.setSelection(etChat.getText().length());
                etChat.setSingleLine(true);
            }else{
                etChat.setSingleLine(false);
            }
        }else{
            etChat.setSingleLine(false);
        }

    }



    /**
     * An open drawer is closed first. Otherwise the first press sets the flag and shows a toast,
     * and a second press within 2000 ms runs the default back handling. Presses at 0 ms and 1500
     * ms leave the screen, while presses at 0 ms and 2500 ms only show the toast twice.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            if (doubleBackToExitPressedOnce) {
                super.onBackPressed();
                return;
            }

            doubleBackToExitPressedOnce = true;
            Toast.makeText(this, "Ketuk lagi untuk keluar", Toast.LENGTH_SHORT).show();

            // new Handler() binds to the looper of the calling thread, here the main thread, so
            // the reset runs on the UI thread.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The settings item is consumed without any action.
        if (id == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Every drawer item only closes the drawer; returning true marks the item as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onStart() {

        super.onStart();
        // Adds a second filter for the same receiver, so while started it reacts to "MyData" as
        // well as to the finish action registered in onCreate.
        LocalBroadcastManager.getInstance(this).registerReceiver(refresh, new IntentFilter("MyData"));
    }

    @Override
    public void onStop() {

        super.onStop();
        // unregisterReceiver drops every filter of this receiver, including the finish action from
        // onCreate, which is why that action is registered again right after.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(refresh);
        LocalBroadcastManager.getInstance(this).registerReceiver(refresh,
                new IntentFilter("app.powerline.ACTION_FINISH"));
    }

    @Override
    public void onDestroy() {
        // Removes the registration that onStop left in place, before the activity goes away.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(refresh);
        super.onDestroy();
    }
}
