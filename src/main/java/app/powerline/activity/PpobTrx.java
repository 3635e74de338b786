/*
 * Shows the details of one bill-payment transaction passed in through Intent extras, and offers
 * actions that depend on its status: paying, paying again, printing a receipt, setting a selling
 * price, and for the ESMJT product showing a proof screen or fetching a PDF. onCreate reads the
 * extras into fields, formats the amounts, chooses which buttons are visible and wires each
 * button. Most handlers build a JSON body with device id, app key and token, encrypt it with
 * CryptoUtil and send it through apiService with a callback built from this activity. Location
 * updates arriving through LocationListener fill latitude, longitude and address, which the pay
 * request includes. One SweetAlertDialog at a time is kept in sweetAlertDialog; showLoading or
 * showDialog must set it before dismissDialog can close it, and the download receiver relies on
 * that.
 */
package app.powerline.activity;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputFilter;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.powerline.R;
import app.powerline.utils.BaseApiService;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseActivity;
import unnamed.CryptoUtil;
import unnamed.RetrofitClient;
import unnamed.DeviceUtil;
import unnamed.DatabaseHelper;
import unnamed.GameItem;
import unnamed.SessionManager;
import unnamed.CustomDialogBuilder;
import unnamed.HargaJualTextWatcher;
import unnamed.HargaJualDialogListener;
import unnamed.NoOpClickListener;
import unnamed.PrintReceiptCallback;

/**
 * Registered as a LocationListener so onLocationChanged can fill the coordinates the pay request
 * sends; the fields are public and the callbacks are constructed with this activity.
 */
public class PpobTrx extends BaseActivity implements LocationListener {
    public static final int DEFAULT_CODE = 0;
    /**
     * Amount strings like this arrive as Intent extras and onCreate parses them with
     * Integer.parseInt, so each must be a plain integer such as "2500".
     */
    public String admBank;
    public String admKolektor;
    @BindView(R.id.btnBayar)
    public Button BtnBayar;
    @BindView(R.id.btnDownloadPdf)
    public Button BtnDownloadPdf;
    @BindView(R.id.btnHargaJual)
    public TextView BtnHargaJual;
    @BindView(R.id.btnPayUlang)
    public Button BtnPayUlang;
    @BindView(R.id.btnPrint)
    public Button BtnPrint;
    @BindView(R.id.btnPrintBukti)
    public Button BtnPrintBukti;
    @BindView(R.id.btnTidak)
    public Button BtnTidak;
    @BindView(R.id.btnYa)
    public Button BtnYA;
    /**
     * Server id of the transaction, sent as "id" by the pay-again and print requests.
     */
    public String transactionId;
    /**
     * Customer number; for PBB and ESMJT products it may hold dot-separated parts, e.g.
     * "35.78.0123", which onCreate and the pay-again handler split.
     */
    public String customerId;
    public String customerName;
    public String denda;
    public String imageUrl;
    public String periode;
    public String plateNumber;
    public String pdfUrl;
    /**
     * Used both as the DownloadManager destination name in the public Downloads folder and as the
     * file name looked up there, so the two stay in step.
     */
    public String pdfFileName;
    public String status;
    public String tagihan;
    public String totalAll;
    /**
     * Self reference set in onCreate; it is null before that, so helpers that use it must not run
     * earlier.
     */
    public PpobTrx activity;
    public BaseApiService apiService;
    /**
     * Location strings start empty and are only replaced by updateLocation, so a payment sent
     * before any fix carries empty values.
     */
    public String address = "";
    public DatabaseHelper databaseHelper;
    public ProgressDialog progressDialog;
    @BindView(R.id.llCallBack)
    public LinearLayout LLCallback;
    @BindView(R.id.respon)
    public LinearLayout LLRespon;
    /**
     * items is replaced by the database lookup in the pay-again PBB branch; list receives
     * field-by-field copies of its entries.
     */
    public List<GameItem> items;
    public ArrayList<GameItem> list;
    /**
     * Parsed from the optional "json" extra; it stays null when that extra is absent.
     */
    public JSONObject json;

    /**
     * Set true by the constructor; checkGps only logs according to it.
     */
    public boolean locationAvailable;
    public String latitude = "";
    public String longitude = "";

    public ArrayList<String> pendingList;
    public SessionManager sessionManager;
    /**
     * The dialog dismissDialog closes; each showLoading or showDialog call replaces it.
     */
    public SweetAlertDialog sweetAlertDialog;
    public String potongan;
    public String product;

    @BindView(R.id.tvAdmbank)
    public TextView TvAdmBank;
    @BindView(R.id.tvAdmKolektor)
    public TextView TvAdmKolektor;
    @BindView(R.id.tvDenda)
    public TextView TvDenda;
    @BindView(R.id.tvPelid)
    public TextView TvPelid;
    @BindView(R.id.tvPelnama)
    public TextView TvPelnama;
    @BindView(R.id.tvPeriode)
    public TextView TvPeriode;
    @BindView(R.id.tvPotongan)
    public TextView TvPotongan;
    @BindView(R.id.tvProduk)
    public TextView TvProduk;
    @BindView(R.id.tvRespon)
    public TextView TvRespon;
    @BindView(R.id.tvTagihan)
    public TextView TvTagihan;
    @BindView(R.id.tvTotal)
    public TextView TvTotal;
    @BindView(R.id.llDenda)
    public LinearLayout llDenda;
    @BindView(R.id.llHargaJual)
    public LinearLayout llHargaJual;
    @BindView(R.id.llPotongan)
    public LinearLayout llPotongan;

    @BindView(R.id.txtHargaJual)
    public TextView txtHargaJual;

    /**
     * Registered by downloadPdf for ACTION_DOWNLOAD_COMPLETE; on a completion broadcast it closes
     * the loading dialog and opens the PDF if the file now exists.
     */
    public BroadcastReceiver downloadReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Closes the loading dialog the download button opened before starting the download.
            dismissDialog(PpobTrx.this);

            // Same path the download button checks; DownloadManager wrote the file under
            // pdfFileName in the public Downloads directory.
            File pdfFile = new File(
                    "/storage/emulated/0/Download/" + pdfFileName);
            Log.d("Sudah terdownload", pdfFile.toString());

            // If the file is missing, nothing opens and the user only sees the dialog close.
            if (pdfFile.exists()) { //Cek Filenya Ada atau nggak

                Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
                String pkgName = activity
                        .getApplicationContext().getPackageName();
                // setFlags replaces all flags, so it has to come before addFlags; reversed, the
                // read grant below would be wiped and the viewer could not open the URI.
                pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                // Builds a content URI through the FileProvider whose authority is the package
                // name plus ".provider", e.g. package x.y gives authority x.y.provider, which must
                // match the provider the app declares.
                Uri pdfPath = FileProvider.getUriForFile(activity,
                        pkgName+".provider", pdfFile);
                pdfIntent.setDataAndType(pdfPath, "application/pdf");
                // Gives the chosen viewer temporary read access to that content URI.
                pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                // A device without a PDF viewer throws ActivityNotFoundException here, which is
                // turned into a short toast.
                try {
                    startActivity(pdfIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(activity,
                            "No Application available to view PDF",
                            Toast.LENGTH_SHORT).show();
                }
            }
        }
    };


    /**
     * Runs before onCreate and only prepares pendingList and marks location as available; views,
     * services and intent data are set up later in onCreate.
     */
    public PpobTrx()
    {
        new ArrayList<>();
        this.pendingList = new ArrayList<String>();

        this.locationAvailable = true;
    }

    /**
     * Closes the stored dialog only if it is showing; sweetAlertDialog must already have been set
     * by showLoading or showDialog, since a null field would throw here.
     */
    public static void dismissDialog(PpobTrx ppobTrx) {
        if (ppobTrx.sweetAlertDialog.isShowing()) {
            ppobTrx.sweetAlertDialog.dismiss();
        }
    }

    /**
     * Builds the common auth payload with strya true and returns it encrypted by CryptoUtil. A
     * JSONException is swallowed, so keys after the failing put are left out but the partial
     * object is still encrypted and returned.
     */
    public static String buildRequestBody(PpobTrx ppobTrx) {
        JSONObject jsonObject = new JSONObject();
        Boolean bool = Boolean.TRUE;
        try {
            jsonObject.put("device_id", DeviceUtil.getDeviceId(ppobTrx.activity));
            jsonObject.put("appkey", ppobTrx.sessionManager.getAppKey());
            jsonObject.put("xtoken", ppobTrx.sessionManager.getToken());
            jsonObject.put("strya", bool);
            jsonObject.put("versioncode", 201604);
            jsonObject.put("versionname", "2.16.04");
        } catch (JSONException unused) {

        }
        return CryptoUtil.encrypt(jsonObject.toString());
    }

    /**
     * alertType goes straight to SweetAlertDialog as its type. The dialog cannot be cancelled by the
     * user and becomes the one dismissDialog closes.
     */
    public static void showDialog(PpobTrx ppobTrx, String title, String content, int alertType) {
        SweetAlertDialog titleText = new SweetAlertDialog(ppobTrx, alertType).setTitleText(title);
        ppobTrx.sweetAlertDialog = titleText;
        titleText.setContentText(content);
        ppobTrx.sweetAlertDialog.setCancelable(false);
        ppobTrx.sweetAlertDialog.show();
    }

    /**
     * Opens a non-cancelable progress dialog and stores it in sweetAlertDialog; a dialog stored
     * earlier is no longer reachable through that field, so it should be closed first.
     */
    public final void showLoading() {
        SweetAlertDialog sweetAlertDialog2 = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        this.sweetAlertDialog = sweetAlertDialog2;
        // The spinner colour is parsed from a hex RGB string.
        sweetAlertDialog2.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        this.sweetAlertDialog.setTitleText("Loading");
        this.sweetAlertDialog.setCancelable(false);
        this.sweetAlertDialog.show();
    }


    /**
     * Registers downloadReceiver and queues the file with the system DownloadManager; the download
     * runs in the background and its completion broadcast reaches downloadReceiver.
     */
    public final void downloadPdf(String pdfUrl, String fileName) {
        Log.d("Download", pdfUrl + " " + fileName);

        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        // Registered before enqueue so a download that finishes quickly still reaches the
        // receiver.
        registerReceiver(downloadReceiver, new IntentFilter(
                DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        Uri uri = Uri.parse(pdfUrl);

        DownloadManager.Request request = new DownloadManager.Request(
                uri);
        // Wi-Fi or mobile data are allowed but not roaming; the title and description appear in
        // the system download notification.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
                | DownloadManager.Request.NETWORK_MOBILE)
                .setAllowedOverRoaming(false)
                .setTitle("Esamsat Jatim")
                .setDescription("Downloading Bukti Pembayaran Esamsat Jatim")
                .setDestinationInExternalPublicDir(
                        Environment.DIRECTORY_DOWNLOADS.toString(),
                        fileName);

        downloadManager.enqueue(request);
    }

    /**
     * Only logs whether locationAvailable is set; a SecurityException is caught and its trace
     * printed.
     */
    public final void checkGps()
    {
        try
        {
            if (!this.locationAvailable)
            {
                Log.d("GPS", "Can't get location");
                return;
            }
            Log.d("GPS", "Can get location");
        }
        catch(SecurityException ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Logs the fix, reverse-geocodes it to at most one address and stores the coordinates as
     * strings, e.g. -7.25 becomes "-7.25". The address keeps its previous value when geocoding
     * fails or finds nothing, while latitude and longitude are always replaced.
     */
    public final void updateLocation(Location location)
    {
        Log.d("GPS", "updateUI");
        Log.d("Latitude:", Double.toString(location.getLatitude()));
        Log.d("Longitude:", Double.toString(location.getLongitude()));
        DateFormat df = DateFormat.getTimeInstance();
        Log.d("Time:", df.format(location.getTime()));

        // Geocoder uses the device locale for address text; getFromLocation can throw IOException
        // when the service is unavailable, which is only printed.
        Geocoder geo = new Geocoder(this.activity, Locale.getDefault());

        List<Address> alamat = null;
        try
        {
            alamat = geo.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        if (alamat != null && !alamat.isEmpty())
        {
            // Only the first line of the first result is kept.
            this.address = alamat.get(0).getAddressLine(0);
        }
        this.latitude = Double.toString(location.getLatitude());
        this.longitude = Double.toString(location.getLongitude());
    }

    /**
     * Reads the extras, fills the detail views and wires the buttons. The status (when a json
     * extra is present), product, denda, potongan and every amount extra must be non-null, since
     * they are dereferenced or parsed without checks.
     */
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_detil_ppob);
        getSupportActionBar().setHomeButtonEnabled(true);
        // Binding must follow setContentView and precede any use of the @BindView fields below.
        ButterKnife.bind(this);
        this.activity = this;
        this.apiService = RetrofitClient.createApiService();
        this.sessionManager = new SessionManager(this);

        this.databaseHelper = new DatabaseHelper(this);
        this.items = new ArrayList();
        this.list = new ArrayList();
        Intent intent = getIntent();
        // Extras are read by key; a missing key yields null.
        this.transactionId = intent.getStringExtra("id");
        this.customerId = intent.getStringExtra("idpel");
        this.customerName = intent.getStringExtra("nmpel");
        this.tagihan = intent.getStringExtra("tagihan");
        this.denda = intent.getStringExtra("denda");
        this.potongan = intent.getStringExtra("potongan");
        this.admKolektor = intent.getStringExtra("admkolektor");
        this.admBank = intent.getStringExtra("admbank");
        intent.getStringExtra("charge");
        intent.getStringExtra("total");
        this.totalAll = intent.getStringExtra("totalall");
        this.status = intent.getStringExtra("status");
        this.product = intent.getStringExtra("produk");
        this.periode = intent.getStringExtra("periode");
        this.imageUrl = intent.getStringExtra("urlgambar");
        this.plateNumber = intent.getStringExtra("file");

        this.pdfUrl = intent.getStringExtra("urlpdf");
        this.pdfFileName = intent.getStringExtra("filepdf");

        // Button choices depend on status only when a json extra is present; without it the
        // layout's default visibility stays. 8 is View.GONE and 0 is View.VISIBLE.
        if (intent.hasExtra("json")) {
            try {
                this.json = new JSONObject(intent.getStringExtra("json"));
                Log.d("JSON", this.json.toString());
                // Status "4" hides Bayar and shows print, pay-again and selling price, plus the
                // proof and PDF buttons for product ESMJT; status "1" or "3" shows Bayar and hides
                // print; any other status keeps the defaults.
                if (this.status.equals("4")) {
                    this.BtnBayar.setVisibility(8);
                    this.BtnPrint.setVisibility(0);
                    this.BtnPayUlang.setVisibility(0);
                    this.llHargaJual.setVisibility(0);

                    if(this.product.equalsIgnoreCase("ESMJT")) {
                        this.BtnPrintBukti.setVisibility(0);
                        this.BtnDownloadPdf.setVisibility(0);
                    }
                } else if (this.status.equals("1") || this.status.equals("3")) {
                    this.BtnBayar.setVisibility(0);
                    this.BtnPrint.setVisibility(8);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The fine and discount rows are hidden when their value is exactly "0"; the amounts are
        // still parsed and formatted below.
        if (this.denda.equalsIgnoreCase("0")) {
            this.llDenda.setVisibility(8);
        }

        if (this.potongan.equalsIgnoreCase("0")) {
            this.llPotongan.setVisibility(8);
        }

        // product must have at least three characters; the prefix decides how the customer id is
        // shown.
        String productPrefix = this.product.substring(0, 3);
        this.TvProduk.setText(this.product);
        String str = ".";
        // For PBB an id with dots shows only its third part, e.g. "35.78.0123" shows "0123"; such
        // an id needs at least three parts or the index throws.
        if (productPrefix.equals("PBB")) {
            String shownId = this.customerId;
            if (shownId.contains(str)) {
                shownId = this.customerId.split("\\" + str)[2];
            }
            this.TvPelid.setText(shownId);
        } else {
            this.TvPelid.setText(this.customerId);
        }
        this.TvPelnama.setText(this.customerName);
        this.TvPeriode.setText(this.periode);

        // Each amount is parsed as an int and grouped with the default locale, e.g. "150000" shows
        // as "Rp. 150,000" in an English locale or "Rp. 150.000" in an Indonesian one; an empty or
        // non-numeric value throws NumberFormatException.
        StringBuilder sb = new StringBuilder();
        sb.append("Rp. ");
        sb.append(NumberFormat.getInstance().format(Integer.parseInt(this.tagihan)));
        this.TvTagihan.setText(sb.toString());

        StringBuilder sb2 = new StringBuilder();
        sb2.append("Rp. ");
        sb2.append(NumberFormat.getInstance().format(Integer.parseInt(this.denda)));
        this.TvDenda.setText(sb2.toString());

        StringBuilder sb3 = new StringBuilder();
        sb3.append("Rp. ");
        sb3.append(NumberFormat.getInstance().format(Integer.parseInt(this.potongan)));
        this.TvPotongan.setText(sb3.toString());

        StringBuilder sb4 = new StringBuilder();
        sb4.append("Rp. ");
        sb4.append(NumberFormat.getInstance().format(Integer.parseInt(this.admKolektor)));
        this.TvAdmKolektor.setText(sb4.toString());

        StringBuilder sb5 = new StringBuilder();
        sb5.append("Rp. ");
        sb5.append(NumberFormat.getInstance().format(Integer.parseInt(this.admBank)));
        this.TvAdmBank.setText(sb5.toString());

        StringBuilder sb6 = new StringBuilder();
        sb6.append("Rp. ");
        sb6.append(NumberFormat.getInstance().format(Integer.parseInt(this.totalAll)));
        this.TvTotal.setText(sb6.toString());

        // 3 is SOFT_INPUT_STATE_ALWAYS_HIDDEN, keeping the keyboard closed when the screen opens.
        getWindow().setSoftInputMode(3);

        Log.d("GPS", "Connection off");

        // Sends the payment for product and customer number along with the latest latitude,
        // longitude and address, which stay empty strings until a location update arrives.
        this.BtnBayar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view)
            {
                JSONObject jSONObject = new JSONObject();
                try {
                    jSONObject.put("device_id", DeviceUtil.getDeviceId(PpobTrx.this.activity));
                    jSONObject.put("appkey", PpobTrx.this.sessionManager.getAppKey());
                    jSONObject.put("xtoken", PpobTrx.this.sessionManager.getToken());
                    jSONObject.put("product", PpobTrx.this.product);
                    jSONObject.put("nopel", PpobTrx.this.customerId);
                    jSONObject.put("versioncode", 201604);
                    jSONObject.put("versionname", "2.16.04");

                    jSONObject.put("latitude", PpobTrx.this.latitude);
                    jSONObject.put("longtitude", PpobTrx.this.longitude);
                    jSONObject.put("alamat", PpobTrx.this.address);
                } catch (JSONException unused) {
                }
                String encrypt = CryptoUtil.encrypt(jSONObject.toString());
                // showLoading stores the progress dialog in sweetAlertDialog before the call is
                // queued, so it is the dialog dismissDialog would close once a response is
                // handled.
                PpobTrx.this.showLoading();
                PpobTrx.this.apiService.payment(DeviceUtil.apiKey, encrypt)
                        .enqueue(new PpobTrxResponseCallback(PpobTrx.this));
            }
        });

        // Repeats a transaction in one of three ways by product: PBB opens PpobNew with the stored
        // item, ESMJT opens Esamsat with the id parts, and any other product re-sends the
        // transaction id to bayarlagi. The encrypted body built first is sent only in that last
        // case.
        this.BtnPayUlang.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view)
            {
                JSONObject jSONObject = new JSONObject();
                try {
                    try {
                        jSONObject.put("device_id", DeviceUtil.getDeviceId(PpobTrx.this.activity));
                        jSONObject.put("appkey", PpobTrx.this.sessionManager.getAppKey());
                        jSONObject.put("xtoken", PpobTrx.this.sessionManager.getToken());
                        jSONObject.put("id", PpobTrx.this.transactionId);
                        // strya is false here, whereas buildRequestBody sends true.
                        jSONObject.put("strya", false);
                        jSONObject.put("versioncode", 201604);
                        jSONObject.put("versionname", "2.16.04");
                    } catch (JSONException e2) {
                    }
                    final String encrypt = CryptoUtil.encrypt(jSONObject.toString());
                    String lookupKey = "";
                    // A PBB id "a.b.c" looks up database items by a and passes c as msisdn;
                    // without a dot both are empty, so the lookup runs with an empty key.
                    if (PpobTrx.this.product.substring(0, 3).equals("PBB")) {
                        String str2 = ".";
                        try
                        {
                            String customerId;
                            if (PpobTrx.this.customerId.contains(str2)) {
                                String[] split = PpobTrx.this.customerId.split("\\" + str2);
                                lookupKey = split[0];
                                customerId = split[2];
                            } else {
                                customerId = "";
                            }
                            PpobTrx.this.items.clear();
                            // Replaces items with the rows stored under lookupKey, then copies
                            // each into list field by field.
                            ArrayList gameItems = PpobTrx.this.databaseHelper.getGameItems(lookupKey);
                            PpobTrx.this.items = gameItems;
                            int i = 0;
                            while (i < PpobTrx.this.items.size()) {
                                GameItem gameItem = new GameItem();
                                gameItem.kode = PpobTrx.this.items.get(i).kode;
                                gameItem.nama = PpobTrx.this.items.get(i).nama;
                                gameItem.jenis = PpobTrx.this.items.get(i).jenis;
                                gameItem.kategoriId = PpobTrx.this.items.get(i).kategoriId;
                                gameItem.kategoriName = PpobTrx.this.items.get(i).kategoriName;
                                gameItem.produk = PpobTrx.this.items.get(i).produk;
                                gameItem.pid = PpobTrx.this.items.get(i).pid;
                                gameItem.icon = PpobTrx.this.items.get(i).icon;
                                gameItem.iconUrl = PpobTrx.this.items.get(i).iconUrl;
                                Log.d("List", PpobTrx.this.items.get(i).kode + "|" + PpobTrx.this.items.get(i).nama + "|" + PpobTrx.this.items.get(i).jenis + "|" + PpobTrx.this.items.get(i).kategoriId + "|" + PpobTrx.this.items.get(i).kategoriName + "|" + PpobTrx.this.items.get(i).pid + "|" + PpobTrx.this.items.get(i).icon);
                                PpobTrx.this.list.add(gameItem);
                                i++;
                            }
                            // The first looked-up item fills the PpobNew extras; an empty result
                            // throws here and is only logged as "Error PBB", so nothing opens.
                            GameItem gameItem2 = PpobTrx.this.items.get(0);
                            Intent intent = new Intent(PpobTrx.this.activity, PpobNew.class);
                            Intent intent2 = new Intent(PpobTrx.this.activity, PpobNew.class);
                            intent2.putExtra("kode", gameItem2.kode);
                            intent2.putExtra("nama", gameItem2.nama);
                            intent2.putExtra("jenis", gameItem2.jenis);
                            intent2.putExtra("kategori_id", gameItem2.kategoriId);
                            intent2.putExtra("kategori_name", gameItem2.kategoriName);
                            intent2.putExtra("produk", gameItem2.produk);
                            intent2.putExtra("pid", gameItem2.pid.toString());
                            intent2.putExtra("icon", gameItem2.icon);
                            intent2.putExtra("icon_url", gameItem2.iconUrl);
                            // Fixed extras naming the PBB group; msisdn carries the third id part.
                            intent2.putExtra("gpid", "27");
                            intent2.putExtra("gmapcode", "pbb");
                            intent2.putExtra("gactions", "ppoblist");
                            intent2.putExtra("gtitle", "PBB");
                            intent2.putExtra("gtipevoc", "1");
                            intent2.putExtra("gicon", "pbb.png");
                            intent2.putExtra("gnama", gameItem2.nama);
                            intent2.putExtra("page", "ppoblist");
                            intent2.putExtra("msisdn", customerId);
                            // This activity stays open beneath PpobNew, unlike the ESMJT branch,
                            // which finishes it.
                            PpobTrx.this.startActivity(intent2);

                        } catch (Exception e) {
                            String str5 = "Error PBB";

                            Log.d(str5, e.toString());
                        }
                    } else if (PpobTrx.this.product.equalsIgnoreCase("ESMJT")) {
                        try {
                            String msisdn;
                            String noMesin;
                            String nik;
                            // "a.b.c" sends a as msisdn, b as nomesin and c as nik; without a dot
                            // all three are empty. lookupKey is set only in the PBB branch, so nohp
                            // is always empty here.
                            if (PpobTrx.this.customerId.contains(".")) {
                                String[] parts = PpobTrx.this.customerId.split("\\.");
                                msisdn = parts[0];
                                noMesin = parts[1];
                                nik = parts[2];
                            } else {
                                nik = "";
                                noMesin = nik;
                                msisdn = noMesin;
                            }
                            // Opens the Esamsat screen with fixed group extras and the id parts,
                            // then finishes this activity.
                            Intent intent3 = new Intent(PpobTrx.this.activity, Esamsat.class);
                            intent3.putExtra("title", "ESAMSAT JATIM");
                            intent3.putExtra("id", "23");
                            intent3.putExtra("tipevoc", "1");
                            intent3.putExtra("mapcode", "ESAMSAT");
                            intent3.putExtra("actions", "esamsat");
                            intent3.putExtra("icon", "esamsatjatim.png");
                            intent3.putExtra("msisdn", msisdn);
                            intent3.putExtra("nohp", lookupKey);
                            intent3.putExtra("nomesin", noMesin);
                            intent3.putExtra("nik", nik);
                            intent3.putExtra("nama", PpobTrx.this.customerName);
                            PpobTrx.this.startActivity(intent3);
                            PpobTrx.this.finish();
                        } catch (Exception e2) {
                            Log.d("ESAMSAT ERROR", e2.toString());
                        }
                    } else {
                        // For other products a blocking ProgressDialog, not the SweetAlert one, is
                        // shown while bayarlagi runs; PpobTrxCallback receives this activity.
                        PpobTrx.this.progressDialog = ProgressDialog.show(PpobTrx.this, null, "Harap Tunggu...", true, false);
                        PpobTrx.this.apiService.bayarlagi(DeviceUtil.apiKey, encrypt).enqueue(new PpobTrxCallback(PpobTrx.this));
                    }
                } catch (Exception unused2) {
                }
            }
        });

        // Requests receipt data for the transaction with the selling price from txtHargaJual
        // stripped of dots and commas, e.g. "15.000" or "15,000" becomes "15000", and empty text
        // sends an empty string; the response goes to PrintReceiptCallback.
        this.BtnPrint.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                String hargaJual = PpobTrx.this.txtHargaJual.getText().toString().replace(".", "").replace(",", "");
                JSONObject jSONObject = new JSONObject();
                try {
                    jSONObject.put("device_id", DeviceUtil.getDeviceId(PpobTrx.this.activity));
                    jSONObject.put("appkey", PpobTrx.this.sessionManager.getAppKey());
                    jSONObject.put("xtoken", PpobTrx.this.sessionManager.getToken());
                    jSONObject.put("id", PpobTrx.this.transactionId);
                    jSONObject.put("hargajual", hargaJual);
                } catch (JSONException unused) {
                }
                String encrypt = CryptoUtil.encrypt(jSONObject.toString());
                // Uses progressDialog rather than sweetAlertDialog, so dismissDialog does not
                // close this one.
                PpobTrx.this.progressDialog = ProgressDialog.show(PpobTrx.this.activity, null, "Loading...", true, false);
                PpobTrx.this.apiService.PPOBStruk(DeviceUtil.apiKey, encrypt).enqueue(new PrintReceiptCallback(PpobTrx.this));
            }
        });

        // Opens BuktiESMJT with the image URL and, as nopol, the value from the "file" extra, then
        // finishes this activity.
        this.BtnPrintBukti.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    if (PpobTrx.this.json.getString("idpel").contains(".")) {
                        String[] split = PpobTrx.this.json.getString("idpel").split("\\" + ".");
                        String msisdn = split[0];
                        String noMesin = split[1];
                        String nik = split[2];
                    }
                } catch (Exception unused) {
                }
                Intent intent = new Intent(PpobTrx.this.activity, BuktiESMJT.class);
                intent.putExtra("urlgambar", PpobTrx.this.imageUrl);
                intent.putExtra("nopol", PpobTrx.this.plateNumber);
                PpobTrx.this.startActivity(intent);
                PpobTrx.this.finish();
            }
        });

        // Opens the PDF immediately if it is already in the Downloads folder; otherwise shows the
        // loading dialog and starts the download, and downloadReceiver opens the file on
        // completion.
        this.BtnDownloadPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("Init", pdfUrl + " " + pdfFileName);
                String url = pdfUrl;
                String fileName = pdfFileName;

                try {

                    File pdfFile = new File(
                            "/storage/emulated/0/Download/" + fileName);
                    Log.d("File", pdfFile.toString());

                    if (pdfFile.exists()){ //Cek Filenya Ada atau nggak
                        Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
                        String pkgName = activity
                                .getApplicationContext().getPackageName();
                        pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_NEW_TASK);
                        Uri pdfPath = FileProvider.getUriForFile(activity,
                                pkgName+".provider", pdfFile);
                        pdfIntent.setDataAndType(pdfPath, "application/pdf");
                        pdfIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                        try {
                            startActivity(pdfIntent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(activity,
                                    "No Application available to view PDF",
                                    Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        // showLoading has to run first so the receiver's dismissDialog has a
                        // dialog to close.
                        showLoading();
                        downloadPdf(url,fileName);
                    }
                } catch (Exception e) {
                    // Any exception while checking, opening or queueing is only logged.
                    Log.d("Error InitStruk", e.toString());
                }
            }
        });

        // Shows a dialog for editing the selling price: a numeric field prefilled with the current
        // price digits, a preview line beneath it watched by HargaJualTextWatcher, and Proses
        // handled by HargaJualDialogListener with that field.
        this.BtnHargaJual.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view)
            {
                String hargaJual = PpobTrx.this.txtHargaJual.getText().toString().replace(".", "").replace(",", "");
                try {
                    EditText editText = new EditText(PpobTrx.this);
                    TextView textView = new TextView(PpobTrx.this.activity);
                    // 2 is InputType.TYPE_CLASS_NUMBER; below, 1 is LinearLayout.VERTICAL and -1,
                    // -2 are MATCH_PARENT and WRAP_CONTENT.
                    editText.setInputType(2);
                    // Caps input at 8 characters, so the largest price that can be typed is
                    // 99999999.
                    InputFilter[] inputFilterArr = {new InputFilter.LengthFilter(8)};
                    LinearLayout linearLayout = new LinearLayout(PpobTrx.this);
                    linearLayout.setOrientation(1);
                    ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
                    layoutParams.setMargins(50, 5, 50, 5);
                    editText.setLayoutParams(layoutParams);
                    editText.setLines(1);
                    editText.setMaxLines(1);
                    editText.setText(hargaJual);
                    // Selecting everything on focus lets typing replace the prefilled price at
                    // once.
                    editText.setSelectAllOnFocus(true);
                    editText.setFilters(inputFilterArr);
                    linearLayout.addView(editText);
                    textView.setLayoutParams(layoutParams);
                    textView.setText("Rp 0");
                    linearLayout.addView(textView);
                    editText.addTextChangedListener(new HargaJualTextWatcher(PpobTrx.this, editText, textView));
                    AlertDialog create = new CustomDialogBuilder(PpobTrx.this, "Set Harga Jual", linearLayout)
                            .setPositiveButton("Proses", new HargaJualDialogListener(PpobTrx.this, editText))
                            .setNegativeButton("Batal", new NoOpClickListener())
                            .create();
                    create.show();
                    // The dialog's buttons exist only after show(), so colouring has to follow it;
                    // -1 and -2 are the positive and negative buttons.
                    create.getButton(-1).setTextColor(PpobTrx.this.getResources().getColor(R.color.ltePrimary));
                    create.getButton(-2).setTextColor(PpobTrx.this.getResources().getColor(R.color.ltePrimary));
                } catch (Exception unused2) {
                }
            }
        });
    }

    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Each fix replaces the stored coordinates, and the address when geocoding succeeds, via
     * updateLocation.
     */
    public void onLocationChanged(Location location) {
        Log.d("GPS", "onLocationChanged");
        updateLocation(location);
    }

    public void onProviderDisabled(String provider) {

    }

    /**
     * Enabling a provider only triggers the checkGps log.
     */
    public void onProviderEnabled(String provider) {

        checkGps();
    }

    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // 16908332 is android.R.id.home, the action bar home item enabled in onCreate; tapping it
        // behaves like the back key.
        if (menuItem.getItemId() == 16908332) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @TargetApi(23)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 101 is handled, and only by a log line; the grant results are not
        // examined.
        if(requestCode == 101)
        {
            Log.d("GPS", "onRequestPermissionsResult");
        }
    }

}
