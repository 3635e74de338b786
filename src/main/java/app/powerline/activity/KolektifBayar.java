/*
 * Shows the collective payment records for one product, taken from the "produk" intent extra,
 * together with their summed total. onCreate binds the views and sets up a RecyclerView adapter
 * over the items list. loadList then sends the device id, app key, token and product, encoded by
 * CryptoUtil. Its asynchronous callback refills items, updates the total, and reinstalls both the
 * adapter and the adapter's static click handler. The static active flag follows the lifecycle:
 * onCreate, onStart, onResume and onRefresh set it true, and onPause and onDestroy set it false.
 * Back navigation reopens UtamaActivity with the "kolektif" navigation extra.
 */
package app.powerline.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.powerline.R;
import app.powerline.UtamaActivity;
import app.powerline.utils.BaseApiService;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import okhttp3.ResponseBody;
import unnamed.RetrofitClient;
import unnamed.BaseActivity;
import unnamed.DeviceUtil;
import unnamed.ItemClickHandler;
import unnamed.KolektifPayment;
import unnamed.CryptoUtil;
import unnamed.ScreenListener;
import unnamed.SessionManager;

public class KolektifBayar extends BaseActivity
        implements SwipeRefreshLayout.OnRefreshListener, ScreenListener {
    private static final String TAG = "KOLEKTIF PRODUK";
    /**
     * Static, so every instance of this screen shares one flag; a pause or destroy of any instance
     * clears it.
     */
    public static boolean active = false;
    public SweetAlertDialog progressDialog;
    public KolektifBayarAdapter adapter;
    public KolektifBayar context;
    public SessionManager session;
    public BaseApiService apiService;
    public Intent intent;
    /**
     * Holds "" when the intent has no "produk" extra, and that empty value is still sent as the
     * produk request parameter.
     */
    public String product;

    /**
     * This is the one list the adapter shows; loadList refills it in place, and each new adapter
     * is built over this same list.
     */
    public ArrayList<KolektifPayment> items;

    @BindView(R.id.toolbar_imgBack)
    public ImageView imgBack;
    @BindView(R.id.toolbar_txtName)
    public TextView txtTitle;
    @BindView(R.id.txtTotal)
    public TextView txtTotal;

    @BindView(R.id.rvData)
    public RecyclerView rvData;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_kolektif_bayar);


        Toolbar toolbar = findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);

        active = true;
        // Must come after setContentView, because the binder looks the annotated views up in the
        // inflated layout; txtTitle is used just below.
        ButterKnife.bind(this);
        context = this;
        apiService = RetrofitClient.createApiService();
        session = new SessionManager(context);

        intent = getIntent();
        product = intent.hasExtra("produk") ?
                intent.getStringExtra("produk") : "";
        txtTitle.setText("Pembayaran Kolektif "+product);

        intent.hasExtra("msg");

        items = new ArrayList<>();
        // The callback reads adapter.items, but enqueue returns at once, so onCreate assigns the
        // adapter below before any response is handled.
        loadList(product);

        RecyclerView.LayoutManager layoutManager =
                new GridLayoutManager(context, 1);
        rvData.setLayoutManager(layoutManager);
        rvData.setHasFixedSize(true);

        adapter = new KolektifBayarAdapter(items);
        rvData.setAdapter(adapter);

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    /**
     * Fills the request from the session and device, encodes its JSON text with CryptoUtil, and
     * sends it together with DeviceUtil.apiKey. It returns at once, and all UI updates happen in
     * the callback. onCreate, onResume and onRefresh all call it, so a fresh launch sends two
     * requests. Each successful response clears the shared list before adding rows, so the later
     * response replaces the rows of the earlier one rather than appending to them.
     */
    public final void loadList(String product) {
        Log.d(TAG, "Produk: " + product);

        JSONObject params;
        params = new JSONObject();
        try {
            params.put("device_id", DeviceUtil.getDeviceId(context));
            params.put("appkey", session.getAppKey());
            params.put("xtoken", session.getToken());

            // PRODUK
            params.put("produk", product);



        } catch (JSONException ex) {
        }
        String ceme = DeviceUtil.apiKey;
        String json = CryptoUtil.encode(params.toString());

        Call<ResponseBody> call2 = apiService.getKolektif_List_Pay(DeviceUtil.apiKey, json);
        // This anonymous KolektifBayarClickListener is the Retrofit callback, and through its
        // activity field it is also the object handed to ItemClickHandler below.
        call2.enqueue(new KolektifBayarClickListener() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A non-2xx response, a status other than "00", and onFailure all leave the list
                // and total exactly as they were.
                if (response.isSuccessful()) {

                    try {

                        // This logs the ResponseBody object, not its text; the body can be
                        // consumed only once, so data on the next line holds the only copy.
                        Log.d("res", response.body().toString());

                        String data = response.body().string();
                        JSONObject _response = new JSONObject(data);
                        String _status = _response.getString("status");   // 00
                        String _msg = _response.getString("msg");   // Message

                        if (_status.equals("00")) {
                            JSONArray dataPembayaran = _response.getJSONArray("data");
                            // Clear the adapter's list (shared with items)
                            int size = adapter.items.size();
                            adapter.items.clear();
                            adapter.notifyItemRangeRemoved(0, size);

                            // Each row's total_pembayaran is parsed as an int and added up: rows
                            // "15000" and "2500" give 17500, shown through the default locale's
                            // NumberFormat as 17,500 under an English locale. A value that is not
                            // an integer throws NumberFormatException, which neither catch below
                            // handles.
                            int total = 0;

                            for (int i=0;i<dataPembayaran.length();i++) {
                                JSONObject item = dataPembayaran.getJSONObject(i);

                                KolektifPayment tagihan = new KolektifPayment();
                                tagihan.agenId = item.getString("agenid");
                                tagihan.pelId = item.getString("pel_id");
                                tagihan.nmPel = item.getString("nm_pel");
                                tagihan.produk = item.getString("produk");
                                tagihan.kelompok = item.getString("kelompok");
                                tagihan.paymentId = item.getString("payment_id");
                                tagihan.pembayaran = item.getString("pembayaran");
                                tagihan.totalPembayaran = item.getString("total_pembayaran");
                                tagihan.status = item.getString("status");
                                tagihan.ketBayar = item.getString("ket_bayar");


                                // items is the list adapter.items was just cleared from, so each
                                // row goes straight into the data the adapter shows.
                                items.add(tagihan);

                                total+= Integer.parseInt(item.getString("total_pembayaran"));
                            }

                            txtTotal.setText(NumberFormat.getInstance().format(total));

                            // A fresh layout manager and adapter are installed on every successful
                            // load, which redraws the whole list instead of notifying the old
                            // adapter of the added rows.
                            RecyclerView.LayoutManager layoutManager = new GridLayoutManager(context, 1);
                            rvData.setLayoutManager(layoutManager);
                            rvData.setHasFixedSize(true);

                            adapter = new KolektifBayarAdapter(items);
                            rvData.setAdapter(adapter);

                            // Item Click Listener
                            KolektifBayarAdapter.onItemClickListener = new ItemClickHandler(this, 0);

                        }

                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    } catch (IOException ioex) {
                        ioex.printStackTrace();
                    }
                }


            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {


            }
        });
    }

    @Override
    public final void onRefresh() {
        active = true;
        loadList(product);
    }

    @Override
    public final void onBackPressed() {
        // super.onBackPressed finishes this activity; UtamaActivity is then started with
        // navigation set to "kolektif".
        super.onBackPressed();
        Intent i = new Intent(context,UtamaActivity.class);
        i.putExtra("navigation","kolektif");
        startActivity(i);
        this.finish();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        active = false;
        // Dropping the static handler stops it from keeping this destroyed activity reachable
        // through the callback's activity field.
        KolektifBayarAdapter.onItemClickListener = null;
    }
    @Override
    public final void onPause() {
        super.onPause();
        active = false;
        }
    @Override
    public final void onResume() {
        super.onResume();
        active = true;
        // Reloading here refreshes the list each time the screen returns to the foreground, on top
        // of the load started in onCreate.
        loadList(product);
    }
    @Override
    public final void onStart() {
        super.onStart();
        active = true;
        }



    /**
     * The list-load callback: once the rows are loaded it is the click target that ItemClickHandler
     * reaches this screen through.
     */
    public abstract class KolektifBayarClickListener implements Callback<ResponseBody> {
        public final KolektifBayar activity = KolektifBayar.this;
    }

    /**
     * context.progressDialog must be non-null, because isShowing is called on it; a dialog that is
     * not showing is left as it is.
     */
    public static void hideDialog(KolektifBayar context) {
        if (context.progressDialog.isShowing()) {
            context.progressDialog.dismiss();
        }
    }
}
