/*
 * Handles the Retrofit reply to an Esamsat lookup by parsing a JSON body and choosing one of three
 * outcomes: a re-login prompt, a result screen or an error dialog. Every outcome first calls
 * Esamsat.dismissDialog. It then replaces the esamsat.dialog field, shows a message through
 * Esamsat.showErrorDialog, or starts another activity and finishes esamsat. On a successful
 * lookup, the parsed values are handed to EsamsatDetil as Intent extras, together with the
 * constructor's produk and nohp and several esamsat fields. Both outcomes of a parsed, non-"400"
 * reply can record the entered values through esamsat.database.insertListNomor.
 */
package app.powerline.activity;

import android.content.Intent;
import android.text.format.DateFormat;
import android.util.Log;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.IOException;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import okhttp3.ResponseBody;

public final class EsamsatCallback implements Callback<ResponseBody> {
    public final Esamsat esamsat;
    /**
     * nohp and produk are not read from the reply; they pass through unchanged as the EsamsatDetil
     * extras of the same names.
     */
    public final String nohp;
    public final String produk;

    public EsamsatCallback(Esamsat esamsat, String produk, String nohp) {
        this.esamsat = esamsat;
        this.produk = produk;
        this.nohp = nohp;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // Only replies with a 2xx HTTP code are parsed; any other code ends in the same connection
        // warning as a parse failure.
        if (response.isSuccessful()) {
            // The progress dialog closes before parsing. If a JSONException is caught later,
            // an error dialog is shown.
            Esamsat.dismissDialog(esamsat);
            try {
                Log.d("res", response.body().toString());
                // body().string() consumes the whole body, so the JSON is parsed from this single
                // read and the body is not read again.
                JSONObject obj = new JSONObject(response.body().string());
                boolean isSuccess = false;
                // res and status are optional: a missing res counts as false, and a missing status
                // becomes an empty string, which falls into the default branch.
                if (obj.has("res"))
                    isSuccess = obj.getBoolean("res");
                String status = obj.has("status") ? obj.getString("status") : "";
                // msg is required even for status "400". A missing msg throws before the switch
                // and shows the connection warning instead of the re-login dialog.
                String answer = obj.getString("msg");
                switch (status) {
                    // Status "400" ignores res entirely. The dialog cannot be cancelled with back,
                    // and its only button opens Daftar and finishes esamsat.
                    case "400":
                        esamsat.dialog = new SweetAlertDialog(esamsat.activity, SweetAlertDialog.NORMAL_TYPE);
                        esamsat.dialog.setTitleText("Sesi Habis");
                        esamsat.dialog.setContentText("Ma'af Sesi Anda Telah Berakhir, Silahkan Daftar/Login Ulang");
                        esamsat.dialog.setConfirmText("OK");
                        esamsat.dialog.setCancelable(false);
                        esamsat.dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();
                                esamsat.startActivity(new Intent(esamsat.activity, Daftar.class));
                                esamsat.finish();
                            }
                        });
                        esamsat.dialog.show();
                        break;
                    default:
                        String trxidSts = "";
                        if (isSuccess) {
                            // On success every key read here is required. A missing one throws
                            // JSONException, which is caught and reported, and no result screen opens.
                            trxidSts = obj.getString("trxid");
                            String nopol = obj.getString("nopol");
                            String nik = obj.getString("nik");
                            // The reply's nomesin value is held as norangka. It is used both for
                            // the database check and, under the key nomesin, as an extra.
                            String norangka = obj.getString("nomesin");
                            String nm_pelanggan = obj.getString("nmpel");
                            String tagihan = obj.getString("tagihan");
                            String denda = obj.getString("denda");
                            String bbnkb = obj.getString("biaya");
                            String bea = obj.getString("bea");
                            String total = obj.getString("total");
                            String periode = obj.getString("periode");
                            String date = DateFormat.format("yyyy-MM-dd HH:mm:ss", new Date()).toString();
                            // A row is inserted only when isExists finds no match on nopol,
                            // nm_pelanggan, nik and norangka, so repeating a lookup with the same
                            // four values adds no second row.
                            boolean cekData = esamsat.database.isExists(nopol, nm_pelanggan, nik, norangka);
                            Log.d("UPDATE", "Nilai: " + cekData);
                            if (!cekData) {
                                esamsat.database.insertListNomor(nopol, date, "esamsat", nm_pelanggan, "esamsat", nik, norangka);
                            }
                            Intent view = new Intent(esamsat, EsamsatDetil.class);
                            view.putExtra("trxid", trxidSts);
                            view.putExtra("produk", produk);
                            view.putExtra("nopol", nopol);
                            view.putExtra("nik", nik);
                            view.putExtra("nomesin", norangka);
                            view.putExtra("nmpel", nm_pelanggan);
                            view.putExtra("tagihan", tagihan);
                            view.putExtra("denda", denda);
                            view.putExtra("biaya", bbnkb);
                            view.putExtra("bea", bea);
                            view.putExtra("total", total);
                            view.putExtra("periode", periode);
                            view.putExtra("nohp", nohp);
                            view.putExtra("title", esamsat.title);
                            view.putExtra("id", esamsat.id);
                            view.putExtra("tipevoc", esamsat.tipevoc);
                            view.putExtra("mapcode", esamsat.mapcode);
                            view.putExtra("actions", esamsat.actions);
                            esamsat.startActivity(view);
                            // Finishing after startActivity removes esamsat from the back stack,
                            // so going back from EsamsatDetil does not return to this form.
                            esamsat.finish();
                        } else {
                            // When res is false, the values come from the form fields,
                            // upper-cased, rather than from the reply. The row is inserted without
                            // an isExists check, and then msg is shown.
                            String nomor = esamsat.etNomorPlat.getText().toString().toUpperCase();
                            String nama = esamsat.etNama.getText().toString().toUpperCase();
                            String nik = esamsat.etNIK.getText().toString().toUpperCase();
                            String norangka = esamsat.etNomorMesin.getText().toString().toUpperCase();
                            String date = DateFormat.format("yyyy-MM-dd HH:mm:ss", new Date()).toString();
                            esamsat.database.insertListNomor(nomor, date, "esamsat", nama, "esamsat", nik, norangka);
                            Esamsat.showErrorDialog(esamsat, "Respon", answer, SweetAlertDialog.NORMAL_TYPE);
                        }
                        break;
                }
            } catch (JSONException | IOException e) {
                e.printStackTrace();
                // An IOException from reading the body is treated the same way as a malformed or
                // incomplete reply.
                Esamsat.showErrorDialog(esamsat, "Koneksi", "Failed to Get Respon", SweetAlertDialog.WARNING_TYPE);
            }
        } else {
            Esamsat.dismissDialog(esamsat);
            Esamsat.showErrorDialog(esamsat, "Koneksi", "Failed to Get Respon", SweetAlertDialog.WARNING_TYPE);
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // Any failure Retrofit reports here, whatever t holds, closes the progress dialog and ends
        // in the same error dialog.
        Esamsat.dismissDialog(esamsat);
        Esamsat.showErrorDialog(esamsat, "Koneksi", "No Address Associated", SweetAlertDialog.ERROR_TYPE);
    }
}
