/*
 * Handles the reply that loads a transaction recap into the RekapTransaksiDetil screen. A "400"
 * status shows a session-expired dialog that leads to Daftar. A true res turns each entry of the
 * msg array into a DetilItem and binds the list to the screen's RecyclerView through a new
 * adapter. A false res shows msg as info. Replies that arrive while the screen is finishing are
 * dropped.
 */
package app.powerline.activity;

import android.content.Intent;
import android.util.Log;

import androidx.recyclerview.widget.GridLayoutManager;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import okhttp3.ResponseBody;
import unnamed.CekItemClickListener;
import unnamed.DetilItem;

public final class RekapTransaksiCallback implements Callback<ResponseBody> {

    /**
     * Screen that owns items, recyclerView, adapter and dialog; this callback fills all four.
     */
    public final RekapTransaksiDetil activity;

    public RekapTransaksiCallback(RekapTransaksiDetil rekapTransaksiDetil) {
        this.activity = rekapTransaksiDetil;
    }

    /**
     * A network failure only shows an alert. The request is not retried. A reply that arrives
     * after the user has left the screen is dropped, as no dialog can show there.
     */
    @Override // retrofit2.Callback
    public final void onFailure(Call<ResponseBody> call, Throwable th) {
        if (this.activity.isFinishing()) return;
        RekapTransaksiDetil.showAlert(this.activity, "Error Koneksi", "Cek Koneksi Internet Anda");
    }

    @Override // retrofit2.Callback
    public final void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (this.activity.isFinishing()) return;
        // Non-2xx replies and parse or read errors leave the screen unchanged and show no message.
        if (response.isSuccessful()) {
            try {
                Log.d("res", response.body().toString());
                JSONObject jSONObject = new JSONObject(response.body().string());
                // A missing res reads as false and a missing status as empty, so neither key alone
                // throws.
                boolean isSuccess = jSONObject.has("res") ? jSONObject.getBoolean("res") : false;
                String status = jSONObject.has("status") ? jSONObject.getString("status") : "";
                // Checked before res, so a "400" reply always ends the session whatever res holds.
                if (status.equalsIgnoreCase("400")) {
                    RekapTransaksiDetil rekapTransaksiDetil = this.activity;
                    rekapTransaksiDetil.dialog = new SweetAlertDialog(rekapTransaksiDetil.context, SweetAlertDialog.NORMAL_TYPE);
                    this.activity.dialog.setTitleText("Sesi Habis");
                    this.activity.dialog.setContentText("Ma'af Sesi Anda Telah Berakhir, Silahkan Daftar/Login Ulang");
                    this.activity.dialog.setConfirmText("OK");
                    // The dialog cannot be cancelled; OK opens Daftar and finishes this screen.
                    this.activity.dialog.setCancelable(false);
                    this.activity.dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override // cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener
                        public final void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                            RekapTransaksiCallback.this.activity.startActivity(new Intent(RekapTransaksiCallback.this.activity.context, Daftar.class));
                            RekapTransaksiCallback.this.activity.finish();
                        }
                    });
                    this.activity.dialog.show();
                    return;
                }
                if (isSuccess) {
                    // On success msg must be an array, while on failure it is read as a string for
                    // the info alert.
                    JSONArray jSONArray = jSONObject.getJSONArray("msg");
                    // Every field is required. A missing one throws JSONException, which is only
                    // printed, so rows added before it stay in items but no adapter is set.
                    for (int i = 0; i < jSONArray.length(); i++) {
                        JSONObject row = jSONArray.getJSONObject(i);
                        DetilItem detilItem = new DetilItem();
                        detilItem.tipe = row.getString("tipe");
                        detilItem.vtype = row.getString("vtype");
                        detilItem.keterangan = row.getString("ket");
                        detilItem.jumlah = row.getString("jml");
                        detilItem.total = row.getString("total");
                        // items is not cleared here, so a second successful reply adds its rows
                        // after those already held.
                        this.activity.items.add(detilItem);
                    }
                    // A span count of 1 makes the grid a single-column list.
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(this.activity.getApplicationContext(), 1);
                    this.activity.recyclerView.setLayoutManager(gridLayoutManager);
                    this.activity.recyclerView.setHasFixedSize(true);
                    this.activity.adapter = new RekapTransaksiDetilAdapter(this.activity.items);
                    this.activity.recyclerView.setAdapter(this.activity.adapter);
                    // listener is a static field of the adapter, so every adapter instance shares
                    // it and each successful load replaces it.
                    RekapTransaksiDetilAdapter.listener = new CekItemClickListener(this, 2);
                } else {
                    RekapTransaksiDetil.showAlert(this.activity, "INFO", jSONObject.getString("msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
