/*
 * Lets the user send balance to an agent whose id and name arrive in the launching intent.
 * Pressing send checks the amount, then builds the identity JSON with agent, amount and message.
 * It encrypts that, shows a progress dialog and enqueues a transfer request whose reply goes to
 * TransferCallback with this activity. The dialog field is the shared state: showDialog replaces
 * it, and dismissDialog closes whatever dialog it currently holds.
 */
package app.powerline.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import app.powerline.R;
import app.powerline.utils.BaseApiService;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.RetrofitClient;
import unnamed.BaseActivity;
import unnamed.CryptoUtil;
import unnamed.DeviceUtil;
import unnamed.SessionManager;
import unnamed.TransferCallback;

public class Transfer extends BaseActivity {

    @BindView(R.id.etAgenid)
    public EditText EtAgenid;
    @BindView(R.id.etNama)
    public EditText EtNama;
    @BindView(R.id.etJumlah)
    public EditText EtJumlah;
    @BindView(R.id.etPesan)
    public EditText EtPesan;
    @BindView(R.id.btnKirim)
    public Button btnKirim;

    public Transfer context;
    public BaseApiService apiService;
    /**
     * Holds only the most recent SweetAlertDialog; opening a new one overwrites the reference
     * without closing the old one.
     */
    public SweetAlertDialog dialog;
    public SessionManager session;
    public String agentId;
    public String agentName;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer);
        getSupportActionBar().setHomeButtonEnabled(true);
        setTitle("Transfer Saldo");

        ButterKnife.bind(this);
        context = this;
        apiService = RetrofitClient.createApiService();
        session = new SessionManager(this);

        Intent intent = getIntent();
        // Kept in fields because the click handler sends these intent values, not the text shown
        // in the two edit fields.
        agentId = intent.getStringExtra("agenid");
        agentName = intent.getStringExtra("nama");

        EtAgenid.setText(agentId);
        EtNama.setText(agentName);

        // Focus goes to the amount because the id and name are already filled.
        EtJumlah.requestFocus();

        btnKirim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String jumlah = EtJumlah.getText().toString();
                String pesan = EtPesan.getText().toString();
                // Only an empty string or exactly 0 is rejected; input such as 00 passes and is
                // sent as typed, as a string.
                if(jumlah.isEmpty() || jumlah.equalsIgnoreCase("0")) {
                    showDialog(Transfer.this,"Pesan","Jumlah Harus diisi",SweetAlertDialog.ERROR_TYPE);
                } else {
                    JSONObject json = new JSONObject();
                    try {
                        json.put("device_id", DeviceUtil.getDeviceId(context));
                        json.put("appkey", session.getAppKey());
                        json.put("xtoken", session.getToken());
                        json.put("agenid", agentId);
                        json.put("nama", agentName);
                        json.put("jumlah", jumlah);
                        json.put("pesan", pesan);
                        json.put("versioncode", 201604);
                        json.put("versionname", "2.16.04");
                    } catch (JSONException js) {
                    }

                    String apiKey = DeviceUtil.apiKey;
                    String postData = CryptoUtil.encrypt(json.toString());
                    // The progress dialog is not cancelable, so the user cannot close it while the
                    // transfer request runs.
                    dialog = new SweetAlertDialog(Transfer.this, SweetAlertDialog.PROGRESS_TYPE);
                    dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                    dialog.setTitleText("Loading");
                    dialog.setCancelable(false);
                    dialog.show();

                    apiService.Transfer(apiKey, postData).enqueue(new TransferCallback(Transfer.this));
                }
            }

        });
    }

    /**
     * Static so that a caller holding a Transfer can show a titled message on it; the new dialog
     * replaces the field and cannot be cancelled by the user.
     */
    public static void showDialog(Transfer transfer, String title, String content, int type) {
        transfer.dialog = new SweetAlertDialog(transfer, type);
        transfer.dialog.setTitleText(title);
        transfer.dialog.setContentText(content);
        transfer.dialog.setCancelable(false);
        transfer.dialog.show();
    }

    /**
     * Throws NullPointerException if no dialog was ever created; otherwise it closes the stored
     * dialog only when that dialog is showing.
     */
    public static void dismissDialog(Transfer transfer) {
        if(transfer.dialog.isShowing()) {
            transfer.dialog.dismiss();
        }
    }

    /**
     * The up button acts as back; other items go to the superclass.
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
