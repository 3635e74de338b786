/*
 * Handles the restore response for a ProfileFragment. It dismisses the fragment's dialog in every
 * outcome and parses the body as JSON. When res is true it replaces the session's stored number
 * list with the listnomor entries. A failed call, a false res and parse or read errors each end in
 * a dialog message, while an unsuccessful HTTP status only dismisses the dialog.
 */
package unnamed;

import android.util.Log;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class RestoreCallback
    implements Callback<ResponseBody>
{

    public final ProfileFragment fragment;

    public RestoreCallback(ProfileFragment profilefragment)
    {
        fragment = profilefragment;
    }

    @Override
    public final void onFailure(Call<ResponseBody> call, Throwable throwable)
    {
        ProfileFragment.dismissDialog(fragment);
        // A network failure shows a message with type 1, the same type used below for a failed
        // parse.
        ProfileFragment.showSweetDialog(fragment, "Backup Data", "Koneksi Internet Terputus", 1);
    }

    @Override
    public final void onResponse(Call<ResponseBody> call, Response<ResponseBody> response)
    {
        if (response.isSuccessful())
        {
            ProfileFragment.dismissDialog(fragment);
            try
            {
                // This logs the body object's toString, not its content; the content is read once,
                // on the next line.
                Log.d("res", response.body().toString());
                JSONObject result = new JSONObject(response.body().string());
                // res is required: a missing key throws JSONException and ends in the failure
                // dialog.
                if (result.getBoolean("res"))
                {
                    JSONArray numbers = result.getJSONObject("msg").getJSONArray("listnomor");
                    // An empty list leaves the stored numbers untouched but still reports success.
                    if (numbers.length() > 0)
                    {
                        // Check every entry's required keys before the stored numbers are touched
                        for (int j = 0; j < numbers.length(); j++)
                        {
                            JSONObject entry = numbers.getJSONObject(j);
                            entry.getString("nomor");
                            entry.getString("tanggal");
                            entry.getString("tipe");
                            entry.getString("nama");
                            entry.getString("produk");
                        }
                        // Replace the stored numbers with the restored ones
                        fragment.session.deleteListNomor();
                        // For example, a body {res:true, msg:{listnomor:[{nomor, tanggal, tipe,
                        // nama, produk}]}} clears the store and inserts one row with nik and
                        // nomesin set to empty strings.
                        int i = 0;
                        while (i < numbers.length())
                        {
                            JSONObject jsonobject = numbers.getJSONObject(i);
                            // The five keys read here are required. They were checked above,
                            // before the stored numbers were cleared.
                            String nomor = jsonobject.getString("nomor");
                            String tanggal = jsonobject.getString("tanggal");
                            String tipe = jsonobject.getString("tipe");
                            String nama = jsonobject.getString("nama");
                            String produk = jsonobject.getString("produk");
                            String nik;
                            // nik and nomesin are optional and default to empty strings, so
                            // entries without them still restore.
                            if (jsonobject.has("nik"))
                            {
                                nik = jsonobject.getString("nik");
                            } else
                            {
                                nik = "";
                            }
                            String noMesin;
                            if (jsonobject.has("nomesin"))
                            {
                                noMesin = jsonobject.getString("nomesin");
                            } else
                            {
                                noMesin = "";
                            }
                            Log.d("NIK", nik);
                            Log.d("NOMESIN", noMesin);
                            fragment.session.insertListNomor(nomor, tanggal, tipe, nama, produk, nik, noMesin);
                            i++;
                        }
                    }
                    ProfileFragment.showSweetDialog(fragment, "Restore Data", "Restore Data Berhasil", 0);
                } else
                {
                    // When res is false, msg is read as a plain string and shown as it is, unlike
                    // the object it holds on success.
                    String message = result.getString("msg");
                    ProfileFragment.showSweetDialog(fragment, "Restore Data", message, 0);
                }
            }
            catch (JSONException | IOException e)
            {
                // Parse and read errors are printed and reported to the user. The dialog has
                // already been dismissed.
                e.printStackTrace();
                ProfileFragment.showSweetDialog(fragment, "Restore Data", "Restore Data Gagal", 1);
            }
        } else
        {
            // A non-success HTTP status only dismisses the dialog and shows no message.
            ProfileFragment.dismissDialog(fragment);
        }
    }
}
