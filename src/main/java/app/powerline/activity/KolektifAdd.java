/*
 * Adds a collective customer entry. The jenis spinner is filled from the server, each jenis choice
 * loads its products, and the save button sends the choices with a customer ID. Each request sends
 * a JSON envelope with the device id, app key, token and version fields, encrypted by CryptoUtil
 * and sent with DeviceUtil.apiKey. Only a status of "00" counts as success. showAlert and
 * dismissDialog share the dialog field.
 */
package app.powerline.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.powerline.R;
import app.powerline.UtamaActivity;
import app.powerline.utils.BaseApiService;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.RetrofitClient;
import okhttp3.ResponseBody;
import unnamed.BaseActivity;
import unnamed.CryptoUtil;
import unnamed.DeviceUtil;
import unnamed.ProdukItem;
import unnamed.SessionManager;

public class KolektifAdd extends BaseActivity {

    @BindView(R.id.toolbar_imgBack)
    public ImageView imgBack;

    @BindView(R.id.toolbar_txtName)
    public TextView txtTittle;

    @BindView(R.id.txtIdPel)
    public EditText txtIdPel;

    @BindView(R.id.btnSimpan)
    public Button btnSimpan;

    @BindView(R.id.spJenis)
    public Spinner spJenis;

    @BindView(R.id.spProduk)
    public Spinner spProduk;

    /**
     * The adapters wrap these lists, so clear and add on an adapter change the list the spinner
     * shows.
     */
    public ArrayList<ProdukItem> jenisList;
    public ArrayList<ProdukItem> produkList;
    public ArrayAdapter<ProdukItem> jenisAdapter;
    public ArrayAdapter<ProdukItem> produkAdapter;
    public KolektifAdd context;
    /**
     * On selection both fields get the same jenis value, and that value is what fetchProduk
     * filters on.
     */
    public String selectedJenis;
    public String selectedProduk;

    public BaseApiService apiService;

    public SweetAlertDialog dialog;
    public SessionManager prefs;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        // ButterKnife.bind must run before the spinners receive their adapters.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kolektif_add);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ButterKnife.bind(this);
        context = this;
        apiService = RetrofitClient.createApiService();

        prefs = new SessionManager(this);

        jenisList = new ArrayList<>();
        jenisAdapter = new ArrayAdapter<>(context, R.layout.support_simple_spinner_dropdown_item, jenisList);
        spJenis.setAdapter(jenisAdapter);

        produkList = new ArrayList<>();
        produkAdapter = new ArrayAdapter<>(context, R.layout.support_simple_spinner_dropdown_item, produkList);
        spProduk.setAdapter(produkAdapter);

        //Params Jenis
        JSONObject params = new JSONObject();
        try {
            params.put("device_id", DeviceUtil.getDeviceId(context));
            params.put("appkey", prefs.getAppKey());
            params.put("xtoken", prefs.getToken());
            // The same version fields are sent in all three requests.
            params.put("versioncode", 201604);
            params.put("versionname", "2.16.04");
        } catch (JSONException e) {
        }
        String key = DeviceUtil.apiKey;
        // The whole params object is encrypted and sent as one value, alongside
        // DeviceUtil.apiKey.
        String data = CryptoUtil.encrypt(params.toString());
        Call<ResponseBody> call = apiService.getPPOBJenis(key, data);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A failed HTTP status, a status other than "00", a parse error or a network
                // failure all leave the jenis spinner unchanged, with no message.
                if (response.isSuccessful()) {
                    try {
                        String res = response.body().string();
                        JSONObject jsonObject = new JSONObject(res);
                        String status = jsonObject.getString("status");
                        String msg = jsonObject.getString("msg");
                        if(status.equals("00"))
                        {
                            JSONArray hasilJs = jsonObject.getJSONArray("data");
                            // Clearing first means a repeated response replaces the entries
                            // instead of adding to them.
                            jenisAdapter.clear();
                            for (int i = 0; i < hasilJs.length(); i++) {
                                JSONObject produkObj = hasilJs.getJSONObject(i);
                                // The "jenis" string is used as both label and value.
                                jenisAdapter.add(new ProdukItem(produkObj.getString("jenis"), produkObj.getString("jenis")));
                                jenisAdapter.notifyDataSetChanged();
                            }
                            spJenis.setAdapter(jenisAdapter);
                        }
                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });

        // Each jenis selection reloads the products. Spinner reports its first item once it is
        // filled, so the first product list loads without any tap.
        spJenis.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ProdukItem produk = (ProdukItem) parent.getSelectedItem();
                selectedJenis = produk.value;
                selectedProduk = selectedJenis;
                fetchProduk(selectedProduk);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        btnSimpan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards the case where a spinner is still empty, such as before its list arrives
                // or after a status other than "00".
                if (spJenis.getSelectedItem() == null || spProduk.getSelectedItem() == null) {
                    showAlert(KolektifAdd.this, "Warning", "Jenis dan Produk Harus Dipilih", SweetAlertDialog.WARNING_TYPE);
                    return;
                }
                // The save request sends the toString() text of the selected items, not their
                // value field.
                String jenis = spJenis.getSelectedItem().toString();
                String produk = spProduk.getSelectedItem().toString();
                String pelid = txtIdPel.getText().toString();

                Log.d("Params", "Jenis:"+jenis+", Produk:"+produk+", Pelid:"+pelid);

                // Only a completely empty ID is rejected; whitespace passes.
                if(pelid.equals(""))
                {
                    showAlert(KolektifAdd.this, "Warning", "ID Pelanggan Harus Diisi", SweetAlertDialog.WARNING_TYPE);
                }
                else {
                    JSONObject params = new JSONObject();
                    try {
                        params.put("device_id", DeviceUtil.getDeviceId(context));
                        params.put("appkey", prefs.getAppKey());
                        params.put("xtoken", prefs.getToken());
                        params.put("versioncode", 201604);
                        params.put("versionname", "2.16.04");
                        params.put("jenis", jenis);
                        params.put("produk", produk);
                        params.put("idpel", pelid);
                    } catch (JSONException e) {
                    }
                    String key = DeviceUtil.apiKey;
                    String data = CryptoUtil.encrypt(params.toString());
                    // The progress dialog is stored in dialog so that dismissDialog can close it
                    // later.
                    dialog = new SweetAlertDialog(KolektifAdd.this, SweetAlertDialog.PROGRESS_TYPE);
                    dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                    dialog.setTitleText("Loading");
                    dialog.setCancelable(false);
                    dialog.show();
                    Call<ResponseBody> call = apiService.simpanDataKolektif(key, data);
                    call.enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            // The dialog must be dismissed before showAlert runs, because
                            // showAlert replaces the dialog field and the progress dialog would
                            // then be out of reach.
                            dismissDialog(KolektifAdd.this);
                            if (response.isSuccessful()) {
                                try {
                                    String res = response.body().string();
                                    JSONObject jsonObject = new JSONObject(res);
                                    String status = jsonObject.getString("status");
                                    String msg = jsonObject.getString("msg");
                                    // The server's msg is shown on both outcomes; only the dialog
                                    // type shows success or warning.
                                    if (status.equals("00")) {
                                        showAlert(context, "Informasi", msg, SweetAlertDialog.SUCCESS_TYPE);
                                    } else {
                                        showAlert(context, "Informasi", msg, SweetAlertDialog.WARNING_TYPE);
                                    }
                                } catch (JSONException | IOException e) {
                                    e.printStackTrace();
                                    showAlert(context, "Warning", "Gagal Menyimpan Data", SweetAlertDialog.ERROR_TYPE);
                                }
                            } else {
                                showAlert(context, "Warning", "Gagal Menyimpan Data", SweetAlertDialog.ERROR_TYPE);
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            dismissDialog(KolektifAdd.this);
                            showAlert(context, "Warning", "Gagal Koneksi Ke Server", SweetAlertDialog.ERROR_TYPE);
                        }
                    });
                }
            }
        });

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Sends the same envelope as the jenis request plus a "jenis" filter. On status "00" it
     * replaces the product spinner's contents, and on any other outcome it leaves them as they
     * were.
     */
    public final void fetchProduk(String filter) {
        JSONObject params = new JSONObject();
        try {
            params.put("device_id", DeviceUtil.getDeviceId(context));
            params.put("appkey", prefs.getAppKey());
            params.put("xtoken", prefs.getToken());
            params.put("versioncode", 201604);
            params.put("versionname", "2.16.04");
            params.put("jenis", filter);
        } catch (JSONException e) {
        }
        String key = DeviceUtil.apiKey;
        String data = CryptoUtil.encrypt(params.toString());
        Call<ResponseBody> call = apiService.getPPOBProduk(key, data);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        Log.d("res", response.body().toString());
                        String res = response.body().string();
                        JSONObject jsonObject = new JSONObject(res);
                        String status = jsonObject.getString("status");
                        String msg = jsonObject.getString("msg");
                        if(status.equals("00"))
                        {
                            JSONArray hasilJs = jsonObject.getJSONArray("data");
                            produkAdapter.clear();
                            for (int i = 0; i < hasilJs.length(); i++) {
                                JSONObject produkObj = hasilJs.getJSONObject(i);
                                // The "produk" string is used as both label and value.
                                produkAdapter.add(new ProdukItem(produkObj.getString("produk"), produkObj.getString("produk")));
                                produkAdapter.notifyDataSetChanged();
                            }
                            spProduk.setAdapter(produkAdapter);
                        }
                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    /**
     * Expects dialog to be set already; it is only called from the save callbacks, after the
     * progress dialog has been shown.
     */
    public static void dismissDialog(KolektifAdd activity) {
        if (activity.dialog.isShowing()) {
            activity.dialog.dismiss();
        }
    }

    /**
     * Creates a new non-cancelable dialog each time and stores it in dialog, replacing the
     * previous reference.
     */
    public static void showAlert(KolektifAdd activity, String title, String msg, int type) {
        activity.dialog = new SweetAlertDialog(activity, type);
        activity.dialog.setTitleText(title);
        activity.dialog.setContentText(msg);
        activity.dialog.setCancelable(false);
        activity.dialog.show();
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(context, UtamaActivity.class);
        intent.putExtra("navigation", "kolektif");
        startActivity(intent);
        finish();
    }
}
