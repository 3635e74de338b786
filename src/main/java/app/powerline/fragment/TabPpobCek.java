/*
 * Lists the unpaid PPOB bills page by page and lets a row be checked again before payment.
 * TabCari's loadData calls request, which enqueues getPpobCek with a fresh ListCallback. That
 * callback appends the page's PaycekItem rows to the adapter, adds or drops the trailing loading
 * row, and writes currentPage, isLastPage and isLoading back to the fragment. After each
 * successful page it installs a static click listener on RVAdapterPaycek, which onDestroy clears.
 * sendCheckRequest shows a blocking progress dialog while PPOBCekID runs and, on status "00",
 * starts PpobTrx with the bill's fields as extras.
 */
package app.powerline.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.powerline.activity.PpobTrx;
import app.powerline.adapter.RVAdapterPaycek;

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
import unnamed.PaycekItem;

/**
 * PENDING tab of LapPpob: pages the unpaid PPOB bills (getPpobCek), with pull-to-refresh and a
 * search term. A row's "BAYAR SEKARANG" checks the bill again and opens it in PpobTrx.
 */
public class TabPpobCek extends TabCari {

    /**
     * Set by newAdapter while TabCari builds the view; clearAdapter and ListCallback both use it,
     * so it must exist before the first page arrives.
     */
    public RVAdapterPaycek adapter;
    /**
     * Progress dialog of the latest check request; each call to sendCheckRequest replaces it.
     */
    public SweetAlertDialog dialog;

    @Override
    public RecyclerView.Adapter newAdapter() {
        adapter = new RVAdapterPaycek(new ArrayList<PaycekItem>());
        return adapter;
    }

    @Override
    public void clearAdapter() {
        adapter.clearAll();
    }

    @Override
    public void request(String data) {
        // Each request gets its own empty list, so addAll in the callback receives only this
        // page's rows and never repeats earlier pages.
        apiService.getPpobCek(DeviceUtil.apiKey, data).enqueue(new ListCallback(this, new ArrayList<PaycekItem>()));
    }

    @Override
    public void onDestroy() {
        // The click listener is a static field that leads back to this fragment through its
        // ListCallback; clearing it stops a destroyed fragment from being reached through the
        // adapter class.
        RVAdapterPaycek.clickListener = null;
        super.onDestroy();
    }

    /** Sends the check request built by ItemClickHandler; "00" opens the bill in PpobTrx. */
    public static void sendCheckRequest(final TabPpobCek fragment, String payload) {
        fragment.dialog = new SweetAlertDialog(fragment.context, SweetAlertDialog.PROGRESS_TYPE);
        fragment.dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        fragment.dialog.setTitleText("Loading");
        // Not cancelable, so the user waits until onResponse or onFailure dismisses it.
        fragment.dialog.setCancelable(false);
        fragment.dialog.show();
        fragment.apiService.PPOBCekID(DeviceUtil.apiKey, payload).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                fragment.dialog.dismiss();
                if (response.isSuccessful()) {
                    try {
                        JSONObject reply = new JSONObject(response.body().string());
                        Log.d("res", reply.toString());
                        // Only "00" opens PpobTrx; any other status, or an unsuccessful HTTP
                        // reply, just closes the dialog with no message.
                        if (reply.getString("status").equals("00")) {
                            JSONObject data = reply.getJSONObject("data");
                            Intent i = new Intent(fragment.context, PpobTrx.class);
                            i.putExtra("id", data.getString("id"));
                            i.putExtra("idpel", data.getString("idpel"));
                            i.putExtra("nmpel", data.getString("nmpel"));
                            i.putExtra("tagihan", data.getString("tagihan"));
                            i.putExtra("admkolektor", data.getString("admkolektor"));
                            i.putExtra("denda", data.getString("denda"));
                            i.putExtra("potongan", data.getString("potongan"));
                            i.putExtra("admbank", data.getString("admbank"));
                            i.putExtra("charge", data.getString("charge"));
                            i.putExtra("total", data.getString("total"));
                            i.putExtra("totalall", data.getString("totalall"));
                            i.putExtra("status", data.getString("status"));
                            i.putExtra("produk", data.getString("produk"));
                            i.putExtra("periode", data.getString("periode"));
                            // Besides the single fields, the whole data object goes along as one
                            // JSON string.
                            i.putExtra("json", data.toString());
                            fragment.startActivity(i);
                        }
                    } catch (JSONException | IOException e) {
                        // A missing key (getString throws) or an unreadable body ends up here and
                        // shows a load-failure toast instead of opening the bill.
                        e.printStackTrace();
                        Toast.makeText(fragment.context, "Gagal memuat data tagihan", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                fragment.dialog.dismiss();
                Toast.makeText(fragment.context, "Koneksi Internet Bermasalah", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Applies one page of getPpobCek to the list and updates the paging fields. */
    public static final class ListCallback implements Callback<ResponseBody> {
        public final TabPpobCek fragment;
        public final ArrayList<PaycekItem> list;

        public ListCallback(TabPpobCek fragment, ArrayList<PaycekItem> list) {
            this.fragment = fragment;
            this.list = list;
        }

        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            if (response.isSuccessful()) {
                try {
                    JSONObject reply = new JSONObject(response.body().string());
                    Log.d("res", reply.toString());
                    // Any status other than "00" goes to the else branch, which treats the list as
                    // finished.
                    if (reply.getString("status").equals("00")) {
                        JSONArray data = reply.getJSONArray("data");
                        // i counts the rows in this page.
                        int i = 0;
                        for (int j = 0; j < data.length(); j++) {
                            JSONObject row = data.getJSONObject(j);
                            PaycekItem item = new PaycekItem();
                            item.id = row.getString("id");
                            item.tanggal = row.getString("tanggal");
                            item.produk = row.getString("produk");
                            item.idpel = row.getString("idpel");
                            item.nmpel = row.getString("nmpel");
                            item.tagihan = row.getString("tagihan");
                            item.admin = row.getString("admin");
                            item.periode = row.getString("periode");
                            item.status = row.getString("status");
                            list.add(item);
                            i++;
                        }
                        // Pages after the first follow a page that appended a loading row with
                        // addLoading; that row is removed before the new rows go in.
                        if (fragment.currentPage != 1) fragment.adapter.removeLast();
                        fragment.adapter.addAll(list);
                        fragment.swipeRefresh.setRefreshing(false);
                        // A short page (fewer than totalPage rows) or page totalPage ends paging;
                        // otherwise a loading row waits for the next page.
                        if (fragment.currentPage < fragment.totalPage && i >= fragment.totalPage) {
                            // With totalPage 10: page 1 returning 10 rows gets a loading row,
                            // while 7 rows, or page 10 with any count, set isLastPage instead.
                            fragment.adapter.addLoading();
                        } else {
                            fragment.isLastPage = true;
                        }
                        fragment.isLoading = false;
                        // Reinstalled after every successful page; kind 3 selects the check
                        // handling for the tapped bill.
                        RVAdapterPaycek.clickListener = new ItemClickHandler(new TabPpobCekItemListener(this), 3);
                    } else {
                        // Drops the trailing loading row and stops paging; isLoading is cleared so
                        // scrolling is not held up.
                        fragment.adapter.removeLast();
                        fragment.swipeRefresh.setRefreshing(false);
                        fragment.isLastPage = true;
                        fragment.isLoading = false;
                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                    stopLoading();
                    Toast.makeText(fragment.context, "Gagal memuat data", Toast.LENGTH_SHORT).show();
                }
            } else {
                stopLoading();
            }
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            stopLoading();
            Toast.makeText(fragment.context, "Koneksi Internet Bermasalah", Toast.LENGTH_SHORT).show();
        }

        /**
         * Shared by every failure path: stops the spinner and undoes the page step loadMoreItems
         * made before loading. If page 3 fails, currentPage goes back to 2, so the next scroll
         * asks for page 3 again; page 1 stays 1.
         */
        private void stopLoading() {
            fragment.swipeRefresh.setRefreshing(false);
            fragment.isLoading = false;
            if (fragment.currentPage > 1) fragment.currentPage--;
        }

        /** Holds this list callback for ItemClickHandler (kind 3), which checks the tapped bill. */
        public static final class TabPpobCekItemListener {
            public final ListCallback parent;

            public TabPpobCekItemListener(ListCallback parent) {
                this.parent = parent;
            }
        }
    }
}
