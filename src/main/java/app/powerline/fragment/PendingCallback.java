/*
 * Handles the reply to one pending-transactions page request. On status "00" it parses the JSON
 * rows into TransactionRecord objects and appends them to the fragment's adapter. It then updates
 * the fragment's page, loading and endReached fields, which the scroll listener reads to decide
 * whether to load more. Each path it handles clears loading and stops the refresh indicator.
 */
package app.powerline.fragment;

import android.util.Log;
import android.widget.Toast;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import okhttp3.ResponseBody;
import unnamed.TransactionRecord;

/**
 * One instance is created per request. It reaches the fragment state and the empty row list
 * through the PendingRequest it holds.
 */
public final class PendingCallback implements Callback<ResponseBody> {

    @Override
    public final void onFailure(Call<ResponseBody> call, Throwable throwable) {
        // A failure shows a toast, clears the loading flag and refresh indicator, and steps page
        // back so the same page is asked again.
        Toast.makeText(request.fragment.context, "Koneksi Internet Bermasalah", Toast.LENGTH_SHORT).show();
        request.fragment.loading = false;
        request.fragment.swipeRefresh.setRefreshing(false);
        // The page > 1 guard keeps page at 1 or above. For example, a failure on page 3 sets page
        // to 2, and the next loadMoreItems raises it back to 3.
        if (request.fragment.page > 1) request.fragment.page--;
    }

    @Override
    public final void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // A non-successful HTTP response only clears the loading flag and refresh indicator and
        // steps page back.
        if (response.isSuccessful()) {
            try {
                // This logs the body object, not its text. The body is read only once, on the next
                // line, because string() consumes the stream.
                Log.d("res", response.body().toString());

                JSONObject jSONObject = new JSONObject(response.body().string());
                // Any status other than "00" is treated as the end of the data (see the else
                // branch).
                if (jSONObject.getString("status").equals("00")) {
                    JSONArray jSONArray = jSONObject.getJSONArray("data");
                    // rowCount counts the rows in this page.
                    int rowCount = 0;
                    for (int j = 0; j < jSONArray.length(); j++) {
                        JSONObject row = jSONArray.getJSONObject(j);
                        TransactionRecord transactionRecord = new TransactionRecord();
                        // Every field is read with getString, so a missing key throws
                        // JSONException. The rows parsed so far stay in request.list and are never
                        // passed to the adapter.
                        transactionRecord.transactionId = row.getString("id");
                        transactionRecord.date = row.getString("tanggal");
                        transactionRecord.vendorType = row.getString("vtype");
                        transactionRecord.status = row.getString("status");
                        transactionRecord.price = row.getString("harga");
                        transactionRecord.phoneNumber = row.getString("msisdn");
                        transactionRecord.version = row.getString("vsn");
                        request.list.add(transactionRecord);
                        rowCount++;
                    }

                    // On later pages the last row is the loading row added by the previous page,
                    // so it is removed before the new rows are appended.
                    if (request.fragment.page != 1)
                        request.fragment.adapter.removeLast();

                    // request.list is created fresh for each request, so only this page's rows are
                    // added.
                    request.fragment.adapter.addAll(request.list);
                    request.fragment.swipeRefresh.setRefreshing(false);

                    // page is compared with pageSize, so paging also stops at page 10 whatever the
                    // row count. For example, page 10 sets endReached and adds no loading row.
                    if (request.fragment.page < request.fragment.pageSize)
                        request.fragment.adapter.addLoading();
                    else {
                        request.fragment.endReached = true;
                    }
                    request.fragment.loading = false;
                    // With pageSize 10, a page of 9 rows or fewer ends paging and removes the
                    // loading row, if one was just added.
                    if (rowCount < request.fragment.pageSize) {
                        request.fragment.endReached = true;
                        if (request.fragment.page < request.fragment.pageSize)
                            request.fragment.adapter.removeLast();
                    }
                } else {
                    // The trailing row is removed as the loading row, and paging ends.
                    request.fragment.adapter.removeLast();
                    request.fragment.swipeRefresh.setRefreshing(false);
                    request.fragment.endReached = true;
                    request.fragment.loading = false;
                }
            } catch (JSONException | IOException ex) {
                // Parse errors are printed, the loading flag and refresh indicator are cleared and
                // page steps back.
                ex.printStackTrace();
                request.fragment.loading = false;
                request.fragment.swipeRefresh.setRefreshing(false);
                if (request.fragment.page > 1) request.fragment.page--;
            }
        } else {
            // A non-2xx HTTP status leaves the adapter untouched.
            request.fragment.loading = false;
            request.fragment.swipeRefresh.setRefreshing(false);
            if (request.fragment.page > 1) request.fragment.page--;
        }
    }

    /**
     * Gives access to the fragment's paging state and the list that receives this page's rows.
     */
    public final PendingRequest request;

    public PendingCallback(PendingRequest request) {
        this.request = request;
    }
}
