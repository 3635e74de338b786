/*
 * Lets the user check bills for a product and pay the checked ones in one request. loadList sends
 * the device id, app key, token and product, encoded by CryptoUtil. Its callback refills the bills
 * list shared with the adapter, marks bills whose status is "1" as checked, and sums those into
 * totalAmount and txtTotal. The check-all box changes the selection, and the product spinner
 * reloads the list. The Bayar button joins the checked bills into one datakolektif string and
 * sends it with the balance and totalAmount to payppobkolektif, handing the response to
 * KolektifCekCallback. progressDialog holds either the loading dialog or the info dialog, and the
 * static helpers show and dismiss whichever it holds.
 */
package app.powerline.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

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
import unnamed.CekItemClickListener;
import unnamed.DeviceUtil;
import unnamed.KolektifBill;
import unnamed.ProdukItem;
import unnamed.CryptoUtil;
import unnamed.ScreenListener;
import unnamed.SessionManager;

public class KolektifCek extends BaseActivity
        implements SwipeRefreshLayout.OnRefreshListener, ScreenListener {
    public BaseApiService apiService;
    public SessionManager session;
    public Intent intent;
    public String product;
    /**
     * Set by the spinner only; onResume and onRefresh still reload with product from the intent,
     * not with this value.
     */
    public String selectedProduct;
    public KolektifCekAdapter adapter;
    /**
     * Backs the spinner's ArrayAdapter, which displays this same list object.
     */
    public ArrayList<ProdukItem> products;
    /**
     * The list the adapter shows, and also the one read by the check-all sum and the Bayar button;
     * loadList refills it in place.
     */
    public ArrayList<KolektifBill> bills;
    public static boolean active = false;
    /**
     * Holds whichever dialog was stored last, loading or info, and that is the one hideDialog
     * dismisses.
     */
    public SweetAlertDialog progressDialog;
    public KolektifCek context;
    private static final String TAG = "KOLEKTIF PRODUK";

    @BindView(R.id.toolbar_imgBack)
    public ImageView imgBack;
    @BindView(R.id.toolbar_txtName)
    public TextView txtTitle;
    @BindView(R.id.txtTotal)
    public TextView txtTotal;

    @BindView(R.id.btnBayar)
    public Button btnBayar;

    @BindView(R.id.spProduk)
    public Spinner spProduk;
    @BindView(R.id.chkAll)
    public CheckBox chkAll;
    @BindView(R.id.rvData)
    public RecyclerView rvData;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_kolektif_cek);

        Toolbar toolbar = findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);

        active = true;
        ButterKnife.bind(this);
        context = this;
        apiService = RetrofitClient.createApiService();
        session = new SessionManager(context);

        intent = getIntent();
        product = intent.hasExtra("produk") ?
                intent.getStringExtra("produk") : "";
        txtTitle.setText("Bayar Kolektif "+product);

        intent.hasExtra("msg");

        // Products
        products = new ArrayList<>();

        ArrayAdapter<ProdukItem> spProdukAdapter =
                new ArrayAdapter<ProdukItem>(context, R.layout.support_simple_spinner_dropdown_item, products);
        spProduk.setAdapter(spProdukAdapter);


        bills = new ArrayList<>();
        chkAll.setChecked(true);
        loadList(product);


        RecyclerView.LayoutManager layoutManager =
                new GridLayoutManager(context, 1);
        rvData.setLayoutManager(layoutManager);
        rvData.setHasFixedSize(true);

        adapter = new KolektifCekAdapter(bills);
        rvData.setAdapter(adapter);

        imgBack.setOnClickListener(new View.OnClickListener() {
                                       @Override
                                       public void onClick(View view) {
                                           onBackPressed();
                                       }
                                   });

        spProduk.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                ProdukItem selectedProvider = (ProdukItem) adapterView.getSelectedItem();
                selectedProduct = selectedProvider.value;

                loadList(selectedProduct);
                chkAll.setChecked(false);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Check All onClickListener
        chkAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
             // Runs on user clicks only, not on setChecked calls. The sum reads bills after
             // setAllChecked, so it counts whatever that call left checked: two checked bills of
             // 10000 and 5000 give 15000. Unchecking sets totalAmount to 0 without summing.
             if (chkAll.isChecked()) {
                 adapter.setAllChecked(true);
                  int total = 0;
                 for (int i=0;i<bills.size();i++) {
                     if (bills.get(i).checked) total+= Integer.parseInt(bills.get(i).totalTagihan);
                 }
                 totalAmount = total;
                 txtTotal.setText(NumberFormat.getInstance().format(total));
             } else {
                 adapter.setAllChecked(false);
                 totalAmount = 0;
                 txtTotal.setText("0");
             }
            }
        });

        // Bayar Tagihan
        btnBayar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (bills.size() > 0) {
                        String param = "";
                        // Each checked bill appends its fields joined by colons plus a pipe, so
                        // two bills give "11:A:X|22:B:Y|" with a trailing pipe; unchecked bills
                        // are skipped.
                        for (int i = 0; i < bills.size(); i++) {
                            if (bills.get(i).checked) {

                                Log.d("Cek", "Ke: " + i + " => " + bills.get(i).pelId);
                                // pel_id : produk : kelompok

                              param+= bills.get(i).pelId + ":"+ bills.get(i).produk + ":" + bills.get(i).kelompok + "|";
                            }
                        }

                        Log.d("Parameter", param);
                        // With no bill checked, no request is sent and only the logs run.
                        if (param.equals("")) {
                            Log.d("Param", "Kosong");
                        } else {
                            Log.d("Param", param);

                            // totaltagihan sends totalAmount as the last load or check-all click
                            // left it; it is not recomputed from the bills joined above.
                            JSONObject params;
                            params = new JSONObject();
                            try {
                                params.put("device_id", DeviceUtil.getDeviceId(context));
                                params.put("appkey", session.getAppKey());
                                params.put("xtoken", session.getToken());
                                // Data Kolektif
                                params.put("datakolektif", param);

                                // Saldo
                                params.put("balance", session.getSaldo());

                                // Total Tagihan
                                params.put("totaltagihan", totalAmount);

                            } catch (JSONException ex) {
                            }
                            String ceme = DeviceUtil.apiKey;
                            String json = CryptoUtil.encode(params.toString());

                            // The loading dialog is non-cancelable, so back presses and outside
                            // touches do not close it; it stays until it is dismissed, for example
                            // through hideDialog.
                            showLoading();
                            Call<ResponseBody> call2 = apiService.payppobkolektif(DeviceUtil.apiKey, json);
                            // KolektifCekCallback receives this activity, and the payment response
                            // is handled there.
                            call2.enqueue(new KolektifCekCallback(KolektifCek.this));

                        }
                        // This logs whether or not a request was sent.
                        Log.d("Param", "Warning Param");
                    }
                } catch (Exception e) {
                }
            }
        });

    }

    /**
     * Sends the same request fields as the list load on the payment screen, but to
     * getKolektif_List_Cek. It returns at once and is called from onCreate, onResume, onRefresh
     * and the spinner.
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

                    Call<ResponseBody> call2 = apiService.getKolektif_List_Cek(DeviceUtil.apiKey, json);
        call2.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Non-2xx responses and statuses other than "00" leave bills, the total and the
                // check-all box unchanged; only onFailure shows a message.
                if (response.isSuccessful()) {

                    try {

                        Log.d("res", response.body().toString());

                        // The body can be consumed only once, so data holds the only copy of the
                        // response text.
                        String data = response.body().string();
                        JSONObject _response = new JSONObject(data);
                        String _status = _response.getString("status");   // 00
                        String _msg = _response.getString("msg");   // Message

                        if (_status.equals("00")) {
                            JSONArray dataPembayaran = _response.getJSONArray("data");
                            // Clear the adapter's list (shared with bills)
                            int size = adapter.items.size();
                            adapter.items.clear();
                            adapter.notifyItemRangeRemoved(0, size);

                            int total = 0;

                            for (int i=0;i<dataPembayaran.length();i++) {
                                JSONObject item = dataPembayaran.getJSONObject(i);

                                KolektifBill tagihan = new KolektifBill();
                                tagihan.agenId = item.getString("agenid");
                                tagihan.pelId = item.getString("pel_id");
                                tagihan.nmPel = item.getString("nm_pel");
                                tagihan.produk = item.getString("produk");
                                tagihan.kelompok = item.getString("kelompok");
                                    tagihan.cekId = item.getString("cek_id");
                                    tagihan.tagihan = item.getString("tagihan");
                                    tagihan.totalTagihan = item.getString("total_tagihan");
                                    tagihan.status = item.getString("status");
                                    tagihan.ketCek = item.getString("ket_cek");
                                // Status "1" starts a bill checked, and any other value starts it
                                // unchecked and outside the total: a bill of 10000 with status "1"
                                // and one of 5000 with status "0" give 10000.
                                tagihan.checked = (item.getString("status").equals("1")) ? true:false;

                                bills.add(tagihan);

                                // The sum covers the checked bills only, and becomes
                                // totalAmount. A non-integer total_tagihan on a checked bill throws
                                // NumberFormatException, which neither catch handles.
                                if (tagihan.checked) {
                                    total+= Integer.parseInt(item.getString("total_tagihan"));
                                }
                            }

                            txtTotal.setText(NumberFormat.getInstance().format(total));
                            totalAmount = total;

                            RecyclerView.LayoutManager layoutManager = new GridLayoutManager(context, 1);
                            rvData.setLayoutManager(layoutManager);
                            rvData.setHasFixedSize(true);

                            // A new adapter is built over the same bills list on every successful
                            // load.
                            adapter = new KolektifCekAdapter(bills);
                            rvData.setAdapter(adapter);

                            // Set All check
                            chkAll.setChecked(true);

                            // Item Cek Click Listener
                            KolektifCekAdapter.onItemClickListener = new CekItemClickListener(KolektifCek.this, 0);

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
                // Shown only on a transport failure, not for a non-"00" status.
                Toast.makeText(context, "Gagal memuat data tagihan", Toast.LENGTH_SHORT).show();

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
        Intent i = new Intent(context, UtamaActivity.class);
        i.putExtra("navigation","kolektif");
        startActivity(i);
        this.finish();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        active = false;
        // Dropping the static listener stops it from keeping this destroyed activity reachable.
        KolektifCekAdapter.onItemClickListener = null;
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
        // Because this reload uses product, a product picked in the spinner is replaced by the
        // intent's product whenever the screen resumes.
        loadList(product);
    }
    @Override
    public final void onStart() {
        super.onStart();
        active = true;
        }

    /**
     * Replaces progressDialog with a non-cancelable progress dialog; a dialog already stored there
     * is not dismissed first.
     */
    public final void showLoading() {
        progressDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
        progressDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        progressDialog.setTitleText("Loading");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * context.progressDialog must be non-null, because isShowing is called on it.
     */
    public static void hideDialog(KolektifCek context) {
        if (context.progressDialog.isShowing()) {
            context.progressDialog.dismiss();
        }

    }

    /**
     * Stores the info dialog in progressDialog too, so a later hideDialog closes it; the dialog
     * previously stored there is not dismissed here.
     */
    public static void showInfoDialog(KolektifCek context, String msg) {
        context.progressDialog = new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE);
        context.progressDialog.setTitleText("Info");
        context.progressDialog.setContentText(msg);
        context.progressDialog.setCancelable(false);
        context.progressDialog.show();
    }

    /**
     * An int sum of parsed total_tagihan values; it is written by the load callback and by
     * check-all clicks, and read when Bayar sends totaltagihan.
     */
    public int totalAmount = 0;
}
