/*
 * Fills the Token screen's product list from a JSON reply and links each row to checkout. On
 * status "00" voucherList is cleared and rebuilt from "data" as PulsaProduct entries tagged
 * "token", then shown through a new PulsaAdapter in one column. Tapping a row reads that row's
 * displayed texts and, when a customer number has been entered, starts TokenTrx with them and
 * finishes this screen. Status "400" goes straight to Daftar, and other statuses show msg as a
 * toast. The progress dialog is dismissed first on every path.
 */
package app.powerline.activity;

import android.content.Intent;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;

import app.powerline.R;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import okhttp3.ResponseBody;
import unnamed.PulsaProduct;
import unnamed.PulsaAdapter;

public final class TokenCallback implements Callback<ResponseBody> {
    /**
     * Screen whose list, inputs, dialog and navigation this callback uses, both here and later in
     * the row-click listener.
     */
    public final Token token;

    public TokenCallback(Token token) {
        this.token = token;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            token.progressDialog.dismiss();
            try {
                Log.d("res", response.body().toString());
                JSONObject jsonObject = new JSONObject(response.body().string());
                // Status is fetched with getString for each comparison, so a body without it
                // throws on the first check and shows the load-failure toast.
                if (jsonObject.getString("status").equals("00")) {

                    jsonObject.getJSONArray("data");
                    JSONArray resultArray = jsonObject.getJSONArray("data");
                    // Clearing first makes a reload replace the list rather than add to it. If a
                    // later entry fails to parse, the list holds only the entries before it.
                    token.voucherList.clear();
                    for (int i = 0; i < resultArray.length(); i++) {
                        JSONObject object = resultArray.getJSONObject(i);

                        // Each key is required; the last constructor argument is the fixed type
                        // "token".
                        PulsaProduct vc = new PulsaProduct(object.getString("kode"),
                                object.getString("nominal"),
                                object.getString("harga"),
                                object.getString("ket"),
                                object.getString("opr"),
                                "token");

                        token.voucherList.add(vc);
                    }

                    GridLayoutManager layoutManager = new GridLayoutManager(token.getApplicationContext(), 1);
                    token.recyclerView.setLayoutManager(layoutManager);
                    token.recyclerView.setHasFixedSize(true);

                    token.voucherAdapter = new PulsaAdapter(token.voucherList);
                    token.recyclerView.setAdapter(token.voucherAdapter);
                    // The adapter keeps its click listener in a static field
                    PulsaAdapter.listener = new PulsaAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // An empty customer number blocks checkout with a toast. Text made
                            // only of spaces counts as filled in.
                            if (!token.etNomor.getText().toString().equals("")) {
                                // Values are read from the TextViews of the tapped row's view
                                // holder rather than from voucherList, so the extras carry the
                                // text as it is displayed.
                                String vkode = ((TextView) token.recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvKode)).getText().toString();
                                String nama = ((TextView) token.recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvNama)).getText().toString();
                                String harga = ((TextView) token.recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvHarga)).getText().toString();
                                String opr = ((TextView) token.recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvOpr)).getText().toString();
                                String nominal = ((TextView) token.recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvNominal)).getText().toString();
                                // voucherList is emptied before TokenTrx starts and this screen
                                // finishes.
                                token.voucherList.clear();

                                // The code shown in the row travels as "vtype", the etNomor value
                                // as "idpel" and the etMsisdn value as "msisdn".
                                Intent cart = new Intent(token, TokenTrx.class);
                                cart.putExtra("vtype", vkode);
                                cart.putExtra("nama", nama);
                                cart.putExtra("idpel", token.etNomor.getText().toString());
                                cart.putExtra("msisdn", token.etMsisdn.getText().toString());
                                cart.putExtra("opr", opr);
                                cart.putExtra("nominal", nominal);
                                cart.putExtra("harga", harga);
                                // etNomor is cleared only after its value has been copied into the
                                // Intent.
                                token.etNomor.setText("");
                                token.startActivity(cart);
                                token.finish();
                            } else {
                                Toast.makeText(token.activity, "Nomor Pelanggan Harus diisi", Toast.LENGTH_SHORT).show();
                            }
                        }
                    };

                } else if (jsonObject.getString("status").equals("400")) {
                    // Here the session end shows no dialog: Daftar opens at once and this screen
                    // closes.
                    Intent daftar = new Intent(token.activity, Daftar.class);
                    token.startActivity(daftar);
                    token.finish();
                } else {
                    // The variable named status actually holds msg, which is shown as a toast.
                    String status = jsonObject.getString("msg");
                    Toast.makeText(token.activity, status, Toast.LENGTH_SHORT).show();
                }

            } catch (JSONException | IOException e) {
                e.printStackTrace();
                Toast.makeText(token.activity, "Gagal memuat data, silakan coba lagi", Toast.LENGTH_SHORT).show();
            }
        } else {
            // A non-2xx reply leaves the list unchanged and shows the load-failure toast.
            token.progressDialog.dismiss();
            Toast.makeText(token.activity, "Gagal memuat data, silakan coba lagi", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // With no HTTP reply, the progress dialog closes and a connection toast is shown.
        token.progressDialog.dismiss();
        Toast.makeText(token.activity, "Koneksi Internet Bermasalah", Toast.LENGTH_SHORT).show();
    }
}
