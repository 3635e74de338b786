/*
 * Shows one page-based list of rows from the RekapBonJatuhTempo endpoint, with a total amount in
 * lblTagihan. onCreateView binds the views, builds the list and starts the first load. onRefresh
 * clears the list and reloads from page 1, and the scroll listener's loadMoreItems moves to the
 * next page. Each load waits 500 ms on a Handler, sends an encrypted parameter JSON through
 * Retrofit, then parses the JSON reply into KasbonItem rows. The page, loaded and loading fields
 * are shared between the scroll listener, onRefresh and the response callbacks, which all run on
 * the main thread.
 */
package app.powerline.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.powerline.R;
import app.powerline.adapter.RVAdapterKasbon;
import app.powerline.utils.BaseApiService;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;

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
import unnamed.EndlessScrollListener;
import unnamed.KasbonItem;
import unnamed.SessionManager;

public class TabRekapBonJatuhTempo extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefresh)
    public SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.lblTagihan)
    public TextView lblTagihan;

    public LinearLayoutManager layoutManager;
    public RVAdapterKasbon adapter;

    /**
     * Page number sent as "page", starting at 1. loadMoreItems raises it and onRefresh resets it.
     * A failed or unparsable response leaves it as it is.
     */
    public int page = 1;
    /**
     * Returned by isLastPage. Any response whose status could be read sets it to true, whether the
     * status is "00" or not. Only onRefresh clears it, so after the first such page isLastPage
     * reports true until the next refresh.
     */
    public boolean loaded = false;
    /**
     * Set before a follow-up page is requested. Any response, failed call or parse error clears
     * it.
     */
    public boolean loading = false;
    /**
     * Holds the "total" of the latest "00" response and replaces the earlier value each time.
     * onRefresh sets it back to 0.
     */
    public int totalTagihan = 0;

    public FragmentActivity context;
    public SessionManager session;
    public BaseApiService apiService;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.tab_rekaptempo, container, false);
        ButterKnife.bind(this, rootView);

        swipeRefresh.setOnRefreshListener(this);
                // Kept so the delayed runnable and the network callbacks can build the device id
                // and show toasts.
                context = getActivity();
        apiService = RetrofitClient.createApiService();
        session = new SessionManager(getActivity());

        mRecyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new RVAdapterKasbon(new ArrayList<KasbonItem>());
        mRecyclerView.setAdapter(adapter);

        // Requests page 1 as soon as the view is created, without waiting for a scroll.
        loadData();

        mRecyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void loadMoreItems() {
                // Sets loading before the request so isLoading reports true while it is pending.
                // The page is raised before loadData because the delayed runnable reads page only
                // when it runs.
                try {
                    //Metode ini dijalankan jika pengguna menggulir bawah
                    //Bagian ini digunakan untuk memuat barang lebih banyak
                    loading = true;
                    page++;
                    loadData();
                } catch (Exception ex) {}

            }

            @Override
            public boolean isLastPage() {
                return loaded;
            }

            @Override
            public boolean isLoading() {
                return loading;
            }
        });

        return rootView;
    }

    @Override
    public void onRefresh() {
        try {
            //Metode ini dieksekusi ketika pengguna menggulir ke atas
            //Bagian ini akan digunakan untuk memuat ulang RecyclerView
            page = 1;
            loaded = false;
            // The list and the total are cleared before loadData, so the new page 1 does not land
            // behind the old rows.
            adapter.clearAll();
            totalTagihan = 0;

            loadData();
        } catch (Exception ex) {}
    }

    /**
     * Posts the request 500 ms later on a Handler tied to the calling thread's looper. Each pass
     * builds params, encrypts them, enqueues the call and parses the reply. Because page is read
     * inside the runnable, a change made during the delay is what gets sent.
     */
    public void loadData() {

        // A new list is made on each call, so each response's rows are added to the adapter
        // exactly once.
        final ArrayList<KasbonItem> results = new ArrayList<>();

        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                JSONObject params = new JSONObject();
                try {
                    params.put("device_id", DeviceUtil.getDeviceId(context));
                    params.put("appkey", session.getAppKey());
                    params.put("xtoken", session.getToken());
                    // Sends the value of page at the moment the runnable runs, not at the moment
                    // loadData was called.
                    params.put("page", page);
                    params.put("versioncode", 201604);
                    params.put("versionname", "2.16.04");
                } catch (JSONException e) {}

                String key = DeviceUtil.apiKey;
                // The whole parameter JSON is encrypted into one string and sent together with
                // DeviceUtil.apiKey.
                String message = CryptoUtil.encrypt(params.toString());
                Call<ResponseBody> call = apiService.RekapBonJatuhTempo(key,message);

                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            try {
                                // Logs the ResponseBody object's toString, not its content. The
                                // content is read on the next line with string(), and an OkHttp
                                // body can be read only once.
                                Log.d("res",response.body().toString());
                                JSONObject jsonRESULTS = new JSONObject(response.body().string());

                                // Only "00" counts as success. Any other status takes the else
                                // branch, and a missing "status" key throws JSONException, which
                                // the catch below handles.
                                if (jsonRESULTS.getString("status").equals("00")) {
                                    JSONArray jsonArray = jsonRESULTS.getJSONArray("data");
                                    String tagihan = jsonRESULTS.getString("total");
                                    // Parsed from a string and shown with the default locale's
                                    // grouping. For example, "1250000" appears as 1,250,000 in an
                                    // English locale.
                                    totalTagihan = Integer.parseInt(tagihan);

                                    lblTagihan.setText(NumberFormat.getInstance().format(totalTagihan));

                                    for(int i = 0; i < jsonArray.length(); i++) {
                                        // Each row is a JSON array read by position: 0 id, 1 name,
                                        // 2 date and 3 amount. All four are kept as strings.
                                        JSONArray itemArray = jsonArray.getJSONArray(i);
                                        KasbonItem result = new KasbonItem();

                                        result.idKasbon = itemArray.getString(0);
                                        result.namaKasbon = itemArray.getString(1);
                                        result.tanggalkasbon = itemArray.getString(2);
                                        result.totalkasbon = itemArray.getString(3);

                                        //Menambahkan item ke daftar
                                        results.add(result);
                                    }

                                    //Tambahkan daftar item ke recyclerView
                                    adapter.addAll(results);
                                    // After a successful page the spinner stops, and loaded is
                                    // set, so isLastPage now reports true.
                                    swipeRefresh.setRefreshing(false);
                                    loaded = true;
                                    loading = false;
                                } else {
                                    //Mengatakan kepada adaptor bahwa tidak ada lagi item untuk dimuat
                                    adapter.removeLast();
                                    // Handles a readable reply whose status is not "00":
                                    // removeLast is called on the adapter, and the flags are set
                                    // the same way as on success.
                                    swipeRefresh.setRefreshing(false);
                                    loaded = true;
                                    loading = false;
                                }

                            } catch (JSONException | IOException e) {
                                //Menangani kesalahan parsing JSON
                                e.printStackTrace();
                                // A parse or read error leaves loaded and page unchanged. Only the
                                // spinner and the loading flag are reset before the toast.
                                swipeRefresh.setRefreshing(false);
                                loading = false;
                                Toast.makeText(context, "Gagal memuat data", Toast.LENGTH_SHORT)
                                        .show();
                            }
                        } else {
                            // Handles a non-2xx HTTP reply. It is treated like a parse error: the
                            // spinner stops, loading is cleared and a toast is shown.
                            swipeRefresh.setRefreshing(false);
                            loading = false;
                            Toast.makeText(context, "Gagal memuat data", Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // A toast is shown, the refresh spinner stops and the loading flag is
                        // cleared.
                        swipeRefresh.setRefreshing(false);
                        loading = false;
                        Toast.makeText(context, "Koneksi Internet Bermasalah", Toast.LENGTH_SHORT)
                                .show();
                    }
                });
            }
        }, 500);
    }
}
