/*
 * Shows a payment confirmation for a mobile product and submits the purchase. onCreate reads the
 * product details from intent extras and shows the price, the stored selling price and the margin
 * between them. It also lets the user set a new selling price in a dialog. Paying builds an
 * encoded request with buildPaymentRequest and posts it. The reply can end the session, or confirm
 * the purchase and open the transaction report, or ask for confirmation and resend the request
 * with strya true. showLoading and showMessage both replace the shared dialog field, and
 * dismissDialog closes whichever dialog it holds.
 */
package app.powerline.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.powerline.R;
import app.powerline.UtamaActivity;
import app.powerline.utils.BaseApiService;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.IOException;
import java.text.NumberFormat;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import okhttp3.ResponseBody;
import unnamed.BaseActivity;
import unnamed.CryptoUtil;
import unnamed.CustomDialogBuilder;
import unnamed.DatabaseHelper;
import unnamed.DeviceUtil;
import unnamed.NoOpClickListener;
import unnamed.PriceChangeListener;
import unnamed.RetrofitClient;
import unnamed.SessionManager;

public class PpobDigiposPay extends BaseActivity {

    /**
     * Looks up the stored selling price by service name; it is created anew in onCreate (twice)
     * and again in every buildPaymentRequest call.
     */
    public DatabaseHelper priceHelper;
    public PpobDigiposPay activity;
    public BaseApiService apiService;
    public SweetAlertDialog dialog;
    public SessionManager session;
    public Intent intent;

    public String category;
    public String productId;
    public String serviceName;
    /**
     * Empty quota hides the quota row; hpp and price are numeric strings, and price must parse as
     * an int for the display code.
     */
    public String quota;
    public String msisdn;
    public String hpp;
    public String price;
    /**
     * sellingPriceText is read once in onCreate and prefills the price dialog; sellingPrice is
     * read again by buildPaymentRequest and sent as harganota.
     */
    public String sellingPriceText;
    public String sellingPrice;
    public String productClass;
    public String provider;


    @BindView(R.id.toolbar_txtName)
    public TextView txtName;
    @BindView(R.id.toolbar_imgBack)
    public ImageView imgBack;
    @BindView(R.id.txtMsisdn)
    public TextView txtMsisdn;
    @BindView(R.id.txtKuota)
    public TextView txtKuota;
    @BindView(R.id.txtLayanan)
    public TextView txtLayanan;
    @BindView(R.id.txtHarga)
    public TextView txtHarga;
    @BindView(R.id.btnBayar)
    public Button btnBayar;
    @BindView(R.id.txtTitle)
    public TextView txtTitle;
    @BindView(R.id.txtBayar)
    public TextView txtBayar;
    @BindView(R.id.LLKuota)
    public LinearLayout LLKuota;
    @BindView(R.id.txtHargaJual)
    public EditText txtHargaJual;
    @BindView(R.id.txtMargin)
    public TextView txtMargin;
    @BindView(R.id.lblUbahHarga)
    public TextView lblUbahHarga;
    @BindView(R.id.imgOperator)
    public ImageView imgOperator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ppob_digipos_pay);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        activity = PpobDigiposPay.this;
        ButterKnife.bind(this);
        apiService = RetrofitClient.createApiService();
        session = new SessionManager(activity);
        priceHelper = new DatabaseHelper(PpobDigiposPay.this);

        intent = getIntent();

        // produkid decides the source: with it, each value comes from the extras; without it, text
        // fields become empty and hpp and price become "0", so Integer.parseInt(price) below still
        // succeeds.
        if (intent.hasExtra("produkid")) {
            category = intent.getStringExtra("kategori");
            productId = intent.getStringExtra("produkid");
            serviceName = intent.getStringExtra("nama");
            quota = intent.getStringExtra("kuota");
            msisdn = intent.getStringExtra("msisdn");
            hpp = intent.getStringExtra("hpp");
            price = intent.getStringExtra("harga");
            productClass = intent.getStringExtra("class");
            String classvalue = intent.getStringExtra("classvalue");
            provider = intent.getStringExtra("provider");
            String title = intent.getStringExtra("title");
            String id = intent.getStringExtra("id");
            String tipeVoc = intent.getStringExtra("tipevoc");
            String mapcode = intent.getStringExtra("mapcode");
            String action = intent.getStringExtra("actions");
            String page = intent.getStringExtra("page");

        } else {
            category = "";
            productId = "";
            serviceName = "";
            quota = "";
            msisdn = "";
            hpp = "0";
            price = "0";
            productClass = "";
            provider = "";
        }

        // An empty quota string hides the whole quota row instead of showing a blank value.
        if (quota.equalsIgnoreCase("")) {
            LLKuota.setVisibility(View.GONE);
        } else {
            LLKuota.setVisibility(View.VISIBLE);
        }

        // The three Telkomsel provider codes share one logo. Any other non-empty provider only
        // makes the view visible and keeps whatever image the layout gives it. An empty provider
        // skips the block.
        if (!provider.equalsIgnoreCase("")) {
            if (provider.equalsIgnoreCase("TELKOMSEL") ||
                    provider.equalsIgnoreCase("TELKOMSELREG") ||
                    provider.equalsIgnoreCase("TELKOMSELOMNI")) {
                imgOperator.setImageResource(R.drawable.telkomsel);
            } else if (provider.equalsIgnoreCase("INDOSAT")) {
                imgOperator.setImageResource(R.drawable.indosat);
            } else if (provider.equalsIgnoreCase("XL")) {
                imgOperator.setImageResource(R.drawable.xl);
            } else if (provider.equalsIgnoreCase("AXIS")) {
                imgOperator.setImageResource(R.drawable.axis);
            } else {
                imgOperator.setVisibility(View.VISIBLE);
            }
        }


        txtName.setText("Detil Pembayaran");
        txtTitle.setText(category);
        txtLayanan.setText(serviceName);
        txtKuota.setText(quota);
        txtMsisdn.setText(msisdn);
        // Formats with the default locale's grouping, e.g. price "25000" gives "Rp. 25,000" under
        // an English locale or "Rp. 25.000" under an Indonesian one; both amount fields get the
        // same text.
        StringBuilder builder = new StringBuilder();
        builder.append("Rp. ");
        builder.append(NumberFormat.getInstance().format(Integer.parseInt(price)));
        txtHarga.setText(builder.toString());
        txtBayar.setText(builder.toString());

        priceHelper = new DatabaseHelper(PpobDigiposPay.this);
        // An empty string from getPrice means no stored selling price, which leads to the "Rp. 0"
        // branch.
        sellingPriceText = priceHelper.getPrice(serviceName);
        sellingPrice = priceHelper.getPrice(serviceName);
        if (!sellingPriceText.equals("")) {
            txtHargaJual.setText(new StringBuilder("Rp. ").append(NumberFormat.getInstance().format(Integer.parseInt(sellingPrice))).toString());

            // Margin is selling price minus product price, only when the selling price is above
            // zero. For example, 27000 - 25000 gives "Rp. 2,000", a stored 0 gives a margin of 0
            // rather than -25000, and a selling price below cost gives a negative margin.
            Integer prodPrice = Integer.parseInt(price);
            Integer hrgJual = Integer.parseInt(sellingPrice);
            Integer margin = 0;
            if (hrgJual > 0) {
                margin = hrgJual - prodPrice;
            }
            txtMargin.setText(new StringBuilder("Rp. ").append(NumberFormat.getInstance().format(margin)).toString());

        } else {
            txtHargaJual.setText("Rp. 0");
            txtMargin.setText("Rp. 0");
        }

        // txtHargaJual is an EditText, so this keeps the keyboard from opening when the screen
        // appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        lblUbahHarga.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The field is prefilled with the selling price read in onCreate, takes digits
                // only and selects all its text on focus, so typing replaces the old value.
                final String produk = serviceName;
                final String harga = sellingPriceText;
                final EditText layoutNama = new EditText(PpobDigiposPay.this);
                layoutNama.setInputType(InputType.TYPE_CLASS_NUMBER);
                LinearLayout lNama = new LinearLayout(PpobDigiposPay.this);
                // Orientation 1 is LinearLayout.VERTICAL; the margins below are in pixels.
                lNama.setOrientation(1);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(50, 5, 50, 5);
                layoutNama.setLayoutParams(params);
                layoutNama.setLines(1);
                layoutNama.setMaxLines(1);
                layoutNama.setText(harga);
                layoutNama.setSelectAllOnFocus(true);

                lNama.addView(layoutNama);
                AlertDialog.Builder mBuild = new CustomDialogBuilder(PpobDigiposPay.this,
                        "Set Harga Nota",
                        lNama);
                // Proses passes the edit field and the product name to PriceChangeListener; Batal
                // uses a listener that takes no action of its own.
                mBuild.setPositiveButton("Proses", new PriceChangeListener(PpobDigiposPay.this, layoutNama, produk));
                mBuild.setNegativeButton("Batal", new NoOpClickListener());

                AlertDialog dialog = mBuild.create();
                dialog.show();
                // The buttons are only created once the dialog is shown, so their colors are set
                // after show().
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.ltePrimary));
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.ltePrimary));


            }
        });

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Before a paid purchase (spRes false) this goes through onBackPressed. After one, it
                // opens home unless the class is DENOM, in which case the tap does nothing.
                if (!session.getResponse()) {
                    onBackPressed();
                } else {
                    if (!productClass.equalsIgnoreCase("DENOM")) {
                        Intent intent = new Intent(activity, UtamaActivity.class);
                        intent.putExtra("navigation", "home");
                        startActivity(intent);
                        finish();
                    }
                }


            }
        });


        btnBayar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first attempt always sends strya false; only the confirmation path below
                // resends with true.
                String body_data = buildPaymentRequest(PpobDigiposPay.this, Boolean.FALSE);
                // showLoading stores the progress dialog in the shared field, so the dismissDialog
                // calls in both callbacks close it.
                showLoading(PpobDigiposPay.this);

                Call<ResponseBody> call = apiService.PayDidipos(DeviceUtil.apiKey, body_data);
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> ppobCall, Response<ResponseBody> ppobResponse) {

                        // A non-2xx reply gives the generic error; a successful one closes the
                        // progress dialog before its body is parsed.
                        if (ppobResponse.isSuccessful()) {
                            dismissDialog(PpobDigiposPay.this);
                            try {
                                //Respon berhasil dan diparsing
                                Log.d("res", ppobResponse.body().toString());
                                JSONObject jsonRESULTS = new JSONObject(ppobResponse.body().string());

                                // res defaults to false when the key is absent, and it is saved
                                // under spRes in the session only when the key is present.
                                boolean res = false;
                                if (jsonRESULTS.has("res")){
                                    res = jsonRESULTS.getBoolean("res");
                                    session.putBoolean("spRes", res);
                                }

                                String ststus = "";
                                if (jsonRESULTS.has("status")){
                                    ststus = jsonRESULTS.getString("status");
                                }

                                // status is compared as text; "400" means the session ended, and
                                // confirming opens Daftar and finishes this screen.
                                if (ststus.equalsIgnoreCase("400")){
                                    dialog = new SweetAlertDialog(activity, SweetAlertDialog.NORMAL_TYPE);
                                    dialog.setTitleText("Sesi Habis");
                                    dialog.setContentText("Ma\'af Sesi Anda Telah Berakhir, Silahkan Daftar/Login Ulang");
                                    dialog.setConfirmText("OK");
                                    dialog.setCancelable(false);
                                    dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismissWithAnimation();
                                            startActivity(new Intent(activity, Daftar.class));
                                            finish();
                                        }
                                    });
                                    dialog.show();
                                } else {

                                    // Every non-400 reply must carry strya; if it is absent,
                                    // getBoolean throws a JSONException, which ends in the outer
                                    // catch with only a stack trace, after the progress dialog has
                                    // already closed.
                                    boolean strya = jsonRESULTS.getBoolean("strya");

                                    // On success msg is an object whose message field is shown; OK
                                    // opens LapTransaksi and finishes this screen.
                                    if (res){

                                        JSONObject jsonMSG = jsonRESULTS.getJSONObject("msg");
                                        String pesan = jsonMSG.getString("message");

                                        dialog = new SweetAlertDialog(activity, SweetAlertDialog.NORMAL_TYPE);
                                        dialog.setTitleText("Transaksi");
                                        dialog.setContentText(pesan);
                                        dialog.setConfirmText("OK");
                                        dialog.setCancelable(false);
                                        dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sDialog) {
                                                sDialog.dismissWithAnimation();
                                                Intent intent = new Intent(activity, LapTransaksi.class);
                                                startActivity(intent);
                                                finish();
                                            }
                                        });

                                    dialog.show();

                                } else {

                                    // res false with strya true: msg is plain text asking whether
                                    // to go on. Lanjut rebuilds the request with strya true and
                                    // posts it again. Batal only closes the dialog.
                                    if (strya) {

                                        final String allertText = jsonRESULTS.getString("msg");
                                        dialog = new SweetAlertDialog(activity, SweetAlertDialog.NORMAL_TYPE);
                                        dialog.setTitleText("Transaksi");
                                        dialog.setContentText(allertText);
                                        dialog.setConfirmText("Lanjut");
                                        dialog.setCancelText("Batal");
                                        dialog.setCancelable(false);
                                        dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sDialog) {
                                                sDialog.dismissWithAnimation();
                                                // buildPaymentRequest reads the stored selling price
                                                // again, so a price changed since the first attempt
                                                // is the one sent.
                                                String newBody = buildPaymentRequest(PpobDigiposPay.this, Boolean.TRUE);

                                                showLoading(PpobDigiposPay.this);

                                                Call<ResponseBody> call = apiService.PayDidipos(DeviceUtil.apiKey, newBody);
                                                call.enqueue(new Callback<ResponseBody>() {
                                                    @Override
                                                    public void onResponse(Call<ResponseBody> ppobCall, Response<ResponseBody> ppobResponse) {

                                                        if (ppobResponse.isSuccessful()) {
                                                            dismissDialog(PpobDigiposPay.this);
                                                            try {
                                                                //Respon berhasil dan diparsing
                                                                Log.d("res", ppobResponse.body().toString());
                                                                JSONObject jsonRESULTS = new JSONObject(ppobResponse.body().string());

                                                                // Unlike the first reply, res is read without a
                                                                // has() check and is not saved to the session, and
                                                                // no status 400 check is made.
                                                                boolean res = jsonRESULTS.getBoolean("res");

                                                                if (res) {

                                                                    JSONObject jsonMSG = jsonRESULTS.getJSONObject("msg");
                                                                    String pesan = jsonMSG.getString("message");
                                                                    dialog = new SweetAlertDialog(activity, SweetAlertDialog.NORMAL_TYPE);
                                                                    dialog.setTitleText("Transaksi");
                                                                    dialog.setContentText(pesan);
                                                                    dialog.setConfirmText("OK");
                                                                    dialog.setCancelable(false);
                                                                    dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                                        @Override
                                                                        public void onClick(SweetAlertDialog sDialog) {
                                                                            sDialog.dismissWithAnimation();
                                                                            Intent intent = new Intent(activity, LapTransaksi.class);
                                                                            startActivity(intent);
                                                                            finish();
                                                                        }
                                                                    });

                                                                    dialog.show();
                                                                } else {
                                                                    // On failure msg is read as plain text, not as an
                                                                    // object.
                                                                    String Message = jsonRESULTS.getString("msg");
                                                                    showMessage("Transaksi", Message, SweetAlertDialog.NORMAL_TYPE);
                                                                }

                                                            } catch (JSONException | IOException e) {
                                                                e.printStackTrace();
                                                            }
                                                        } else {
                                                            dismissDialog(PpobDigiposPay.this);
                                                            showMessage("Error", "Gagal Getting Respon", SweetAlertDialog.ERROR_TYPE);
                                                        }
                                                    }

                                                    @Override
                                                    public void onFailure(Call<ResponseBody> ppobCall, Throwable t) {
                                                        dismissDialog(PpobDigiposPay.this);
                                                        showMessage("Error", "Error 404, Gagal Koneksi", SweetAlertDialog.ERROR_TYPE);
                                                    }
                                                });
                                            }
                                        });
                                        dialog.setCancelClickListener(new PpobDigiposPayCancelListener());
                                        dialog.show();
                                    } else {

                                        // Neither res nor strya: msg is shown as plain text, and
                                        // any exception while reading it is ignored, so nothing is
                                        // shown.
                                        try {
                                            String Message = jsonRESULTS.getString("msg");
                                            showMessage("Transaksi", Message, SweetAlertDialog.NORMAL_TYPE);
                                        } catch (Exception e) {
                                        }

                                    }
                                }
                                }

                            } catch (JSONException | IOException e) {
                                e.printStackTrace();
                            }


                        } else {
                            dismissDialog(PpobDigiposPay.this);
                            showMessage("Error", "Gagal Getting Respon", SweetAlertDialog.ERROR_TYPE);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> ppobCall, Throwable t) {
                        // A failed connection, for any cause, shows the same fixed error text.
                        dismissDialog(PpobDigiposPay.this);
                        showMessage("Error", "Error 404, Gagal Koneksi", SweetAlertDialog.ERROR_TYPE);
                    }
                });


            }
        });
    }

    /**
     * Closes whatever dialog the shared field holds; callers rely on showLoading having stored the
     * progress dialog there just before.
     */
    public static void dismissDialog(PpobDigiposPay activity) {
        if (activity.dialog.isShowing())
            activity.dialog.dismiss();
    }

    /**
     * The new dialog replaces the shared field, so a later dismissDialog would close this message;
     * kategori is passed through as the SweetAlertDialog type.
     */
    public final void showMessage(String status, String pesan, int kategori) {
        dialog = new SweetAlertDialog(PpobDigiposPay.this, kategori);
        dialog.setTitleText(status);
        dialog.setContentText(pesan);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Overwrites sellingPrice with a fresh database read, then builds the JSON body. hpp and harga
     * are sent as the strings taken from the intent, strya as a boolean, and a JSONException
     * leaves only the fields put before it. The JSON text is returned encoded by CryptoUtil.
     */
    public static String buildPaymentRequest(PpobDigiposPay activity, Boolean strya) {
        activity.priceHelper = new DatabaseHelper(activity.activity);
        activity.sellingPrice = activity.priceHelper.getPrice(activity.serviceName);
        JSONObject post_dict = new JSONObject();
        try {
            post_dict.put("device_id", DeviceUtil.getDeviceId(activity.activity));
            post_dict.put("appkey", activity.session.getAppKey());
            post_dict.put("xtoken", activity.session.getToken());
            post_dict.put("msisdn", activity.msisdn);
            post_dict.put("class", activity.productClass);
            post_dict.put("provider", activity.provider);
            post_dict.put("productid", activity.productId);
            post_dict.put("hpp", activity.hpp);
            post_dict.put("harga", activity.price);
            post_dict.put("harganota", activity.sellingPrice);
            post_dict.put("strya", strya);
            post_dict.put("versioncode", 201604);
            post_dict.put("versionname", "2.16.04");
        } catch (JSONException e) {
        }

        String data = post_dict.toString();
        return CryptoUtil.encode(data);
    }

    /**
     * Not cancelable, so the progress stays on screen until a callback calls dismissDialog.
     */
    public static void showLoading(PpobDigiposPay activity) {
        activity.dialog = new SweetAlertDialog(activity, SweetAlertDialog.PROGRESS_TYPE);
        activity.dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        activity.dialog.setTitleText("Loading");
        activity.dialog.setCancelable(false);
        activity.dialog.show();
    }

    @Override
    public void onBackPressed() {

        // After a paid purchase (spRes) with class DENOM, back does nothing. Any exception raised here is
        // shown in a dialog.
        Boolean cekAkun = session.getResponse();
        // The value tested below comes from the session's getResponse, not from the spRes write in
        // the pay callback directly.
        Log.d("Respon", String.valueOf(cekAkun));

        try {
            if (!cekAkun) {
                super.onBackPressed();
                Log.d("HAI RESPON", String.valueOf(cekAkun));
            } else {
                // With the flag set and any class other than DENOM, back opens UtamaActivity on
                // its home tab and finishes this screen instead of the default back.
                if (!productClass.equalsIgnoreCase("DENOM")) {
                    Intent intent = new Intent(activity, UtamaActivity.class);
                    intent.putExtra("navigation", "home");
                    startActivity(intent);
                    finish();
                }
            }
        } catch (Exception e) {
            showMessage("Error", e.toString(), SweetAlertDialog.NORMAL_TYPE);
        }

    }
}
