/*
 * Shows a product spinner and a checklist of customer rows, and sends the checked rows as one
 * collective inquiry. Every request is a JSON object with device id, app key and session token,
 * encrypted by CryptoUtil and posted with DeviceUtil.apiKey; only a reply with status "00" changes
 * the screen. loadProdukList fills the spinner, keeps the first product in selectedProduk and then
 * calls loadKolektifList, which refills pelangganList and puts a new KolektifAdapter on rvData.
 */
package app.powerline.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.powerline.R;
import app.powerline.activity.KolektifAdd;
import app.powerline.activity.KolektifBayar;
import app.powerline.activity.KolektifCek;
import app.powerline.utils.BaseApiService;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.RetrofitClient;
import okhttp3.ResponseBody;
import unnamed.CryptoUtil;
import unnamed.DeviceUtil;
import unnamed.KolektifCheckClickHandler;
import unnamed.KolektifInquiryCallback;
import unnamed.KolektifItem;
import unnamed.ProdukItem;
import unnamed.SessionManager;

public class KolektifFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    public FragmentActivity activity;
    public ProgressDialog progressDialog;
    public BaseApiService apiService;
    public SessionManager session;
    /**
     * Both get the name of the chosen spinner entry; selectedProduk is also set to the first
     * product when the spinner is filled, and is what refresh and the two view buttons use. It is
     * null until a product arrives.
     */
    public String selectedItem;
    public String selectedProduk;

    /**
     * Replaced by every successful list load, so after a load it refers to the adapter currently
     * on rvData.
     */
    public KolektifAdapter kolektifAdapter;
    /**
     * Rows behind the checklist; btnCek reads each row's isChecked flag and ids from here, so
     * every new adapter is built on this list.
     */
    public ArrayList<KolektifItem> pelangganList;

    @BindView(R.id.toolbar_txtName)
    public TextView txtTitle;
    @BindView(R.id.toolbar_txtTambah)
    public TextView txtTambah;
    @BindView(R.id.toolbar_imgTambah)
    public ImageView imgTambah;
    @BindView(R.id.spProduk)
    public Spinner spProduk;
    /**
     * Wraps produkList; loadProdukList edits entries through this adapter's clear and add, which
     * change produkList too.
     */
    public ArrayAdapter<ProdukItem> produkAdapter;
    public ArrayList<ProdukItem> produkList;
    @BindView(R.id.chkAll)
    public CheckBox chkAll;
    @BindView(R.id.rvData)
    public RecyclerView rvData;
    @BindView(R.id.btnCek)
    public Button btnCek;
    @BindView(R.id.btnView)
    public TextView btnView;
    @BindView(R.id.btnViewPay)
    public TextView btnViewPay;

    public KolektifFragment() {
    }

    /**
     * Requests the products on every resume; a successful reply also reloads the customer rows, so
     * coming back from another screen shows fresh data.
     */
    @Override // androidx.fragment.app.Fragment
    public final void onResume() {
        super.onResume();
        loadProdukList();
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroy() {
        // The click listener sits in a static field of KolektifAdapter and its handler is built
        // with this fragment, so it is cleared here so the field stops reaching this fragment once
        // it is destroyed.
        KolektifAdapter.onItemClickListener = null;
        super.onDestroy();
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View rootView = layoutInflater.inflate(R.layout.tab_kolektif, viewGroup, false);
        ButterKnife.bind(this, rootView);
        this.activity = requireActivity();
        this.apiService = RetrofitClient.createApiService();
        this.session = new SessionManager(requireActivity());
        this.produkList = new ArrayList<>();
        // Starts empty; ArrayAdapter shows each ProdukItem through its toString.
        ArrayAdapter<ProdukItem> arrayAdapter = new ArrayAdapter<>(requireActivity(), R.layout.support_simple_spinner_dropdown_item, this.produkList);
        this.produkAdapter = arrayAdapter;
        this.spProduk.setAdapter(arrayAdapter);
        this.pelangganList = new ArrayList<>();
        // Since onResume follows onCreateView, the products are requested a second time right
        // after this.
        loadProdukList();
        // A one-column grid lays rows out as a vertical list; loadKolektifList installs the same
        // layout again with each new adapter.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(requireContext(), 1);
        this.rvData.setLayoutManager(gridLayoutManager);
        this.rvData.setHasFixedSize(true);
        KolektifAdapter kolektifAdapter2 = new KolektifAdapter(this.pelangganList);
        this.kolektifAdapter = kolektifAdapter2;
        this.rvData.setAdapter(kolektifAdapter2);
        this.imgTambah.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                KolektifFragment.this.startActivity(new Intent(KolektifFragment.this.activity, KolektifAdd.class));
            }
        });
        this.txtTambah.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                KolektifFragment.this.startActivity(new Intent(KolektifFragment.this.activity, KolektifAdd.class));
            }
        });
        this.spProduk.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override // android.widget.AdapterView.OnItemSelectedListener
            public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // The entry is read from the spinner rather than by position; its name goes into
                // both selection fields.
                ProdukItem produkItem = (ProdukItem) adapterView.getSelectedItem();
                String produkName = produkItem.name;
                KolektifFragment.this.selectedItem = produkName;
                KolektifFragment.this.selectedProduk = produkName;
                KolektifFragment.this.loadKolektifList(produkName);
                // The select-all box is reset because a new list is being loaded for the new
                // product.
                KolektifFragment.this.chkAll.setChecked(false);
            }

            @Override // android.widget.AdapterView.OnItemSelectedListener
            public final void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        this.chkAll.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                // Forwards the box's new state to the adapter's setAllChecked.
                if (KolektifFragment.this.chkAll.isChecked()) {
                    KolektifFragment.this.kolektifAdapter.setAllChecked(true);
                } else {
                    KolektifFragment.this.kolektifAdapter.setAllChecked(false);
                }
            }
        });
        this.btnView.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                // Passes selectedProduk under the "produk" extra; it is null if no product has
                // loaded yet.
                Intent intent = new Intent(KolektifFragment.this.activity, KolektifCek.class);
                intent.putExtra("produk", KolektifFragment.this.selectedProduk);
                KolektifFragment.this.startActivity(intent);
            }
        });
        this.btnViewPay.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                Intent intent = new Intent(KolektifFragment.this.activity, KolektifBayar.class);
                intent.putExtra("produk", KolektifFragment.this.selectedProduk);
                KolektifFragment.this.startActivity(intent);
            }
        });
        this.btnCek.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                // Any exception while building or sending is swallowed, so a failure shows nothing
                // on screen.
                try {
                    // With no rows loaded nothing happens.
                    if (KolektifFragment.this.pelangganList.size() > 0) {
                        String dataKolektif = "";
                        // Appends each checked row in list order as pelId:produk:kelompok plus a
                        // pipe; two checked rows 11/P1/K1 and 22/P1/K2 give "11:P1:K1|22:P1:K2|",
                        // trailing pipe included.
                        for (int i = 0; i < KolektifFragment.this.pelangganList.size(); i++) {
                            if (KolektifFragment.this.pelangganList.get(i).isChecked) {
                                Log.d("Cek", "Ke: " + i + " => " + KolektifFragment.this.pelangganList.get(i).pelId);
                                dataKolektif = dataKolektif + KolektifFragment.this.pelangganList.get(i).pelId + ":" + KolektifFragment.this.pelangganList.get(i).produk + ":" + KolektifFragment.this.pelangganList.get(i).kelompok + "|";
                            }
                        }
                        Log.d("Parameter", dataKolektif);
                        // When no row is checked the string stays empty and no request is sent.
                        if (dataKolektif.equals("")) {
                            Log.d("Param", "Kosong");
                        } else {
                            Log.d("Param", dataKolektif);
                            JSONObject jSONObject = new JSONObject();
                            // A JSONException here is swallowed and the request still goes out
                            // with the fields already put.
                            try {
                                jSONObject.put("device_id", DeviceUtil.getDeviceId(KolektifFragment.this.activity));
                                jSONObject.put("appkey", KolektifFragment.this.session.getAppKey());
                                jSONObject.put("xtoken", KolektifFragment.this.session.getToken());
                                jSONObject.put("datakolektif", dataKolektif);
                            } catch (JSONException unused) {
                            }
                            String str2 = DeviceUtil.apiKey;
                            // The whole JSON is encrypted and sent alongside DeviceUtil.apiKey;
                            // KolektifInquiryCallback handles the reply.
                            String encrypted = CryptoUtil.encrypt(jSONObject.toString());
                            Log.d("Encrypt", encrypted);
                            // KolektifInquiryCallback gets this fragment and handles the reply;
                            // this method returns before it arrives.
                            KolektifFragment.this.apiService.inqppobkolektif(DeviceUtil.apiKey, encrypted).enqueue(new KolektifInquiryCallback(KolektifFragment.this));
                            Log.d("Berhenti", "Selesai");
                        }
                        Log.d("Param", "Warning Param");
                    }
                } catch (Exception unused2) {
                }
            }
        });
        return rootView;
    }

    /**
     * A swipe refresh reloads rows for selectedProduk only; the product list is not fetched again.
     */
    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public final void onRefresh() {
        loadKolektifList(this.selectedProduk);
    }

    /**
     * Fetches the customer rows for one product and rebuilds the checklist; other statuses, HTTP
     * errors and network failures leave the current list as it is.
     */
    public final void loadKolektifList(String produk) {
        Log.d("KOLEKTIF PRODUK", "Produk: " + produk);
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("device_id", DeviceUtil.getDeviceId(this.activity));
            jSONObject.put("appkey", this.session.getAppKey());
            jSONObject.put("xtoken", this.session.getToken());
            // If produk is null, JSONObject.put removes the key instead of adding it.
            jSONObject.put("produk", produk);
        } catch (JSONException unused) {
        }
        String str2 = DeviceUtil.apiKey;
        this.apiService.getKolektif_List(DeviceUtil.apiKey, CryptoUtil.encrypt(jSONObject.toString())).enqueue(new Callback<ResponseBody>() {
            @Override // retrofit2.Callback
            public final void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        Log.d("res", response.body().toString());
                        // string() consumes the body, so it can be read once; the log line above
                        // prints the body object, not its text.
                        JSONObject jSONObject = new JSONObject(response.body().string());
                        String status = jSONObject.getString("status");
                        // The value is discarded, but getString throws if "msg" is missing, which
                        // aborts the whole update through the catch below.
                        jSONObject.getString("msg");
                        if (status.equals("00")) {
                            JSONArray jSONArray = jSONObject.getJSONArray("data");
                            KolektifAdapter kolektifAdapter = KolektifFragment.this.kolektifAdapter;
                            // The old count is taken before clearing so the removal notice covers
                            // every old row; with 5 rows this is notifyItemRangeRemoved(0, 5).
                            int size = kolektifAdapter.items.size();
                            kolektifAdapter.items.clear();
                            kolektifAdapter.notifyItemRangeRemoved(0, size);
                            // Every field is read with getString, so a row missing any of the
                            // eight keys throws and stops the loop; rows added before it stay in
                            // pelangganList and no new adapter is set.
                            for (int i = 0; i < jSONArray.length(); i++) {
                                JSONObject row = jSONArray.getJSONObject(i);
                                KolektifItem pelangganItem = new KolektifItem();
                                pelangganItem.agenId = row.getString("agenid");
                                pelangganItem.pelId = row.getString("pel_id");
                                pelangganItem.nmPel = row.getString("nm_pel");
                                pelangganItem.produk = row.getString("produk");
                                pelangganItem.kelompok = row.getString("kelompok");
                                pelangganItem.paymentId = row.getString("payment_id");
                                pelangganItem.tglBayar = row.getString("tglbayar");
                                pelangganItem.totalPembayaran = row.getString("total_pembayaran");
                                KolektifFragment.this.pelangganList.add(pelangganItem);
                            }
                            // The layout manager and a new adapter on the filled list are
                            // installed each time, replacing the adapter just cleared.
                            GridLayoutManager gridLayoutManager = new GridLayoutManager(KolektifFragment.this.getContext(), 1);
                            KolektifFragment.this.rvData.setLayoutManager(gridLayoutManager);
                            KolektifFragment.this.rvData.setHasFixedSize(true);
                            KolektifFragment.this.kolektifAdapter = new KolektifAdapter(KolektifFragment.this.pelangganList);
                            KolektifFragment.this.rvData.setAdapter(KolektifFragment.this.kolektifAdapter);
                            KolektifAdapter newAdapter = KolektifFragment.this.kolektifAdapter;
                            // The handler gets this fragment and the value 3; since the listener
                            // field is static, one handler is shared by all KolektifAdapter
                            // instances and each load replaces it.
                            KolektifCheckClickHandler itemClickHandler = new KolektifCheckClickHandler(KolektifFragment.this, 3);
                            Objects.requireNonNull(newAdapter);
                            // the click listener is held statically by the adapter class
                            KolektifAdapter.onItemClickListener = itemClickHandler;
                        }
                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Failures are ignored; the list keeps its previous contents.
            @Override // retrofit2.Callback
            public final void onFailure(Call<ResponseBody> call, Throwable th) {
            }
        });
    }

    /**
     * Fetches the product list, refills the spinner, then loads the customer rows for the first
     * product.
     */
    public final void loadProdukList() {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("device_id", DeviceUtil.getDeviceId(this.activity));
            jSONObject.put("appkey", this.session.getAppKey());
            jSONObject.put("xtoken", this.session.getToken());
        } catch (JSONException unused) {
        }
        String str = DeviceUtil.apiKey;
        this.apiService.getKolektif_Produk(DeviceUtil.apiKey, CryptoUtil.encrypt(jSONObject.toString())).enqueue(new Callback<ResponseBody>() {
            @Override // retrofit2.Callback
            public final void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        Log.d("res", response.body().toString());
                        JSONObject jSONObject = new JSONObject(response.body().string());
                        String status = jSONObject.getString("status");
                        jSONObject.getString("msg");
                        if (status.equals("00")) {
                            JSONArray jSONArray = jSONObject.getJSONArray("data");
                            // Clearing through the adapter also empties produkList.
                            KolektifFragment.this.produkAdapter.clear();
                            for (int i = 0; i < jSONArray.length(); i++) {
                                JSONObject row = jSONArray.getJSONObject(i);
                                // Only the first row sets selectedProduk, so each reload goes back
                                // to the first product's rows even if another entry was chosen
                                // before.
                                if (i == 0) {
                                    KolektifFragment.this.selectedProduk = row.getString("produk");
                                }
                                Log.d("Produk", row.getString("produk"));
                                KolektifFragment.this.produkAdapter.add(new ProdukItem(row.getString("produk"), row.getString("produk")));
                                KolektifFragment.this.produkAdapter.notifyDataSetChanged();
                            }
                            Log.d("Pilihan", "Pilihan: " + KolektifFragment.this.selectedProduk);
                            KolektifFragment.this.spProduk.setAdapter(KolektifFragment.this.produkAdapter);
                            // With an empty data array selectedProduk keeps its previous value,
                            // null on the first load, and that is what gets requested here.
                            KolektifFragment.this.loadKolektifList(KolektifFragment.this.selectedProduk);
                        }
                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Failures are ignored, so the spinner keeps its old entries and no customer list is
            // requested.
            @Override // retrofit2.Callback
            public final void onFailure(Call<ResponseBody> call, Throwable th) {
            }
        });
    }
}
