/*
 * Loads the voucher list for the VoucherLain screen and lets the user pick a voucher to buy.
 * Retrofit calls back with the reply, and every path first closes the screen's progress dialog.
 * With a "status" of "00", the shared vouchers list is refilled from "data", each item tagged with
 * this callback's category, and a new PulsaAdapter is attached in a one-column grid. A click
 * listener is also installed: it requires a customer number, reads the tapped row's shown text,
 * empties the list and opens PulsaTrx. A "400" status shows a session-expired dialog. Any other
 * status leaves an empty list on screen.
 */
package app.powerline.activity;

import android.content.Intent;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;

import app.powerline.R;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.IOException;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import okhttp3.ResponseBody;
import unnamed.PulsaAdapter;
import unnamed.PulsaProduct;

public final class VoucherLainCallback implements Callback<ResponseBody> {
    /**
     * Screen whose progressDialog, vouchers, recyclerView, recyclerAdapter and etNomor this
     * callback reads and replaces.
     */
    public final VoucherLain voucherLain;
    /**
     * Stored on every PulsaProduct built from the reply.
     */
    public final String category;

    public VoucherLainCallback(VoucherLain lain, String s) {
        this.voucherLain = lain;
        this.category = s;
    }

    @Override
    public final void onFailure(Call<ResponseBody> call, Throwable e) {
        // Retrofit calls this when the request could not be sent or no reply arrived, so the
        // dialog is closed before the toast.
        this.voucherLain.progressDialog.dismiss();
        Toast.makeText(this.voucherLain.activity, "Koneksi Internet Bermasalah", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        int i;
        // A non-2xx response dismisses the dialog and shows a toast.
        if (response.isSuccessful()) {
            this.voucherLain.progressDialog.dismiss();
            try {
                Log.d("res", response.body().toString());
                // A JSONException or IOException from here on is logged and shown as a toast. If an
                // item lacks one of the keys read below, the loop stops and the adapter setup is
                // skipped.
                JSONObject responseJson = new JSONObject(response.body().string());
                // "status" is required here; if it is missing, getString throws and the error
                // toast is shown.
                if (responseJson.getString("status").equals("00")) {
                    JSONArray items = responseJson.getJSONArray("data");
                    // Clearing first means a second load of three items leaves three rows, not
                    // six.
                    this.voucherLain.vouchers.clear();
                    for (i = 0; i < items.length(); i++) {
                        JSONObject item = items.getJSONObject(i);
                        this.voucherLain.vouchers.add(new PulsaProduct(item.getString("kode"), item.getString("nominal"), item.getString("harga"), item.getString("ket"), item.getString("opr"), this.category));
                    }
                    // A span count of 1 lays the grid out as a single column.
                    this.voucherLain.recyclerView.setLayoutManager(new GridLayoutManager(this.voucherLain.getApplicationContext(), 1));
                    this.voucherLain.recyclerView.setHasFixedSize(true);
                    VoucherLain voucherLain = this.voucherLain;
                    // The adapter is built on the same list object that the click handler later
                    // clears.
                    voucherLain.recyclerAdapter = new PulsaAdapter(voucherLain.vouchers);
                    this.voucherLain.recyclerView.setAdapter(this.voucherLain.recyclerAdapter);
                    PulsaAdapter adapter = this.voucherLain.recyclerAdapter;
                    Objects.requireNonNull(adapter);
                    // The adapter keeps its click listener in a static field
                    PulsaAdapter.listener = new PulsaAdapter.OnItemClickListener() {
                        @Override
                        public final void onItemClick(int position) {
                            // Only an exactly empty number is rejected; in that case a toast is
                            // shown and nothing else changes.
                            if (VoucherLainCallback.this.voucherLain.etNomor.getText().toString().equals("")) {
                                Toast.makeText(VoucherLainCallback.this.voucherLain.activity, "Nomor Pelanggan Harus diisi", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // The values come from the text shown in the tapped row's views, not
                            // from the PulsaProduct objects in vouchers.
                            String kode = ((TextView) VoucherLainCallback.this.voucherLain.recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvKode)).getText().toString();
                            String nama = ((TextView) VoucherLainCallback.this.voucherLain.recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvNama)).getText().toString();
                            String harga = ((TextView) VoucherLainCallback.this.voucherLain.recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvHarga)).getText().toString();
                            String opr = ((TextView) VoucherLainCallback.this.voucherLain.recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvOpr)).getText().toString();
                            String nominal = ((TextView) VoucherLainCallback.this.voucherLain.recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvNominal)).getText().toString();
                            // Emptying the list and notifying the adapter leaves no rows on screen
                            // after the transfer screen opens.
                            VoucherLainCallback.this.voucherLain.vouchers.clear();
                            VoucherLainCallback.this.voucherLain.recyclerAdapter.notifyDataSetChanged();
                            Intent intent = new Intent(VoucherLainCallback.this.voucherLain, PulsaTrx.class);
                            // The row's kode is sent under the key "vtype".
                            intent.putExtra("vtype", kode);
                            intent.putExtra("nama", nama);
                            // The number is copied into the intent before the field is cleared at
                            // the end of this handler.
                            intent.putExtra("msisdn", VoucherLainCallback.this.voucherLain.etNomor.getText().toString());
                            intent.putExtra("opr", opr);
                            intent.putExtra("nominal", nominal);
                            intent.putExtra("harga", harga);
                            VoucherLainCallback.this.voucherLain.etNomor.setText("");
                            VoucherLainCallback.this.voucherLain.startActivity(intent);
                        }
                    };
                } else if (responseJson.getString("status").equals("400")) {
                    this.voucherLain.alertDialog = new SweetAlertDialog(this.voucherLain.activity, SweetAlertDialog.NORMAL_TYPE);
                    this.voucherLain.alertDialog.setTitleText("Sesi Habis");
                    this.voucherLain.alertDialog.setContentText("Ma'af Sesi Anda Telah Berakhir, Silahkan Daftar/Login Ulang");
                    this.voucherLain.alertDialog.setConfirmText("OK");
                    // Without a cancel option, OK is the only way out of the dialog.
                    this.voucherLain.alertDialog.setCancelable(false);
                    this.voucherLain.alertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public final void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                            VoucherLainCallback.this.voucherLain.startActivity(new Intent(VoucherLainCallback.this.voucherLain.activity, Daftar.class));
                            // Finishing after opening Daftar keeps Back from returning to this
                            // screen.
                            VoucherLainCallback.this.voucherLain.finish();
                        }
                    });
                    this.voucherLain.alertDialog.show();
                } else {
                    // For any other status, the old rows are cleared and a new, empty adapter is
                    // attached; the static listener from an earlier load is not replaced.
                    this.voucherLain.vouchers.clear();
                    this.voucherLain.recyclerView.setLayoutManager(new GridLayoutManager(this.voucherLain.getApplicationContext(), 1));
                    this.voucherLain.recyclerView.setHasFixedSize(true);
                    VoucherLain lain = this.voucherLain;
                    lain.recyclerAdapter = new PulsaAdapter(lain.vouchers);
                    this.voucherLain.recyclerView.setAdapter(this.voucherLain.recyclerAdapter);
                }
            } catch (JSONException | IOException e) {
                e.printStackTrace();
                // Covers bad JSON, missing keys and body read errors alike.
                Toast.makeText(this.voucherLain.activity, "Gagal memuat data, silakan coba lagi", Toast.LENGTH_SHORT).show();
            }
        } else {
            // A non-2xx reply is not parsed.
            this.voucherLain.progressDialog.dismiss();
            Toast.makeText(this.voucherLain.activity, "Gagal memuat data, silakan coba lagi", Toast.LENGTH_SHORT).show();
        }
    }
}
