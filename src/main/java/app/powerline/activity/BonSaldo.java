/*
 * Lets the user request a balance advance ("Bon") of a fixed or typed amount. Each card's click
 * goes through requestBon, which records the card's key, disables the card, builds a JSON payload
 * from the device id, the session app key and token and the amount, encrypts it and sends it with
 * the API key. BonSaldoCallback handles the reply. The static hideLoading and showMessage take the
 * activity as an argument, so code outside the class can close the loading dialog and show the
 * outcome through the shared dialog field. Back and the up button go through Ppob.
 */
package app.powerline.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import app.powerline.R;
import app.powerline.utils.BaseApiService;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseActivity;
import unnamed.CryptoUtil;
import unnamed.DeviceUtil;
import unnamed.RetrofitClient;
import unnamed.SessionManager;

/**
 * Bon Saldo: asks for balance credit. A card picks the amount (cvLainnya asks for another one); the
 * card stays disabled until BonSaldoCallback has dealt with the reply.
 */
public class BonSaldo extends BaseActivity {
    public static int state;

    public BonSaldo activity;
    public SweetAlertDialog dialog;
    public SessionManager session;
    public BaseApiService apiService;
    /**
     * Value passed to Ppob.openHome on back; it comes from the "nav" extra and is "home" when the
     * extra is absent.
     */
    public String navigation;
    /** Key of the card whose request is under way: "cv100" … "cv500" or "cvlainnya". */
    public String selectedCard = "";
    public View cv100, cv200, cv300, cv400, cv500, cvLainnya;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bonsaldo);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Bon Saldo");

        activity = this;
        session = new SessionManager(this);
        apiService = RetrofitClient.createApiService();
        navigation = getIntent().hasExtra("nav") ? getIntent().getStringExtra("nav") : "home";

        cv100 = findViewById(R.id.cv100);
        cv200 = findViewById(R.id.cv200);
        cv300 = findViewById(R.id.cv300);
        cv400 = findViewById(R.id.cv400);
        cv500 = findViewById(R.id.cv500);
        cvLainnya = findViewById(R.id.cvLainnya);

        // Fixed amounts are sent as plain digit strings, for example cv300 sends "300000", the
        // same form the custom amount dialog produces.
        setAmount(cv100, "cv100", "100000");
        setAmount(cv200, "cv200", "200000");
        setAmount(cv300, "cv300", "300000");
        setAmount(cv400, "cv400", "400000");
        setAmount(cv500, "cv500", "500000");
        cvLainnya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final EditText etNominal = new EditText(activity);
                // Number input keeps the typed amount to digits. An empty entry is dropped by the
                // check below, so nothing is sent and no card is disabled.
                etNominal.setInputType(InputType.TYPE_CLASS_NUMBER);
                new AlertDialog.Builder(activity)
                        .setTitle("Nominal Lainnya")
                        .setView(etNominal)
                        .setPositiveButton("Lanjut", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface d, int which) {
                                String nominal = etNominal.getText().toString();
                                if (!nominal.isEmpty()) {
                                    requestBon(cvLainnya, "cvlainnya", nominal);
                                }
                            }
                        })
                        .setNegativeButton("Batal", null)
                        .show();
            }
        });
    }

    /**
     * Binds card so that each click requests the fixed nominal under key; key and nominal are
     * captured separately for each card.
     */
    public final void setAmount(final View card, final String key, final String nominal) {
        card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestBon(card, key, nominal);
            }
        });
    }

    /** Sends the Bon request for nominal; the reply goes to BonSaldoCallback. */
    public final void requestBon(View card, String key, String nominal) {
        // Set before sending, so the key is already in place when the reply arrives; a second
        // request overwrites it.
        selectedCard = key;
        // Disabling the card stops a repeat tap on it while its request is pending; the other
        // cards stay enabled.
        card.setEnabled(false);
        JSONObject payload = new JSONObject();
        try {
            payload.put("device_id", DeviceUtil.getDeviceId(activity));
            payload.put("appkey", session.getAppKey());
            payload.put("xtoken", session.getToken());
            payload.put("nominal", nominal);
            payload.put("versioncode", 201604);
            payload.put("versionname", "2.16.04");
        } catch (JSONException e) {
        }
        showLoading();
        // The payload travels as one CryptoUtil-encrypted string next to the API key;
        // BonSaldoCallback is given this activity so it can reach the dialog and the fields.
        apiService.Bon(DeviceUtil.apiKey, CryptoUtil.encrypt(payload.toString())).enqueue(new BonSaldoCallback(this));
    }

    public final void showLoading() {
        // Replaces the dialog field, so hideLoading dismisses this latest loading dialog.
        dialog = Ppob.loadingDialog(this);
        dialog.show();
    }

    /**
     * Static and taking the activity, so a callback outside the class can call it; the null and
     * isShowing checks make a call before any request, or a second call, do nothing.
     */
    public static void hideLoading(BonSaldo bonSaldo) {
        if (bonSaldo.dialog != null && bonSaldo.dialog.isShowing()) {
            bonSaldo.dialog.dismiss();
        }
    }

    public static void showMessage(BonSaldo bonSaldo, String title, String message, int type) {
        // Overwrites the shared dialog field, so a later hideLoading would close this message
        // rather than the loading dialog.
        bonSaldo.dialog = Ppob.messageDialog(bonSaldo, title, message, type);
        bonSaldo.dialog.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed finishes this screen first; Ppob.openHome is then called with the
        // navigation value taken from the "nav" extra.
        Ppob.openHome(activity, navigation);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Ppob.homeSelected is tried first, and the default menu handling runs only when it
        // returns false.
        return Ppob.homeSelected(this, item) || super.onOptionsItemSelected(item);
    }
}
