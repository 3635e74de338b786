/*
 * Loads the officer list for the Petugas screen from a JSON reply and shows it in a one-column
 * RecyclerView. Status "400" means the session has ended: a non-cancelable dialog sends the user
 * to Daftar. Status "00" turns each entry of "data" into an OfficerItem, appends it to
 * Petugas.items, then builds a new PetugasAdapter over that list and installs the shared click
 * handler. Other statuses show msg in a dialog. The progress dialog is closed on every path, and a
 * network failure shows a short toast.
 */
package app.powerline.activity;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.ItemClickHandler;
import okhttp3.ResponseBody;
import unnamed.OfficerItem;

public final class PetugasCallback implements Callback<ResponseBody> {
    /**
     * Screen whose list, RecyclerView, adapter, dialog and navigation this callback fills and
     * drives.
     */
    public final Petugas petugas;

    public PetugasCallback(Petugas petugas) {
        this.petugas = petugas;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // No HTTP reply arrived, so the progress dialog is closed and only a short toast is shown.
        Petugas.dismissProgress(petugas);
        Toast.makeText(petugas.context, "Koneksi Internet Bermasalah", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            Petugas.dismissProgress(petugas);
            try {
                Log.d("res", response.body().toString());
                JSONObject jsonObject = new JSONObject(response.body().string());
                String status = jsonObject.getString("status");
                // "msg" is read for every status. A reply without it throws before any branch
                // runs, and the exception is logged and a short notice is shown.
                String msg = jsonObject.getString("msg");

                // For digits, equalsIgnoreCase matches only the exact text "400". This check runs
                // before "00".
                if (status.equalsIgnoreCase("400")) {
                    petugas.dialog = new SweetAlertDialog(petugas.context, SweetAlertDialog.NORMAL_TYPE);
                    petugas.dialog.setTitleText("Sesi Habis");
                    petugas.dialog.setContentText("Ma'af Sesi Anda Telah Berakhir, Silahkan Daftar/Login Ulang");
                    petugas.dialog.setConfirmText("OK");
                    petugas.dialog.setCancelable(false);
                    petugas.dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismissWithAnimation();
                            petugas.startActivity(new Intent(petugas.context, Daftar.class));
                            petugas.finish();
                        }
                    });
                    petugas.dialog.show();
                } else if (status.equals("00")) {

                    JSONArray resultArray = jsonObject.getJSONArray("data");


                    // Items are appended and never cleared here, so entries from an earlier load
                    // on the same Petugas.items list stay. An empty data array adds nothing and
                    // still installs a new adapter.
                    for (int i = 0; i < resultArray.length(); i++) {
                        JSONObject object = resultArray.getJSONObject(i);

                        // This local petugas shadows the field, so this.petugas is used below to
                        // reach the screen.
                        OfficerItem petugas = new OfficerItem();
                        // Every key is required. If one is missing, JSONException stops the loop
                        // with the earlier entries already added, no adapter is set, and the "Data
                        // tidak dapat diproses" toast appears.
                        petugas.agenId = object.getString("agenid");
                        petugas.pMsisdn = object.getString("pmsisdn");
                        petugas.pAgenId = object.getString("pagenid");
                        petugas.pKolektor = object.getString("pkolektor");
                        petugas.pNama = object.getString("pnama");
                        petugas.ptgId = object.getString("ptgid");

                        this.petugas.items.add(petugas);
                    }
                    // A span count of 1 lays the items out as a single vertical column.
                    GridLayoutManager layoutManager = new GridLayoutManager(this.petugas.context, 1);

                    this.petugas.recyclerView.setLayoutManager(layoutManager);
                    this.petugas.recyclerView.setHasFixedSize(true);

                    // A fresh adapter is made over the same items list each time, rather than
                    // notifying the old one.
                    this.petugas.adapter = new PetugasAdapter(this.petugas.items);
                    this.petugas.recyclerView.setAdapter(this.petugas.adapter);
                    // The adapter keeps its click listener in a static field
                    PetugasAdapter.onItemClickListener = new ItemClickHandler(this, 1);

                } else {
                    // Any status other than "400" and "00" lands here, with msg as the dialog
                    // body.
                    petugas.showDialog("Informasi", msg, SweetAlertDialog.NORMAL_TYPE);
                }

            } catch (JSONException e) {
                e.printStackTrace();
                Log.d("Trx", e.toString());
                Toast.makeText(petugas.context, "Data tidak dapat diproses", Toast.LENGTH_SHORT).show();

            } catch (IOException e) {
                // A failure to read the body is only logged; no toast is shown.
                e.printStackTrace();
                Log.d("Trx IO", e.toString());
            }
        } else {
            // An HTTP error reply only closes the progress dialog.
            Petugas.dismissProgress(petugas);
        }
    }
}
