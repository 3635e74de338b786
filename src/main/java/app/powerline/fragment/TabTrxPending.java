/*
 * Lists pending transactions, with pull-to-refresh and endless scrolling. Each load posts a
 * PendingRequest with a 500 ms delay, and its PendingCallback fills the adapter and updates page,
 * loading and endReached. The scroll listener reads loading and endReached to decide whether to
 * ask for the next page, and onRefresh starts again from page 1.
 */
package app.powerline.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.powerline.R;
import app.powerline.adapter.RVAdapterTransaksi;
import app.powerline.utils.BaseApiService;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import unnamed.RetrofitClient;
import unnamed.EndlessScrollListener;
import unnamed.SessionManager;
import unnamed.TransactionRecord;

public class TabTrxPending extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefresh)
    public SwipeRefreshLayout swipeRefresh;

    //Endless
    public int page = 1;
    /**
     * Set by PendingCallback when a page is short, the status is not "00" or page reaches
     * pageSize; only onRefresh resets it.
     */
    public boolean endReached = false;
    /**
     * Serves both as the expected number of rows per page and as the highest page number
     * requested.
     */
    public int pageSize = 10;
    /**
     * Set true only before a scroll-triggered load and cleared by the callback, so the scroll
     * listener does not start a second load while one is running.
     */
    public boolean loading = false;


    public RVAdapterTransaksi adapter;
    public LinearLayoutManager layoutManager;
    public FragmentActivity context;
    public BaseApiService apiService;
    public SessionManager session;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.trx_tabpending, container, false);
        // Binding must come first, because swipeRefresh and mRecyclerView are null until
        // ButterKnife assigns them.
        butterknife.ButterKnife.bind(this, root);

        swipeRefresh.setOnRefreshListener(this);

        // context, apiService and session are read by PendingRequest, so they are set before the
        // first loadPending call.
        context = getActivity();
        apiService = RetrofitClient.createApiService();
        session = new SessionManager(getActivity());

        mRecyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        ArrayList<TransactionRecord> arrayList = new ArrayList<TransactionRecord>();
        this.adapter = new RVAdapterTransaksi(arrayList);
        mRecyclerView.setAdapter(adapter);
        loadPending();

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
                try {
                    loading = true;
                    // page is raised before the request so the request sends the new number; the
                    // callback lowers it again if the load fails.
                    page++;
                    loadPending();
                } catch (Exception ignored) {
                }
            }
        });

        return root;
    }

    @Override
    public void onRefresh() {
        try {
            // clearAll also drops any loading row. loading is not reset here, so a scroll load
            // already running still finishes through its callback.
            page = 1;
            endReached = false;
            adapter.clearAll();
            loadPending();
        } catch (Exception ignored) {
        }
    }

    public final void loadPending() {
        ArrayList<TransactionRecord> list = new ArrayList<TransactionRecord>();
        // The Handler posts to the looper of the calling thread, which here is the UI thread; the
        // 500 ms delay comes before the request is built.
        Handler handler = new Handler();
        handler.postDelayed(new PendingRequest(this, list), 500L);
    }
}
