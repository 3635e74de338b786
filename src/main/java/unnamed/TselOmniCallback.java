/*
 * Parses getTselOmni's reply into TselOmniItem rows and swaps them into TselOmni's list. All rows
 * are parsed into a separate list first, so a malformed row leaves the shown list untouched.
 * Non-2xx, non-"00" and unreadable replies change nothing and show nothing; only a network failure
 * shows a toast.
 */
package unnamed;

import android.widget.Toast;

import app.powerline.activity.TselOmni;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Reply of getTselOmni: status "00" fills TselOmni's list from the "data" array (title, url, type). */
public final class TselOmniCallback implements Callback<ResponseBody> {
    public final TselOmni context;

    public TselOmniCallback(TselOmni context) {
        this.context = context;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (!response.isSuccessful()) return;
        try {
            JSONObject obj = new JSONObject(response.body().string());
            if (!obj.getString("status").equals("00")) return;
            JSONArray data = obj.getJSONArray("data");
            List<TselOmniItem> parsed = new ArrayList<>();
            for (int i = 0; i < data.length(); i++) {
                JSONObject row = data.getJSONObject(i);
                TselOmniItem item = new TselOmniItem();
                item.title = row.getString("title");
                item.url = row.getString("url");
                // The type is optional: a row without one gets optString's empty string and opens
                // as a web page. Title and url are required, and a row that lacks either aborts
                // the whole update.
                item.type = row.optString("type");
                parsed.add(item);
            }
            // The clear, addAll and notify run only after every row has parsed, so the adapter
            // redraws once from the complete new contents.
            context.items.clear();
            context.items.addAll(parsed);
            context.adapter.notifyDataSetChanged();
        } catch (JSONException | IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        Toast.makeText(context, "Koneksi Internet Bermasalah", Toast.LENGTH_SHORT).show();
    }
}
