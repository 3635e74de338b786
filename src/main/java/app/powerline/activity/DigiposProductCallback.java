/*
 * Handles the reply to a product-list request for PpobDigipos. It parses the JSON body, fills the
 * activity's rvItems with category header rows and product rows, and binds a new ProductAdapter to
 * rvData. A status of "400" instead shows a session dialog that cannot be cancelled; it sends the
 * user to Daftar and finishes the activity. Every outcome first dismisses the loading dialog
 * through PpobDigipos.dismissDialog. Failed, unparsable or "res" false replies empty the list and
 * show an alert. The callback writes the activity's dialog, rvItems and rvAdapter fields and the
 * static ProductAdapter.listener.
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
import unnamed.ProductAdapter;
import unnamed.ProductItem;

public final class DigiposProductCallback implements Callback<ResponseBody> {
    /**
     * Activity whose dialog, list, adapter, number field and session this callback reads and
     * replaces; the tap handler set below keeps using it after the reply is handled.
     */
    public final PpobDigipos digiposActivity;
    public final String address;

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // isSuccessful is true only for HTTP 2xx codes; any other code skips parsing and goes to
        // the warning at the bottom.
        if (response.isSuccessful()) {
            PpobDigipos.dismissDialog(digiposActivity);
            String strResp;
            try {
                Log.d("res", response.body().toString());
                // string() reads the whole body and closes it, so the text is kept in strResp and
                // parsed just once.
                strResp = response.body().string();
                JSONObject resp = new JSONObject(strResp);

                // A missing "res" counts as false and a missing "status" as an empty string, so
                // neither missing key throws here.
                boolean res = resp.has("res") && resp.getBoolean("res");
                String error = resp.has("status") ? resp.getString("status") : "";
                // The session check runs before "res" is used, so status "400" shows only the
                // expiry dialog, whatever "res" holds.
                if (error.equalsIgnoreCase("400")) {
                    digiposActivity.dialog = new SweetAlertDialog(digiposActivity.activity, SweetAlertDialog.NORMAL_TYPE);
                    digiposActivity.dialog.setTitleText("Sesi Habis");
                    digiposActivity.dialog.setContentText("Ma'af Sesi Anda Telah Berakhir, Silahkan Daftar/Login Ulang");
                    digiposActivity.dialog.setConfirmText("OK");
                    // The dialog cannot be cancelled, so OK is the only way out, and OK leads to
                    // Daftar.
                    digiposActivity.dialog.setCancelable(false);
                    digiposActivity.dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        public void onClick(SweetAlertDialog d) {
                            d.dismissWithAnimation();
                            digiposActivity.startActivity(new Intent(digiposActivity.activity, Daftar.class));
                            // finish() after startActivity takes this screen off the back stack,
                            // so Back from Daftar does not return to it.
                            digiposActivity.finish();
                        }
                    });
                    digiposActivity.dialog.show();
                } else {
                    if (res) {
                        String lastKategori = "";
                        // On success, "msg" is an array of objects that each need kategori, class,
                        // productid, nama, kuota, hpp and harga. One missing key stops the loop;
                        // the catch below empties the list and shows an error.
                        JSONArray msg = resp.getJSONArray("msg");
                        // The list is cleared before the loop, so a reload replaces the old rows
                        // instead of adding to them.
                        digiposActivity.rvItems.clear();
                        // Example: kategori values "Data", "Data", "Nelpon" give header Data,
                        // product, product, header Nelpon, product. The match ignores case, so
                        // "DATA" after "Data" gets no new header. lastKategori starts as "", so a
                        // first row whose kategori is "" gets no header.
                        for (int i = 0; i < msg.length(); i++) {
                            JSONObject each = msg.getJSONObject(i);
                            // a section header precedes each new category
                            if (!lastKategori.equalsIgnoreCase(each.getString("kategori"))) {
                                // Header rows use viewType 1 with empty ids and zero prices; the
                                // tap handler below ignores them.
                                digiposActivity.rvItems.add(new ProductItem(1, each.getString("kategori"), "", "", "", 0, 0));
                            }
                            String kategori = each.getString("kategori");
                            each.getString("class");
                            // Product rows use viewType 0. hpp and harga are read as ints, so a
                            // non-numeric value throws and ends the loop.
                            digiposActivity.rvItems.add(new ProductItem(0, kategori, each.getString("productid"), each.getString("nama"), each.getString("kuota"), each.getInt("hpp"), each.getInt("harga")));
                            lastKategori = each.getString("kategori");
                        }

                        // A span count of 1 lays the grid out as a single column.
                        GridLayoutManager llm = new GridLayoutManager(digiposActivity.getApplicationContext(), 1);
                        digiposActivity.rvData.setLayoutManager(llm);
                        digiposActivity.rvData.setHasFixedSize(true);
                        // The tap handler looks up the tapped position in rvItems, the list handed
                        // to this adapter.
                        digiposActivity.rvAdapter = new ProductAdapter(digiposActivity.rvItems);
                        digiposActivity.rvData.setAdapter(digiposActivity.rvAdapter);
                        digiposActivity.rvData.scrollToPosition(digiposActivity.rvAdapter.getItemCount());
                        // The listener is static, so this tap handler, which opens PpobDigiposPay
                        // for a product row, replaces any earlier one for every ProductAdapter.
                        ProductAdapter.listener = new ProductAdapter.ProductAdapterListener() {
                            @Override
                            public void cardCallback(int position) {
                                ProductItem item = digiposActivity.rvItems.get(position);
                                // Tapping a header row opens nothing.
                                if (item.viewType == 1) return;
                                Intent intent = new Intent(digiposActivity.activity, PpobDigiposPay.class);
                                intent.putExtra("kategori", item.kategori);
                                intent.putExtra("produkid", item.productId);
                                // hpp and harga are sent as strings, built with String.valueOf
                                // from the int fields of the item.
                                intent.putExtra("hpp", String.valueOf(item.hpp));
                                intent.putExtra("harga", String.valueOf(item.harga));
                                intent.putExtra("kuota", item.kuota);
                                intent.putExtra("nama", item.nama);
                                // The number is read from etNomor when the row is tapped, not when
                                // the list loaded, so edits made after loading are sent.
                                intent.putExtra("msisdn", digiposActivity.etNomor.getText().toString());
                                intent.putExtra("class", digiposActivity.comboKey);
                                intent.putExtra("classvalue", digiposActivity.comboKey);
                                intent.putExtra("provider", digiposActivity.provider);
                                // spRes is stored as false in the session before PpobDigiposPay
                                // starts.
                                digiposActivity.session.putBoolean("spRes", false);
                                digiposActivity.startActivity(intent);
                            }
                        };
                    } else {
                        // With "res" false, "msg" holds the alert text rather than an array.
                        String message = resp.getString("msg");
                        digiposActivity.showAlert("Respon", message, SweetAlertDialog.NORMAL_TYPE);
                        digiposActivity.rvItems.clear();
                        // rvAdapter stays null until a first successful load builds it, so it is
                        // checked before being notified.
                        if (digiposActivity.rvAdapter != null) digiposActivity.rvAdapter.notifyDataSetChanged();
                    }
                }
            } catch (JSONException | IOException e) {
                e.printStackTrace();
                digiposActivity.rvItems.clear();
                if (digiposActivity.rvAdapter != null) digiposActivity.rvAdapter.notifyDataSetChanged();
                digiposActivity.showAlert("Koneksi", "Failed to Get Respon", SweetAlertDialog.WARNING_TYPE);
            }
        } else {
            // A non-2xx reply closes the loading dialog and shows a warning; the list is left as
            // it was.
            PpobDigipos.dismissDialog(digiposActivity);
            digiposActivity.showAlert("Koneksi", "Failed to Get Respon", SweetAlertDialog.WARNING_TYPE);
        }
    }

    public DigiposProductCallback(PpobDigipos digiposActivity, String address) {
        this.digiposActivity = digiposActivity;
        this.address = address;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // Retrofit calls onFailure when no HTTP reply was obtained, for example on a network
        // error. The loading dialog is closed and an error alert is shown, and rvItems is not
        // touched.
        PpobDigipos.dismissDialog(digiposActivity);
        digiposActivity.showAlert("Koneksi", "No Address Associated", SweetAlertDialog.ERROR_TYPE);
    }
}
