/*
 * Shows the details of one voucher or token purchase and either lets the user pay for it or, in
 * report mode, shows a finished transaction with print and complaint actions. onCreate reads
 * everything from Intent extras, strips the price strings down to integers, fills the bound views
 * and attaches every click listener. Payment builds an encrypted JSON body from the activity's
 * fields and posts it through Retrofit, and sends a second, confirmed request when the server asks
 * for one. Location permission, a LocationManager listener and a Geocoder fill the latitude,
 * longitude and address fields that the payment body carries. A single shared dialog field holds
 * whichever loading or message dialog is current, so each dismiss has to come before the next
 * show.
 */
package app.powerline.activity;

import android.Manifest.permission;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.powerline.R;
import app.powerline.UtamaActivity;
import app.powerline.utils.BaseApiService;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import androidx.core.content.ContextCompat;
import unnamed.CryptoUtil;
import okhttp3.ResponseBody;
import unnamed.DeviceUtil;
import unnamed.DatabaseHelper;
import unnamed.RetrofitClient;
import unnamed.SessionManager;
import unnamed.CustomDialogBuilder;
import unnamed.BaseActivity;
import unnamed.ReceiptText;
import unnamed.NoOpClickListener;
import unnamed.PriceChangeListener;
import androidx.core.app.ActivityCompat;

/**
 * Acts as its own LocationListener: it registers itself with the LocationManager, so onDestroy and
 * onProviderDisabled unregister it again.
 */
public class PulsaTrx2 extends BaseActivity implements LocationListener {
    public BaseApiService apiService;
    public DatabaseHelper helper;
    public Intent intent;
    /**
     * Transaction record parsed from the "json" extra in report mode; the print button reads vsn,
     * tujuan and tanggal from it, so printing only works when that extra was present and parsed.
     */
    public JSONObject jsonData;
    public LocationManager locationManager;
    /**
     * Cached fix from getLastKnownLocation; it stays null until a provider has a fix to return.
     */
    public Location lastLocation;
    public static final int defaultCode = 0;
    /**
     * Location permissions that were not granted when onCreate ran; onRequestPermissionsResult
     * rechecks exactly these to find out which were rejected.
     */
    public ArrayList<String> missingPermissions;
    public PulsaTrx2 self;
    public SessionManager session;
    /**
     * Single slot for the current SweetAlertDialog: showLoadingDialog, showDialog and the inline
     * alerts all overwrite it, and dismissDialog closes whatever it holds, so the loading dialog
     * must be dismissed before a result dialog replaces it.
     */
    public SweetAlertDialog dialog;
    /**
     * Intent extras plus values derived from them; cleanNominal and cleanPrice are the digit-only
     * forms of nominal and priceText, and receiptPrice is the stored receipt price, reloaded
     * before each payment.
     */
    public String vtype, nominal, msisdn, name, priceText, provider, title, customerId, serviceName, voucherType, transactionId, actions, mapCode, infoType, reportDate, senderName, statusCode, cleanPrice, operatorName, sellingPrice, receiptPrice, cleanNominal;
    /**
     * Location fields start as empty strings, so buildRequestBody sends empty values until
     * updateLocationInfo fills them; page stays empty unless the "page" extra is present.
     */
    public String serialNumber = "", tokenCode = "", kwhNumber = "", address = "",longitude = "", latitude = "", page = "";

    /**
     * Starts true and is cleared when a runtime permission request goes out; requestLocation only
     * logs while it is false, and the permission result sets it back once every requested
     * permission is granted.
     */
    public boolean locationAllowed = true;
    public StringBuilder messageBuilder;

    public ArrayList<String> requiredPermissions = new ArrayList<>();
    /**
     * Refilled on each permission result with the missing permissions that are still denied.
     */
    public ArrayList<String> rejectedPermissions = new ArrayList<>();

    /**
     * Provider states are captured once in onCreate and are not refreshed when a provider is
     * switched later; requestLocation and the inquiry check read these captured values.
     */
    public boolean gpsEnabled = false;
    public boolean networkEnabled = false;
    /**
     * marginValue is price minus nominal, e.g. price 10500 and nominal 10000 give 500;
     * voucherTypeCode decides how the service line and the receipt customer id are shown.
     */
    public Integer parsedNominal, priceValue, marginValue, voucherTypeCode;

    /**
     * Views are bound by ButterKnife.bind in onCreate and stay null until that call.
     */
    @BindView(R.id.toolbar_imgBack) public ImageView imgBack;
    @BindView(R.id.imgCopy) public ImageView imgCopy;
    @BindView(R.id.imgOperator) public ImageView imgOperator;
    @BindView(R.id.ttxtIdPelanggan) public TextView ttxtIdPelanggan;
    @BindView(R.id.ttxtkwh) public TextView ttxtKwh;
    @BindView(R.id.ttxtNamaPelanggan) public TextView ttxtNamaPelanggan;
    @BindView(R.id.ttxtNomorMeter) public TextView ttxtNomorMeter;
    @BindView(R.id.ttxtTarifDaya) public TextView ttxtTarifDaya;
    @BindView(R.id.ttxtToken) public TextView ttxtToken;
    @BindView(R.id.txtHarga) public TextView txtHarga;
    @BindView(R.id.txtHargaJual) public TextView txtHargaJual;
    @BindView(R.id.txtMargin)
    public TextView txtMargin;
    @BindView(R.id.toolbar_txtName) public TextView txtName;
    @BindView(R.id.txtTitle) public TextView txtTitle;
    @BindView(R.id.lblUbahHarga) public TextView lblUbahHarga;
    @BindView(R.id.txtTotal) public TextView txtTotal;
    @BindView(R.id.ptxtKuota) public TextView ptxtKuota;
    @BindView(R.id.ptxtLayanan) public TextView ptxtLayanan;
    @BindView(R.id.ptxtMsisdn)
    public TextView ptxtMsisdn;
    @BindView(R.id.ptxtPengirim) public TextView ptxtPengirim;
    @BindView(R.id.ptxtTanggal) public TextView ptxtTanggal;
    @BindView(R.id.ptxtVsn) public TextView ptxtVsn;
    @BindView(R.id.btnBayar) public Button btnBayar;
    @BindView(R.id.btnCetak) public Button btnCetak;
    @BindView(R.id.btnKomplin) public Button btnKomplin;

    @BindView(R.id.llSKB) public LinearLayout llSKB;
    @BindView(R.id.llKwh) public LinearLayout LLKwh;
    @BindView(R.id.llPengirim) public LinearLayout LLPengirim;
    @BindView(R.id.llTanggal) public LinearLayout LLTanggal;
    @BindView(R.id.llToken) public LinearLayout llToken;
    @BindView(R.id.llPulsa) public LinearLayout llPulsa;
    @BindView(R.id.LLReport) public LinearLayout LLReport;
    @BindView(R.id.llVsn) public LinearLayout LLVsn;
    @BindView(R.id.VsnTOken) public LinearLayout VsnToken;

    /**
     * checkSelfPermission returns 0 for PERMISSION_GRANTED; below API 23 permissions are granted
     * at install time, so the method reports true there.
     */
    public boolean hasPermission(String permission) {
        if (Build.VERSION.SDK_INT > 22 && Build.VERSION.SDK_INT >= 23) {
            return checkSelfPermission(permission) == 0;
        } else {
            return true;
        }
    }

    /**
     * Keeps the input order; when every permission is granted the result is empty, which onCreate
     * reads as nothing to request.
     */
    public ArrayList<String> filterUngrantedPermissions(ArrayList<String> permissions) {
        ArrayList<String> ungrantedPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (!hasPermission(permission)) {
                ungrantedPermissions.add(permission);
            }
        }
        return ungrantedPermissions;
    }

    /**
     * All setup after setContentView runs inside one try, so any exception, such as a missing
     * extra or a non-numeric price, is logged and stops the rest of onCreate, leaving the
     * listeners registered later unattached.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detil_pulsa2);

        try {
            self = this;
            // Binding has to happen before any bound view is touched below.
            ButterKnife.bind(this);
            apiService = RetrofitClient.createApiService();
            session = new SessionManager(self);
            helper = new DatabaseHelper(this);

            intent = getIntent();
            // The info, nominal, harga, tipevoc, provider and status extras are all dereferenced
            // later without a null check, so a launcher must supply each of them.
            vtype = intent.getStringExtra("vtype");
            nominal = intent.getStringExtra("nominal");
            msisdn = intent.getStringExtra("msisdn");
            name = intent.getStringExtra("nama");
            priceText = intent.getStringExtra("harga");
            provider = intent.getStringExtra("provider");
            title = intent.getStringExtra("title");
            customerId = intent.getStringExtra("idpel");
            serviceName = intent.getStringExtra("layanan");
            voucherType = intent.getStringExtra("tipevoc");
            transactionId = intent.getStringExtra("id");
            actions = intent.getStringExtra("actions");
            mapCode = intent.getStringExtra("mapcode");
            infoType = intent.getStringExtra("info");
            statusCode = intent.getStringExtra("status");
            intent.getStringExtra("vsn");
            operatorName = intent.getStringExtra("opr");
            serialNumber = intent.getStringExtra("vsn");
            // Defaulting page to an empty string keeps the later equalsIgnoreCase("redeem") checks
            // working on a non-null value.
            if (intent.hasExtra("page")) {
                page = intent.getStringExtra("page");
            } else{
                page = "";
            }

            // ===== location
            locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
            // Either provider being on is enough for purchase mode; both must be on for the token
            // inquiry further down.
            gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            // Checking permissions
            requiredPermissions.add(permission.ACCESS_FINE_LOCATION);
            // Both fine and coarse location are required; missingPermissions keeps only the ones
            // not yet granted, e.g. an empty list once both are granted.
            requiredPermissions.add(permission.ACCESS_COARSE_LOCATION);
            this.missingPermissions = filterUngrantedPermissions(this.requiredPermissions);

            // "lap" selects report mode, which hides payment and shows date, sender and serial;
            // any other value runs the purchase path, which needs location.
            if (infoType.equalsIgnoreCase("lap")) {
                LLReport.setVisibility(View.VISIBLE);
                btnBayar.setVisibility(View.GONE);
                LLTanggal.setVisibility(View.VISIBLE);
                LLPengirim.setVisibility(View.VISIBLE);

                reportDate = intent.getStringExtra("tgl");
                senderName = intent.getStringExtra("sender");

                ptxtTanggal.setText(reportDate);
                ptxtPengirim.setText(senderName);
                ptxtVsn.setText(serialNumber);
                // The token provider shows the token and kWh rows in place of the plain serial
                // row.
                if (provider.equalsIgnoreCase("PLN")) {
                    LLKwh.setVisibility(View.VISIBLE);
                    VsnToken.setVisibility(View.VISIBLE);
                    LLVsn.setVisibility(View.GONE);
                } else {
                    LLKwh.setVisibility(View.GONE);
                    VsnToken.setVisibility(View.GONE);
                    LLVsn.setVisibility(View.VISIBLE);
                }

                // Print and complaint buttons are shown only for status "4", and only after the
                // json extra has parsed; a parse failure leaves their visibility as the layout
                // defines it.
                if (intent.hasExtra("json")) {
                    try {
                        jsonData = new JSONObject(intent.getStringExtra("json"));
                        if (statusCode.equals("4")) {
                            btnCetak.setVisibility(View.VISIBLE);
                            btnKomplin.setVisibility(View.VISIBLE);
                        } else {
                            btnCetak.setVisibility(View.GONE);
                            btnKomplin.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Purchase mode needs at least one location provider on; with neither, a
                // non-cancellable dialog sends the user back through onBackPressed.
                if (gpsEnabled || networkEnabled) {
                    Log.d("GPS", "Connection on");

                    // On API 23 and above the request is asynchronous: locationAllowed goes false,
                    // so the requestLocation call just below only logs, and the real fetch happens
                    // in onRequestPermissionsResult with request code 101.
                    if (this.missingPermissions.size() > 0) {
                        if (Build.VERSION.SDK_INT >= 23) {
                            requestPermissions(
                                    this.missingPermissions.toArray(new String[this.missingPermissions.size()]), 101);
                            Log.d("GPS", "Permission requests");
                            locationAllowed = false;
                        } else if (ContextCompat.checkSelfPermission(getApplicationContext(), permission.ACCESS_FINE_LOCATION) != 0
                                && ContextCompat.checkSelfPermission(getApplicationContext(), permission.ACCESS_COARSE_LOCATION) != 0) {
                            String[] perms = { permission.ACCESS_FINE_LOCATION, permission.ACCESS_COARSE_LOCATION };
                            ActivityCompat.requestPermissions(this, perms, 101);
                        }
                    }
                    // Runs whether or not permissions were just requested; with everything already
                    // granted it fetches the location at once.
                    requestLocation();
                } else {
                    Log.d("GPS", "Connection off");
                    dialog = new SweetAlertDialog(self, SweetAlertDialog.NORMAL_TYPE);
                    dialog.setTitleText("Lokasi (GPS)");
                    dialog.setContentText("Untuk Melakukan Transaksi Harus Mengaktifkan Lokasi / GPS. Silahkan AKtifkan Lokasi / GPS Agar dapat Melakukan Transaksi");
                    dialog.setConfirmText("OK");
                    dialog.setCancelable(false);
                    dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                            PulsaTrx2.this.onBackPressed();
                        }
                    });
                    dialog.show();
                }
                LLReport.setVisibility(View.GONE);
                btnBayar.setVisibility(View.VISIBLE);
                // Voucher type "18" additionally shows the llSKB section.
                if (voucherType.equals("18")) {
                    llSKB.setVisibility(View.VISIBLE);
                }
            }

            // Strips dots, commas and the currency prefix so the text parses as an int, e.g.
            // "Rp10.000" becomes "10000"; a decimal part merges into the digits, so "10.000,50"
            // becomes "1000050".
            cleanNominal = nominal.replace(".", "");
            cleanNominal = cleanNominal.replace(",", "");
            cleanNominal = cleanNominal.replace("Rp", "");

            cleanPrice = priceText.replace(".", "");
            cleanPrice = cleanPrice.replace(",", "");
            cleanPrice = cleanPrice.replace("Rp", "");

            // Each parse throws NumberFormatException if anything other than digits is left, such
            // as a space after "Rp", which ends onCreate in the outer catch.
            voucherTypeCode = Integer.parseInt(voucherType);
            parsedNominal = Integer.parseInt(cleanNominal);
            priceValue = Integer.parseInt(cleanPrice);
            // e.g. nominal "10.000" and price "Rp10.500" give 10500 - 10000 = 500.
            marginValue = priceValue - parsedNominal;

            NumberFormat.getInstance().format(marginValue);

            txtName.setText("Detil Pembelian");
            txtTitle.setText(title);

            // Types 2, 4, 10 and 11 show the service name alone; other types append the
            // upper-cased product code, e.g. "Paket" and "ab10" give "Paket - AB10".
            if (voucherTypeCode == 2 || voucherTypeCode == 4 || voucherTypeCode == 10 || voucherTypeCode == 11) {
                ptxtLayanan.setText(serviceName);
            } else {
                messageBuilder = new StringBuilder();
                messageBuilder.append(serviceName);
                messageBuilder.append(" - ");
                messageBuilder.append(vtype.toUpperCase());
                ptxtLayanan.setText(messageBuilder.toString());
            }
            ptxtKuota.setText(name);
            ptxtMsisdn.setText(msisdn);

            // NumberFormat uses the device locale's grouping, so 10500 shows as "Rp. 10.500" or
            // "Rp. 10,500" depending on that locale; the same text fills both price and total.
            messageBuilder = new StringBuilder();
            messageBuilder.append("Rp. ");
            messageBuilder.append(NumberFormat.getInstance().format(priceValue));
            String hargaFormat = messageBuilder.toString();
            txtHarga.setText(hargaFormat);
            txtTotal.setText(hargaFormat);

            // Matching is case-insensitive; each known operator or wallet sets its own logo, and
            // any unmatched provider falls through to the finance logo.
            if (provider.equalsIgnoreCase("INDOSAT")) {
                imgOperator.setImageResource(R.drawable.indosat);
                llPulsa.setVisibility(View.VISIBLE);
            } else if (provider.equalsIgnoreCase("TELKOMSEL")) {
                imgOperator.setImageResource(R.drawable.telkomsel);
                llPulsa.setVisibility(View.VISIBLE);
            } else if (provider.equalsIgnoreCase("AXIS")) {
                imgOperator.setImageResource(R.drawable.axis);
                llPulsa.setVisibility(View.VISIBLE);
            } else if (provider.equalsIgnoreCase("XL")) {
                imgOperator.setImageResource(R.drawable.xl);
                llPulsa.setVisibility(View.VISIBLE);
            } else if (provider.equalsIgnoreCase("THREE")) {
                imgOperator.setImageResource(R.drawable.three);
                llPulsa.setVisibility(View.VISIBLE);
            } else if (provider.equalsIgnoreCase("SMARTFREN")) {
                imgOperator.setImageResource(R.drawable.smartfren);
                llPulsa.setVisibility(View.VISIBLE);
            } else if (provider.equalsIgnoreCase("OVO")) {
                imgOperator.setImageResource(R.drawable.ovo);
                llPulsa.setVisibility(View.VISIBLE);
            } else if(provider.equalsIgnoreCase("DANA")){
                imgOperator.setImageResource(R.drawable.dana);
            }else if (provider.equalsIgnoreCase("LINKAJA")) {
                imgOperator.setImageResource(R.drawable.linkaja);
                llPulsa.setVisibility(View.VISIBLE);
            } else if (provider.equalsIgnoreCase("EMONEY")) {
                imgOperator.setImageResource(R.drawable.emoney);
                llPulsa.setVisibility(View.VISIBLE);
            } else if(provider.equalsIgnoreCase("GO PAY")){
                imgOperator.setImageResource(R.drawable.gopay);
                llPulsa.setVisibility(View.VISIBLE);
            }else if (provider.equalsIgnoreCase("SHOPEE PAY")) {
                imgOperator.setImageResource(R.drawable.shopeepay);
                llPulsa.setVisibility(View.VISIBLE);
            } else if (provider.equalsIgnoreCase("PLN")) {
                // Token branch: price and total show the raw priceText instead of the reformatted
                // integer, and a customer inquiry runs to fill in the meter details.
                try {
                    imgOperator.setImageResource(R.drawable.token);
                    llToken.setVisibility(View.VISIBLE);
                    String hargaPlan = "Rp " + priceText;
                    txtHarga.setText(hargaPlan);
                    String hargaPLN = "Rp " + priceText;
                    txtTotal.setText(hargaPLN);

                    // Inquiry body of session credentials and the customer id, serialised and
                    // encrypted by CryptoUtil before it is sent.
                    JSONObject j = new JSONObject();
                    try {
                        j.put("device_id", DeviceUtil.getDeviceId(self));
                        j.put("appkey", session.getAppKey());
                        j.put("xtoken", session.getToken());
                        j.put("nopel", customerId);
                        j.put("versioncode", 201604);
                        j.put("versionname", "2.16.04");
                    } catch (JSONException e) {}
                    String hashSum = DeviceUtil.apiKey;
                    String dataParams = CryptoUtil.encrypt(j.toString());

                    // The inquiry runs only when both GPS and network are on; with just one of
                    // them on, the meter detail rows stay empty.
                    if (gpsEnabled == true && networkEnabled == true) {
                        requestInquiry(dataParams);
                    }

                    // In report mode the serial packs several values split by slashes: the first
                    // part is the token and the last is the kWh, unless that last part holds "VA",
                    // in which case the third part is used; e.g. "123/AA/R1/900VA" gives token
                    // "123" and kWh "R1". A serial with too few parts throws here, and the catch
                    // below logs it.
                    if (infoType.equalsIgnoreCase("lap")) {
                        String[] parts = serialNumber.split("\\/");
                        tokenCode = parts[0];
                        kwhNumber = parts[parts.length - 1];
                        if(kwhNumber.contains("VA")){
                            kwhNumber = parts[2];
                        }
                        ttxtToken.setText(tokenCode);
                        ttxtKwh.setText(kwhNumber);
                    }
                } catch (Exception e) {
                    Log.e("Error TOKEN", e.toString());
                }
            } else {
                imgOperator.setImageResource(R.drawable.finance);
                llPulsa.setVisibility(View.VISIBLE);
            }

            ////============================================= Inisialisasi Harga
            helper = new DatabaseHelper(this);
            sellingPrice = helper.getPrice(name);
            receiptPrice = helper.getPrice(name);

            if (!sellingPrice.equals("")) {
                // The stored price must be a plain integer string, because parseInt fails on
                // grouping marks.
                txtHargaJual.setText("Rp. " + NumberFormat.getInstance().format(Integer.parseInt(receiptPrice)));
                String removeDot = priceText.replace(".", "");
                String removeComma = removeDot.replace(",", "");
                Integer marginPrice = 0;
                Integer getHJual = Integer.parseInt(receiptPrice);
                // Margin is receipt price minus purchase price, e.g. 12000 - 10500 = 1500; a
                // receipt price of 0 or below shows a margin of 0.
                if(getHJual > 0) {
                    marginPrice = getHJual - priceValue;
                }else{
                    marginPrice = 0;
                }
                txtMargin.setText("Rp. " + NumberFormat.getInstance().format(marginPrice));
            } else {
                txtHargaJual.setText("Rp. 0");
                txtMargin.setText("Rp. 0");
            }

            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            // Opens a numeric single-line input prefilled with the current selling price;
            // PriceChangeListener gets the input, this activity and the product name when the
            // positive button is pressed.
            lblUbahHarga.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final PulsaTrx2 activity = PulsaTrx2.this;
                    final String theName = name;
                    String oldPrice = activity.sellingPrice;

                    final EditText input = new EditText(activity);
                    input.setInputType(InputType.TYPE_CLASS_NUMBER);

                    LinearLayout linearLayout = new LinearLayout(activity);
                    linearLayout.setOrientation(LinearLayout.VERTICAL);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(50, 5, 50, 5);
                    input.setLayoutParams(layoutParams);
                    input.setLines(1);
                    input.setMaxLines(1);
                    input.setText(oldPrice);
                    input.setSelectAllOnFocus(true);
                    linearLayout.addView(input);

                    // CustomDialogBuilder wraps the layout holding the input, so the margins set
                    // above give it side padding inside the dialog.
                    AlertDialog.Builder alert = new CustomDialogBuilder(activity, "Set Harga Nota", linearLayout);
                    alert.setPositiveButton("Proses", new PriceChangeListener(activity, input, theName));
                    alert.setNegativeButton("Batal", new NoOpClickListener());

                    AlertDialog dialog = alert.create();
                    dialog.show();

                    // Dialog buttons exist only after show(), so the colouring has to come after
                    // it.
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(activity.getResources().getColor(R.color.ltePrimary));
                    dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(activity.getResources().getColor(R.color.ltePrimary));
                }
            });

            // Same routing as onBackPressed. After a paid purchase (spRes) it returns to the main
            // screen at home, redeem flows return to RedeemActivity, others go to PulsaActivity2
            // with the extras it needs to rebuild its state. Report mode returns to the main screen
            // on the report tab.
            imgBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Boolean isAgent = session.getResponse();
                    Intent intent;
                    if (infoType.equalsIgnoreCase("trx")) {
                        if (page.equalsIgnoreCase("redeem")) {
                            intent = new Intent(self, RedeemActivity.class);
                        } else if (isAgent) {
                            intent = new Intent(self, UtamaActivity.class);
                            intent.putExtra("navigation", "home");
                            // The agent case finishes and returns early, so the shared extras and
                            // the final finish below are skipped for it.
                            startActivity(intent);
                            finish();
                            return;
                        } else {
                            intent = new Intent(self, PulsaActivity2.class);
                        }

                        // These extras go to whichever of RedeemActivity or PulsaActivity2 was
                        // chosen above.
                        intent.putExtra("code", customerId);
                        intent.putExtra("msisdn", msisdn);
                        intent.putExtra("id", transactionId);
                        intent.putExtra("title", title);
                        intent.putExtra("tipevoc", voucherType);
                        intent.putExtra("actions", actions);
                        intent.putExtra("mapcode", mapCode);

                        startActivity(intent);
                    } else {
                        // Any infoType other than "trx" returns to the main screen on its report
                        // tab.
                        intent = new Intent(self, UtamaActivity.class);
                        intent.putExtra("navigation", "laporan");
                        startActivity(intent);
                    }

                    finish();
                }
            });

            imgCopy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Copies the serial as currently shown in ptxtVsn, not the raw extra.
                    String strData = ptxtVsn.getText().toString();
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("label", strData);
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(self, "SN Berhasil di Copy ke Keyboard", Toast.LENGTH_SHORT).show();
                }
            });

            // Payment: the button is disabled straight away so a second tap cannot send another
            // purchase while one is pending, and the response paths below re-enable it.
            btnBayar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("KLIK", "KLIK BUTTON BAYAR");
                    btnBayar.setEnabled(false);

                    // The first attempt always sends strya false; the server may answer with strya
                    // true to ask for confirmation.
                    Boolean valStrya = false;
                    String dataParams = buildRequestBody(PulsaTrx2.this, valStrya);
                    // The loading dialog goes into the shared field, and each response path
                    // dismisses it before showing its own dialog.
                    showLoadingDialog();
                    apiService.buyVoucher(DeviceUtil.apiKey, dataParams).enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            if (response.isSuccessful()) {
                                PulsaTrx2.dismissDialog(PulsaTrx2.this);
                                try {
                                    Log.d("res", response.body().toString());
                                    // The body can be read only once, so it is parsed into
                                    // jsonRESULTS here and every later read uses that object.
                                    JSONObject jsonRESULTS = new JSONObject(response.body().string());
                                    boolean res = false, strya = false;
                                    // res and strya are read only when res is present; getBoolean
                                    // throws if strya is then missing, which lands in the
                                    // JSONException catch.
                                    if (jsonRESULTS.has("res")) {
                                        res = jsonRESULTS.getBoolean("res");
                                        strya = jsonRESULTS.getBoolean("strya");
                                        // Stores this purchase's res in the session before
                                        // anything else, so the back navigation sees it even if a
                                        // later step fails.
                                        session.putBoolean("spRes", res);
                                    }

                                    String codStatus = "";
                                    if (jsonRESULTS.has("status")) {
                                        codStatus = jsonRESULTS.getString("status");
                                    }

                                    String xMsg = "";
                                    // Status "400" is checked before res: the session counts as
                                    // expired and OK opens Daftar, with the pay button left
                                    // disabled.
                                    if (codStatus.equalsIgnoreCase("400")) {
                                        dialog = new SweetAlertDialog(self, SweetAlertDialog.NORMAL_TYPE);
                                        dialog.setTitleText("Sesi Habis");
                                        dialog.setContentText("Ma'af Sesi Anda Telah Berakhir, Silahkan Daftar/Login Ulang");
                                        dialog.setConfirmText("OK");
                                        dialog.setCancelable(false);
                                        dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                sweetAlertDialog.dismissWithAnimation();
                                                startActivity(new Intent(self, Daftar.class));
                                                finish();
                                            }
                                        });
                                    } else if (res == true) {
                                        // On success msg is an object whose message is shown; OK
                                        // re-enables the button and opens LapTransaksi.
                                        JSONObject data = jsonRESULTS.getJSONObject("msg");
                                        xMsg = data.getString("message");
                                        dialog = new SweetAlertDialog(self, SweetAlertDialog.NORMAL_TYPE);
                                        dialog.setTitleText("Transaksi");
                                        dialog.setContentText(xMsg);
                                        dialog.setConfirmText("OK");
                                        dialog.setCancelable(false);
                                        dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                sweetAlertDialog.dismissWithAnimation();
                                                btnBayar.setEnabled(true);
                                                Intent intent = new Intent(self, LapTransaksi.class);
                                                startActivity(intent);
                                                finish();
                                            }
                                        });
                                    } else if (strya == true){
                                        // On a confirmation request msg is a plain string shown
                                        // with continue and cancel buttons; continuing resends the
                                        // purchase with strya true, cancelling only re-enables
                                        // payment.
                                        xMsg = jsonRESULTS.getString("msg");
                                        dialog = new SweetAlertDialog(self, SweetAlertDialog.NORMAL_TYPE);
                                        dialog.setTitleText("Transaksi");
                                        dialog.setContentText(xMsg);
                                        dialog.setConfirmText("Lanjut");
                                        dialog.setCancelText("Batal");
                                        dialog.setCancelable(false);
                                        dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                sweetAlertDialog.dismissWithAnimation();

                                                Boolean valStrya = true;
                                                // The body is rebuilt rather than reused, so the
                                                // receipt price and location are read again at this
                                                // moment.
                                                String dataParams = buildRequestBody(PulsaTrx2.this, valStrya);
                                                showLoadingDialog();
                                                apiService.buyVoucher(DeviceUtil.apiKey, dataParams).enqueue(new Callback<ResponseBody>() {
                                                    @Override
                                                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                                        if (response.isSuccessful()) {
                                                            PulsaTrx2.dismissDialog(PulsaTrx2.this);
                                                            String xMsg = "";
                                                            try {
                                                                Log.d("res", response.body().toString());
                                                                JSONObject jsonRESULTS = new JSONObject(response.body().string());
                                                                // The confirmed reply must carry res; a missing key
                                                                // throws JSONException, which is only printed.
                                                                if (jsonRESULTS.getBoolean("res")) {
                                                                    JSONObject data = jsonRESULTS.getJSONObject("msg");
                                                                    xMsg = data.getString("message");
                                                                    dialog = new SweetAlertDialog(self, SweetAlertDialog.NORMAL_TYPE);
                                                                    dialog.setTitleText("Transaksi");
                                                                    dialog.setContentText(xMsg);
                                                                    dialog.setConfirmText("OK");
                                                                    dialog.setCancelable(false);
                                                                    dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                                        @Override
                                                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                                            sweetAlertDialog.dismissWithAnimation();
                                                                            btnBayar.setEnabled(true);
                                                                            Intent intent = new Intent(self, LapTransaksi.class);
                                                                            startActivity(intent);
                                                                            finish();
                                                                        }
                                                                    });
                                                                    dialog.show();
                                                                } else {
                                                                    // A refused confirmation re-enables payment and
                                                                    // shows the server's msg string.
                                                                    btnBayar.setEnabled(true);
                                                                    xMsg = jsonRESULTS.getString("msg");
                                                                    PulsaTrx2.showDialog(PulsaTrx2.this, "Transaksi", xMsg, SweetAlertDialog.NORMAL_TYPE);
                                                                }
                                                            } catch (JSONException e) {
                                                                e.printStackTrace();
                                                            } catch (IOException e) {
                                                                e.printStackTrace();
                                                            }
                                                        } else {
                                                            // Non-2xx on the confirmed call closes the loading
                                                            // dialog and shows a generic error.
                                                            PulsaTrx2.dismissDialog(PulsaTrx2.this);
                                                            PulsaTrx2.showDialog(PulsaTrx2.this, "Error", "Gagal Getting Respon", SweetAlertDialog.ERROR_TYPE);
                                                        }
                                                    }
                                                    @Override
                                                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                                                        // A network failure on the confirmed call shows a
                                                        // connection error in place of the loading dialog.
                                                        PulsaTrx2.dismissDialog(PulsaTrx2.this);
                                                        PulsaTrx2.showDialog(PulsaTrx2.this, "Error", "Error 404, Gagal Koneksi", SweetAlertDialog.ERROR_TYPE);
                                                    }
                                                });
                                            }
                                        });
                                        dialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                sweetAlertDialog.dismissWithAnimation();
                                                btnBayar.setEnabled(true);
                                            }
                                        });
                                    } else {
                                        // Any other reply shows its msg; the return skips the
                                        // shared show call below, because showDialog has already
                                        // shown its own dialog.
                                        try{
                                            xMsg = jsonRESULTS.getString("msg");
                                            PulsaTrx2.showDialog(PulsaTrx2.this, "Transaksi", xMsg, SweetAlertDialog.NORMAL_TYPE);
                                            btnBayar.setEnabled(true);
                                        }catch (Exception ex){
                                        }
                                        return;
                                    }
                                    // Shows the dialog built by whichever of the three branches
                                    // above ran.
                                    dialog.show();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Log.d("Error 2", e.toString());
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    Log.d("Error 3", e.toString());
                                }
                            } else {
                                // Non-2xx on the first call closes the loading dialog, shows an
                                // error and re-enables payment.
                                PulsaTrx2.dismissDialog(PulsaTrx2.this);
                                PulsaTrx2.showDialog(PulsaTrx2.this, "Error", "Gagal Getting Respon", SweetAlertDialog.ERROR_TYPE);
                                btnBayar.setEnabled(true);
                            }
                        }
                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            PulsaTrx2.dismissDialog(PulsaTrx2.this);
                            PulsaTrx2.showDialog(PulsaTrx2.this, "Error", "Error 404, Gagal Koneksi", SweetAlertDialog.ERROR_TYPE);
                            btnBayar.setEnabled(true);
                        }
                    });
                }
            });

            btnKomplin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Complaint body carries the transaction id and the phone number along with
                    // session credentials.
                    JSONObject j = new JSONObject();
                    try {
                        j.put("device_id", DeviceUtil.getDeviceId(self));
                        j.put("appkey", session.getAppKey());
                        j.put("xtoken", session.getToken());
                        j.put("idtrx", transactionId);
                        j.put("nohp", msisdn);
                        j.put("versioncode", 201604);
                        j.put("versionname", "2.16.04");
                    } catch (JSONException e) {
                    }
                    String hashSum = DeviceUtil.apiKey;
                    String dataParams = CryptoUtil.encrypt(j.toString());
                    showLoadingDialog();
                    // The loading dialog is left for PulsaTrx2Callback, which receives this
                    // activity along with the response.
                    apiService.Komplin(DeviceUtil.apiKey, dataParams)
                            .enqueue(new PulsaTrx2Callback(PulsaTrx2.this));
                }
            });

            btnCetak.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Reading vsn throws if the json extra lacked it or never parsed, and the
                        // catch at the end only logs, so no receipt opens.
                        String snn = jsonData.getString("vsn");
                        String sn = "" + snn;
                        // An empty or "null" serial falls back to the first 10 digits of the
                        // current millisecond time, which is the whole-second count.
                        if (jsonData.getString("vsn").equals("") || jsonData.getString("vsn").equals("null") || jsonData.getString("vsn").equals(null)) {
                            String timeStamp = String.valueOf(new Date().getTime());
                            int endIndex = Math.min(timeStamp.length(), 10);
                            sn = timeStamp.substring(0, endIndex);
                        }

                        // Header, provider and footer lines pass through formatReceiptLine and
                        // then finishReceiptLine before being wrapped in HTML tags.
                        String Header = "STRUK PEMBELIAN";
                        Header = ReceiptText.formatReceiptLine(Header);
                        Header = ReceiptText.finishReceiptLine(Header);
                        String Provider = "VOUCHER " + operatorName;
                        Provider = ReceiptText.formatReceiptLine(Provider);
                        Provider = ReceiptText.finishReceiptLine(Provider);

                        String harga = helper.getPrice(name);
                        String strInt = harga;
                        // With no stored price strInt becomes "0", and the HARGA line is then left
                        // out of the receipt.
                        if (harga.equalsIgnoreCase("")) {
                            strInt = "0";
                        }
                        String hrg = NumberFormat.getInstance().format(Integer.parseInt(strInt));

                        String cServiceName = serviceName;
                        String cNominal = name;
                        // Both start as the destination from jsonData; only cIdPlg is changed
                        // below and printed.
                        String cKodePlg = jsonData.getString("tujuan");
                        String cIdPlg = jsonData.getString("tujuan");
                        // For type 8 the destination keeps only the part before its first dot,
                        // e.g. "12345.678" gives "12345"; without a dot the whole value stays.
                        if (voucherTypeCode == 8) {
                            try {
                                String[] part = cKodePlg.split("\\.");
                                cIdPlg = part[0];
                            } catch (Exception e) {

                            }
                        }

                        // The receipt is HTML using b, i and br tags; the merchant name comes from
                        // the session and the date from jsonData.
                        StringBuilder sb = new StringBuilder();
                        sb.append("<b>" + Header + "</b><br/>");
                        sb.append("<b>" + Provider + "</b><br/>");
                        sb.append("<br/>");
                        sb.append("<b>MERCHANT</b> : " + session.getName() + "<br/>");
                        sb.append("<b>TGL BAYAR</b>: " + jsonData.getString("tanggal") + "<br/>");
                        sb.append("<b>LAYANAN</b>  : " + cServiceName + "<br/>");
                        sb.append("<b>KET</b>      : " + cNominal + "<br/>");
                        sb.append("<b>NOPEL</b>    : " + cIdPlg + "<br/>");
                        if (!strInt.equals("0") && !strInt.equals("")) {
                            sb.append("<b>HARGA</b>    : " + ReceiptText.formatReceiptAmount(hrg) + "<br/>");
                        }
                        sb.append("<b>SERIAL NO</b>: " + sn + "<br/>");
                        sb.append("<br/>");

                        String Footer = "TERIMA KASIH";
                        Footer = ReceiptText.formatReceiptLine(Footer);
                        Footer = ReceiptText.finishReceiptLine(Footer);
                        sb.append("<i>" + Footer + "</i><br/>");

                        Intent intent = new Intent(self, ReceiptActivity.class);
                        // The receipt travels as the "struk" extra, and this screen finishes so
                        // back does not return to it.
                        intent.putExtra("struk", sb.toString());
                        startActivity(intent);
                        finish();
                    } catch (Exception e) {
                        Log.d("error", e.toString());
                    }
                }
            });

        } catch (Exception e) {
            Log.d("Error", e.toString());
        }
    }

    /**
     * Static helper that builds the encrypted purchase body from the activity's fields; it reloads
     * receiptPrice from the database first, so a price set through the change dialog is included.
     * valStrya is sent as the strya flag, and the location fields are whatever updateLocationInfo
     * last stored, or empty strings.
     */
    public static String buildRequestBody(PulsaTrx2 activity, Boolean valStrya) {
        activity.helper = new DatabaseHelper(activity.self);
        activity.receiptPrice = activity.helper.getPrice(activity.name);
        JSONObject j = new JSONObject();
        try {
            j.put("device_id", DeviceUtil.getDeviceId(activity.self));
            j.put("appkey", activity.session.getAppKey());
            j.put("xtoken", activity.session.getToken());
            j.put("product", activity.vtype);
            j.put("nopel", activity.msisdn);
            j.put("idpel", activity.customerId);
            // harga is the digit-only purchase price from onCreate, while harganota is the stored
            // receipt price string.
            j.put("harga", activity.cleanPrice);
            j.put("harganota", activity.receiptPrice);
            j.put("strya", valStrya);
            j.put("versioncode", 201604);
            j.put("versionname", "2.16.04");
            j.put("latitude",activity.latitude);
            j.put("longtitude",activity.longitude);
            j.put("alamat",activity.address);
        } catch (JSONException e) {
        }
        String hashSum = DeviceUtil.apiKey;
        // The JSON text is encrypted as a whole, and the caller sends it with DeviceUtil.apiKey as
        // the separate first argument.
        String dataParams = CryptoUtil.encrypt(j.toString());
        return dataParams;
    }

    /**
     * Closes only the dialog currently held in the shared field; callers dismiss before a new
     * dialog replaces it.
     */
    public static void dismissDialog(PulsaTrx2 activity) {
        if (activity.dialog.isShowing()) {
            activity.dialog.dismiss();
        }
    }

    /**
     * Non-cancellable progress dialog placed in the shared field so the response handlers can
     * dismiss it.
     */
    public void showLoadingDialog() {
        dialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        dialog.setTitleText("Loading");
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Non-cancellable message dialog that replaces whatever the shared field held, so the previous
     * dialog must already be dismissed.
     */
    public static void showDialog(PulsaTrx2 activity, String title, String content, int type) {
        activity.dialog = new SweetAlertDialog(activity, type);
        activity.dialog.setTitleText(title);
        activity.dialog.setContentText(content);
        activity.dialog.setCancelable(false);
        activity.dialog.show();
    }

    /**
     * Sends the customer inquiry. Status "00" fills the meter rows, stores the balance in the
     * session and records the number history; "400" opens Daftar; any other status disables
     * payment and shows msg.
     */
    public void requestInquiry(String params) {
        Log.d("Data", params.toString());
        showLoadingDialog();
        apiService.inquiryPra(DeviceUtil.apiKey, params).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    // The loading dialog from this call is dismissed before any branch shows its
                    // own dialog.
                    PulsaTrx2.dismissDialog(PulsaTrx2.this);
                    try {
                        Log.d("res2", response.body().toString());
                        JSONObject jo = new JSONObject(response.body().string());
                        // status and msg are read before branching, so a reply missing either
                        // throws into the JSONException catch with no message shown.
                        String cCode = jo.getString("status");
                        String cDesc = jo.getString("msg");
                        cCode = jo.getString("status");
                        if (cCode.equals("00")) {
                            JSONObject jSon = jo.getJSONObject("data");

                            String idpel = jSon.getString("idpel");
                            String nometer = jSon.getString("nomet");
                            String nama = jSon.getString("nama");
                            String daya = jSon.getString("daya");

                            String saldo = jSon.getString("saldo");
                            // The returned balance is stored in the session under spSaldo on each
                            // successful inquiry.
                            session.putString("spSaldo", saldo);

                            // Each row is set only for a non-empty value, so an empty field keeps
                            // the layout's default text.
                            if (!idpel.equalsIgnoreCase("")) {
                                ttxtIdPelanggan.setText(idpel);
                            }
                            if (!nometer.equalsIgnoreCase("")) {
                                ttxtNomorMeter.setText(nometer);
                            }

                            // History is written only when a name came back, once under the
                            // customer id and once under the meter number, both with one timestamp
                            // in yyyy-MM-dd HH:mm:ss form.
                            if (!nama.equalsIgnoreCase("")) {
                                ttxtNamaPelanggan.setText(nama);
                                String mydate = DateFormat.format("yyyy-MM-dd HH:mm:ss", new Date()).toString();
                                helper = new DatabaseHelper(self);
                                helper.insertListNomor(idpel, mydate, "pln", nama, "Token", "", "");
                                helper.insertListNomor(nometer, mydate, "pln", nama, "Token", "", "");
                            }
                            if (!daya.equalsIgnoreCase("")) {
                                ttxtTarifDaya.setText(daya);
                            }
                        } else if (jo.getString("status").equals("400")) {
                            // An expired session on inquiry goes straight to Daftar without a
                            // dialog.
                            Intent intent = new Intent(self, Daftar.class);
                            startActivity(intent);
                            finish();
                        } else {
                            // Any other status blocks payment for this screen, since nothing here
                            // re-enables the button.
                            btnBayar.setEnabled(false);
                            PulsaTrx2.showDialog(PulsaTrx2.this, "INFO", cDesc, SweetAlertDialog.NORMAL_TYPE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    // An unsuccessful HTTP status only closes the loading dialog and shows no
                    // message.
                    PulsaTrx2.dismissDialog(PulsaTrx2.this);
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure replaces the loading dialog with a connection error; payment
                // stays enabled.
                PulsaTrx2.dismissDialog(PulsaTrx2.this);
                PulsaTrx2.showDialog(PulsaTrx2.this, "ERROR CONNECTION", "Koneksi Terputus, Cek Koneksi Internet Anda", SweetAlertDialog.ERROR_TYPE);
            }
        });
    }

    /**
     * Prefers GPS over the network provider, registers for updates at most every 1000 ms or 1 m of
     * movement, and uses the cached fix at once if there is one. With no cached fix it returns and
     * waits for onLocationChanged, and while locationAllowed is false it only logs. A
     * SecurityException from a revoked permission is printed.
     */
    public void requestLocation() {
        try {
            if (locationAllowed) {
                Log.d("GPS", "Can get location");
                if (gpsEnabled) {
                    Log.d("GPS", "GPS on");
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 1, this);
                    if (locationManager == null) {
                        return;
                    }
                    lastLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                    if (lastLocation == null) {
                        return;
                    }
                } else if (networkEnabled) {
                    Log.d("GPS", "NETWORK_PROVIDER on");
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 1, this);
                    if (locationManager == null) {
                        return;
                    }
                    lastLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                    if (lastLocation == null) {
                        return;
                    }
                } else {
                    lastLocation.setLatitude(0.0d);
                    lastLocation.setLongitude(0.0d);
                }
                // Reached only when a cached fix was found.
                updateLocationInfo(this.lastLocation);
                return;
            }
            Log.d("GPS", "Can't get location");
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reverse-geocodes to the first address line and stores it with latitude and longitude as
     * strings for buildRequestBody. The address is assigned first, so when the lookup fails,
     * including when Geocoder throws and addresses stays null, the outer catch leaves all three
     * fields as they were.
     */
    public void updateLocationInfo(Location location) {
        try {
            Log.d("GPS", "updateUI");
            Log.d("Latitude:", Double.toString(location.getLatitude()));
            Log.d("Longitude:", Double.toString(location.getLongitude()));
            Log.d("Time:", java.text.DateFormat.getTimeInstance().format(new Date(location.getTime())));

            Geocoder geocoder;
            List<Address> addresses = null;
            geocoder = new Geocoder(self, Locale.getDefault());

            try {
                // Asks for at most one result; an empty list also makes get(0) throw into the
                // outer catch.
                addresses = geocoder.getFromLocation(location.getLatitude(),
                        location.getLongitude(), 1);
            } catch (IOException e1) {
                e1.printStackTrace();
            }

            address = addresses.get(0).getAddressLine(0);
            latitude = Double.toString(location.getLatitude());
            longitude = Double.toString(location.getLongitude());
        } catch (Exception e) {
        }
    }

    /**
     * Each new fix from the registered provider overwrites the stored location fields.
     */
    @Override
    public void onLocationChanged(Location location) {
        Log.d("GPS", "onLocationChanged");
        updateLocationInfo(location);
    }

    /**
     * Handles request code 101 only, and rechecks each missing permission directly instead of
     * reading grantResults.
     */
    @Override
    @TargetApi(23)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 101) {
            Log.d("GPS", "onRequestPermissionsResult");
            this.rejectedPermissions.clear();
            for (String perm : this.missingPermissions) {
                if (!hasPermission(perm)) {
                    this.rejectedPermissions.add(perm);
                }
            }
            // If any permission is still denied and the system allows a rationale, a dialog
            // re-requests just those on OK; otherwise the method returns with locationAllowed
            // still false, so no location is sent.
            if (this.rejectedPermissions.size() > 0) {
                boolean shouldShowRationale;
                if (Build.VERSION.SDK_INT >= 23) {
                    shouldShowRationale = shouldShowRequestPermissionRationale(this.rejectedPermissions.get(0));
                } else {
                    shouldShowRationale = false;
                }
                if (shouldShowRationale) {
                    SweetAlertDialog dialog = new SweetAlertDialog(self, SweetAlertDialog.ERROR_TYPE);
                    dialog.setTitleText("Lokasi");
                    dialog.setContentText("Aplikasi Membutuhkan Lokasi Maps, GPS Harus di Aktifkan");
                    dialog.setConfirmText("OK");
                    dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                            if (Build.VERSION.SDK_INT >= 23) {
                                requestPermissions(
                                        rejectedPermissions.toArray(new String[rejectedPermissions.size()]), 101);
                            }
                        }
                    });
                    dialog.setCancelClickListener(null);
                    dialog.show();
                    return;
                }
                return;
            }
            Log.d("GPS", "No rejected permissions.");
            // With every permission granted, location is enabled and fetched right away.
            locationAllowed = true;
            requestLocation();
        }
    }

    //kembalikan pada activity sebelumnya
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        Boolean isAgent = session.getResponse();
        if (infoType.equalsIgnoreCase("trx")) {
            Intent intent;
            if (page.equalsIgnoreCase("redeem")) {
                intent = new Intent(self, RedeemActivity.class);
            } else if(isAgent){
                intent = new Intent(self, UtamaActivity.class);
                intent.putExtra("navigation", "home");
                startActivity(intent);
                finish();
                return;
            }else{
                intent = new Intent(self, PulsaActivity2.class);
            }

            intent.putExtra("code", customerId);
            intent.putExtra("msisdn", msisdn);
            intent.putExtra("id", transactionId);
            intent.putExtra("title", title);
            intent.putExtra("tipevoc", voucherType);
            intent.putExtra("actions", actions);
            intent.putExtra("mapcode", mapCode);

            startActivity(intent);
            finish();
        }
    }

    /**
     * Stops this listener when any provider is switched off, not only the one it registered with.
     */
    @Override
    public void onProviderDisabled(String provider) {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }

    /**
     * Unregisters the listener so the LocationManager no longer calls into this activity once it
     * is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }

    /**
     * Re-enabling a provider retries requestLocation, which still uses gpsEnabled and
     * networkEnabled as captured in onCreate.
     */
    @Override
    public void onProviderEnabled(String provider) {
        requestLocation();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }
}
