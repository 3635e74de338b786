/*
 * Lists the processed PPOB bills page by page and lets a row fetch the full bill. TabCari's
 * loadData calls request, which enqueues getPayment with a fresh ListCallback; the callback maps
 * each row into a PaymentRecord, appends the page, manages the trailing loading row and writes
 * currentPage, isLastPage and isLoading back to the fragment. After each successful page a static
 * click listener is installed on RVAdapterPayment, and onDestroy clears it. sendPayRequest shows a
 * blocking progress dialog and hands the PPOBPayID reply to PpobPayCallback.
 */
package app.powerline.fragment;

import android.graphics.Color;
import android.util.Log;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.powerline.adapter.RVAdapterPayment;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.DeviceUtil;
import unnamed.ItemClickHandler;
import unnamed.PaymentRecord;
import unnamed.PpobPayCallback;
import unnamed.TabPpobPayItemListener;

/**
 * TERPROSES tab of LapPpob: pages the processed PPOB bills (getPayment), with pull-to-refresh and a
 * search term. A row's link fetches the bill (PPOBPayID) and opens it in PpobTrx.
 */
public class TabPpobPay extends TabCari {

    public RVAdapterPayment adapter;
    public SweetAlertDialog dialog;

    @Override
    public RecyclerView.Adapter newAdapter() {
        adapter = new RVAdapterPayment(new ArrayList<PaymentRecord>());
        return adapter;
    }

    @Override
    public void clearAdapter() {
        adapter.clearAll();
    }

    @Override
    public void request(String data) {
        // A fresh list per request means addAll gets only the rows of this page.
        apiService.getPayment(DeviceUtil.apiKey, data).enqueue(new ListCallback(this, new ArrayList<PaymentRecord>()));
    }

    @Override
    public void onDestroy() {
        // Clears the static listener, which holds this fragment through TabPpobPayItemListener.
        RVAdapterPayment.listener = null;
        super.onDestroy();
    }

    /** Sends the pay request built by ItemClickHandler; PpobPayCallback opens the bill in PpobTrx. */
    public static void sendPayRequest(TabPpobPay fragment, String payload) {
        fragment.dialog = new SweetAlertDialog(fragment.context, SweetAlertDialog.PROGRESS_TYPE);
        fragment.dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        fragment.dialog.setTitleText("Loading");
        // Not cancelable; the dialog is kept on the fragment, where PpobPayCallback, which
        // receives the fragment, can reach it.
        fragment.dialog.setCancelable(false);
        fragment.dialog.show();
        fragment.apiService.PPOBPayID(DeviceUtil.apiKey, payload).enqueue(new PpobPayCallback(fragment));
    }

    /** Applies one page of getPayment to the list and updates the paging fields. */
    public static final class ListCallback implements Callback<ResponseBody> {
        public final TabPpobPay fragment;
        public final ArrayList<PaymentRecord> list;

        public ListCallback(TabPpobPay fragment, ArrayList<PaymentRecord> list) {
            this.fragment = fragment;
            this.list = list;
        }

        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            if (response.isSuccessful()) {
                try {
                    JSONObject reply = new JSONObject(response.body().string());
                    Log.d("res", reply.toString());
                    if (reply.getString("status").equals("00")) {
                        JSONArray data = reply.getJSONArray("data");
                        // i counts the rows in this page.
                        int i = 0;
                        for (int j = 0; j < data.length(); j++) {
                            JSONObject row = data.getJSONObject(j);
                            PaymentRecord item = new PaymentRecord();
                            // The server's JSON keys are mapped to PaymentRecord's English field
                            // names, for example "idpel" into customerId and "tagihan" into
                            // billAmount.
                            item.transactionId = row.getString("id");
                            item.date = row.getString("tanggal");
                            item.product = row.getString("produk");
                            item.customerId = row.getString("idpel");
                            item.customerName = row.getString("nmpel");
                            item.billAmount = row.getString("tagihan");
                            item.adminFee = row.getString("admin");
                            item.period = row.getString("periode");
                            item.status = row.getString("status");
                            list.add(item);
                            i++;
                        }
                        // On later pages the last row is the loading row the previous page
                        // appended, so it is removed before the new rows are added.
                        if (fragment.currentPage != 1) fragment.adapter.removeLast();
                        fragment.adapter.addAll(list);
                        fragment.swipeRefresh.setRefreshing(false);
                        // A short page (fewer than totalPage rows) or page totalPage ends paging;
                        // otherwise a loading row waits for the next page.
                        if (fragment.currentPage < fragment.totalPage && i >= fragment.totalPage) {
                            // With totalPage 10, a full page of 10 rows below page 10 keeps
                            // paging; a short page or page 10 sets isLastPage.
                            fragment.adapter.addLoading();
                        } else {
                            fragment.isLastPage = true;
                        }
                        fragment.isLoading = false;
                        // Kind 4 with the fragment itself wrapped, unlike the pending tab, which
                        // wraps its callback.
                        RVAdapterPayment.listener = new ItemClickHandler(new TabPpobPayItemListener(fragment), 4);
                    } else {
                        // A status other than "00" removes the trailing row and ends paging.
                        fragment.adapter.removeLast();
                        fragment.swipeRefresh.setRefreshing(false);
                        fragment.isLastPage = true;
                        fragment.isLoading = false;
                    }
                } catch (JSONException | IOException e) {
                    // A parse failure shows no toast here, unlike onFailure; the page step is
                    // still undone.
                    e.printStackTrace();
                    fragment.swipeRefresh.setRefreshing(false);
                    fragment.isLoading = false;
                    // Undoes the increment loadMoreItems made, so the failed page is asked for
                    // again on the next scroll; page 1 is never lowered.
                    if (fragment.currentPage > 1) fragment.currentPage--;
                }
            } else {
                fragment.swipeRefresh.setRefreshing(false);
                fragment.isLoading = false;
                if (fragment.currentPage > 1) fragment.currentPage--;
            }
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            Toast.makeText(fragment.context, "Koneksi Internet Bermasalah", Toast.LENGTH_SHORT).show();
            fragment.swipeRefresh.setRefreshing(false);
            fragment.isLoading = false;
            if (fragment.currentPage > 1) fragment.currentPage--;
        }
    }
}
