/*
 * Shows the transactions of one provider on one date, both taken from the launching intent.
 * onCreate shows the provider name with a matching logo, sets up an empty list with its adapter,
 * then sends one encoded request for that provider and date. The reply goes to
 * RekapTransaksiCallback, which is given this activity. Leaving by the toolbar icon or the back
 * key reopens RekapTransaksi with the same date, so the recap returns to the day being viewed.
 */
package app.powerline.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.powerline.R;
import app.powerline.utils.BaseApiService;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

import unnamed.RetrofitClient;
import okhttp3.ResponseBody;
import unnamed.BaseActivity;
import unnamed.CryptoUtil;
import unnamed.DatabaseHelper;
import unnamed.DetilItem;
import unnamed.DeviceUtil;
import unnamed.SessionManager;

public class RekapTransaksiDetil extends BaseActivity {
    public RekapTransaksiDetil activity;
    public BaseApiService apiService;
    public SweetAlertDialog dialog; // Alert Dialog
    public SessionManager session;
    /**
     * Rows for the adapter. The list and the adapter are both created in onCreate before the
     * request is sent.
     */
    public ArrayList<DetilItem> items = new ArrayList<>();
    public RekapTransaksiDetilAdapter adapter;
    public Intent intent;

    /**
     * Set from the launching intent. Both values go into the request, and the date is passed back
     * when returning to the recap.
     */
    public String provider = "";
    public String tanggal = "";

    @BindView(R.id.toolbar_imgBack) public ImageView imgBack;
    @BindView(R.id.toolbar_txtName) public TextView txtName;
    @BindView(R.id.imgProvider) public ImageView imgProvider;
    @BindView(R.id.txtProvider) public TextView txtProvider;
    @BindView(R.id.recycler) public RecyclerView recyclerView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rekap_transaksi_detil);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ButterKnife.bind(this);

        activity                    = RekapTransaksiDetil.this;
        apiService                  = RetrofitClient.createApiService();
        session                     = new SessionManager(activity);
        DatabaseHelper dbHelper     = new DatabaseHelper(this);

        intent      = getIntent();
        // Both extras are read once here; the request and the back navigation use these copies.
        provider    = intent.getStringExtra("provider");
        tanggal     = intent.getStringExtra("tanggal");

        txtProvider.setText(provider);
        // Names are compared ignoring case. PLN and TOKEN share one logo, and any provider not
        // listed gets the generic pulsa image; for example "xl" matches XL, while an unlisted name
        // falls through to pulsa.
        if(provider.toUpperCase().equalsIgnoreCase("TELKOMSEL"))
            imgProvider.setImageResource(R.drawable.telkomsel);
        else if(provider.toUpperCase().equalsIgnoreCase("INDOSAT"))
            imgProvider.setImageResource(R.drawable.indosat);
        else if(provider.toUpperCase().equalsIgnoreCase("XL"))
            imgProvider.setImageResource(R.drawable.xl);
        else if(provider.toUpperCase().equalsIgnoreCase("AXIS"))
            imgProvider.setImageResource(R.drawable.axis);
        else if(provider.toUpperCase().equalsIgnoreCase("THREE"))
            imgProvider.setImageResource(R.drawable.three);
        else if(provider.toUpperCase().equalsIgnoreCase("SMARTFREN"))
            imgProvider.setImageResource(R.drawable.smartfren);
        else if(provider.toUpperCase().equalsIgnoreCase("PLN") || provider.toUpperCase().equalsIgnoreCase("TOKEN"))
            imgProvider.setImageResource(R.drawable.token);
        else if(provider.toUpperCase().equalsIgnoreCase("DANA"))
            imgProvider.setImageResource(R.drawable.dana);
        else if(provider.toUpperCase().equalsIgnoreCase("EMONEY"))
            imgProvider.setImageResource(R.drawable.emoney);
        else if(provider.toUpperCase().equalsIgnoreCase("LINKAJA"))
            imgProvider.setImageResource(R.drawable.linkaja);
        else if(provider.toUpperCase().equalsIgnoreCase("OVO"))
            imgProvider.setImageResource(R.drawable.ovo);
        else
            imgProvider.setImageResource(R.drawable.pulsa);

        // bind arraylist to recycler view
        items       = new ArrayList<>();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setHasFixedSize(true);

        // The adapter starts over the empty list. The callback receives this activity, and through
        // its public fields it can reach items and adapter.
        adapter     = new RekapTransaksiDetilAdapter(items);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Goes back to the recap with the date carried along, because RekapTransaksi reads
                // the tanggal extra to choose which day to show.
                Intent intent = new Intent(activity, RekapTransaksi.class);
                intent.putExtra("tanggal", tanggal);
                startActivity(intent);
                finish();
            }
        });

        // build request param
        JSONObject jsonObject = new JSONObject();
        // The request has the same shape as the recap's, plus the provider. A failing put is
        // ignored and the request is still sent.
        try {
            jsonObject.put("device_id", DeviceUtil.getDeviceId(activity));
            jsonObject.put("appkey", session.getAppKey());
            jsonObject.put("xtoken", session.getToken());
            jsonObject.put("provider", provider);
            jsonObject.put("tanggal", tanggal);
            jsonObject.put("versioncode", 201604);
            jsonObject.put("versionname", "2.16.04");
        } catch (JSONException ignored){}

        // package request for encoding
        String deviceCode = DeviceUtil.apiKey;
        // The JSON text is encoded by CryptoUtil and sent with DeviceUtil.apiKey to the
        // RekapTransaksiDetil endpoint.
        String encodedPacket = CryptoUtil.encode(jsonObject.toString());

        // send request to server
        final Call<ResponseBody> call    = apiService.RekapTransaksiDetil(deviceCode, encodedPacket);
        // The request is sent once each time this screen is created; nothing here reloads it.
        call.enqueue(new RekapTransaksiCallback(this));
    }

    /**
     * Prompts a non-cancelable alert
     * @param context activity showing the alert
     * @param title title to be displayed
     * @param message message to be displayed
     * */
    public static void showAlert(RekapTransaksiDetil context, String title, String message){
        // The new dialog replaces whatever the dialog field held, and it cannot be closed by a
        // back press or an outside tap.
        context.dialog = new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE);
        context.dialog.setTitleText(title);
        context.dialog.setContentText(message);
        context.dialog.setCancelable(false);
        context.dialog.show();
    }

    @Override
    public final void onBackPressed(){
        super.onBackPressed();

        // The back key behaves like the toolbar icon: it reopens the recap on the same date.
        Intent intent = new Intent(activity, RekapTransaksi.class);
        intent.putExtra("tanggal", tanggal);
        startActivity(intent);
        finish();
    }
}
