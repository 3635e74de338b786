/*
 * Shows one voucher sale whose details arrive in the launching intent, asks the server for a
 * customer inquiry as soon as it is created, and lets the user buy, answer a yes/no confirmation,
 * change the saved selling price and print a receipt. Each request is a JSON object holding the
 * device id, session app key and token plus its own fields. CryptoUtil encrypts it and a Retrofit
 * service sends it with DeviceUtil.apiKey. Replies go to callback objects that are handed this
 * activity. The public fields progressDialog and response are the state shared with those
 * callbacks: a progress dialog opens before every request, and the print handler only succeeds
 * once response holds a JSON object.
 */
package app.powerline.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.powerline.R;
import app.powerline.utils.BaseApiService;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.NumberFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseActivity;
import unnamed.BuyVoucherCallback;
import unnamed.NoOpClickListener;
import unnamed.RetrofitClient;
import unnamed.ReceiptText;
import unnamed.CryptoUtil;
import unnamed.CustomDialogBuilder;
import unnamed.DatabaseHelper;
import unnamed.DeviceUtil;
import unnamed.InquiryPraCallback;
import unnamed.SessionManager;
import unnamed.SetHargaCallback;

public class TokenTrx extends BaseActivity {
    /**
     * Filled by ButterKnife.bind in onCreate through TokenTrx_ViewBinding; each of these ids must
     * exist in activity_detil_token, or binding throws.
     */
    @BindView(R.id.tvKode)
    public TextView TvKode;
    @BindView(R.id.tvNominal)
    public TextView TvNominal;
    @BindView(R.id.tvNama)
    public TextView TvNama;
    @BindView(R.id.tvNomor)
    public TextView TvNomor;
    @BindView(R.id.tvMsisdn)
    public TextView TvMsisdn;
    @BindView(R.id.tvHarga)
    public TextView TvHarga;
    @BindView(R.id.tvOpr)
    public TextView TvOpr;
    @BindView(R.id.tvNmPel)
    public TextView TvNamaPel;
    @BindView(R.id.tvDaya)
    public TextView TvDaya;
    @BindView(R.id.LLNmPel)
    public LinearLayout LLNmPel;
    @BindView(R.id.LLDaya)
    public LinearLayout LLDaya;
    @BindView(R.id.tvRespon)
    public TextView TvRespon;
    @BindView(R.id.etHargaJual)
    public EditText EtHargaJual;
    @BindView(R.id.btnBeli)
    public Button BtnBeli;
    @BindView(R.id.btnYa)
    public Button BtnYa;
    @BindView(R.id.btnTidak)
    public Button BtnTidak;
    @BindView(R.id.respon)
    public LinearLayout LLRespon;
    @BindView(R.id.btnPrint)
    public Button BtnPrint;
    @BindView(R.id.lblUbahHarga)
    public TextView lblUbahHarga;
    @BindView(R.id.LLCallBack)
    public LinearLayout LLCallback;
    @BindView(R.id.btnKomplin)
    public Button BtnKomplin;

    /**
     * Public so that confirmYa and the callbacks that receive this activity can reach it; each
     * request overwrites it with a new dialog.
     */
    public ProgressDialog progressDialog;

    public BaseApiService apiService;
    public TokenTrx context;
    public SessionManager session;
    /**
     * Read only by the print handler, which needs the keys vsn, tanggal, opr and denom; if it is
     * null or a key is missing, the handler only logs the exception.
     */
    public JSONObject response;
    public DatabaseHelper priceHelper;
    /**
     * Both fields come from the same getPrice call for the voucher type: storedPrice decides
     * whether a price exists and prefills the edit dialog, and storedAmount is the value that gets
     * formatted.
     */
    public String storedPrice;
    public String storedAmount;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detil_token);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ButterKnife.bind(this);

        context = this;
        apiService = RetrofitClient.createApiService();
        session = new SessionManager(this);

        final Intent intent= getIntent();

        // The harga extra must be present and, once commas and dots are stripped, be plain digits
        // for Integer.parseInt below; for example 10.000 becomes 10000.
        final String voucherType = intent.getStringExtra("vtype");
        final String idPel = intent.getStringExtra("idpel");
        final String msisdn = intent.getStringExtra("msisdn");
        final String name = intent.getStringExtra("nama");
        final String price = intent.getStringExtra("harga").replace(",","").replace(".","");
        final String nominal = intent.getStringExtra("nominal");
        final String opr = intent.getStringExtra("opr");

        // The inquiry payload carries only the customer number nopel beyond the identity fields;
        // every request in this file sends the same fixed version fields.
        JSONObject json = new JSONObject();
        try {
            json.put("device_id", DeviceUtil.getDeviceId(context));
            json.put("appkey", session.getAppKey());
            json.put("xtoken", session.getToken());
            json.put("nopel", idPel);
            json.put("versioncode", 201604);
            json.put("versionname", "2.16.04");
        } catch (JSONException js) {
        }

        String apikey = DeviceUtil.apiKey;
        // The encrypted JSON string is the whole request body, and the API key goes alongside it
        // as a separate argument.
        String datapost = CryptoUtil.encrypt(json.toString());

        // Indeterminate and not cancelable (last argument false), so the user cannot close it
        // while the inquiry is pending.
        progressDialog = ProgressDialog.show(TokenTrx.this, null, "Harap Tunggu...", true, false);
        // enqueue is asynchronous, so the labels below are filled right away while the inquiry is
        // still running.
        apiService.inquiryPra(apikey, datapost).enqueue(new InquiryPraCallback(this));

        TvKode.setText(voucherType);
        // Formatted with the default locale's grouping, e.g. 10000 shows as Rp. 10,000 in an
        // English locale; digits beyond int range throw NumberFormatException.
        TvHarga.setText("Rp. "+ NumberFormat.getInstance().format(Integer.parseInt(price)));
        TvNama.setText(name);
        TvNominal.setText(nominal);
        TvNomor.setText(idPel);
        TvMsisdn.setText(msisdn);
        TvOpr.setText(opr);

        priceHelper = new DatabaseHelper(this);

        // An empty string is treated as no saved price and shows Rp. 0; any other value must be
        // digits for parseInt.
        storedPrice = priceHelper.getPrice(voucherType);
        storedAmount = priceHelper.getPrice(voucherType);

        if (!storedPrice.equals("")){
            EtHargaJual.setText("Rp. "+ NumberFormat.getInstance().format(Integer.parseInt(storedAmount)));
        } else {
            EtHargaJual.setText("Rp. 0");
        }

        // EtHargaJual is an EditText, so this keeps the soft keyboard from opening on entry.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Opens a dialog for entering a new customer price for this voucher type; SetHargaCallback
        // receives the EditText and the voucher type and handles the Proses button.
        lblUbahHarga.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final EditText customPrice = new EditText(context);
                // Numeric input only, so the entered price is a whole number with no separators.
                customPrice.setInputType(InputType.TYPE_CLASS_NUMBER);

                LinearLayout linearLayout = new LinearLayout(context);
                linearLayout.setOrientation(LinearLayout.VERTICAL);

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // These margins are raw pixels, not dp.
                lp.setMargins(50, 5, 50, 5);
                customPrice.setLayoutParams(lp);
                customPrice.setLines(1);
                customPrice.setMaxLines(1);
                // Prefilled with the saved price, possibly empty, and selected on focus so typing
                // replaces it.
                customPrice.setText(storedPrice);
                customPrice.setSelectAllOnFocus(true);
                linearLayout.addView(customPrice);

                AlertDialog.Builder builder = new CustomDialogBuilder(TokenTrx.this, "Set Harga Konsumen", linearLayout);

                builder.setPositiveButton("Proses", new SetHargaCallback(TokenTrx.this, customPrice, voucherType));
                builder.setNegativeButton("Batal", new NoOpClickListener());

                AlertDialog dialog = builder.create();
                dialog.show();

                // getButton returns null until the dialog has been shown, so the button colours
                // can only be set after show().
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.ltePrimary));
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor((getResources().getColor(R.color.ltePrimary)));
            }
        });

        // Buy hides the previous reply and the print button so no stale result is shown or printed
        // while the purchase runs. It then sends the product, customer number and phone number.
        BtnBeli.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LLRespon.setVisibility(View.GONE);
                BtnPrint.setVisibility(View.GONE);

                JSONObject json = new JSONObject();

                try {
                    json.put("device_id", DeviceUtil.getDeviceId(context));
                    json.put("appkey", session.getAppKey());
                    json.put("xtoken", session.getToken());
                    json.put("product", voucherType);
                    json.put("nopel", idPel);
                    json.put("hppel", msisdn);
                    json.put("versioncode", 201604);
                    json.put("versionname", "2.16.04");
                } catch (JSONException js) {
                }

                String datapost = CryptoUtil.encrypt(json.toString());
                String apikey = DeviceUtil.apiKey;

                progressDialog = ProgressDialog.show(TokenTrx.this, null, "Harap Tunggu...", true, false);
                // Uses the same callback type as confirmYa, so purchase replies and confirmation
                // replies are handled the same way.
                apiService.buyVoucher(apikey, datapost).enqueue(new BuyVoucherCallback(TokenTrx.this));
            }
        });

        // The yes answer to a server confirmation sends pesan YA through confirmYa, then hides the
        // answer buttons with INVISIBLE, which keeps their layout space.
        BtnYa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LLRespon.setVisibility(View.GONE);
                BtnPrint.setVisibility(View.GONE);

                JSONObject json = new JSONObject();

                try {
                    json.put("device_id", DeviceUtil.getDeviceId(context));
                    json.put("appkey", session.getAppKey());
                    json.put("xtoken", session.getToken());
                    json.put("pesan", "YA");
                    json.put("versioncode", 201604);
                    json.put("versionname", "2.16.04");
                } catch (JSONException js) {
                }

                String apikey = DeviceUtil.apiKey;
                String postData = CryptoUtil.encrypt(json.toString());
                confirmYa(TokenTrx.this, postData);

                LLCallback.setVisibility(View.INVISIBLE);
            }
        });

        // The no answer matches the yes path except that pesan is TIDAK; it goes to the same
        // konfirmasiYA request.
        BtnTidak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LLRespon.setVisibility(View.GONE);
                BtnPrint.setVisibility(View.GONE);

                JSONObject json = new JSONObject();

                try {
                    json.put("device_id", DeviceUtil.getDeviceId(context));
                    json.put("appkey", session.getAppKey());
                    json.put("xtoken", session.getToken());
                    json.put("pesan", "TIDAK");
                    json.put("versioncode", 201604);
                    json.put("versionname", "2.16.04");
                } catch (JSONException js) {
                }

                String apikey = DeviceUtil.apiKey;
                String postData = CryptoUtil.encrypt(json.toString());

                confirmYa(TokenTrx.this,postData);
                LLCallback.setVisibility(View.INVISIBLE);
            }
        });

        // Builds the receipt from response, the on-screen values and the session name, then opens
        // ReceiptActivity with it as the struk extra.
        BtnPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("HAI","HAI");
                try {
                    Log.d("ResObj",response.toString());
                    String vsservial;
                    // An empty vsn or the literal text null falls back to a time-based number.
                    if(response.getString("vsn").equals("") || response.getString("vsn").equals("null") || response.getString("vsn").equals(null)) {
                        // no serial returned: use the first 10 digits of the current time instead
                        long time = new Date().getTime();
                        final String serverTime = String.valueOf(time);
                        // Takes the first 10 of the millisecond digits, e.g. 1234567890123 gives
                        // 1234567890, which is whole seconds.
                        vsservial = serverTime.substring(0, Math.min(serverTime.length(), 10));
                    } else {
                        vsservial = response.getString("vsn");
                    }

                    String title_struk = ReceiptText.finishReceiptLine(ReceiptText.formatReceiptLine("STRUK PEMBELIAN"));
                    String voucherName = ReceiptText.finishReceiptLine(ReceiptText.formatReceiptLine("VOUCHER "+TvOpr.getText().toString()));
                    // Read from the on-screen field, so the receipt shows whatever text
                    // EtHargaJual holds when Print is pressed.
                    String hrga = EtHargaJual.getText().toString();

                    Log.d("PRINT","KLIKED");
                    // Lines are joined with HTML bold, italic and line-break tags, so
                    // ReceiptActivity receives markup rather than plain text.
                    String strStruk = "<b>"+title_struk+"</b><br/>";
                    strStruk += "<b>"+voucherName+"</b><br/>";
                    strStruk += "<br/>";
                    strStruk += "<b>MERCHANT</b> : " + session.getName() + "<br/>";
                    strStruk += "<b>TGL BAYAR</b>: " + response.getString("tanggal") + "<br/>";
                    strStruk += "<b>PROVIDER</b> : " + response.getString("opr") + "<br/>";
                    strStruk += "<b>DENOM</b>    : " + response.getString("denom") + "<br/>";
                    strStruk += "<b>NOPEL</b>    : " + idPel + "<br/>";
                    strStruk += "<b>HPPEL</b>    : " + msisdn + "<br/>";
                    strStruk += "<b>HARGA</b>    : Rp. " + ReceiptText.formatReceiptAmount(hrga) + "<br/>";
                    strStruk += "<b>SERIAL NO</b>: " + vsservial + "<br/>";
                    strStruk += "<br/>";
                    strStruk += "<i>"+ReceiptText.finishReceiptLine(ReceiptText.formatReceiptLine("TERIMA KASIH"))+"</i><br/>";

                    Log.d("OK","OK3");
                    Intent intent = new Intent(context, ReceiptActivity.class);
                    intent.putExtra("struk", strStruk);
                    Log.d("OK","OK4");
                    startActivity(intent);
                    // finish() after startActivity takes this screen off the back stack, so back
                    // does not return to it.
                    finish();
                } catch (Exception e){
                    Log.d("error",e.toString());
                }
            }
        });
    }

    /**
     * Used by both answer buttons. It opens the progress dialog on the given activity and posts
     * the encrypted answer to konfirmasiYA, passing the reply to BuyVoucherCallback. apiService
     * must already be set by onCreate.
     */
    public static void confirmYa(TokenTrx activity, String postData) {
        activity.progressDialog = ProgressDialog.show(activity, null, "Harap Tunggu...", true, false);
        activity.apiService.konfirmasiYA(DeviceUtil.apiKey, postData).enqueue(new BuyVoucherCallback(activity));
    }

    /**
     * The up arrow enabled in onCreate behaves like the back button; every other item goes to the
     * superclass.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
