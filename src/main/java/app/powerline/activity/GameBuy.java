/*
 * Shows the confirmation screen for buying a game top-up or voucher and sends the purchase to the
 * server. onCreate reads the product, prices and, for a top-up, up to four key/type/value
 * parameters from the launching Intent. It fills the rows and computes a selling price and margin
 * from a locally stored nota price. Tapping Bayar sends a JSON body plus an encrypted params
 * string built with strya false; the reply either ends the flow, reports an expired session, or
 * asks the user to continue, which resends the same body with strya true. The nested listeners and
 * callbacks each hold the previous one to reach the activity, and the SweetAlert dialogs share the
 * alertDialog field, so showLoading must run before any callback calls dismissDialog.
 */
package app.powerline.activity;

import android.app.AlertDialog;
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
import unnamed.NoOpClickListener;
import unnamed.CryptoUtil;
import unnamed.CustomDialogBuilder;
import unnamed.DatabaseHelper;
import unnamed.DeviceUtil;
import unnamed.RetrofitClient;
import unnamed.SessionManager;
import unnamed.SetPriceClickListener;

/**
 * Public fields hold both the bound views and the purchase state. The static helpers and static
 * nested listeners below reach them through an explicit GameBuy reference, not through an implicit
 * outer instance.
 */
public class GameBuy extends BaseActivity {

    @BindView(R.id.toolbar_imgBack)
    public ImageView imgBack;

    @BindView(R.id.toolbar_txtName)
    public TextView txtName;

    /**
     * onCreate only ever sets these rows to VISIBLE and never hides them, so their starting
     * visibility comes from the layout.
     */
    @BindView(R.id.llGame)
    public LinearLayout llGame;
    @BindView(R.id.llKet)
    public LinearLayout llKet;
    @BindView(R.id.llVoucher)
    public LinearLayout llVoucher;
    @BindView(R.id.llDenom)
    public LinearLayout llDenom;
    @BindView(R.id.llParam1)
    public LinearLayout llParam1;
    @BindView(R.id.llParam2)
    public LinearLayout llParam2;
    @BindView(R.id.llParam3)
    public LinearLayout llParam3;
    @BindView(R.id.llParam4)
    public LinearLayout llParam4;

    @BindView(R.id.txtGameName)
    public TextView txtGameName;
    @BindView(R.id.txtNomor)
    public TextView txtNomor;
    @BindView(R.id.txtGameCode)
    public TextView txtGameCode;
    @BindView(R.id.imgGame)
    public ImageView imgGame;

    @BindView(R.id.keyKeterangan)
    public TextView keyKeterangan;
    @BindView(R.id.keyParamKet)
    public TextView keyParamKet;
    @BindView(R.id.keyParam1)
    public TextView keyParam1;
    @BindView(R.id.keyParam2)
    public TextView keyParam2;
    @BindView(R.id.keyParam3)
    public TextView keyParam3;
    @BindView(R.id.keyParam4)
    public TextView keyParam4;

    @BindView(R.id.keyParamDenom)
    public TextView keyParamDenom;

    @BindView(R.id.valueParamKet)
    public TextView valueParamKet;
    @BindView(R.id.valueParam1)
    public TextView valueParam1;
    @BindView(R.id.valueParam2)
    public TextView valueParam2;
    @BindView(R.id.valueParam3)
    public TextView valueParam3;
    @BindView(R.id.valueParam4)
    public TextView valueParam4;

    @BindView(R.id.valueParamDenom)
    public TextView valueParamDenom;

    @BindView(R.id.txtHarga)
    public TextView txtHarga;

    @BindView(R.id.txtTotal)
    public TextView txtTotal;

    @BindView(R.id.lblUbahHarga)
    public TextView lblUbahHarga;

    @BindView(R.id.txtMargin)
    public TextView txtMargin;

    @BindView(R.id.txtHargaJual)
    public TextView txtHargaJual;

    @BindView(R.id.btnBayar)
    public Button btnBayar;

    @BindView(R.id.llKeterangan)
    public LinearLayout llKeterangan;

    @BindView(R.id.valueKeterangan)
    public TextView valueKeterangan;

    @BindView(R.id.llPeringatan)
    public LinearLayout llPeringatan;
    @BindView(R.id.txtPeringatan)
    public TextView txtPeringatan;

    /**
     * Copied from Intent extras in onCreate. The empty-string defaults remain only where onCreate
     * does not overwrite them, and getStringExtra returns null for an absent extra, so any of
     * these may end up null.
     */
    public String mapCode = "", gameCode = "", gameName = "", gameIcon = "", denomCode = "", denomName = "";
    /**
     * token, username and the four key/type/value triples are read only when mapcode is topup. For
     * any other mapcode they stay empty and are still sent in the pay body. voucherNumber is read
     * only for voucher.
     */
    public String token = "", username = "", hpp = "", harga = "", denom = "", paramKey1 = "",
            paramType1 = "", paramValue1 = "", paramKey2 = "", paramType2 = "", paramValue2 = "",
            paramKey3 = "", paramType3 = "", paramValue3 = "", paramKey4 = "", paramType4 = "",
            paramValue4 = "", voucherNumber = "", info = "";

    public Intent intent;
    public GameBuy context;
    public BaseApiService apiService;
    public DatabaseHelper priceStore;
    public SweetAlertDialog alertDialog;
    /**
     * Both are read from priceStore under denomCode. notaPrice is read again in buildPayParams and
     * in the Bayar handler, so it does not keep the onCreate value.
     */
    public String sellPrice, notaPrice;
    /**
     * Integer parsed from the cleaned harga text. It is the base for the displayed price and total
     * and for the margin.
     */
    public Integer price;
    /**
     * Set true only in PayResponseCallback when the first reply has res true. It decides whether
     * the back arrow pops normally or goes to UtamaActivity.
     */
    public boolean transactionDone;
    public StringBuilder priceBuilder;

    public SessionManager sessionPrefs;
    /**
     * Digit-only strings cleaned from harga and denom. denomPrice is the value saved to
     * priceStore.
     */
    public String priceText, denomPrice;

    /**
     * Steps run in a fixed order: bind views, create services, read extras, fill rows, parse
     * prices, save and read the nota price, then attach listeners. Everything sits in one try
     * block, so the first exception skips every later step. For example, a non-numeric harga means
     * the price dialog, back and Bayar listeners are never attached.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gamebuy);

        try {
            context = this;
            // Must run before any bound view is touched below.
            ButterKnife.bind(this);
            apiService = RetrofitClient.createApiService();
            sessionPrefs = new SessionManager(context);
            priceStore = new DatabaseHelper(this);

            intent = getIntent();
            // Reset on each create, so a fresh screen starts with normal back behaviour.
            transactionDone = false;

            mapCode = intent.getStringExtra("mapcode");
            gameCode = intent.getStringExtra("game_code");
            gameName = intent.getStringExtra("game_name");
            gameIcon = intent.getStringExtra("game_icon");
            denomCode = intent.getStringExtra("denom_code");
            denomName = intent.getStringExtra("denom_name");

            hpp = intent.getStringExtra("hpp");
            harga = intent.getStringExtra("harga");
            denom = intent.getStringExtra("denom");

            info = intent.getStringExtra("info");

            // The mapcode extra is required. If it is absent, getStringExtra returns null and this
            // call throws into the catch, leaving the screen unfilled.
            if (mapCode.equalsIgnoreCase("topup")) {
                token = intent.getStringExtra("token");
                username = intent.getStringExtra("username");
                paramKey1 = intent.getStringExtra("key1");
                paramType1 = intent.getStringExtra("tipe1");
                paramValue1 = intent.getStringExtra("value1");
                paramKey2 = intent.getStringExtra("key2");
                paramType2 = intent.getStringExtra("tipe2");
                paramValue2 = intent.getStringExtra("value2");
                paramKey3 = intent.getStringExtra("key3");
                paramType3 = intent.getStringExtra("tipe3");
                paramValue3 = intent.getStringExtra("value3");
                paramKey4 = intent.getStringExtra("key4");
                paramType4 = intent.getStringExtra("tipe4");
                paramValue4 = intent.getStringExtra("value4");
            } else if (mapCode.equalsIgnoreCase("voucher")) {
                voucherNumber = intent.getStringExtra("nomor");
            }

            //GAME
            txtGameName.setText(gameName);
            txtGameCode.setText(gameCode);
            // Resolves the icon by resource name. For example, an extra of "abc.png" is looked up
            // as drawable/abc in this app's package.
            imgGame.setImageResource(context.getResources().getIdentifier("drawable/"+gameIcon.replace(".png", ""), null, context.getPackageName()));

            // Voucher mode shows the voucher number and labels the detail row Voucher. Every other
            // mapcode clears the number, shows any parameter rows and labels the row Topup.
            if (mapCode.equalsIgnoreCase("voucher")) {
                llVoucher.setVisibility(View.VISIBLE);
                llKet.setVisibility(View.VISIBLE);
                keyParamKet.setText("Voucher");
                valueParamKet.setText(denomName);
                txtNomor.setText(voucherNumber);
            } else {
                txtNomor.setText("");

                // A row appears only for a non-empty key. In topup mode a missing key extra is
                // null, so length() throws into the catch. In other non-voucher modes the keys
                // stay empty and all four rows stay hidden.
                if(paramKey1.length() > 0){
                    llParam1.setVisibility(View.VISIBLE);
                    keyParam1.setText(paramKey1);
                    valueParam1.setText(paramValue1);
                }

                if(paramKey2.length() > 0){
                    llParam2.setVisibility(View.VISIBLE);
                    keyParam2.setText(paramKey2);
                    valueParam2.setText(paramValue2);
                }

                if(paramKey3.length() > 0){
                    llParam3.setVisibility(View.VISIBLE);
                    keyParam3.setText(paramKey3);
                    valueParam3.setText(paramValue3);
                }

                if(paramKey4.length() > 0){
                    llParam4.setVisibility(View.VISIBLE);
                    keyParam4.setText(paramKey4);
                    valueParam4.setText(paramValue4);
                }

                llKet.setVisibility(View.VISIBLE);
                keyParamKet.setText("Topup");
                valueParamKet.setText(denomName);
            }

            //KETERANGAN PEMBAYARAN
            if (!(username == null || username.isEmpty())) {
                llKeterangan.setVisibility(View.VISIBLE);
                valueKeterangan.setText(username);
            }

            // The warning row shows only when an info extra with text was passed.
            if (!(info == null || info.isEmpty())) {
                llPeringatan.setVisibility(View.VISIBLE);
                txtPeringatan.setText(info);
            }

            // Strips separators and the currency prefix before parsing, e.g. "Rp15.000" or
            // "15,000" both become "15000". Surrounding spaces, such as one left after "Rp", are
            // trimmed. Any other character makes parseInt throw.
            priceText = harga.replace(".", "");
            priceText = priceText.replace(",", "");
            priceText = priceText.replace("Rp", "").trim();

            denomPrice = denom.replace(".", "");
            denomPrice = denomPrice.replace(",", "");
            denomPrice = denomPrice.replace("Rp", "").trim();

            // Example: harga "Rp15.000" becomes priceText "15000" and price 15000. A number above
            // 2147483647 throws NumberFormatException and ends setup.
            price = Integer.parseInt(priceText);

            // fails early if the denomination price is not a number
            Integer.parseInt(denomPrice);
            // Shown as "Rp. " followed by the price grouped by the device's default locale. For
            // example, 15000 may appear as 15,000 or 15.000 depending on that locale.
            priceBuilder = new StringBuilder();
            priceBuilder.append("Rp. ");
            priceBuilder.append(NumberFormat.getInstance().format(price));

            txtHarga.setText(priceBuilder.toString());
            txtTotal.setText(priceBuilder.toString());

            priceStore = new DatabaseHelper(this);
            // The denomination price is saved under denomCode before the two reads below, so both
            // reads return whatever priceStore gives for that key after this save.
            priceStore.savePrice(denomCode, denomPrice);

            sellPrice = priceStore.getPrice(denomCode);
            notaPrice = priceStore.getPrice(denomCode);

            // An empty stored price shows zero for both selling price and margin. Otherwise
            // notaPrice must parse as an int, and the margin is the nota price minus price. For
            // example, nota 17000 and price 15000 give 2000, and nota 14000 gives -1000. Only a
            // nota price of 0 or less leaves the margin at 0.
            if (!sellPrice.equals("")) {
                txtHargaJual.setText("Rp. " + NumberFormat.getInstance().format(Integer.parseInt(notaPrice)));

                String cleanProductPrice = harga.replace(".", "");
                cleanProductPrice = cleanProductPrice.replace(",", "");

                Integer
                        productPrice = Integer.parseInt(notaPrice),
                        margin = 0;

                if (productPrice > 0) {
                    margin = productPrice - price;
                }

                txtMargin.setText("Rp. " + NumberFormat.getInstance().format(margin));
            } else {
                txtHargaJual.setText("Rp. 0");
                txtMargin.setText("Rp. 0");
            }

            // Keeps the soft keyboard closed when the screen opens; typing is only needed inside
            // the price dialog.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            // Opens a one-line numeric input prefilled with sellPrice as it stands at tap time.
            // Proses passes the EditText and denomCode to SetPriceClickListener, and Batal uses
            // NoOpClickListener.
            lblUbahHarga.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    String productCode = denomCode;

                    final EditText editText = new EditText(context);

                    // TYPE_CLASS_NUMBER limits the keyboard to digits, matching the integers
                    // parsed from the stored price in onCreate.
                    editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                    LinearLayout layout = new LinearLayout(context);
                    layout.setOrientation(LinearLayout.VERTICAL);

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(50, 5, 50, 5);
                    editText.setLayoutParams(params);
                    editText.setLines(1);
                    editText.setMaxLines(1);
                    editText.setText(sellPrice);
                    editText.setSelectAllOnFocus(true);
                    layout.addView(editText);

                    AlertDialog.Builder builder = new CustomDialogBuilder(context, "Set Harga Nota", layout);

                    builder.setPositiveButton("Proses", new SetPriceClickListener(context, editText, productCode));
                    builder.setNegativeButton("Batal", new NoOpClickListener());
                    AlertDialog alert = builder.create();
                    alert.show();

                    // getButton returns the buttons only after show() has built the dialog, so the
                    // colouring must come after show().
                    alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.ltePrimary));
                    alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(context.getResources().getColor(R.color.ltePrimary));
                }
            });

            imgBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Before a successful purchase, back behaves normally. After one, it opens
                    // UtamaActivity on its home navigation and finishes this screen, so the user
                    // does not return to a completed purchase.
                    if (!transactionDone) {
                        onBackPressed();
                    } else {
                        Intent intent = new Intent(context, UtamaActivity.class);
                        intent.putExtra("navigation", "home");
                        startActivity(intent);
                        finish();
                    }
                }
            });

            // PayClickListener keeps this activity and starts the pay round trip.
            btnBayar.setOnClickListener(new PayClickListener(this));

        } catch (Exception e) {
            // The exception is only logged. The user sees no error, and the screen stays filled up
            // to the failing step.
            Log.d("Error", e.toString());
        }
    }

    /**
     * Builds the encrypted params string for gamePay from the device id, the app key and token
     * from sessionPrefs, a fixed version code and name, and the strya flag. strya is false on the
     * first request and true once the user confirms. As a side effect, it replaces priceStore and
     * reloads notaPrice for denomCode. A JSONException is swallowed, so the encrypted object lacks
     * every field from the failing put onward.
     */
    public static String buildPayParams(GameBuy gameBuy, Boolean stryaFlag) {
        gameBuy.txtNomor.getText().toString();
        gameBuy.priceStore = new DatabaseHelper(gameBuy.context);
        gameBuy.notaPrice = gameBuy.priceStore.getPrice(gameBuy.denomCode);

        JSONObject paramsObject = new JSONObject();
        try {
            paramsObject.put("device_id", DeviceUtil.getDeviceId(gameBuy.context));
            paramsObject.put("appkey", gameBuy.sessionPrefs.getAppKey());
            paramsObject.put("xtoken", gameBuy.sessionPrefs.getToken());
            paramsObject.put("versioncode", 201604);
            paramsObject.put("versionname", "2.16.04");
            paramsObject.put("strya", stryaFlag);
        } catch (JSONException e) {
        }
        String header = DeviceUtil.apiKey;
        return CryptoUtil.encrypt(paramsObject.toString());
    }

    /**
     * Assumes alertDialog is set. showLoading sets it before each request, and a null field here
     * would throw NullPointerException.
     */
    public static void dismissDialog(GameBuy gameBuy) {
        if (gameBuy.alertDialog.isShowing()) {
            gameBuy.alertDialog.dismiss();
        }
    }

    /**
     * Replaces the shared alertDialog with a non-cancelable dialog, so back or an outside touch
     * does not close it. Any later dismissDialog targets this dialog.
     */
    public static void showAlert(GameBuy gameBuy, String title, String message, int alertType) {
        gameBuy.alertDialog = new SweetAlertDialog(gameBuy.context, alertType);
        gameBuy.alertDialog.setTitleText(title);
        gameBuy.alertDialog.setContentText(message);
        gameBuy.alertDialog.setCancelable(false);
        gameBuy.alertDialog.show();
    }

    /**
     * Called right before each enqueue, so the callback's dismissDialog closes this spinner. Being
     * non-cancelable, it stays up until a reply or failure arrives.
     */
    public static void showLoading(GameBuy gameBuy) {
        gameBuy.alertDialog = new SweetAlertDialog(gameBuy, SweetAlertDialog.PROGRESS_TYPE);
        gameBuy.alertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        gameBuy.alertDialog.setTitleText("Loading");
        gameBuy.alertDialog.setCancelable(false);
        gameBuy.alertDialog.show();
    }

    /**
     * Holds the activity explicitly. Every later callback and listener reaches the activity
     * through this reference.
     */
    private static final class PayClickListener implements View.OnClickListener {
        private final GameBuy gameBuy;

        public PayClickListener(final GameBuy gameBuy) {
            this.gameBuy = gameBuy;
        }

        @Override
        public void onClick(View view) {
            // The first attempt always uses strya false.
            String params = buildPayParams(gameBuy, false);
            // For vouchers this is the voucher number. In other modes onCreate set it to empty.
            String nomor = gameBuy.txtNomor.getText().toString();

            // Reloaded so the body carries the value stored at tap time, not the one read in
            // onCreate.
            gameBuy.priceStore = new DatabaseHelper(gameBuy.context);
            gameBuy.notaPrice = gameBuy.priceStore.getPrice(gameBuy.denomCode);

            // org.json removes a key whose value is null, so any extra missing from the Intent is
            // absent from the body rather than sent as null.
            JSONObject bodyObject = new JSONObject();

            try {
                bodyObject.put("game_code", gameBuy.gameCode);
                bodyObject.put("denom_code", gameBuy.denomCode);
                bodyObject.put("token", gameBuy.token);
                bodyObject.put("username", gameBuy.username);
                bodyObject.put("hpp", gameBuy.hpp);
                bodyObject.put("harga", gameBuy.harga);
                bodyObject.put("key1", gameBuy.paramKey1);
                bodyObject.put("tipe1", gameBuy.paramType1);
                bodyObject.put("value1", gameBuy.paramValue1);
                bodyObject.put("key2", gameBuy.paramKey2);
                bodyObject.put("tipe2", gameBuy.paramType2);
                bodyObject.put("value2", gameBuy.paramValue2);
                bodyObject.put("key3", gameBuy.paramKey3);
                bodyObject.put("tipe3", gameBuy.paramType3);
                bodyObject.put("value3", gameBuy.paramValue3);
                bodyObject.put("key4", gameBuy.paramKey4);
                bodyObject.put("tipe4", gameBuy.paramType4);
                bodyObject.put("value4", gameBuy.paramValue4);
                bodyObject.put("harganota", gameBuy.notaPrice);
                bodyObject.put("mapcode", gameBuy.mapCode);

                bodyObject.put("nomor", nomor);

            } catch (JSONException e) {
            }

            // PayResponseCallback keeps this serialized body, so a confirmed retry resends exactly
            // these values.
            String body = bodyObject.toString();

            showLoading(gameBuy);

            // The API key goes first, then the JSON body and the encrypted params. Retrofit runs
            // the callback on the Android main thread, which lets it show dialogs directly.
            gameBuy.apiService.gamePay(DeviceUtil.apiKey, body, params).enqueue(new PayResponseCallback(this, body));
        }
    }

    /**
     * Handles the first reply. Branches are checked in this order: status 400, then res, then
     * strya.
     */
    private static final class PayResponseCallback implements Callback<ResponseBody> {
        private final PayClickListener payClickListener;
        private final String body;

        public PayResponseCallback(final PayClickListener payClickListener, final String body) {
            this.payClickListener = payClickListener;
            this.body = body;
        }

        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            if (response.isSuccessful()) {
                dismissDialog(payClickListener.gameBuy);

                JSONObject responseJson = null;

                try {
                    Log.d("res", response.body().toString());
                    // body().string() consumes the stream, so the content cannot be read a second
                    // time.
                    responseJson = new JSONObject(response.body().string());

                    // A missing res counts as false and a missing status as empty. status is read
                    // with getString, which also turns a numeric 400 into the text "400".
                    boolean res = responseJson.has("res") ? responseJson.getBoolean("res") : false;
                    String status = responseJson.has("status") ? responseJson.getString("status") : "";

                    // res is stored as spRes before any branch, including the session-expired one.
                    payClickListener.gameBuy.sessionPrefs.putBoolean("spRes", res);

                    if (status.equalsIgnoreCase("400")) {
                        payClickListener.gameBuy.alertDialog = new SweetAlertDialog(payClickListener.gameBuy.context, SweetAlertDialog.NORMAL_TYPE);
                        payClickListener.gameBuy.alertDialog.setTitleText("Sesi Habis");
                        payClickListener.gameBuy.alertDialog.setContentText("Ma'af Sesi Anda Telah Berakhir, Silahkan Daftar/Login Ulang");
                        payClickListener.gameBuy.alertDialog.setConfirmText("OK");
                        payClickListener.gameBuy.alertDialog.setCancelable(false);
                        payClickListener.gameBuy.alertDialog.setConfirmClickListener(new SessionExpiredClickListener(this));
                        payClickListener.gameBuy.alertDialog.show();
                    } else {
                        // Required outside the session-expired branch, even when res is true. If
                        // it is absent, the JSONException is caught below and shows an error.
                        Boolean strya = responseJson.getBoolean("strya");

                        if (res) {
                            // Once the purchase succeeds, clears the tokengame and useranamegame
                            // keys in session storage.
                            payClickListener.gameBuy.sessionPrefs.putString("tokengame", "");
                            payClickListener.gameBuy.sessionPrefs.putString("useranamegame", "");
                            final JSONObject msg = responseJson.getJSONObject("msg");
                            // Set before the trxid read, so it stays true even if that read throws
                            // and the error dialog appears.
                            payClickListener.gameBuy.transactionDone = true;

                            // The value is discarded. msg must hold a trxid readable as an int, or
                            // the JSONException path shows an error instead of the success dialog.
                            msg.getInt("trxid");

                            payClickListener.gameBuy.alertDialog = new SweetAlertDialog(payClickListener.gameBuy.context, SweetAlertDialog.NORMAL_TYPE);
                            payClickListener.gameBuy.alertDialog.setTitleText("Transaksi");
                            payClickListener.gameBuy.alertDialog.setContentText(msg.getString("message"));
                            payClickListener.gameBuy.alertDialog.setConfirmText("OK");
                            payClickListener.gameBuy.alertDialog.setCancelable(false);
                            payClickListener.gameBuy.alertDialog.setConfirmClickListener(new TransactionSuccessClickListener(this));
                            payClickListener.gameBuy.alertDialog.show();

                        } else {
                            // The server asks for confirmation. Lanjut resends through
                            // ContinuePayClickListener, and Batal only closes the dialog.
                            if (strya) {
                                String message = responseJson.getString("msg");
                                payClickListener.gameBuy.alertDialog = new SweetAlertDialog(payClickListener.gameBuy.context, SweetAlertDialog.NORMAL_TYPE);
                                payClickListener.gameBuy.alertDialog.setTitleText("Transaksi");
                                payClickListener.gameBuy.alertDialog.setContentText(message);
                                payClickListener.gameBuy.alertDialog.setConfirmText("Lanjut");
                                payClickListener.gameBuy.alertDialog.setCancelText("Batal");
                                payClickListener.gameBuy.alertDialog.setCancelable(false);
                                payClickListener.gameBuy.alertDialog.setConfirmClickListener(new ContinuePayClickListener(this));
                                payClickListener.gameBuy.alertDialog.setCancelClickListener(new CancelPayClickListener());
                                payClickListener.gameBuy.alertDialog.show();
                            } else {
                                // A missing or non-string "msg" shows an error instead.
                                try {
                                    String message = responseJson.getString("msg");
                                    showAlert(payClickListener.gameBuy, "Transaksi", message, SweetAlertDialog.NORMAL_TYPE);
                                } catch (Exception e) {
                                    showAlert(payClickListener.gameBuy, "Error", "Gagal Getting Respon", SweetAlertDialog.ERROR_TYPE);
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.d("Error 2", e.toString());
                    showAlert(payClickListener.gameBuy, "Error", "Gagal Getting Respon", SweetAlertDialog.ERROR_TYPE);
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.d("Error 3", e.toString());
                    showAlert(payClickListener.gameBuy, "Error", "Gagal Getting Respon", SweetAlertDialog.ERROR_TYPE);
                }
            } else {
                // A non-2xx reply closes the spinner and shows a generic error without reading the
                // body.
                dismissDialog(payClickListener.gameBuy);
                showAlert(payClickListener.gameBuy, "Error", "Gagal Getting Respon", SweetAlertDialog.ERROR_TYPE);
            }
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            // Every transport failure shows this same message, whatever its cause.
            dismissDialog(payClickListener.gameBuy);
            showAlert(payClickListener.gameBuy, "Error", "Error 404, Gagal Koneksi", SweetAlertDialog.ERROR_TYPE);
        }
    }

    /**
     * Opens Daftar and finishes this screen, so back does not return to the purchase.
     */
    private static final class SessionExpiredClickListener implements SweetAlertDialog.OnSweetClickListener {
        private final PayResponseCallback payResponseCallback;

        SessionExpiredClickListener(final PayResponseCallback payResponseCallback) {
            this.payResponseCallback = payResponseCallback;
        }

        @Override
        public void onClick(SweetAlertDialog sweetAlertDialog) {
            sweetAlertDialog.dismissWithAnimation();
            payResponseCallback.payClickListener.gameBuy.startActivity(new Intent(payResponseCallback.payClickListener.gameBuy.context, Daftar.class));
            payResponseCallback.payClickListener.gameBuy.finish();
        }
    }

    /**
     * After a first-round success, opens LapTransaksi and finishes this screen.
     */
    private static final class TransactionSuccessClickListener implements SweetAlertDialog.OnSweetClickListener {
        private final PayResponseCallback payResponseCallback;

        TransactionSuccessClickListener(final PayResponseCallback payResponseCallback) {
            this.payResponseCallback = payResponseCallback;
        }

        @Override
        public void onClick(SweetAlertDialog sweetAlertDialog) {
            sweetAlertDialog.dismissWithAnimation();

            Intent intent = new Intent(payResponseCallback.payClickListener.gameBuy.context, LapTransaksi.class);
            payResponseCallback.payClickListener.gameBuy.startActivity(intent);
            payResponseCallback.payClickListener.gameBuy.finish();
        }
    }

    /**
     * Resends the stored body with params rebuilt using strya true. buildPayParams reloads
     * notaPrice, but the resent body keeps the harganota taken on the first tap.
     */
    private static final class ContinuePayClickListener implements SweetAlertDialog.OnSweetClickListener {
        private final PayResponseCallback payResponseCallback;

        public ContinuePayClickListener(final PayResponseCallback payResponseCallback) {
            this.payResponseCallback = payResponseCallback;
        }

        @Override
        public void onClick(SweetAlertDialog sweetAlertDialog) {
            sweetAlertDialog.dismissWithAnimation();

            String params = buildPayParams(payResponseCallback.payClickListener.gameBuy, true);

            // A new spinner replaces the closed dialog in alertDialog, so
            // ConfirmPayResponseCallback dismisses this one.
            showLoading(payResponseCallback.payClickListener.gameBuy);

            payResponseCallback.payClickListener.gameBuy.apiService.gamePay(
                    DeviceUtil.apiKey,
                    payResponseCallback.body,
                    params
            ).enqueue(new ConfirmPayResponseCallback(this));
        }
    }

    /**
     * Handles the confirmation response. "res" is required here and has no default. There is no
     * further confirmation branch. A non-2xx response, a failure or a reply without "res" or "msg"
     * closes the loading dialog and shows an error, as the first round does.
     */
    private static final class ConfirmPayResponseCallback implements Callback<ResponseBody> {
        private final ContinuePayClickListener continuePayClickListener;

        public ConfirmPayResponseCallback(final ContinuePayClickListener continuePayClickListener) {
            this.continuePayClickListener = continuePayClickListener;
        }

        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            if (response.isSuccessful()) {
                dismissDialog(continuePayClickListener.payResponseCallback.payClickListener.gameBuy);

                JSONObject responseJson = null;

                try {
                    Log.d("res", response.body().toString());
                    responseJson = new JSONObject(response.body().string());

                    boolean res = responseJson.getBoolean("res");

                    if (res) {
                        continuePayClickListener.payResponseCallback.payClickListener.gameBuy.sessionPrefs.putString("tokengame", "");
                        continuePayClickListener.payResponseCallback.payClickListener.gameBuy.sessionPrefs.putString("useranamegame", "");

                        final JSONObject msg = responseJson.getJSONObject("msg");

                        continuePayClickListener.payResponseCallback.payClickListener.gameBuy.alertDialog = new SweetAlertDialog(continuePayClickListener.payResponseCallback.payClickListener.gameBuy.context, SweetAlertDialog.NORMAL_TYPE);
                        continuePayClickListener.payResponseCallback.payClickListener.gameBuy.alertDialog.setTitleText("Transaksi");
                        continuePayClickListener.payResponseCallback.payClickListener.gameBuy.alertDialog.setContentText(msg.getString("message"));
                        continuePayClickListener.payResponseCallback.payClickListener.gameBuy.alertDialog.setConfirmText("OK");
                        continuePayClickListener.payResponseCallback.payClickListener.gameBuy.alertDialog.setCancelable(false);
                        continuePayClickListener.payResponseCallback.payClickListener.gameBuy.alertDialog.setConfirmClickListener(new ConfirmResultClickListener(this));
                        continuePayClickListener.payResponseCallback.payClickListener.gameBuy.alertDialog.show();

                    } else {
                        String message = responseJson.getString("msg");
                        showAlert(continuePayClickListener.payResponseCallback.payClickListener.gameBuy, "Transaksi", message, SweetAlertDialog.NORMAL_TYPE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showAlert(continuePayClickListener.payResponseCallback.payClickListener.gameBuy, "Error", "Gagal Getting Respon", SweetAlertDialog.ERROR_TYPE);
                } catch (IOException e) {
                    e.printStackTrace();
                    showAlert(continuePayClickListener.payResponseCallback.payClickListener.gameBuy, "Error", "Gagal Getting Respon", SweetAlertDialog.ERROR_TYPE);
                }
            } else {
                dismissDialog(continuePayClickListener.payResponseCallback.payClickListener.gameBuy);
                showAlert(continuePayClickListener.payResponseCallback.payClickListener.gameBuy, "Error", "Gagal Getting Respon", SweetAlertDialog.ERROR_TYPE);
            }
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            dismissDialog(continuePayClickListener.payResponseCallback.payClickListener.gameBuy);
            showAlert(continuePayClickListener.payResponseCallback.payClickListener.gameBuy, "Error", "Error 404, Gagal Koneksi", SweetAlertDialog.ERROR_TYPE);
        }
    }

    /**
     * After a confirmed success, opens LapTransaksi and finishes this screen, ending the flow the
     * same way as a first-round success.
     */
    private static final class ConfirmResultClickListener implements SweetAlertDialog.OnSweetClickListener {
        private final ConfirmPayResponseCallback confirmPayResponseCallback;

        ConfirmResultClickListener(final ConfirmPayResponseCallback confirmPayResponseCallback) {
            this.confirmPayResponseCallback = confirmPayResponseCallback;
        }

        @Override
        public void onClick(SweetAlertDialog sweetAlertDialog) {
            sweetAlertDialog.dismissWithAnimation();

            Intent intent = new Intent(confirmPayResponseCallback.continuePayClickListener.payResponseCallback.payClickListener.gameBuy.context, LapTransaksi.class);
            confirmPayResponseCallback.continuePayClickListener.payResponseCallback.payClickListener.gameBuy.startActivity(intent);
            confirmPayResponseCallback.continuePayClickListener.payResponseCallback.payClickListener.gameBuy.finish();
        }
    }

    /**
     * Only closes the dialog. The screen stays, and tapping Bayar again starts a new first-round
     * request with strya false.
     */
    private static final class CancelPayClickListener implements SweetAlertDialog.OnSweetClickListener {
        @Override
        public void onClick(SweetAlertDialog sweetAlertDialog) {
            sweetAlertDialog.dismissWithAnimation();
        }
    }
}
