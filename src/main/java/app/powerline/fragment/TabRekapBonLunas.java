/*
 * Shows the RekapBonLunas list, loaded page by page with a loading footer and no total. It follows
 * the same create, refresh and scroll flow as the other tabs, but adds a page-size rule and guards
 * against stale replies. A page is the last one when it has fewer than pageSize rows, when page
 * reaches pageSize, or when the status is not "00". On failure the page number is stepped back, so
 * the next scroll asks for the same page again. Each request captures the page it was sent for,
 * and a reply is ignored once page has changed in the meantime.
 */
package app.powerline.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.powerline.R;
import app.powerline.adapter.RVAdapterKasbonLunas;
import app.powerline.utils.BaseApiService;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.IOException;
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

public class TabRekapBonLunas extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefresh)
    public SwipeRefreshLayout swipeRefresh;

    public LinearLayoutManager layoutManager;
    public RVAdapterKasbonLunas adapter;

    /**
     * Current page, starting at 1. It is raised before each follow-up request and lowered again
     * when that request fails.
     */
    public int page = 1;
    /**
     * Returned by isLastPage. It is set by a short page, by page reaching pageSize, or by a
     * non-"00" status. onRefresh clears it.
     */
    public boolean lastPage = false;
    /**
     * Has two uses: the row count that marks a full page, and the highest page after which no
     * footer is added.
     */
    public int pageSize = 10;
    /**
     * Raised by loadMoreItems and cleared by every outcome that passes the stale-reply check.
     */
    public boolean loading = false;

    public FragmentActivity context;
    public SessionManager session;
    public BaseApiService apiService;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.tab_rekapbon, container, false);
        ButterKnife.bind(this, rootView);

        swipeRefresh.setOnRefreshListener(this);
                context = getActivity();
        apiService = RetrofitClient.createApiService();
        session = new SessionManager(getActivity());

        mRecyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new RVAdapterKasbonLunas(new ArrayList<KasbonItem>());
        mRecyclerView.setAdapter(adapter);

        loadData();

        mRecyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void loadMoreItems() {
                try {
                //Metode ini dijalankan jika pengguna menggulir bawah
                //Bagian ini digunakan untuk memuat barang lebih banyak
                    loading = true;
                    // Raised before loadData, since the delayed runnable reads page when it runs.
                    page++;
                    loadData();
                } catch (Exception ex) {}

                }

            @Override
            public boolean isLastPage() {
                return lastPage;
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
            lastPage = false;
            //Hapus semua item dari adaptor satu per satu
            while (adapter.getItemCount() > 0) {
                // Removes rows one at a time from the front, looking up each one's index in
                // adapter.items. Each removal gets its own notifyItemRemoved, until getItemCount
                // reaches 0.
                KasbonItem item = adapter.getItem(0);
                int indexOf = adapter.items.indexOf(item);
                if (indexOf > -1) {
                    adapter.items.remove(indexOf);
                    adapter.notifyItemRemoved(indexOf);
                }
            }
            // Reloads page 1 only after the adapter has been emptied.
            loadData();
        } catch (Exception ex) {}
    }

    /**
     * Posts the request 500 ms later on a Handler for the calling thread's looper, then enqueues
     * an encrypted call. The reply is parsed on the main thread.
     */
    public void loadData() {

        final ArrayList<KasbonItem> results = new ArrayList<>();

        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Captures the page this request is for, at the moment the runnable runs. The
                // callbacks compare it with page to tell whether a refresh or a later scroll has
                // since moved on.
                final int requestPage = page;
                JSONObject params = new JSONObject();
                try {
                    params.put("device_id", DeviceUtil.getDeviceId(context));
                    params.put("appkey", session.getAppKey());
                    params.put("xtoken", session.getToken());
                    params.put("page", page);
                    params.put("versioncode", 201604);
                    params.put("versionname", "2.16.04");
                } catch (JSONException e) {}

                String key = DeviceUtil.apiKey;
                String message = CryptoUtil.encrypt(params.toString());
                Call<ResponseBody> call = apiService.RekapBonLunas(key,message);

                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // Drops the reply if page has changed since the request was sent. In that
                        // case no flags, spinner or rows are touched for a stale page.
                        if (requestPage != page) return;
                        if (response.isSuccessful()) {
                            try {
                                Log.d("res",response.body().toString());
                                JSONObject jsonRESULTS = new JSONObject(response.body().string());
                                // Counts the rows of this page; fewer than pageSize end the list.
                                int countItem = 0;
                                // Only "00" is success. A missing key throws JSONException, which
                                // is handled by the catch below.
                                if (jsonRESULTS.getString("status").equals("00")) {
                                    JSONArray jsonArray = jsonRESULTS.getJSONArray("data");

                                    for(int i = 0; i < jsonArray.length(); i++) {
                                        countItem++;
                                        JSONArray itemArray = jsonArray.getJSONArray(i);
                                        KasbonItem result = new KasbonItem();

                                        result.idKasbon = itemArray.getString(0);
                                        result.namaKasbon = itemArray.getString(1);
                                        result.tanggalkasbon = itemArray.getString(2);
                                        result.totalkasbon = itemArray.getString(3);

                                        //Menambahkan item ke daftar
                                        results.add(result);
                                    }

                                    //Menghapus Pemuatan di bagian akhir
                                    if(page != 1) adapter.removeLast();
                                    //Tambahkan daftar item ke recyclerView
                                    adapter.addAll(results);
                                    // Before this step, removeLast on pages after the first takes
                                    // off the entry that addLoading put at the end of the previous
                                    // page. The new rows are then appended.
                                    swipeRefresh.setRefreshing(false);
                                    // Adds a footer while page is below pageSize. At page 10
                                    // lastPage is set instead, and no footer is added.
                                    if(page < pageSize) {
                                        adapter.addLoading();
                                    } else {
                                        lastPage = true;
                                    }
                                    loading = false;

                                    // A short page ends the list. For example, page 2 with 4 rows:
                                    // the footer is removed, 4 rows are added, and a footer is
                                    // added because 2 < 10. Then 4 < 10 sets lastPage and removes
                                    // that footer again. A full page of 10 rows keeps its footer.
                                    if(countItem < pageSize)
                                    {
                                        lastPage = true;
                                        // Removes only the footer added just above, which is why
                                        // it uses the same page < pageSize condition.
                                        if(page < pageSize) adapter.removeLast();
                                    }
                                } else {
                                    //Mengatakan kepada adaptor bahwa tidak ada lagi item untuk dimuat
                                    adapter.removeLast();
                                    // A non-"00" status ends paging. removeLast is called and
                                    // lastPage is set.
                                    swipeRefresh.setRefreshing(false);
                                    lastPage = true;
                                    loading = false;
                                }

                            } catch (JSONException | IOException e) {
                                //Menangani kesalahan parsing JSON
                                e.printStackTrace();
                                loading = false;
                                swipeRefresh.setRefreshing(false);
                                // Steps page back after a parse or read error, so the next
                                // loadMoreItems asks for the same page. Page 1 is never lowered.
                                if (page > 1) page--;
                            }
                        } else {
                            loading = false;
                            swipeRefresh.setRefreshing(false);
                            // A non-2xx reply rolls page back the same way as a parse error.
                            if (page > 1) page--;
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // A toast is shown, and the loading flag and the spinner are reset so
                        // the same page can be requested again.
                        Toast.makeText(context, "Koneksi Internet Bermasalah", Toast.LENGTH_SHORT)
                                .show();
                        // The toast above is shown even for a stale request. The state reset that
                        // follows happens only when the request is still current.
                        if (requestPage != page) return;
                        loading = false;
                        swipeRefresh.setRefreshing(false);
                        if (page > 1) page--;
                    }
                });
            }
        }, 500);
    }
}
