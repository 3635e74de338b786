package app.powerline.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.powerline.R;
import app.powerline.utils.BaseApiService;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CryptoUtil;
import unnamed.DeviceUtil;
import unnamed.EndlessScrollListener;
import unnamed.RetrofitClient;
import unnamed.SessionManager;

/**
 * A search tab (layout tab_cari) of LapPpob and LapTransaksi: pages a list with pull-to-refresh and
 * a search term. Each tab gives its adapter (newAdapter, clearAdapter) and its request; the tab's
 * callback updates the paging fields.
 */
public abstract class TabCari extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefresh)
    public SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.etCari)
    public EditText EtCari;
    @BindView(R.id.imgCari)
    public ImageView BtnCari;

    public int currentPage = 1;
    public boolean isLastPage = false;
    /** Page size: also the last page that still gets a loading row. */
    public int totalPage = 10;
    public boolean isLoading = false;

    public LinearLayoutManager layoutManager;
    public FragmentActivity context;
    public BaseApiService apiService;
    public SessionManager session;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.tab_cari, container, false);
        ButterKnife.bind(this, root);

        swipeRefresh.setOnRefreshListener(this);

        context = getActivity();
        apiService = RetrofitClient.createApiService();
        session = new SessionManager(getActivity());

        mRecyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(newAdapter());
        loadData();

        mRecyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public boolean isLastPage() {
                return isLastPage;
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }

            @Override
            public void loadMoreItems() {
                isLoading = true;
                currentPage++;
                loadData();
            }
        });

        BtnCari.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });

        return root;
    }

    @Override
    public void onRefresh() {
        currentPage = 1;
        isLastPage = false;
        clearAdapter();
        loadData();
    }

    /** Requests the current page 500 ms from now, with the search text as "cari". */
    public final void loadData() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                JSONObject params = new JSONObject();
                try {
                    params.put("device_id", DeviceUtil.getDeviceId(context));
                    params.put("appkey", session.getAppKey());
                    params.put("xtoken", session.getToken());
                    params.put("page", currentPage);
                    params.put("cari", EtCari.getText().toString());
                    params.put("versioncode", 201604);
                    params.put("versionname", "2.16.04");
                } catch (JSONException e) {
                }
                request(CryptoUtil.encrypt(params.toString()));
            }
        }, 500);
    }

    /** Makes the tab's adapter, keeps it in the tab's adapter field and returns it. */
    public abstract RecyclerView.Adapter newAdapter();

    /** Empties the tab's adapter. */
    public abstract void clearAdapter();

    /** Queues the tab's list request with the encrypted paging and search parameters. */
    public abstract void request(String data);
}
