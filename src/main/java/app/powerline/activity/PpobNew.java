/*
 * Runs the bill form of one product and wraps Ppob's static helpers for this screen. onCreate
 * resolves each field through extra, which prefers the direct or g-prefixed key and falls back to
 * the plain key NomorFavorit sends back. It then shows only the inputs this group needs. Those
 * visibilities also drive buildBody, which adds periode or tahun only for visible rows and takes
 * the product from spTipe when none came with the intent. Inquiry and Payment share that body and
 * leave progressDialog showing for their callbacks.
 */
package app.powerline.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.powerline.R;
import app.powerline.utils.BaseApiService;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.Calendar;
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
import unnamed.ProdukItem;
import unnamed.RetrofitClient;
import unnamed.SessionManager;

/**
 * Bill screen of one PPOB product (from PpobList, the pasca/BPJS/BRIVA menus or a PBB pay-again):
 * enter the customer id, with the BPJS period, the PBB year or, for a whole pasca group, the
 * product; Inquiry (inqppob, the bill opens in PpobTrx) or Payment (payment, answered by a
 * confirmation chain in PpobNewCallback). The menu group travels in the g-prefixed extras.
 */
public class PpobNew extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.toolbar_imgBack) public ImageView toolbar_imgBack;
    @BindView(R.id.toolbar_imgIcon) public ImageView toolbar_imgIcon;
    @BindView(R.id.toolbar_txtName) public TextView toolbar_txtName;
    @BindView(R.id.spPeriode) public Spinner spPeriode;
    @BindView(R.id.spTahun) public Spinner spTahun;
    @BindView(R.id.spTipe) public Spinner spTipe;
    @BindView(R.id.RLTahun) public RelativeLayout RLTahun;
    @BindView(R.id.RLPeriode) public RelativeLayout RLPeriode;
    @BindView(R.id.RLTipe) public RelativeLayout RLTipe;
    @BindView(R.id.txtIdPel) public EditText txtIdPel;
    @BindView(R.id.imgPhone) public ImageView imgPhone;
    @BindView(R.id.imgMic) public ImageView imgMic;
    @BindView(R.id.imgBarcode) public ImageView imgBarcode;
    @BindView(R.id.etPLNNonTag) public TextView EtPLNNonTag;
    @BindView(R.id.LLRespon) public LinearLayout LLRespon;
    @BindView(R.id.tvRespon) public TextView TvRespon;
    @BindView(R.id.tvInfo) public TextView TvInfo;
    @BindView(R.id.tvAmount) public TextView TvAmount;
    @BindView(R.id.tvTrxid) public TextView TvTrxid;
    @BindView(R.id.btnInquiry) public Button BtnInquiry;
    @BindView(R.id.btnPayment) public Button BtnPayment;
    @BindView(R.id.mRecyclerView) public RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefresh) public SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.chkSimpan) public CheckBox chkSimpan;

    public Context context;
    public SessionManager sessionManager;
    public BaseApiService apiService;
    public DatabaseHelper database;
    public ProgressDialog progressDialog;
    /**
     * Shared by showLoading and showMessage, so hideLoading closes whichever dialog was made last.
     * It is null until one of them runs.
     */
    public SweetAlertDialog alertDialog;
    public Intent intent;
    public String kode, nama, jenis, kategoriId, kategoriName, produk, pid, icon, iconUrl;
    /**
     * Menu-group values. They may arrive under g-prefixed keys or under the plain keys
     * NomorFavorit uses, and extra merges both cases.
     */
    public String gpid, gmapcode, gactions, gtitle, gtipevoc, gicon, gnama;

    /** The body of the confirmation requests: the session fields with strya true. */
    public static String getPayload(PpobNew ppobNew) {
        return Ppob.confirmationBody(ppobNew.context, ppobNew.sessionManager);
    }

    public static void showLoading(PpobNew ppobNew) {
        ppobNew.alertDialog = Ppob.loadingDialog(ppobNew);
        ppobNew.alertDialog.show();
    }

    public static void hideLoading(PpobNew ppobNew) {
        if (ppobNew.alertDialog.isShowing()) {
            ppobNew.alertDialog.dismiss();
        }
    }

    public static void showMessage(PpobNew ppobNew, String message) {
        ppobNew.alertDialog = Ppob.messageDialog(ppobNew, "INFO", message, SweetAlertDialog.NORMAL_TYPE);
        ppobNew.alertDialog.show();
    }

    /** The extra under key, else the one under fallback (NomorFavorit returns the group under the plain keys), else "". */
    public final String extra(String key, String fallback) {
        // When key is absent the fallback key is read, and a missing value in either case becomes
        // "". That is why later calls such as produk.isEmpty() and gmapcode.equalsIgnoreCase need
        // no null check.
        String value = intent.hasExtra(key) ? intent.getStringExtra(key) : intent.getStringExtra(fallback);
        return value == null ? "" : value;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ppob_new);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ButterKnife.bind(this);
        context = this;
        sessionManager = new SessionManager(this);
        apiService = RetrofitClient.createApiService();
        database = new DatabaseHelper(this);

        intent = getIntent();
        // When key and fallback are the same, the lookup only turns a missing extra into "".
        kode = extra("kode", "kode");
        nama = extra("nama", "nama");
        jenis = extra("jenis", "jenis");
        kategoriId = extra("kategori_id", "kategori_id");
        kategoriName = extra("kategori_name", "kategori_name");
        produk = extra("produk", "produk");
        pid = extra("pid", "pid");
        // icon and gicon fall back on each other, so either extra alone fills both fields.
        icon = extra("icon", "gicon");
        iconUrl = extra("icon_url", "icon_url");
        gpid = extra("gpid", "id");
        gmapcode = extra("gmapcode", "mapcode");
        gactions = extra("gactions", "actions");
        gtitle = extra("gtitle", "title");
        gtipevoc = extra("gtipevoc", "tipevoc");
        gicon = extra("gicon", "icon");
        // Falls back to "nama", so the toolbar shows the product name when no group name came.
        gnama = extra("gnama", "nama");
        // The customer id comes back from NomorFavorit as "userid" or "msisdn" (also PpobTrx's PBB pay-again).
        txtIdPel.setText(extra("userid", "msisdn"));

        toolbar_txtName.setText(gnama);
        // ".png" is stripped to get a resource name; for "bpjs.png" the lookup is "drawable/bpjs".
        // getIdentifier returns 0 when no such drawable exists.
        toolbar_imgIcon.setImageResource(getResources().getIdentifier("drawable/" + icon.replace(".png", ""), null, getPackageName()));

        // BPJS asks for the number of months, PBB for the tax year, and a whole pasca group
        // (no produk yet) for the product of the group from the local game table.
        RLPeriode.setVisibility(gmapcode.equalsIgnoreCase("bpjs") ? View.VISIBLE : View.GONE);
        RLTahun.setVisibility(gmapcode.equalsIgnoreCase("pbb") ? View.VISIBLE : View.GONE);
        // The product spinner appears only when the intent brought no produk, and buildBody reads
        // it only in that case.
        RLTipe.setVisibility(produk.isEmpty() ? View.VISIBLE : View.GONE);
        ArrayAdapter<String> periode = new ArrayAdapter<>(this, R.layout.support_simple_spinner_dropdown_item);
        // Month counts "1" to "12" as strings, with "1" preselected.
        for (int i = 1; i <= 12; i++) periode.add(String.valueOf(i));
        spPeriode.setAdapter(periode);
        ArrayAdapter<String> tahun = new ArrayAdapter<>(this, R.layout.support_simple_spinner_dropdown_item);
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // Newest year first: if the clock reads year Y, the list is Y, Y-1, Y-2, Y-3, Y-4.
        for (int i = 0; i < 5; i++) tahun.add(String.valueOf(year - i));
        spTahun.setAdapter(tahun);
        ArrayAdapter<ProdukItem> tipe = new ArrayAdapter<>(this, R.layout.support_simple_spinner_dropdown_item);
        // Same local game table as Ppob, keyed by this group's gmapcode.
        for (GameItem item : database.getGames(gmapcode, "")) tipe.add(new ProdukItem(item.produk, item.nama));
        spTipe.setAdapter(tipe);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        swipeRefresh.setOnRefreshListener(this);
        onRefresh();

        toolbar_imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar arrow behaves like the Back key, so it also leads home through
                // onBackPressed.
                onBackPressed();
            }
        });

        BtnInquiry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String idpel = txtIdPel.getText().toString();
                if (idpel.isEmpty()) {
                    showMessage(PpobNew.this, "ID Pelanggan Harus Diisi");
                    return;
                }
                // The existence check and the saved row both use this product's nama alongside the
                // id.
                if (chkSimpan.isChecked() && !database.hasNumber(idpel, nama)) {
                    database.insertListNomor(idpel, DateFormat.format("yyyy-MM-dd HH:mm:ss", new Date()).toString(), "ppob", nama, gmapcode, "", "");
                    onRefresh();
                }
                progressDialog = ProgressDialog.show(context, null, "Harap Tunggu...", true, false);
                // Inquiry sends the id under "idpel", with periode or tahun added by buildBody
                // when those rows are visible.
                apiService.inqppob(DeviceUtil.apiKey, buildBody("idpel", idpel)).enqueue(new unnamed.PpobNewCallback(PpobNew.this));
            }
        });

        BtnPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String idpel = txtIdPel.getText().toString();
                if (idpel.isEmpty()) {
                    showMessage(PpobNew.this, "ID Pelanggan Harus Diisi");
                    return;
                }
                progressDialog = ProgressDialog.show(context, null, "Harap Tunggu...", true, false);
                // Payment sends the same body with the id under "nopel" and, unlike Inquiry, never
                // saves the id.
                apiService.payment(DeviceUtil.apiKey, buildBody("nopel", idpel)).enqueue(new PpobNewCallback(PpobNew.this));
            }
        });

        imgPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent favorit = new Intent(context, NomorFavorit.class);
                // The group goes under the plain keys and the product under its own keys. extra
                // falls back on the plain keys when NomorFavorit reopens this screen.
                favorit.putExtra("title", gtitle);
                favorit.putExtra("id", gpid);
                favorit.putExtra("tipevoc", gtipevoc);
                favorit.putExtra("actions", gactions);
                favorit.putExtra("mapcode", gmapcode);
                favorit.putExtra("page", "ppobnew");
                favorit.putExtra("posisi", "ppobnew");
                favorit.putExtra("nomor", txtIdPel.getText().toString());
                favorit.putExtra("kode", kode);
                favorit.putExtra("nama", nama);
                favorit.putExtra("gnama", gnama);
                favorit.putExtra("jenis", jenis);
                favorit.putExtra("kategori_id", kategoriId);
                favorit.putExtra("kategori_name", kategoriName);
                favorit.putExtra("produk", produk);
                favorit.putExtra("pid", pid);
                favorit.putExtra("icon", icon);
                startActivity(favorit);
                // Finishing lets the screen that NomorFavorit reopens replace this one instead of
                // stacking on it.
                finish();
            }
        });

        Ppob.listenForIdpel(this, imgMic, imgBarcode);
    }

    /**
     * The inquiry and payment body: the session fields, kode, the product (the one picked in spTipe
     * when the group came without one), the customer id under key, and periode or tahun when asked.
     */
    public final String buildBody(String key, String idpel) {
        JSONObject json = new JSONObject();
        try {
            json.put("device_id", DeviceUtil.getDeviceId(context));
            json.put("appkey", sessionManager.getAppKey());
            json.put("xtoken", sessionManager.getToken());
            json.put("kode", kode);
            // Example: with produk "" and spTipe showing an item whose value is "X", "X" is sent.
            // With produk "" and an empty spTipe, "" is sent. Otherwise produk itself is sent.
            json.put("product", produk.isEmpty() && spTipe.getSelectedItem() != null ? ((ProdukItem) spTipe.getSelectedItem()).value : produk);
            json.put(key, idpel);
            // The selected month string, such as "3", is sent as it stands. A null selection makes
            // put drop the key.
            if (RLPeriode.getVisibility() == View.VISIBLE) json.put("periode", spPeriode.getSelectedItem());
            if (RLTahun.getVisibility() == View.VISIBLE) json.put("tahun", spTahun.getSelectedItem());
            json.put("versioncode", 201604);
            json.put("versionname", "2.16.04");
        } catch (JSONException ignored) {
        }
        return CryptoUtil.encrypt(json.toString());
    }

    /** Lists the customer ids saved for this group; a tap puts one into the form. */
    @Override
    public void onRefresh() {
        // Reads the rows of type "ppob" for the upper-cased gmapcode and rebuilds the adapter on
        // every refresh.
        List<NomorItem> saved = database.queryItems("", "", "ppob", gmapcode.toUpperCase());
        mRecyclerView.setAdapter(new NomorListAdapter(saved, new NomorListAdapter.OnNomorClickListener() {
            @Override
            public void onNomorClick(NomorItem item) {
                txtIdPel.setText(item.nomor);
            }
        }));
        // The query is synchronous, so the swipe indicator stops right after the list is set.
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Scan and speech results both land in txtIdPel through the shared handler.
        Ppob.fillFromResult(txtIdPel, requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super has already finished this activity, and openHome then opens the home tab.
        Ppob.openHome(this, "home");
    }
}
