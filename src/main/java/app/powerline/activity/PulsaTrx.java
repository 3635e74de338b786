/*
 * Shows one voucher product from Intent extras and lets the user buy it, answer a follow-up with
 * YA or TIDAK, file a complaint, or build a printable receipt. onCreate fills the views, loads a
 * stored selling price from DatabaseHelper and wires the listeners. Each network action builds a
 * JSON payload with the device id and the session app key and token, encrypts it with CryptoUtil,
 * shows a progress dialog and enqueues a BaseApiService call whose callback is given this
 * activity. When a "json" extra is present, the screen shows an earlier result instead: buying and
 * confirming are hidden, and printing turns that JSON into an HTML receipt for ReceiptActivity.
 */
package app.powerline.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.powerline.R;
import app.powerline.utils.BaseApiService;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.text.NumberFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.RetrofitClient;
import unnamed.BaseActivity;
import unnamed.NoOpClickListener;
import unnamed.ReceiptText;
import unnamed.CryptoUtil;
import unnamed.CustomDialogBuilder;
import unnamed.DatabaseHelper;
import unnamed.DeviceUtil;
import unnamed.HargaSetListener;
import unnamed.SessionManager;

public class PulsaTrx extends BaseActivity {
    /**
     * Parsed from the "json" extra and read only by the print handler; without that extra it stays
     * null, and the print handler's exception is then caught and only logged.
     */
    public JSONObject resObj;
    public static final int defaultCode = 0;
    /**
     * Self-reference that the anonymous listeners use and that is handed to the API callbacks,
     * which can reach the public fields such as progressDialog through it.
     */
    public PulsaTrx activity;
    public BaseApiService apiService;
    public SessionManager session;
    /**
     * Replaced by a new dialog before each buy, confirm or complaint request, so only the latest
     * one is held here.
     */
    public ProgressDialog progressDialog;
    public DatabaseHelper myDb;
    /**
     * Selling price stored for this product code, as DatabaseHelper.getPrice returns it; it
     * pre-fills the price dialog's input.
     */
    public String cek_hrg;
    /**
     * Same lookup as cek_hrg, used only for the formatted price shown in EtHargaJual.
     */
    public String cek_hrg2;
    public SweetAlertDialog dialog;

    /**
     * ButterKnife assigns these in PulsaTrx_ViewBinding; they are null until bind runs.
     */
    @BindView(R.id.tvKode)      public TextView TvKode;
    @BindView(R.id.tvNominal)   public TextView TvNominal;
    @BindView(R.id.tvNama)      public TextView TvNama;
    @BindView(R.id.tvNomor)     public TextView TvNomor;
    @BindView(R.id.tvHarga)     public TextView TvHarga;
    @BindView(R.id.tvOpr)       public TextView TvOpr;
    @BindView(R.id.tvRespon)    public TextView TvRespon;
    @BindView(R.id.etHargaJual) public EditText EtHargaJual;
    @BindView(R.id.btnBeli)     public Button BtnBeli;
    @BindView(R.id.btnYa)       public Button BtnYa;
    @BindView(R.id.btnTidak)    public Button BtnTidak;
    @BindView(R.id.respon)      public LinearLayout LLRespon;
    @BindView(R.id.LLCallBack)  public LinearLayout LLCallback;
    @BindView(R.id.btnPrint)    public Button BtnPrint;
    @BindView(R.id.btnKomplin)  public Button BtnKomplin;
    @BindView(R.id.lblUbahHarga)public TextView lblUbahHarga;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detil_pulsa);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Binding must come after setContentView, because the lookups search the inflated layout
        // and fail on any id that is not there yet.
        ButterKnife.bind(this);

        activity = this;
        // apiService and session are set here, before any listener can fire, because every request
        // handler reads them.
        activity.apiService = RetrofitClient.createApiService();
        activity.session = new SessionManager(activity);

        Intent i = getIntent();

        // Declared final so that the anonymous click listeners below can capture them.
        final String idtrx      = i.getStringExtra("idtrx");
        final String vtype      = i.getStringExtra("vtype");
        final String msisdn     = i.getStringExtra("msisdn");

        String nama = i.getStringExtra("nama");
        // Grouping separators are removed before parsing, so "10.000" or "10,000" both become
        // "10000" for Integer.parseInt.
        String harga = i.getStringExtra("harga").replace(",","").replace(".","");
        String nominal = i.getStringExtra("nominal");
        String opr  = i.getStringExtra("opr");
        String status = i.getStringExtra("status");

        // A "json" extra means the screen shows a finished transaction rather than a new purchase.
        if(i.hasExtra("json")) {

            try {
                this.resObj = new JSONObject(i.getStringExtra("json"));
                Log.d("JSON",resObj.toString());

                BtnBeli.setVisibility(View.GONE);
                LLCallback.setVisibility(View.GONE);

                // The print and complaint buttons appear only when the status extra is exactly
                // "4".
                if(status.equals("4")){
                    BtnPrint.setVisibility(View.VISIBLE);
                    BtnKomplin.setVisibility(View.VISIBLE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        TvKode.setText(vtype);
        // The number is formatted with the device locale's grouping, so 10000 shows as "Rp.
        // 10,000" or "Rp. 10.000".
        TvHarga.setText(new StringBuilder("Rp. ").append(NumberFormat.getInstance().format(Integer.parseInt(harga))).toString());
        TvNama.setText(nama);
        TvNominal.setText(nominal);
        TvNomor.setText(msisdn);
        TvOpr.setText(opr);
        myDb = new DatabaseHelper(this);
        cek_hrg = myDb.getPrice(vtype);
        cek_hrg2 = myDb.getPrice(vtype);
        // An empty stored price shows "Rp. 0", which the print handler treats as no price and
        // leaves out of the receipt.
        if(!cek_hrg.equals("")){
            EtHargaJual.setText(new StringBuilder("Rp. ").append(NumberFormat.getInstance().format(Integer.parseInt(cek_hrg2))).toString());
        }else{
            EtHargaJual.setText("Rp. 0");
        }

        // Keeps the soft keyboard closed when the screen opens, even though EtHargaJual is an
        // editable field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Tapping the label opens a dialog with one numeric input pre-filled with cek_hrg and
        // fully selected on focus; "Proses" passes the input and product code to HargaSetListener.
        lblUbahHarga.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final EditText input = new EditText(PulsaTrx.this);
                input.setInputType(InputType.TYPE_CLASS_NUMBER);

                LinearLayout ll = new LinearLayout(PulsaTrx.this);
                LinearLayout.LayoutParams LLFP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                ll.setOrientation(LinearLayout.VERTICAL);

                // Margins are in pixels: 50 left and right, 5 top and bottom.
                LLFP.setMargins(50,5,50,5);
                input.setLayoutParams(LLFP);
                input.setLines(1);
                input.setMaxLines(1);
                input.setText(cek_hrg);
                input.setSelectAllOnFocus(true);
                ll.addView(input);

                CustomDialogBuilder builder =   new CustomDialogBuilder(PulsaTrx.this,"Set Harga Konsumen",ll);

                builder.setPositiveButton("Proses", new HargaSetListener(PulsaTrx.this, input, vtype));

                builder.setNegativeButton("Batal", new NoOpClickListener());

                AlertDialog builder2 = builder.create();
                builder2.show();

                // AlertDialog buttons exist only once the dialog has been shown, so the colors are
                // set after show().
                Button btPositive = builder2.getButton(DialogInterface.BUTTON_POSITIVE);
                btPositive.setTextColor(getResources().getColor(R.color.ltePrimary));

                Button btNegative = builder2.getButton(DialogInterface.BUTTON_NEGATIVE);
                btNegative.setTextColor(getResources().getColor(R.color.ltePrimary));
            }
        });

        // Clears any earlier result before a new purchase. The payload is encrypted with
        // CryptoUtil and sent with DeviceUtil.apiKey. The progress dialog cannot be cancelled by
        // the user, because the last argument is false.
        BtnBeli.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LLRespon.setVisibility(View.GONE);
                BtnPrint.setVisibility(View.GONE);
                BtnKomplin.setVisibility(View.GONE);

                // Any JSONException while filling the payload is ignored, so the request is still
                // sent with whatever keys were added.
                JSONObject json = new JSONObject();
                try {
                    json.put("device_id",DeviceUtil.getDeviceId(activity));
                    json.put("appkey",activity.session.getAppKey());
                    json.put("xtoken",activity.session.getToken());
                    json.put("product",vtype);
                    json.put("nopel",msisdn);
                    json.put("versioncode", 201604);
                    json.put("versionname", "2.16.04");
                } catch (JSONException e) {
                }

                String securityToken = DeviceUtil.apiKey;
                String requestData = CryptoUtil.encrypt(json.toString());
                progressDialog = ProgressDialog.show(activity,null,"Harap Tunggu...",true,false);
                // The purchase reply goes to PulsaTrxInquiryCallback, the same callback type that
                // handles the YA and TIDAK confirmations.
                apiService.buyVoucher(securityToken,requestData).enqueue(new PulsaTrxInquiryCallback(activity));
            }
        });


        // Sends "pesan" YA without product or number, so the server has to match it to the pending
        // purchase from the device and session values alone.
        BtnYa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LLRespon.setVisibility(View.GONE);
                BtnPrint.setVisibility(View.GONE);
                BtnKomplin.setVisibility(View.GONE);

                JSONObject json = new JSONObject();
                try {
                    json.put("device_id",DeviceUtil.getDeviceId(activity));
                    json.put("appkey",activity.session.getAppKey());
                    json.put("xtoken",activity.session.getToken());
                    json.put("pesan", "YA");
                    json.put("versioncode", 201604);
                    json.put("versionname", "2.16.04");
                } catch (JSONException e) {
                }

                String securityToken = DeviceUtil.apiKey;
                String requestData = CryptoUtil.encrypt(json.toString());
                // Both YA and TIDAK go through sendConfirmation, which uses the same konfirmasiYA
                // endpoint and differs only in the payload.
                PulsaTrx.sendConfirmation(PulsaTrx.this, requestData);
                // INVISIBLE hides the YA/TIDAK panel but keeps its space in the layout, unlike
                // GONE elsewhere in this class.
                LLCallback.setVisibility(View.INVISIBLE);
            }
        });

        // Same as the YA handler except that "pesan" is TIDAK.
        BtnTidak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LLRespon.setVisibility(View.GONE);
                BtnPrint.setVisibility(View.GONE);
                BtnKomplin.setVisibility(View.GONE);

                JSONObject json = new JSONObject();
                try {
                    json.put("device_id",DeviceUtil.getDeviceId(activity));
                    json.put("appkey",activity.session.getAppKey());
                    json.put("xtoken",activity.session.getToken());
                    json.put("pesan", "TIDAK");
                    json.put("versioncode", 201604);
                    json.put("versionname", "2.16.04");
                } catch (JSONException e) {
                }

                String securityToken = DeviceUtil.apiKey;
                String requestData = CryptoUtil.encrypt(json.toString());
                PulsaTrx.sendConfirmation(PulsaTrx.this, requestData);
                LLCallback.setVisibility(View.INVISIBLE);
            }
        });

        // The complaint carries the transaction id and number from the Intent, and its reply is
        // handled by PulsaTrxCallback instead of the inquiry callback.
        BtnKomplin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                JSONObject json = new JSONObject();
                try {
                    json.put("device_id",DeviceUtil.getDeviceId(activity));
                    json.put("appkey",activity.session.getAppKey());
                    json.put("xtoken",activity.session.getToken());
                    json.put("idtrx",idtrx);
                    json.put("nohp",msisdn);
                    json.put("versioncode", 201604);
                    json.put("versionname", "2.16.04");
                } catch (JSONException e) {
                }

                String securityToken = DeviceUtil.apiKey;
                String requestData = CryptoUtil.encrypt(json.toString());
                progressDialog = ProgressDialog.show(activity,null,"Harap Tunggu...",true,false);
                apiService.Komplin(securityToken,requestData).enqueue(new PulsaTrxCallback(activity));

                LLCallback.setVisibility(View.GONE);
            }
        });

        BtnPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("HAI","HAI");
                try {
                    Log.d("ResObj", resObj.toString());

                    String vsn;

                    // A missing serial number can come back as an empty value or as the text
                    // "null", and both take the timestamp fallback.
                    if(resObj.getString("vsn").equals("") || resObj.getString("vsn").equals("null") || resObj.getString("vsn").equals(null)){
                        // no serial number from the server: use the first 10 digits of the current time
                        String ts = String.valueOf(new Date().getTime());
                        // A 13-digit millisecond value such as 1234567890123 becomes 1234567890,
                        // which is whole seconds; Math.min keeps a shorter string whole.
                        vsn = ts.substring(0, Math.min(ts.length(), 10));
                    }else{
                        vsn = resObj.getString("vsn");
                    }

                    String title      = ReceiptText.finishReceiptLine(ReceiptText.formatReceiptLine("STRUK PEMBELIAN"));
                    String voucher   =  ReceiptText.finishReceiptLine(ReceiptText.formatReceiptLine("VOUCHER "+ TvOpr.getText().toString()));
                    // The price is read as displayed text, so it carries the "Rp. " prefix that
                    // onCreate adds.
                    String price = EtHargaJual.getText().toString();

                    Log.d("PRINT","KLIKED");

                    StringBuilder sBuilder = new StringBuilder();

                    // The receipt is an HTML fragment, using b, i and br tags, that is passed to
                    // ReceiptActivity as one string.
                    sBuilder.append( "<b>"+(title)+"</b><br/>");
                    sBuilder.append("<b>" +voucher+"</b><br/>");
                    sBuilder.append("<br/>");

                    sBuilder.append("<b>MERCHANT</b> : " + session.getName() + "<br/>");
                    // Each getString throws JSONException when the key is absent; the outer catch
                    // then logs it and no receipt opens.
                    sBuilder.append("<b>TGL BAYAR</b>: " + resObj.getString("tanggal") + "<br/>");
                    sBuilder.append("<b>PROVIDER</b> : " + resObj.getString("provider") + "<br/>");
                    sBuilder.append("<b>DENOM</b>    : " + resObj.getString("denom") + "<br/>");
                    sBuilder.append("<b>NOPEL</b>    : " + resObj.getString("tujuan") + "<br/>");

                    // The HARGA line is left out when the price field is empty, "0" or "Rp. 0".
                    if(!price.equals("0") && !price.equals("") && !price.equals("Rp. 0")) {
                        sBuilder.append("<b>HARGA</b>    : " + ReceiptText.formatReceiptAmount(price) + "<br/>");
                    }

                    sBuilder.append("<b>SERIAL NO</b>: " + vsn + "<br/>");
                    sBuilder.append("<br/>");
                    String footer     = ReceiptText.finishReceiptLine(ReceiptText.formatReceiptLine("TERIMA KASIH"));
                    sBuilder.append("<i>" + footer + "</i><br/>");
                    Log.d("OK","OK3");

                    Intent i = new Intent(activity, ReceiptActivity.class);
                    i.putExtra("struk", sBuilder.toString());
                    Log.d("OK","OK4");

                    startActivity(i);

                    // Closes this screen once the receipt screen has been started, so going back
                    // does not return here.
                    finish();


                } catch (Exception ex) {
                    Log.d("error", ex.toString());

                }
            }
        });


    }

    /**
     * Static helper shared by the YA and TIDAK handlers; it shows a progress dialog that cannot be
     * cancelled and posts the already encrypted payload.
     */
    public static void sendConfirmation(PulsaTrx activity, String requestData) {
        activity.progressDialog = ProgressDialog.show(activity, null, "Harap Tunggu...", true, false);
        String securityToken = DeviceUtil.apiKey;

        activity.apiService.konfirmasiYA(securityToken, requestData).enqueue(new PulsaTrxInquiryCallback(activity));
    }



    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();

        // The up arrow enabled in onCreate behaves like the back button.
        if (id == android.R.id.home) {
            this.onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(menuItem);
    }

}
