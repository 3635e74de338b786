package app.powerline.activity;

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
import unnamed.MutasiItem;

/**
 * Applies one page of results to the LapMutasi screen reached through request.
 */
public final class MutasiCallback implements Callback<ResponseBody> {
 public final MutasiRequest request;

 public MutasiCallback(MutasiRequest request) {
  this.request = request;
 }

 @Override
 public final void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
  if (response.isSuccessful()) {
   try {
    Log.d("res", response.body().toString());
    JSONObject jsonObject = new JSONObject(response.body().string());
    // Only status "00" adds rows. Any other status removes the last adapter item, stops refreshing
    // and sets endReached so scrolling fetches nothing more.
    if (jsonObject.getString("status").equals("00")) {
     JSONArray data = jsonObject.getJSONArray("data");
     MutasiItem mutasi;
     int i = 1;
     // i runs one ahead of the array index, so after the loop i equals data.length() + 1. For
     // example, 20 rows leave i at 21.
     for (; i - 1 < data.length(); i++) {
      // Each row is a positional array with status (the balance after the movement),
      // nastransaksi, harga and tgl at indexes 0 to 3.
      JSONArray item = data.getJSONArray(i - 1);

      mutasi = new MutasiItem();
      mutasi.currbalance = item.getString(0);
      mutasi.keterangan = item.getString(1);
      mutasi.mutasi = item.getString(2);
      mutasi.tanggal = item.getString(3);
      request.list.add(mutasi);
     }

     // kalau page bukan page pertama
     // maka ada progress bar di bawah
     if (request.lapMutasi.page != 1) {
      // remove progress item
      request.lapMutasi.adapter.removeLast();
     }

     // tambah items pada listAdapter
     request.lapMutasi.adapter.addAll(request.list);
     request.lapMutasi.swipeRefresh.setRefreshing(false);

     // A loading row is added while the end is not reached. The row-count check below removes it
     // again when the page came back short.
     if (!request.lapMutasi.endReached) {
      request.lapMutasi.adapter.addLoading();
     } else {
      // set endReached = true.
      // supaya kalau scroll,
      // tidak akan fetch next data.
      request.lapMutasi.endReached = true;
     }

     // page sudah di load.
     request.lapMutasi.loading = false;

     // jika jumlah record kurang dari jumlah page size
     // set endReached = true, dan remove progress view
     if (i - 1 < request.lapMutasi.pageSize) {
      // Reached when fewer than pageSize rows came back. For example, 19 rows give i - 1 = 19,
      // which is below 20.
      request.lapMutasi.endReached = true;
      request.lapMutasi.adapter.removeLast();
     }
    } else {
     // remove progress item
     request.lapMutasi.adapter.removeLast();
     request.lapMutasi.swipeRefresh.setRefreshing(false);

     // set end reached = true, supaya tidak fetch data lagi.
     request.lapMutasi.endReached = true;

     // set loading to false.
     request.lapMutasi.loading = false;
    }
   } catch (JSONException | IOException e) {
    e.printStackTrace();
    stopLoading();
   }

  } else {
   stopLoading();
  }

 }

 private void stopLoading() {
  // The loading row of a later page stays; the retry's success removes it (page != 1 above).
  // page goes back so the retry asks for the same page again.
  if (request.lapMutasi.page > 1) {
   request.lapMutasi.page = request.lapMutasi.page - 1;
  }
  request.lapMutasi.swipeRefresh.setRefreshing(false);
  request.lapMutasi.loading = false;
 }

 @Override
 public final void onFailure(Call<ResponseBody> call, Throwable t) {
  // Shows a toast and ends the loading state so another page can be requested.
  Toast.makeText(request.lapMutasi.activity, "Koneksi Internet Bermasalah", Toast.LENGTH_SHORT).show();
  stopLoading();
 }
}
