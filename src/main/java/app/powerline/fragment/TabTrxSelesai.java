package app.powerline.fragment;

import androidx.recyclerview.widget.RecyclerView;

import app.powerline.adapter.RVAdapterTransaksi;

import java.util.ArrayList;

import unnamed.DeviceUtil;
import unnamed.TransactionRecord;
import unnamed.TrxSelesaiCallback;

/**
 * Processed-transactions tab of LapTransaksi: pages getTransaksi into the list, with pull-to-refresh
 * and a search term. TrxSelesaiCallback updates the paging fields.
 */
public class TabTrxSelesai extends TabCari {

    public RVAdapterTransaksi adapter;

    @Override
    public RecyclerView.Adapter newAdapter() {
        adapter = new RVAdapterTransaksi(new ArrayList<TransactionRecord>());
        return adapter;
    }

    @Override
    public void clearAdapter() {
        adapter.clearAll();
    }

    @Override
    public void request(String data) {
        apiService.getTransaksi(DeviceUtil.apiKey, data).enqueue(new TrxSelesaiCallback(this, new ArrayList<TransactionRecord>()));
    }

    @Override
    public void onDestroy() {
        RVAdapterTransaksi.listener = null;
        super.onDestroy();
    }
}
