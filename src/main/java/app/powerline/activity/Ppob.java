/*
 * Runs the bill form of one menu group and holds static helpers that PpobNew and the callback
 * classes reuse. onCreate reads the group from the launching intent and fills the product spinner
 * from the local game table, asking the server only if that table is empty. It then lists the
 * saved customer ids and wires the buttons. Inquiry and Payment each build an encrypted JSON body
 * with buildBody, enqueue it, and leave progressDialog showing for the callback. The product sent
 * is whatever the spinner listener last stored in produk. The dialog helpers keep one SweetAlert
 * dialog in the dialog field, and dismissLoading later reads that field.
 */
package app.powerline.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.format.DateFormat;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.powerline.R;
import app.powerline.UtamaActivity;
import app.powerline.utils.BaseApiService;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseActivity;
import unnamed.CryptoUtil;
import unnamed.DatabaseHelper;
import unnamed.DeviceUtil;
import unnamed.GameItem;
import unnamed.NomorItem;
import unnamed.NomorListAdapter;
import unnamed.PaymentInquiryCallback;
import unnamed.ProdukItem;
import unnamed.RetrofitClient;
import unnamed.SessionManager;

/**
 * PPOB bill screen of a menu group (mapcode): pick a product, enter the customer id, then Inquiry
 * (inqppob, the bill opens in PpobTrx) or Payment (payment, answered by a confirmation chain in
 * PpobCallback). The saved customer ids of the group are listed below the form.
 */
public class Ppob extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Request codes given to startActivityForResult by listenForIdpel and matched again in
     * fillFromResult, so the two values must stay different from each other.
     */
    public static final int REQUEST_SCAN = 4;
    public static final int REQUEST_SPEECH = 5;

    @BindView(R.id.spProduk) public Spinner SpProduk;
    @BindView(R.id.etNomor) public EditText EtNomor;
    @BindView(R.id.etPLNNonTag) public TextView EtPLNNonTag;
    @BindView(R.id.imgPhone) public ImageView imgPhone;
    @BindView(R.id.imgMic) public ImageView imgMic;
    @BindView(R.id.imgBarcode) public ImageView imgBarcode;
    @BindView(R.id.LLRespon) public LinearLayout LLRespon;
    @BindView(R.id.tvRespon) public TextView TvRespon;
    @BindView(R.id.tvInfo) public TextView TvInfo;
    @BindView(R.id.tvAmount) public TextView TvAmount;
    @BindView(R.id.tvTrxid) public TextView TvTrxid;
    @BindView(R.id.btnInquiry) public Button BtnInquiry;
    @BindView(R.id.btnPayment) public Button BtnPayment;
    @BindView(R.id.txtTitle) public TextView txtTitle;
    @BindView(R.id.mRecyclerView) public RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefresh) public SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.chkSimpan) public CheckBox chkSimpan;

    public Context context;
    public SessionManager session;
    public BaseApiService apiService;
    public DatabaseHelper database;
    /**
     * Set just before each inquiry or payment is enqueued and left open, because the click
     * handlers never close it themselves.
     */
    public ProgressDialog progressDialog;
    /**
     * Holds whichever dialog resetInput or showError created last, and is null until one of them
     * runs.
     */
    public SweetAlertDialog dialog;
    public ArrayAdapter<ProdukItem> produkAdapter;
    /**
     * Group extras copied from the launching intent. produk starts empty and changes only when the
     * spinner reports a selection.
     */
    public String title, id, tipevoc, mapcode, actions, produk = "";

    /** The body of the confirmation requests: the session fields with strya true. */
    public static String getInputCode(Ppob ppob) {
        return confirmationBody(ppob.context, ppob.session);
    }

    /** The body of the confirmation requests of Ppob and PpobNew: the session fields with strya true. */
    public static String confirmationBody(Context context, SessionManager session) {
        // A null value from the device id or the session is not an error here, because org.json's
        // put drops the key instead of throwing.
        JSONObject json = new JSONObject();
        try {
            json.put("device_id", DeviceUtil.getDeviceId(context));
            json.put("appkey", session.getAppKey());
            json.put("xtoken", session.getToken());
            json.put("strya", true);
            json.put("versioncode", 201604);
            json.put("versionname", "2.16.04");
        } catch (JSONException ignored) {
        }
        // Returns the encrypted form of the whole JSON text rather than the JSON itself, and
        // callers hand it straight to the API.
        return CryptoUtil.encrypt(json.toString());
    }

    /** The not cancelable "Loading" dialog of the form screens (Ppob, PpobNew, Esamsat, BonSaldo), not shown yet. */
    public static SweetAlertDialog loadingDialog(Context context) {
        SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
        dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        dialog.setTitleText("Loading");
        // Back cannot close this dialog, so every path that shows it needs a matching dismiss.
        dialog.setCancelable(false);
        return dialog;
    }

    /** A not cancelable dialog of type with title and message, not shown yet. */
    public static SweetAlertDialog messageDialog(Context context, String title, String message, int type) {
        SweetAlertDialog dialog = new SweetAlertDialog(context, type);
        dialog.setTitleText(title);
        dialog.setContentText(message);
        dialog.setCancelable(false);
        return dialog;
    }

    /** Shows the loading dialog of a confirmation request; dismissLoading closes it. */
    public static void resetInput(Ppob ppob) {
        // Overwrites the shared field without dismissing the dialog it held, so a later
        // dismissLoading reaches only this new one.
        ppob.dialog = loadingDialog(ppob);
        ppob.dialog.show();
    }

    public static void dismissLoading(Ppob ppob) {
        // Precondition: resetInput or showError has run at least once, since dialog starts null.
        // The isShowing guard lets a second dismiss do nothing.
        if (ppob.dialog.isShowing()) {
            ppob.dialog.dismiss();
        }
    }

    public static void showError(Ppob ppob, String message) {
        // Reuses the same field as the loading dialog, so a dismissLoading call made while this
        // message is up closes the message.
        ppob.dialog = messageDialog(ppob, "INFO", message, SweetAlertDialog.NORMAL_TYPE);
        ppob.dialog.show();
    }

    /** The speech recognition request (free form, Indonesian) of the mic buttons. */
    public static Intent speechIntent() {
        Intent speech = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        speech.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        speech.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "id-ID");
        return speech;
    }

    /** mic starts speech recognition (REQUEST_SPEECH), barcode the scanner TselOmniScan (REQUEST_SCAN); fillFromResult takes their results. */
    public static void listenForIdpel(final Activity activity, ImageView mic, ImageView barcode) {
        mic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result arrives only if the host activity's onActivityResult passes it to
                // fillFromResult, which both Ppob and PpobNew do.
                activity.startActivityForResult(speechIntent(), REQUEST_SPEECH);
            }
        });

        barcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scanner is expected to return its text under the extra "code", which
                // fillFromResult reads.
                activity.startActivityForResult(new Intent(activity, TselOmniScan.class), REQUEST_SCAN);
            }
        });
    }

    /** Puts the scanned code (REQUEST_SCAN) or the recognized speech without spaces (REQUEST_SPEECH) into field. */
    public static void fillFromResult(EditText field, int requestCode, int resultCode, Intent data) {
        // A cancelled scan or recognition, or a result without data, leaves the field unchanged.
        if (resultCode != RESULT_OK || data == null) return;
        if (requestCode == REQUEST_SCAN) {
            field.setText(data.getStringExtra("code"));
        } else if (requestCode == REQUEST_SPEECH) {
            // Takes only the first recognition result and strips every space, so spoken "12 34 56"
            // becomes "123456".
            field.setText(data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS).get(0).replace(" ", ""));
        }
    }

    /** Opens UtamaActivity on the tab navigation and closes activity: where Back leads from the form screens. */
    public static void openHome(Activity activity, String navigation) {
        Intent home = new Intent(activity, UtamaActivity.class);
        home.putExtra("navigation", navigation);
        activity.startActivity(home);
        // Finishing after the start takes this screen off the back stack, so Back from home does
        // not return here.
        activity.finish();
    }

    /** The action bar's home button goes back (onBackPressed); true when item was that button. */
    public static boolean homeSelected(Activity activity, MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            activity.onBackPressed();
            return true;
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ppob);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Must follow setContentView, because binding looks up the views by id in that layout. It
        // must also come before any bound field is used below.
        ButterKnife.bind(this);
        context = this;
        session = new SessionManager(this);
        apiService = RetrofitClient.createApiService();
        database = new DatabaseHelper(this);

        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        id = intent.getStringExtra("id");
        tipevoc = intent.getStringExtra("tipevoc");
        mapcode = intent.getStringExtra("mapcode");
        // mapcode must be present, because onRefresh calls toUpperCase on it right after this
        // setup.
        actions = intent.getStringExtra("actions");
        setTitle(title);
        txtTitle.setText(title);
        // NomorFavorit sends the chosen customer id back as "code".
        if (intent.hasExtra("code")) {
            EtNomor.setText(intent.getStringExtra("code"));
        }

        // The products of this group come from the local game table.
        produkAdapter = new ArrayAdapter<>(this, R.layout.support_simple_spinner_dropdown_item, new ArrayList<ProdukItem>());
        for (GameItem item : database.getGames(mapcode, "")) {
            produkAdapter.add(new ProdukItem(item.produk, item.nama));
        }
        SpProduk.setAdapter(produkAdapter);
        // The server products arrive asynchronously and are added to this same adapter, which
        // refreshes the spinner as each one is added.
        if (produkAdapter.isEmpty()) loadProducts();
        SpProduk.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {
                // Keeps the selected item's value for buildBody, so the product sent always
                // matches the last selection.
                produk = ((ProdukItem) parent.getSelectedItem()).value;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        swipeRefresh.setOnRefreshListener(this);
        // Called directly so the saved list is filled at start, not only on a swipe.
        onRefresh();

        BtnInquiry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String idpel = EtNomor.getText().toString();
                // Only an empty field is rejected, so an id made only of spaces still goes out.
                if (idpel.isEmpty()) {
                    showError(Ppob.this, "ID Pelanggan Harus Diisi");
                    return;
                }
                // Saves only when the box is ticked and the id is not stored yet, then reloads the
                // list so the entry shows at once. The save comes before the request, so it stays
                // even if the inquiry fails.
                if (chkSimpan.isChecked() && !database.hasNumber(idpel, "")) {
                    // The row is stored with the current local time in yyyy-MM-dd HH:mm:ss form,
                    // the type "ppob" and this mapcode.
                    database.insertListNomor(idpel, DateFormat.format("yyyy-MM-dd HH:mm:ss", new Date()).toString(), "ppob", "", mapcode, "", "");
                    onRefresh();
                }
                // Indeterminate and not cancelable, so the user cannot send a second request while
                // this one is pending.
                progressDialog = ProgressDialog.show(context, null, "Harap Tunggu...", true, false);
                // Inquiry sends the id under "idpel". PaymentInquiryCallback gets this activity so
                // it can act on the reply.
                apiService.inqppob(DeviceUtil.apiKey, buildBody("idpel", idpel)).enqueue(new PaymentInquiryCallback(Ppob.this));
            }
        });

        BtnPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String idpel = EtNomor.getText().toString();
                // Payment skips the save-to-list step that Inquiry performs.
                if (idpel.isEmpty()) {
                    showError(Ppob.this, "ID Pelanggan Harus Diisi");
                    return;
                }
                progressDialog = ProgressDialog.show(context, null, "Harap Tunggu...", true, false);
                // Sends the same id under "nopel" instead, with the same product and session
                // fields.
                apiService.payment(DeviceUtil.apiKey, buildBody("nopel", idpel)).enqueue(new PpobCallback(Ppob.this));
            }
        });

        imgPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent favorit = new Intent(context, NomorFavorit.class);
                favorit.putExtra("title", title);
                favorit.putExtra("id", id);
                favorit.putExtra("tipevoc", tipevoc);
                favorit.putExtra("actions", actions);
                favorit.putExtra("mapcode", mapcode);
                favorit.putExtra("page", "ppob");
                favorit.putExtra("posisi", "idpel");
                // The group and current id go along so NomorFavorit can reopen this screen with
                // the chosen id as "code". Finishing lets that new screen replace this one.
                favorit.putExtra("idpel", EtNomor.getText().toString());
                startActivity(favorit);
                finish();
            }
        });

        listenForIdpel(this, imgMic, imgBarcode);
    }

    /** Fills the product spinner from the server (getProdukPPOB) when the local table has no products for this menu. */
    public final void loadProducts() {
        JSONObject json = new JSONObject();
        try {
            json.put("device_id", DeviceUtil.getDeviceId(context));
            json.put("appkey", session.getAppKey());
            json.put("xtoken", session.getToken());
            json.put("versioncode", 201604);
            json.put("versionname", "2.16.04");
        } catch (JSONException ignored) {
        }
        apiService.getProdukPPOB(DeviceUtil.apiKey, CryptoUtil.encrypt(json.toString())).enqueue(new retrofit2.Callback<okhttp3.ResponseBody>() {
            @Override
            public void onResponse(retrofit2.Call<okhttp3.ResponseBody> call, retrofit2.Response<okhttp3.ResponseBody> response) {
                try {
                    // A non-success response has a null body, so the exception lands in the catch
                    // below and the spinner stays empty.
                    JSONObject reply = new JSONObject(response.body().string());
                    // Any status other than "00" also leaves the spinner empty, with no message to
                    // the user.
                    if (!reply.getString("status").equals("00")) return;
                    org.json.JSONArray data = reply.getJSONArray("data");
                    for (int i = 0; i < data.length(); i++) {
                        // Each element of data gives one spinner entry from its "kode" and "nama".
                        produkAdapter.add(new ProdukItem(data.getJSONObject(i).getString("kode"), data.getJSONObject(i).getString("nama")));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<okhttp3.ResponseBody> call, Throwable t) {
            }
        });
    }

    /** The inquiry and payment body: the session fields, the product and the customer id under key. */
    public final String buildBody(String key, String idpel) {
        // For key "nopel" and id "5123", the JSON holds device_id, appkey, xtoken, product, nopel
        // "5123", versioncode and versionname before encryption.
        JSONObject json = new JSONObject();
        try {
            json.put("device_id", DeviceUtil.getDeviceId(context));
            json.put("appkey", session.getAppKey());
            json.put("xtoken", session.getToken());
            json.put("product", produk);
            json.put(key, idpel);
            json.put("versioncode", 201604);
            json.put("versionname", "2.16.04");
        } catch (JSONException ignored) {
        }
        return CryptoUtil.encrypt(json.toString());
    }

    /** Lists the customer ids saved for this group; a tap puts one into the form. */
    @Override
    public void onRefresh() {
        // Reads the rows of type "ppob" for the upper-cased mapcode. The adapter is rebuilt on
        // every refresh rather than updated.
        List<NomorItem> saved = database.queryItems("", "", "ppob", mapcode.toUpperCase());
        mRecyclerView.setAdapter(new NomorListAdapter(saved, new NomorListAdapter.OnNomorClickListener() {
            @Override
            public void onNomorClick(NomorItem item) {
                EtNomor.setText(item.nomor);
            }
        }));
        // The query runs synchronously, so the swipe indicator can stop as soon as the adapter is
        // set.
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        fillFromResult(EtNomor, requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity first, and openHome then opens home; its own finish call
        // repeats that finish.
        super.onBackPressed();
        openHome(this, "home");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Short-circuits, so super sees the item only when it is not the home button.
        return homeSelected(this, item) || super.onOptionsItemSelected(item);
    }
}
