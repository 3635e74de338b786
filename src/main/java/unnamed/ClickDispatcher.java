/*
 * Opens the details of a finished transaction. onItemClick reads the id shown in the clicked row
 * of the fragment's list and builds a JSON request with the device id, the session's app key and
 * token, and that id. It encrypts the request with CryptoUtil and sends it to CekStatusTrx. On a
 * "00" reply, every field of data is copied into a string extra of an Intent for PulsaTrx2,
 * together with info "lap" and the whole data as json, and that screen is started.
 */
package unnamed;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.powerline.R;
import app.powerline.activity.PulsaTrx2;
import app.powerline.adapter.RVAdapterTransaksi;
import app.powerline.fragment.TabTrxSelesai;

import java.io.IOException;
import java.util.Iterator;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * "Lihat Detil" of a finished transaction row (kind 5, target TrxSelesaiCallback): asks CekStatusTrx
 * for the transaction and opens it in PulsaTrx2 report mode.
 */
public final class ClickDispatcher implements RVAdapterTransaksi.OnItemClickListener {
    public final Object target;
    public final int kind;

    public ClickDispatcher(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onItemClick(int position, View view) {
        // The target must be a TrxSelesaiCallback; its fragment supplies the list, context,
        // session and API service used below.
        final TabTrxSelesai fragment = ((TrxSelesaiCallback) target).fragment;
        // The id comes from the row's on-screen tvId text, so the clicked row must have a bound
        // view holder at that adapter position.
        String id = ((TextView) fragment.mRecyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvId)).getText().toString();
        JSONObject request = new JSONObject();
        try {
            request.put("device_id", DeviceUtil.getDeviceId(fragment.context));
            request.put("appkey", fragment.session.getAppKey());
            request.put("xtoken", fragment.session.getToken());
            request.put("id", id);
            request.put("versioncode", 201604);
            request.put("versionname", "2.16.04");
        } catch (JSONException e) {
        }
        // Only the encrypted JSON goes in the payload; DeviceUtil.apiKey is passed as a separate
        // argument.
        String payload = CryptoUtil.encrypt(request.toString());
        fragment.apiService.CekStatusTrx(DeviceUtil.apiKey, payload).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A non-2xx reply is ignored without any message to the user.
                if (response.isSuccessful()) {
                    try {
                        JSONObject reply = new JSONObject(response.body().string());
                        Log.d("res", reply.toString());
                        // Any status other than "00" does nothing, not even a toast.
                        if (reply.getString("status").equals("00")) {
                            // Every key of data becomes a string extra of the same name (provider,
                            // vtype, msisdn, harga, status, vsn, tgl, sender, ...).
                            JSONObject data = reply.getJSONObject("data");
                            Intent intent = new Intent(fragment.context, PulsaTrx2.class);
                            for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
                                String key = keys.next();
                                // getString turns numbers and other non-string values into their
                                // text, so every key of data arrives in PulsaTrx2 as a string
                                // extra.
                                intent.putExtra(key, data.getString(key));
                            }
                            // These two extras are put after the loop, so they override any data
                            // keys that are also named info or json.
                            intent.putExtra("info", "lap");
                            intent.putExtra("json", data.toString());
                            fragment.startActivity(intent);
                        }
                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                        // A body that is not JSON, or lacks status or data, ends here with a toast
                        // instead of opening the screen.
                        Toast.makeText(fragment.context, "Gagal memuat detil transaksi", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Toast.makeText(fragment.context, "Koneksi Internet Bermasalah", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
