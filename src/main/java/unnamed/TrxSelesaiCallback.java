/*
 * Handles the Retrofit response for one page of completed transactions by parsing JSON records
 * into the shared list, passing them to the fragment's adapter and updating its paging state. The
 * fragment owns that state (currentPage, totalPage, isLastPage, isLoading). Every path clears
 * isLoading and stops the refresh indicator. On a failed request or a parse error, currentPage
 * steps back once so the same page is fetched again. A loading row is appended while more pages
 * remain and is removed before the next page's rows are added.
 */
package unnamed;

import android.util.Log;
import android.widget.Toast;

import app.powerline.adapter.RVAdapterTransaksi;
import app.powerline.fragment.TabTrxSelesai;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class TrxSelesaiCallback implements Callback<ResponseBody>{

    public final TabTrxSelesai fragment;
    public final ArrayList list;

    @Override
    public final void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

        if (response.isSuccessful()) {
            try {
                // Logs the body object's toString, not its content; string() on the next line
                // reads the body, which can be read only once.
                Log.d("res", response.body().toString());
                JSONObject object = new JSONObject(response.body().string());
                // Only status "00" is treated as success; any other value takes the else branch
                // below.
                if (object.getString("status").equals("00")) {
                    JSONArray data = object.getJSONArray("data");
                    // count starts at 1, so after n records it holds n + 1.
                    int count = 1;

                    for(int index = 0; index < data.length(); ++index) {
                        JSONObject item = data.getJSONObject(index);
                        TransactionRecord record = new TransactionRecord();
                        record.transactionId = item.getString("id");
                        record.date = item.getString("tanggal");
                        record.vendorType = item.getString("vtype");
                        record.status = item.getString("status");
                        record.price = item.getString("harga");
                        record.phoneNumber = item.getString("msisdn");
                        record.version = item.getString("vsn");
                        this.list.add(record);
                        ++count;
                    }

                    // Every page after the first ends with the loading row added by the previous
                    // response, and that row must go before new rows are appended.
                    if (this.fragment.currentPage != 1) {
                        this.fragment.adapter.removeLast();
                    }

                    this.fragment.adapter.addAll(this.list);
                    this.fragment.swipeRefresh.setRefreshing(false);
                    if (this.fragment.currentPage < this.fragment.totalPage) {
                        this.fragment.adapter.addLoading();
                    } else {
                        this.fragment.isLastPage = true;
                    }

                    this.fragment.isLoading = false;
                    // count is compared with totalPage: with 3 records count is 4, so a totalPage
                    // of 5 marks the last page and removes the loading row if one was just added.
                    if (count < this.fragment.totalPage) {
                        this.fragment.isLastPage = true;
                        // Only a page below totalPage added a loading row to take away.
                        if (this.fragment.currentPage < this.fragment.totalPage) {
                            this.fragment.adapter.removeLast();
                        }
                    }

                    // The listener field is static, so every adapter instance shares it.
                    RVAdapterTransaksi.listener = new ClickDispatcher(this, 5);
                } else {
                    this.fragment.adapter.removeLast();
                    this.fragment.swipeRefresh.setRefreshing(false);
                    this.fragment.isLastPage = true;
                    this.fragment.isLoading = false;
                }
            } catch (JSONException | IOException e) {
                // Read or parse failures reset the same state as an unsuccessful HTTP response.
                e.printStackTrace();
                this.fragment.swipeRefresh.setRefreshing(false);
                this.fragment.isLoading = false;
                if (this.fragment.currentPage > 1) this.fragment.currentPage--;
            }
        } else {
            this.fragment.swipeRefresh.setRefreshing(false);
            this.fragment.isLoading = false;
            if (this.fragment.currentPage > 1) this.fragment.currentPage--;
        }
    }

    @Override
    public final void onFailure(Call<ResponseBody> call, Throwable t) {
        // Shows a toast, stops the refresh indicator, clears the loading flag and steps the page
        // back so the same page is asked again.
        Toast.makeText(this.fragment.context, "Koneksi Internet Bermasalah", Toast.LENGTH_SHORT).show();
        this.fragment.swipeRefresh.setRefreshing(false);
        this.fragment.isLoading = false;
        if (this.fragment.currentPage > 1) this.fragment.currentPage--;
    }

    public TrxSelesaiCallback(TabTrxSelesai fragment, ArrayList list) {
        super();
        this.fragment = fragment;
        this.list = list;
    }
}
