/*
 * Handles the reply carrying the pulsa product list for the Pulsa screen and turns a click on a
 * product into a PulsaTrx launch. The reply's status picks one of three outcomes: "00" refills
 * activity.items and installs a new PulsaAdapter with a static click listener, "400" shows the
 * session-expired dialog, and any other status shows an empty list. Items, adapter, recycler view,
 * number field and dialog all live on the Pulsa activity, which this callback changes directly.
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import okhttp3.ResponseBody;
import unnamed.PulsaAdapter;
import unnamed.PulsaProduct;

public final class PulsaListCallback implements Callback<ResponseBody> {
    /**
     * The Pulsa screen whose list, adapter, number field and dialog field this callback
     * overwrites; the callback has no state of its own.
     */
    public final Pulsa activity;

    public PulsaListCallback(Pulsa pulsa) {
        this.activity = pulsa;
    }

    /**
     * No reply at all only shows a toast; unlike the transaction callback, there is no progress
     * dialog to close here.
     */
    @Override
    public final void onFailure(Call<ResponseBody> call, Throwable t) {
        Toast.makeText(activity.pulsaActivity, "Koneksi Internet Bermasalah", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // A non-2xx reply falls through silently and leaves the current list unchanged.
        if (response.isSuccessful()) {
            try {
                Log.d("res", response.body().toString());
                JSONObject jsonResponse = new JSONObject(response.body().string());
                // "00" means the products are present under "data" as an array.
                if (jsonResponse.getString("status").equals("00")) {
                    JSONArray jsondata = jsonResponse.getJSONArray("data");
                    // Cleared first so a repeated reply replaces the list instead of appending to
                    // it.
                    activity.items.clear();
                    for (int i = 0; i < jsondata.length(); i++) {
                        JSONObject jsonRes = jsondata.getJSONObject(i);
                        // Entries with an empty "kode" are skipped; a missing key throws and ends
                        // in the toast below.
                        if (jsonRes.getString("kode").length() > 0) {
                            // The last argument is the first four characters of the typed number,
                            // e.g. "081234567890" gives "0812"; the field must hold at least four
                            // characters.
                            activity.items.add(new PulsaProduct(jsonRes.getString("kode"), jsonRes.getString("nominal"), jsonRes.getString("harga"),
                                    jsonRes.getString("ket"), jsonRes.getString("opr"), activity.etNomor.getText().toString().substring(0, 4)));
                        }
                    }
                    // Span count 1 makes the grid a single column; a new adapter is built each
                    // time rather than refreshing the old one.
                    GridLayoutManager layoutManager = new GridLayoutManager(activity.getApplicationContext(), 1);
                    activity.recyclerView.setLayoutManager(layoutManager);
                    activity.recyclerView.setHasFixedSize(true);
                    activity.adapter = new PulsaAdapter(activity.items);
                    activity.recyclerView.setAdapter(activity.adapter);
                    // PulsaAdapter.listener is static, so this replaces any listener set before
                    // and stays set after this screen finishes.
                    PulsaAdapter.listener = position -> {
                        // Product fields are read back from the clicked row's TextViews, not from
                        // items; the row must be bound, since findViewHolderForAdapterPosition
                        // returns null otherwise.
                        String pcode = ((TextView) activity.recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvKode)).getText().toString();
                        String pname = ((TextView) activity.recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvNama)).getText().toString();
                        String price = ((TextView) activity.recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvHarga)).getText().toString();
                        String opr = ((TextView) activity.recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvOpr)).getText().toString();
                        String nominal = ((TextView) activity.recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvNominal)).getText().toString();
                        Log.d("TAG", "onItemClick position: " + position + " = " + pcode +
                                " = " + pname + " = " + price + " = " + opr);
                        // The list is cleared before moving on to PulsaTrx.
                        activity.items.clear();
                        Intent intent = new Intent(activity, PulsaTrx.class);
                        intent.putExtra("vtype", pcode);
                        intent.putExtra("nama", pname);
                        // The number is read here before setText("") below clears the field;
                        // swapping these steps would send an empty msisdn.
                        intent.putExtra("msisdn", activity.etNomor.getText().toString());
                        intent.putExtra("opr", opr);
                        intent.putExtra("nominal", nominal);
                        intent.putExtra("harga", price);
                        activity.etNomor.setText("");
                        activity.startActivity(intent);
                        activity.finish();
                    };
                } else if (jsonResponse.getString("status").equals("400")) {
                    // The expired-session alert is kept in the progressDialog field; OK opens
                    // Daftar and finishes this screen.
                    activity.progressDialog = new SweetAlertDialog(activity.pulsaActivity, SweetAlertDialog.NORMAL_TYPE);
                    activity.progressDialog.setTitleText("Sesi Habis");
                    activity.progressDialog.setContentText("Ma'af Sesi Anda Telah Berakhir, Silahkan Daftar/Login Ulang");
                    activity.progressDialog.setConfirmText("OK");
                    activity.progressDialog.setCancelable(false);
                    activity.progressDialog.setConfirmClickListener(sweetAlertDialog -> {
                        sweetAlertDialog.dismissWithAnimation();
                        activity.startActivity(new Intent(activity.pulsaActivity, Daftar.class));
                        activity.finish();
                    });
                    activity.progressDialog.show();
                } else {
                    // Any other status empties the list and installs a fresh adapter, so products
                    // from an earlier reply disappear.
                    activity.items.clear();
                    GridLayoutManager layoutManager = new GridLayoutManager(activity.getApplicationContext(), 1);
                    activity.recyclerView.setLayoutManager(layoutManager);
                    activity.recyclerView.setHasFixedSize(true);
                    activity.adapter = new PulsaAdapter(activity.items);
                    activity.recyclerView.setAdapter(activity.adapter);
                    Log.d("adapter", activity.adapter.toString());
                }
            } catch (JSONException | IOException e) {
                // JSON or read errors are printed and reported to the user with a toast.
                e.printStackTrace();
                Toast.makeText(activity.pulsaActivity, "Gagal memuat data, silakan coba lagi", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
