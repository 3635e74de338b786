/*
 * Shows a product spinner and, for the chosen product, a checkable list of collective payment rows
 * fetched from the server, then sends the checked rows for an inquiry call. Start-up and every
 * resume run loadProdukList, which refills the spinner, takes the first product as currentProduk
 * and calls loadKolektifList. A spinner selection also sets currentProduk and reloads the rows.
 * currentProduk is the shared state that tells the list callbacks whether a response is still
 * wanted, and it is passed as the "produk" extra to the view and pay screens. Each request sends
 * the device id, app key and session token as encrypted JSON.
 */
package app.powerline.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.powerline.R;
import app.powerline.utils.BaseApiService;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.BaseActivity;
import unnamed.RetrofitClient;
import okhttp3.ResponseBody;
import unnamed.CryptoUtil;
import unnamed.DeviceUtil;
import unnamed.KolektifCheckClickHandler;
import unnamed.KolektifItem;
import unnamed.KolektifPayCallback;
import unnamed.ProdukItem;
import unnamed.SessionManager;

public class KolektifNew extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.toolbar_imgBack)
    public ImageView imgBack;
    @BindView(R.id.toolbar_imgTambah)
    public ImageView imgTambah;

    @BindView(R.id.toolbar_txtName)
    public TextView txtTitle;


    @BindView(R.id.toolbar_txtTambah)
    public TextView txtTambah;

    @BindView(R.id.btnCek)
    public Button btnCek;

    @BindView(R.id.btnView)
    public Button btnView;

    @BindView(R.id.btnViewPay)
    public Button btnViewPay;

    @BindView(R.id.spProduk)
    public Spinner spProduk;

    @BindView(R.id.chkAll)
    public CheckBox chkAll;

    /**
     * produkList backs produkAdapter, so the adapter's clear and add calls change this list as
     * well.
     */
    public ArrayList<ProdukItem> produkList;
    public ArrayAdapter<ProdukItem> produkAdapter;

    /**
     * selectedProduk is written only by the spinner listener. currentProduk is also written by
     * loadProdukList with the first product received. Callbacks compare against currentProduk, and
     * the view and pay buttons pass it on.
     */
    public String selectedProduk;
    public String currentProduk;

    @BindView(R.id.rvData)
    public RecyclerView rvData;

    /**
     * Holds the rows that btnCek reads when it collects the checked entries; loadKolektifList
     * appends to it and wraps it in a fresh adapter.
     */
    public ArrayList<KolektifItem> kolektifList;
    public KolektifAdapter kolektifAdapter;

    public KolektifNew context;
    public BaseApiService apiService;
    public SessionManager session;
    public SweetAlertDialog progressDialog;

    /**
     * Builds a new non-cancelable progress dialog on each call and stores it in progressDialog,
     * replacing any earlier reference; dismissProgress later closes whichever dialog was stored
     * last.
     */
    public void showLoading() {
        progressDialog = new SweetAlertDialog(KolektifNew.this, SweetAlertDialog.PROGRESS_TYPE);
        progressDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        progressDialog.setTitleText("Loading");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Reads progressDialog without a null check, so it may only run after showLoading has stored a
     * dialog. If that dialog is already closed, it does nothing.
     */
    public static void dismissProgress(KolektifNew kolektifNew) {
        if (kolektifNew.progressDialog.isShowing()) {
            kolektifNew.progressDialog.dismiss();
        }
    }


    /**
     * Requests the collective rows for produk and, on status "00", replaces the rows on screen.
     * produk is captured by the callback so a late answer can be compared with currentProduk.
     */
    public void loadKolektifList(final String produk) {

        Log.d("KOLEKTIF PRODUK", "Produk: " + produk);

        // The whole JSON (device_id, appkey, xtoken, produk) is encrypted as one string and sent
        // together with DeviceUtil.apiKey.
        JSONObject mainObj = new JSONObject();
        try {
            mainObj.put("device_id", DeviceUtil.getDeviceId(context));
            mainObj.put("appkey", session.getAppKey());
            mainObj.put("xtoken", session.getToken());
            mainObj.put("produk", produk);


        } catch (JSONException e) {

        }

        String key = DeviceUtil.apiKey;
        String encrypt = CryptoUtil.encrypt(mainObj.toString());
        Call<ResponseBody> responseCall = apiService.getKolektif_List(DeviceUtil.apiKey, encrypt);
        responseCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Responses for a product that is no longer selected are dropped.
                if (!TextUtils.equals(produk, currentProduk)) {
                    return;
                }
                if (response.isSuccessful()) {


                    try {

                        Log.d("res", response.body().toString());

                        // The body is read as a string once here. The JSON must hold status and
                        // msg, plus a data array for "00"; otherwise a JSONException ends the
                        // handler with only a stack trace.
                        String respons = response.body().string();

                        JSONObject jsonRES = new JSONObject(respons);
                        String sts = jsonRES.getString("status");
                        String msg = jsonRES.getString("msg");

                        // Only status "00" touches the rows. Any other status or a non-2xx response
                        // leaves the current list on screen; onFailure empties it.
                        if (sts.equals("00")) {

                            JSONArray arrayData = jsonRES.getJSONArray("data");
                            // Size is read before clearing so notifyItemRangeRemoved can report how many
                            // rows went away.
                            int size = kolektifAdapter.items.size();
                            kolektifAdapter.items.clear();
                            kolektifAdapter.notifyItemRangeRemoved(0, size);
                            // Each element must carry all eight fields, because getString throws
                            // on a missing one. One bad row stops the loop, leaving the rows added
                            // so far in kolektifList with no new adapter set.
                            for (int i = 0; i < arrayData.length(); i++) {
                                JSONObject data = arrayData.getJSONObject(i);
                                KolektifItem itemProduk = new KolektifItem();
                                itemProduk.agenId = data.getString("agenid");
                                itemProduk.pelId = data.getString("pel_id");
                                itemProduk.nmPel = data.getString("nm_pel");
                                itemProduk.produk = data.getString("produk");
                                itemProduk.kelompok = data.getString("kelompok");
                                itemProduk.paymentId = data.getString("payment_id");
                                itemProduk.tglBayar = data.getString("tglbayar");
                                itemProduk.totalPembayaran = data.getString("total_pembayaran");
                                kolektifList.add(itemProduk);
                            }

                            // Every "00" response builds a new layout manager and adapter around
                            // kolektifList and reassigns the static click handler with this
                            // activity; onDestroy clears that handler again.
                            GridLayoutManager mLayoutManagerInbox = new GridLayoutManager(context, 1);
                            rvData.setLayoutManager(mLayoutManagerInbox);
                            rvData.setHasFixedSize(true);
                            kolektifAdapter = new KolektifAdapter(kolektifList);
                            rvData.setAdapter(kolektifAdapter);
                            KolektifAdapter.onItemClickListener = new KolektifCheckClickHandler(KolektifNew.this, 1);

                        }

                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (!TextUtils.equals(produk, currentProduk)) {
                    return;
                }
                // On a network failure for the still-current product, the rows are removed and an
                // error dialog is shown; failures for older products were already skipped by the
                // check above.
                int size = kolektifAdapter.items.size();
                kolektifAdapter.items.clear();
                kolektifAdapter.notifyItemRangeRemoved(0, size);
                new SweetAlertDialog(KolektifNew.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Warning")
                        .setContentText("Gagal Koneksi Ke Server")
                        .show();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the spinner and rows are refreshed after returning from the
        // add, view or pay screens; on first start, onCreate has already issued the same request.
        loadProdukList();
    }

    /**
     * Fetches the product names and, on status "00", refills the spinner in response order and
     * loads rows for the first product. With an empty data array the spinner is emptied,
     * currentProduk keeps its earlier value, and rows are loaded for that value.
     */
    public void loadProdukList() {

        JSONObject mainObj = new JSONObject();
        try {
            mainObj.put("device_id", DeviceUtil.getDeviceId(context));
            mainObj.put("appkey", session.getAppKey());
            mainObj.put("xtoken", session.getToken());

        } catch (JSONException e) {

        }

        String key = DeviceUtil.apiKey;
        String encrypt = CryptoUtil.encrypt(mainObj.toString());
        Call<ResponseBody> responseCall = apiService.getKolektif_Produk(DeviceUtil.apiKey, encrypt);
        responseCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {

                    try {

                        Log.d("res", response.body().toString());

                        String respons = response.body().string();

                        JSONObject jsonRES = new JSONObject(respons);
                        String sts = jsonRES.getString("status");
                        String msg = jsonRES.getString("msg");

                        if (sts.equals("00")) {

                            JSONArray arrayData = jsonRES.getJSONArray("data");

                            produkAdapter.clear();

                            for (int i = 0; i < arrayData.length(); i++) {
                                JSONObject data = arrayData.getJSONObject(i);
                                // The first element decides which rows are loaded below. For
                                // example, data [{produk:"A"},{produk:"B"}] sets currentProduk to
                                // "A" and requests rows for "A".
                                if (i == 0) {
                                    currentProduk = data.getString("produk");
                                }
                                Log.d("Produk", data.getString("produk"));
                                // The label and the value are both the produk string; the spinner
                                // listener reads the value.
                                produkAdapter.add(new ProdukItem(data.getString("produk"), data.getString("produk")));
                                produkAdapter.notifyDataSetChanged();
                            }


                            Log.d("Pilihan", "Pilihan: " + currentProduk);
                            spProduk.setAdapter(produkAdapter);
                            
                            loadKolektifList(currentProduk);


                        }

                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                    }

                }
            }

            // A failed product request changes nothing, and the spinner keeps its previous
            // entries.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kolektif);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // Must run after setContentView so the annotated views exist; all of the listener setup
        // below uses them.
        ButterKnife.bind(this);
        context = this;
        apiService = RetrofitClient.createApiService();
        session = new SessionManager(context);

        produkList = new ArrayList<>();
        produkAdapter = new ArrayAdapter<>(context, R.layout.support_simple_spinner_dropdown_item, produkList);
        spProduk.setAdapter(produkAdapter);

        kolektifList = new ArrayList<>();
        // The request is only enqueued here. Its callback runs later on the main thread, after
        // onCreate has finished and created kolektifAdapter, which the callback uses.
        loadProdukList();


        GridLayoutManager mLayoutManagerInbox = new GridLayoutManager(context, 1);
        rvData.setLayoutManager(mLayoutManagerInbox);
        rvData.setHasFixedSize(true);
        kolektifAdapter = new KolektifAdapter(kolektifList);
        rvData.setAdapter(kolektifAdapter);


        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        imgTambah.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent nextPage = new Intent(context, KolektifAdd.class);
                startActivity(nextPage);
            }
        });

        txtTambah.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent nextPage = new Intent(context, KolektifAdd.class);
                startActivity(nextPage);
            }
        });

        spProduk.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The chosen item's value becomes both selectedProduk and currentProduk before the
                // reload, so responses still pending for the previous product are dropped. The
                // select-all box is then unticked.
                ProdukItem outletItem = (ProdukItem) parent.getSelectedItem();
                selectedProduk = outletItem.value;
                currentProduk = selectedProduk;
                loadKolektifList(selectedProduk);
                chkAll.setChecked(false);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        chkAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (chkAll.isChecked()) {
                    kolektifAdapter.setAllChecked(true);
                } else {
                    kolektifAdapter.setAllChecked(false);
                }
            }
        });

        btnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent nextPage = new Intent(context, KolektifCek.class);
                // Passes currentProduk, which stays null until a product list or a spinner
                // selection has set it.
                nextPage.putExtra("produk", currentProduk);
                startActivity(nextPage);
            }
        });


        btnViewPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent nextPage = new Intent(context, KolektifBayar.class);
                nextPage.putExtra("produk", currentProduk);
                startActivity(nextPage);
            }
        });

        btnCek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Any exception thrown while building or sending the request is caught and
                // ignored, so the button then shows nothing.
                try {

                    // Builds one string from the checked rows, each written as
                    // pelId:produk:kelompok followed by "|". For example, checked rows (111, P,
                    // K1) and (222, P, K2) give "111:P:K1|222:P:K2|". With nothing checked the
                    // string stays empty and no request is sent.
                    if (kolektifList.size() > 0) {
                        String parameter = "";
                        for (int i = 0; i < kolektifList.size(); i++) {

                            if (kolektifList.get(i).isChecked) {
                                Log.d("Cek", "Ke: " + i + " => " + kolektifList.get(i).pelId);
                                parameter = parameter + "" + kolektifList.get(i).pelId + ":" + kolektifList.get(i).produk + ":" + kolektifList.get(i).kelompok + "|";
                            }
                        }

                        Log.d("Parameter", parameter);
                        if (parameter.equals("")) {
                            Log.d("Param", "Kosong");
                        } else {
                            Log.d("Param", parameter);

                            JSONObject mainObj = new JSONObject();
                            try {
                                mainObj.put("device_id", DeviceUtil.getDeviceId(context));
                                mainObj.put("appkey", session.getAppKey());
                                mainObj.put("xtoken", session.getToken());
                                mainObj.put("datakolektif", parameter);


                            } catch (JSONException e) {

                            }

                            String key = DeviceUtil.apiKey;
                            String encrypt = CryptoUtil.encrypt(mainObj.toString());

                            Log.d("Encrypt", encrypt);
                            // The loading dialog is shown before the call is enqueued;
                            // KolektifPayCallback receives this activity and handles the answer.
                            showLoading();
                            Call<ResponseBody> responseCall = apiService.inqppobkolektif(DeviceUtil.apiKey, encrypt);
                            responseCall.enqueue(new KolektifPayCallback(KolektifNew.this));

                        }

                        // Logged whenever the list is non-empty, whether or not a request was
                        // sent.
                        Log.d("Param", "Warning Param");
                    }
                } catch (Exception ex) {

                }
            }
        });
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onDestroy() {
        // The static listener holds a handler built with this activity, so clearing it here keeps
        // the static field from holding on to the destroyed activity.
        KolektifAdapter.onItemClickListener = null;
        super.onDestroy();
    }
}
