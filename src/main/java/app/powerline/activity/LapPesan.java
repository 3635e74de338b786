/*
 * Shows the message inbox as a paged list. loadData waits 500 ms, sends the page number in an
 * encrypted getPesan request, and appends the returned rows, adding a loading row while more pages
 * may follow. The endless scroll listener advances page and calls loadData near the end of the
 * list, guarded by loading and endReached. Pull-to-refresh clears the adapter and starts again at
 * page 1, and a failed request steps page back so the same page is asked for again.
 */
package app.powerline.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.powerline.R;
import app.powerline.UtamaActivity;
import app.powerline.adapter.RVAdapterPesan;
import app.powerline.utils.BaseApiService;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.BaseActivity;
import unnamed.CryptoUtil;
import unnamed.DeviceUtil;
import unnamed.EndlessScrollListener;
import unnamed.PesanRecord;
import unnamed.RetrofitClient;
import unnamed.SessionManager;

/**
 * Laporan Pesan: the message inbox, paged from getPesan with pull-to-refresh, laid out like
 * LapMutasi. A long press on a row copies its message.
 */
public class LapPesan extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    public LapPesan activity;

    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefresh)
    public SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.toolbar_imgBack)
    public ImageView imgBack;
    @BindView(R.id.toolbar_txtName)
    public TextView txtTitle;

    public RVAdapterPesan adapter;
    public LinearLayoutManager layoutManager;
    /**
     * The 1-based page number sent to the server; scrolling advances it, refresh resets it and a
     * failure steps it back.
     */
    public int page = 1;
    public SessionManager session;
    public BaseApiService apiService;
    /**
     * Set once a page comes back short, a reply has a non-"00" status, or page reaches pageSize;
     * it stops the scroll listener from asking for more.
     */
    public boolean endReached = false;
    /**
     * Used both as the expected number of rows per page and as the page limit in the check after
     * rows are added.
     */
    public int pageSize = 20;
    /**
     * Set only by the scroll trigger and cleared after the reply or failure, so a fast scroll does
     * not request the next page twice; the first load and refreshes leave it false.
     */
    public boolean loading = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mutasi);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ButterKnife.bind(this);
        activity = this;

        txtTitle.setText("Laporan Pesan");

        swipeRefresh.setOnRefreshListener(this);

        apiService = RetrofitClient.createApiService();
        session = new SessionManager(this);

        mRecyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new RVAdapterPesan(new ArrayList<PesanRecord>());
        mRecyclerView.setAdapter(adapter);

        // The first page is requested before the scroll listener is attached; its rows arrive
        // later anyway, because loadData is delayed.
        loadData();

        mRecyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public boolean isLastPage() {
                return endReached;
            }

            @Override
            public boolean isLoading() {
                return loading;
            }

            @Override
            public void loadMoreItems() {
                // loading is set before the increment, so isLoading blocks further calls while
                // this page is on its way.
                loading = true;
                page = page + 1;
                loadData();
            }
        });

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();

        // After super finishes the screen, the main activity is started with "navigation" set to
        // "laporan".
        Intent intent = new Intent(activity, UtamaActivity.class);
        intent.putExtra("navigation", "laporan");
        startActivity(intent);
        finish();
    }

    @Override
    public final void onRefresh() {
        page = 1;
        endReached = false;
        // Items are removed one at a time with notifyItemRemoved, so the RecyclerView is told
        // about each removal before page 1 is loaded again.
        while (adapter.getItemCount() > 0) {
            adapter.items.remove(0);
            adapter.notifyItemRemoved(0);
        }
        loadData();
    }

    /** Requests the current page 500 ms from now and appends the rows that come back. */
    public final void loadData() {
        // Each call collects rows into its own list, so rows from one reply are never mixed with
        // another's.
        final ArrayList<PesanRecord> list = new ArrayList<>();
        // page is read when the runnable runs, 500 ms later, not when loadData was called.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                JSONObject obj = new JSONObject();
                try {
                    obj.put("device_id", DeviceUtil.getDeviceId(activity));
                    obj.put("appkey", session.getAppKey());
                    obj.put("xtoken", session.getToken());
                    obj.put("page", page);
                    obj.put("versioncode", 201604);
                    obj.put("versionname", "2.16.04");
                } catch (JSONException e) {
                }
                String dataEnc = CryptoUtil.encrypt(obj.toString());
                apiService.getPesan(DeviceUtil.apiKey, dataEnc).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body().string());
                                Log.d("res", jsonObject.toString());
                                if (jsonObject.getString("status").equals("00")) {
                                    // Each row is an object with tanggal, keterangan (the message)
                                    // and sender.
                                    JSONArray data = jsonObject.getJSONArray("data");
                                    for (int i = 0; i < data.length(); i++) {
                                        JSONObject row = data.getJSONObject(i);
                                        PesanRecord record = new PesanRecord();
                                        record.date = row.getString("tanggal");
                                        record.message = row.getString("pesan");
                                        record.sender = row.getString("pengirim");
                                        list.add(record);
                                    }
                                    // On later pages the last item is the loading row added after
                                    // the previous page, so it is removed before the new rows go
                                    // in.
                                    if (page != 1) adapter.removeLast();
                                    adapter.addAll(list);
                                    // A full page below page pageSize gets a loading row for the next.
                                    if (page < pageSize && data.length() >= pageSize) {
                                        adapter.addLoading();
                                    } else {
                                        endReached = true;
                                    }
                                } else {
                                    // A non-"00" status on page 1 just leaves the list empty; on
                                    // later pages it also drops the pending loading row.
                                    if (page != 1) adapter.removeLast();
                                    endReached = true;
                                }
                            } catch (JSONException | IOException e) {
                                e.printStackTrace();
                            }
                        }
                        // Reached for unsuccessful HTTP replies and parse errors too, so the
                        // refresh indicator and the loading flag are cleared after every reply.
                        swipeRefresh.setRefreshing(false);
                        loading = false;
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        swipeRefresh.setRefreshing(false);
                        // Stepping back keeps page on the last page that loaded, so the next
                        // scroll asks for the failed page again; page never drops below 1.
                        if (page > 1) page = page - 1;
                        loading = false;
                        Toast.makeText(activity, "Koneksi Internet Bermasalah", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }, 500);
    }
}
