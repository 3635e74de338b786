/*
 * Shows a daily recap of transactions grouped by provider, with a count and a total on each row,
 * and reloads it whenever the date field changes. onCreate fills the date from the incoming
 * "tanggal" extra or from today, starts fetchRecap, then builds the adapter over items. Picking or
 * typing a date changes txtTanggal, and its watcher empties the list and calls fetchRecap again.
 * fetchRecap sends an encoded JSON request with the session credentials and the date; its callback
 * fills items, replaces the adapter and installs a click handler in the adapter's static listener
 * slot, which onDestroy removes.
 */
package app.powerline.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.powerline.R;
import app.powerline.UtamaActivity;
import app.powerline.utils.BaseApiService;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.RetrofitClient;
import okhttp3.ResponseBody;
import unnamed.BaseActivity;
import unnamed.CryptoUtil;
import unnamed.DatabaseHelper;
import unnamed.DeviceUtil;
import unnamed.ItemClickHandler;
import unnamed.RekapItem;
import unnamed.SessionManager;
import unnamed.TransactionDateListener;

public class RekapTransaksi extends BaseActivity {
    public RekapTransaksi activity;
    public BaseApiService apiService;
    public SweetAlertDialog dialog; // Alert Dialog
    public SessionManager session;
    /**
     * Rows shown by the adapter. The reply handler appends to this list, and each adapter this
     * class creates is built over it.
     */
    public ArrayList<RekapItem> items = new ArrayList<>();
    public RekapTransaksiAdapter adapter;
    public SimpleDateFormat dateFormat;
    public Intent intent;
    /**
     * The most recently enqueued recap request. Replies from any other call are ignored, so an
     * older date's answer cannot overwrite the current one.
     */
    private Call<ResponseBody> latestRecapCall;
    /**
     * The handler this instance put into RekapTransaksiAdapter.listener, kept so onDestroy removes
     * it only if no other instance has replaced it since.
     */
    private ItemClickHandler recapItemHandler;

    @BindView(R.id.toolbar_imgBack) public ImageView imgBack;
    @BindView(R.id.toolbar_txtName) public TextView txtName;
    @BindView(R.id.imgTanggal) public ImageView imgTanggal;
    @BindView(R.id.txtTanggal) public EditText txtTanggal;
    @BindView(R.id.recycler) public RecyclerView recyclerView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rekap_transaksi);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Binding must follow setContentView so the annotated views exist in the inflated layout.
        ButterKnife.bind(this);

        activity                    = RekapTransaksi.this;
        apiService                  = RetrofitClient.createApiService();
        session                     = new SessionManager(activity);
        DatabaseHelper dbHelper     = new DatabaseHelper(this);

        intent = getIntent();
        // Returning from the detail screen passes the date that was being viewed, so the recap
        // reopens on it; otherwise today's date is shown in dd-MM-yyyy form.
        if(intent.hasExtra("tanggal")){
            txtTanggal.setText(intent.getStringExtra("tanggal"));
        } else {
            dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
            txtTanggal.setText(dateFormat.format(Calendar.getInstance().getTime()));
        }

        // The fetch starts before the adapter below exists. Retrofit delivers the callback later
        // on the main thread, after onCreate has returned, so adapter is set by then.
        fetchRecap();

        // bind arraylist to recycler view
        items       = new ArrayList<>();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setHasFixedSize(true);

        adapter     = new RekapTransaksiAdapter(items);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // The toolbar back icon behaves like the back key: it opens the main screen with
                // navigation set to laporan and finishes this one.
                Intent intent = new Intent(activity, UtamaActivity.class);
                intent.putExtra("navigation","laporan");
                startActivity(intent);
                finish();
            }
        });

        imgTanggal.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                Calendar c = Calendar.getInstance();
                // The picker opens on today's date, and TransactionDateListener receives the
                // chosen date.
                DatePickerDialog dp = new DatePickerDialog(
                        RekapTransaksi.this,
                        new TransactionDateListener(RekapTransaksi.this),
                        c.get(Calendar.YEAR),
                        c.get(Calendar.MONTH),
                        c.get(Calendar.DATE)
                );
                dp.show();
            }
        });

        // The watcher is attached after the initial text is set, so that text does not trigger a
        // second fetch. Every later change to the field, however it is made, clears the list and
        // reloads it.
        txtTanggal.addTextChangedListener(new TextWatcher() {
            @Override
            public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}

            @Override
            public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {}

            @Override
            public final void afterTextChanged(Editable editable) {
                // empty shown data and reload for the new date
                // The count is read before clearing (items is the adapter's list). Read after the
                // clear it would be zero, and no removal would be announced.
                int size = adapter.items.size();
                items.clear();
                adapter.items.clear();
                adapter.notifyItemRangeRemoved(0, size);
                fetchRecap();
            }
        });
    }

    /**
     * Fetch rekap transaksi
     * */
    public final void fetchRecap() {
        // store extracted values
        String tanggal      = txtTanggal.getText().toString();

        // build request param
        JSONObject jsonObject = new JSONObject();
        // The request carries the device id, app key, session token, the date text exactly as
        // shown in the field, and fixed version fields. A failing put is ignored, and the request
        // is sent with whatever keys were added.
        try {
            jsonObject.put("device_id", DeviceUtil.getDeviceId(activity));
            jsonObject.put("appkey", session.getAppKey());
            jsonObject.put("xtoken", session.getToken());
            jsonObject.put("tanggal", tanggal);
            jsonObject.put("versioncode", 201604);
            jsonObject.put("versionname", "2.16.04");
        } catch (JSONException ignored){}

        // package request for encoding
        String deviceCode = DeviceUtil.apiKey;
        // CryptoUtil encodes the JSON text, which is then sent together with DeviceUtil.apiKey to
        // the RekapTransaksi endpoint.
        String encodedPacket = CryptoUtil.encode(jsonObject.toString());
        // send request to server
        final Call<ResponseBody> call    = apiService.RekapTransaksi(deviceCode, encodedPacket);
        // The call is recorded before enqueue so the callback's identity check sees it as current.
        // Example: the date changes twice quickly; the first call's reply arrives after the second
        // call was stored here, fails the comparison and is dropped.
        latestRecapCall = call;
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public final void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A reply for a date that has since been replaced is ignored.
                if (call != latestRecapCall) {
                    return;
                }
                // Only successful HTTP replies are read; any other reply leaves the list and the
                // screen unchanged, with no alert.
                if (response.isSuccessful()) {
                    try {
                        // log response
                        Log.d("res", response.body().toString());
                        // string() consumes the body, so the JSON is parsed from this single read.
                        JSONObject jsonResponse         = new JSONObject(response.body().string());
                        // A missing "res" counts as false and a missing "status" as an empty
                        // string. An expired session is therefore detected only by status "400",
                        // and any other reply without res true goes to the message branch.
                        boolean status                  = jsonResponse.has("res") ? jsonResponse.getBoolean("res"):false;
                        String res_msg                  = jsonResponse.has("status") ? jsonResponse.getString("status"):"";

                        // Session expiry is checked before res. The dialog cannot be cancelled;
                        // its OK button opens Daftar and closes this screen.
                        if(res_msg.equalsIgnoreCase("400")){
                            dialog = new SweetAlertDialog(activity, SweetAlertDialog.NORMAL_TYPE);
                            dialog.setTitleText("Sesi Habis");
                            dialog.setContentText("Ma'af Sesi Anda Telah Berakhir, Silahkan Daftar/Login Ulang");
                            dialog.setConfirmText("OK");
                            dialog.setCancelable(false);
                            dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public final void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismissWithAnimation();

                                    Intent intent = new Intent(activity,Daftar.class);
                                    startActivity(intent);
                                    finish();
                                }
                            });
                            dialog.show();
                        } else if(status) {
                            // Each element of msg becomes one row: ket is the provider name, jml
                            // the count and total the amount, all kept as strings. Rows are
                            // appended, so the list must be empty first, which the text watcher
                            // ensures before each reload.
                            JSONArray msgnya = jsonResponse.getJSONArray("msg");
                            for(int c = 0; c < msgnya.length(); c++) {
                                JSONObject zom = msgnya.getJSONObject(c);

                                RekapItem item = new RekapItem();
                                item.provider = zom.getString("ket");
                                item.jumlah = zom.getString("jml");
                                item.total = zom.getString("total");
                                items.add(item);
                            }

                            //mengatur layout recyclerview
                            GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
                            recyclerView.setLayoutManager(gridLayoutManager);
                            recyclerView.setHasFixedSize(true);

                            // A fresh adapter is set over the filled list rather than notifying
                            // the old one.
                            adapter     = new RekapTransaksiAdapter(items);
                            recyclerView.setAdapter(adapter);

                            // attach event listener to each item
                            recapItemHandler = new ItemClickHandler(new RekapTransaksiClickListener(RekapTransaksi.this), 2);
                            // The click handler goes into the adapter class's static field, which
                            // all adapter instances share, and is also kept in recapItemHandler
                            // for removal in onDestroy.
                            RekapTransaksiAdapter.listener = recapItemHandler;
                        } else {
                            // Any other reply carries a text message in msg. The list is emptied
                            // with a removal notice, a new adapter is set, and the message is
                            // shown in an INFO alert.
                            String res_message      = jsonResponse.getString("msg");
                            int size = adapter.items.size();
                            items.clear();
                            adapter.items.clear();
                            adapter.notifyItemRangeRemoved(0, size);

                            //mengatur layout recyclerview
                            GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
                            recyclerView.setLayoutManager(gridLayoutManager);
                            recyclerView.setHasFixedSize(true);

                            adapter     = new RekapTransaksiAdapter(items);
                            recyclerView.setAdapter(adapter);

                            showAlert(activity, "INFO", res_message);
                        }

                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public final void onFailure(Call<ResponseBody> call, Throwable t) {
                // Transport failures show a connection alert, and the list keeps whatever it
                // already held.
                showAlert(activity, "Error Koneksi", "Cek Koneksi Internet Anda");
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Clears the static listener only if it is still the one this instance installed, so a
        // newer RekapTransaksi that has replaced it keeps its handler.
        if (recapItemHandler != null && RekapTransaksiAdapter.listener == recapItemHandler) {
            RekapTransaksiAdapter.listener = null;
        }
        recapItemHandler = null;
        super.onDestroy();
    }

    @Override
    public final void onBackPressed(){
        // After the default back handling, this opens the main screen on its laporan section and
        // finishes, the same as the toolbar icon.
        super.onBackPressed();

        Intent intent = new Intent(activity, UtamaActivity.class);
        intent.putExtra("navigation","laporan");
        startActivity(intent);
        finish();
    }

    /**
     * Prompts a non-cancelable alert
     * @param context activity showing the alert
     * @param title title to be displayed
     * @param message message to be displayed
     * */
    public static void showAlert(RekapTransaksi context, String title, String message){
        // The new dialog replaces whatever the dialog field held, and setCancelable(false) stops
        // back presses and outside taps from closing it.
        context.dialog = new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE);
        context.dialog.setTitleText(title);
        context.dialog.setContentText(message);
        context.dialog.setCancelable(false);
        context.dialog.show();
    }

    /** Holds the screen for ItemClickHandler (kind 2), which opens the detail of a tapped row. */
    public static final class RekapTransaksiClickListener {
        public final RekapTransaksi activity;

        public RekapTransaksiClickListener(RekapTransaksi activity) {
            this.activity = activity;
        }
    }
}
