/*
 * Handles the server reply listing a game's denominations and, for top-up products, the input
 * fields the user must fill. On a successful reply it appends a DenomItem for each entry to the
 * GameDetil item list. On the top-up path it also sets up to four input rows from "fields" as
 * text, number or dropdown. It then binds a two-column grid whose item clicks either encrypt a
 * request and call GameDetil.inquireGame, or open GameBuy directly. A "400" status or a false
 * "res" shows a modal dialog that leads to Daftar or back to Game instead. Connection failures,
 * non-2xx codes and parse errors each dismiss loading and show an error dialog.
 */
package app.powerline.activity;

import android.content.Intent;
import android.text.format.DateFormat;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import app.powerline.R;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.IOException;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import okhttp3.ResponseBody;
import unnamed.CryptoUtil;
import unnamed.DenomItem;
import unnamed.DeviceUtil;
import unnamed.ProdukItem;

/**
 * Retrofit callback tied to one GameDetil screen and one request type. The type picks the "topup"
 * or "voucher" parsing path. Any other type still parses the reply, but on success it adds nothing
 * and shows no dialog.
 */
public final class GameDetailCallback implements Callback<ResponseBody> {
    /**
     * Host activity. Every view change, stored selection and navigation in this callback goes
     * through it.
     */
    public final GameDetil gameDetil;
    /**
     * Compared case-insensitively with "topup" and "voucher". Only those two values lead to items
     * being parsed.
     */
    public final String type;

    public GameDetailCallback(GameDetil gameDetil, String type) {
        this.gameDetil = gameDetil;
        this.type = type;
    }

    /**
     * Retrofit calls this when no HTTP response arrives at all, for example when the connection
     * drops. The loading dialog is dismissed before the connection error dialog appears.
     */
    @Override
    public final void onFailure(Call<ResponseBody> call, Throwable th) {
        GameDetil.dismissLoading(this.gameDetil);
        this.gameDetil.showDialog("ERROR CONNECTION", "Koneksi Terputus, Cek Koneksi Internet Anda", SweetAlertDialog.ERROR_TYPE);
    }

    /**
     * Retrofit calls this for every HTTP response, error codes included. isSuccessful (a 2xx code)
     * is therefore checked before the body is read.
     */
    @Override
    public final void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // With these defaults, a reply lacking "res" takes the failure-dialog branch, and one
        // lacking "status" never matches "400".
        boolean res = false;
        String status = "";
        String msg;
        JSONArray xListVoc;
        JSONArray xFields;
        if (response.isSuccessful()) {
            GameDetil.dismissLoading(this.gameDetil);
            try {
                Log.d("res", response.body().toString());
                // string() reads the whole body stream and may throw IOException, which the second
                // catch handles. An OkHttp body can be consumed only once, so it is parsed here a
                // single time.
                JSONObject json = new JSONObject(response.body().string());
                if (json.has("res")) {
                    res = json.getBoolean("res");
                }
                if (json.has("status")) {
                    status = json.getString("status");
                }
                // The result is discarded, but getBoolean and the getString calls below throw
                // JSONException when "strya", "msg" or "info" is missing or of the wrong type.
                // That jumps to the catch block after the loading dialog was already dismissed,
                // which shows an error dialog.
                json.getBoolean("strya");
                msg = json.getString("msg");
                // "info" is required and stored before any branch, so it is set even when a
                // session or failure dialog follows.
                GameDetil.setPendingCode(this.gameDetil, json.getString("info"));
                // The "400" status is checked before "res". A session-expired reply therefore
                // shows this dialog and loads no items, even when "res" is true.
                if (status.equalsIgnoreCase("400")) {
                    // The new dialog replaces the activity's loading-dialog reference. It is built
                    // here but shown only by the single show() call at the end of the try block.
                    GameDetil.setLoadingDialog(this.gameDetil, new SweetAlertDialog(GameDetil.getActivityContext(this.gameDetil), SweetAlertDialog.NORMAL_TYPE));
                    GameDetil.getLoadingDialog(this.gameDetil).setTitleText("Sesi Habis");
                    GameDetil.getLoadingDialog(this.gameDetil).setContentText("Ma'af Sesi Anda Telah Berakhir, Silahkan Daftar/Login Ulang");
                    GameDetil.getLoadingDialog(this.gameDetil).setConfirmText("OK");
                    // Because it cannot be cancelled, the confirm button is the only way out, and
                    // that always leads to Daftar.
                    GameDetil.getLoadingDialog(this.gameDetil).setCancelable(false);
                    GameDetil.getLoadingDialog(this.gameDetil).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public final void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismissWithAnimation();
                            GameDetailCallback.this.gameDetil.startActivity(new Intent(GameDetailCallback.this.gameDetil.activity, Daftar.class));
                            // finish() runs after Daftar is started, so going back does not return
                            // to this expired screen.
                            GameDetailCallback.this.gameDetil.finish();
                        }
                    });
                } else if (res) {
                    DenomItem gameItem;
                    JSONObject jsonObject;
                    GridLayoutManager gridLayoutManager;
                    // Top-up path. It reads both the "voucher" list and the "fields" list, and
                    // both are required.
                    if (this.type.equalsIgnoreCase("topup")) {
                        JSONArray xList = json.getJSONArray("voucher");
                        xFields = json.getJSONArray("fields");
                        // Stores the field count. In the click handler, retryCount picks how many
                        // of the four values must be non-empty. For example, two fields means both
                        // xPilih1 and xPilih2 must be filled.
                        GameDetil.setRetryCount(this.gameDetil, xFields.length());
                        JSONObject jObject;
                        Boolean xVoucher;
                        // The "show" flag carries over to later items that do not specify it
                        Boolean show = Boolean.valueOf(true);
                        for (int i = 0; i < xList.length(); i++) {
                            jObject = xList.getJSONObject(i);
                            // Worked example: "show" values of false, absent, absent and true give
                            // false, false, false and true.
                            xVoucher = show;
                            if (jObject.has("show")) {
                                xVoucher = Boolean.valueOf(jObject.getBoolean("show"));
                            }
                            DenomItem denomItem = new DenomItem();
                            // These getters throw JSONException when a key is missing or cannot be
                            // converted. The catch then shows an error, but items appended in
                            // earlier iterations stay in the list.
                            denomItem.setId(jObject.getString("id"));
                            denomItem.setKet(jObject.getString("ket"));
                            denomItem.setDenom(jObject.getInt("denom"));
                            denomItem.setHarga(jObject.getInt("harga"));
                            denomItem.setHpp(jObject.getInt("hpp"));
                            denomItem.setShow(xVoucher);
                            Log.d("GetDenom", new StringBuilder(String.valueOf(jObject.getInt("denom"))).append(", SHOW:").append(xVoucher.toString()).toString());
                            // The list is not cleared first, so items accumulate across every
                            // successful reply this activity handles.
                            GameDetil.getGameItems(this.gameDetil).add(denomItem);
                            show = xVoucher;
                        }
                        // Each field configures one of up to four input rows
                        for (int j = 0; j < xFields.length(); j++) {
                            // Every field needs "name" and "type". Fields after the fourth are
                            // read, but they match no slot and configure nothing.
                            jObject = xFields.getJSONObject(j);
                            String xName = jObject.getString("name");
                            String xType = jObject.getString("type");
                            ProdukItem produk;
                            if (j == 0) {
                                // Each field name is appended with a comma separator. For example,
                                // nomorKey "X" with fields "A" and "B" becomes "X, A, B".
                                GameDetil.setNomorKey(this.gameDetil, new StringBuilder(String.valueOf(GameDetil.getNomorKey(this.gameDetil))).append(", ").append(xName).toString());
                                // The raw type string is kept. The click handler tests it against
                                // "dropdown" to choose between the spinner selection and the typed
                                // text.
                                GameDetil.setTempParam1(this.gameDetil, xType);
                                GameDetil.setKeyParam1(this.gameDetil, xName);
                                if (xType.equalsIgnoreCase("string")) {
                                    // 8 and 0 are View.GONE and View.VISIBLE, so this type shows
                                    // the text row and hides the dropdown row.
                                    this.gameDetil.RlDropdown1.setVisibility(8);
                                    this.gameDetil.RlParam1.setVisibility(0);
                                    this.gameDetil.txtParam1.setHint(xName);
                                    // 1 is InputType.TYPE_CLASS_TEXT, which gives a plain text
                                    // keyboard.
                                    this.gameDetil.txtParam1.setInputType(1);
                                } else if (xType.equalsIgnoreCase("number")) {
                                    this.gameDetil.RlDropdown1.setVisibility(8);
                                    this.gameDetil.RlParam1.setVisibility(0);
                                    this.gameDetil.txtParam1.setHint(xName);
                                    // 2 is InputType.TYPE_CLASS_NUMBER, which gives a numeric
                                    // keyboard.
                                    this.gameDetil.txtParam1.setInputType(2);
                                } else if (xType.equalsIgnoreCase("dropdown")) {
                                    this.gameDetil.RlDropdown1.setVisibility(0);
                                    this.gameDetil.RlParam1.setVisibility(8);
                                    // A dropdown field needs a "data" array whose entries each
                                    // carry "value" and "name".
                                    xListVoc = jObject.getJSONArray("data");
                                    // Options from an earlier reply are cleared before the new
                                    // ones are added.
                                    GameDetil.getParamAdapter1(this.gameDetil).clear();
                                    GameDetil.getParamAdapter1(this.gameDetil).notifyDataSetChanged();
                                    for (int k = 0; k < xListVoc.length(); k++) {
                                        JSONObject option = xListVoc.getJSONObject(k);
                                        // Each ProdukItem is built from the option's value first
                                        // and its name second.
                                        produk = new ProdukItem(option.getString("value"), option.getString("name"));
                                        GameDetil.getParamAdapter1(this.gameDetil).add(produk);
                                        GameDetil.getParamAdapter1(this.gameDetil).notifyDataSetChanged();
                                    }
                                    // A new ArrayAdapter over getOptionList1 replaces the one just
                                    // filled and is bound to dropdownParam1. The spinner shows
                                    // whatever that list holds.
                                    GameDetil.setParamAdapter1(this.gameDetil, new ArrayAdapter(GameDetil.getActivityContext(this.gameDetil), R.layout.support_simple_spinner_dropdown_item, GameDetil.getOptionList1(this.gameDetil)));
                                    this.gameDetil.dropdownParam1.setAdapter(GameDetil.getParamAdapter1(this.gameDetil));
                                } else {
                                    this.gameDetil.RlDropdown1.setVisibility(8);
                                    this.gameDetil.RlParam1.setVisibility(8);
                                }
                            }
                            // Slot 2 repeats slot 1's setup with the second key, type, rows and
                            // adapter. Each j matches at most one of these blocks.
                            if (j == 1) {
                                GameDetil.setNomorKey(this.gameDetil, new StringBuilder(String.valueOf(GameDetil.getNomorKey(this.gameDetil))).append(", ").append(xName).toString());
                                GameDetil.setTempParam2(this.gameDetil, xType);
                                GameDetil.setKeyParam2(this.gameDetil, xName);
                                if (xType.equalsIgnoreCase("string")) {
                                    this.gameDetil.RlDropdown2.setVisibility(8);
                                    this.gameDetil.RlParam2.setVisibility(0);
                                    this.gameDetil.txtParam2.setHint(xName);
                                    this.gameDetil.txtParam2.setInputType(1);
                                } else if (xType.equalsIgnoreCase("number")) {
                                    this.gameDetil.RlDropdown2.setVisibility(8);
                                    this.gameDetil.RlParam2.setVisibility(0);
                                    this.gameDetil.txtParam2.setHint(xName);
                                    this.gameDetil.txtParam2.setInputType(2);
                                } else if (xType.equalsIgnoreCase("dropdown")) {
                                    this.gameDetil.RlDropdown2.setVisibility(0);
                                    this.gameDetil.RlParam2.setVisibility(8);
                                    xListVoc = jObject.getJSONArray("data");
                                    GameDetil.getParamAdapter2(this.gameDetil).clear();
                                    GameDetil.getParamAdapter2(this.gameDetil).notifyDataSetChanged();
                                    for (int l = 0; l < xListVoc.length(); l++) {
                                        JSONObject option = xListVoc.getJSONObject(l);
                                        produk = new ProdukItem(option.getString("value"), option.getString("name"));
                                        GameDetil.getParamAdapter2(this.gameDetil).add(produk);
                                        GameDetil.getParamAdapter2(this.gameDetil).notifyDataSetChanged();
                                    }
                                    GameDetil.setParamAdapter2(this.gameDetil, new ArrayAdapter(GameDetil.getActivityContext(this.gameDetil), R.layout.support_simple_spinner_dropdown_item, GameDetil.getOptionList2(this.gameDetil)));
                                    this.gameDetil.dropdownParam2.setAdapter(GameDetil.getParamAdapter2(this.gameDetil));
                                } else {
                                    this.gameDetil.RlDropdown2.setVisibility(8);
                                    this.gameDetil.RlParam2.setVisibility(8);
                                }
                            }
                            // Slot 3 has the same setup, stored in tempParam3 and keyParam3 and
                            // driving the third rows and spinner.
                            if (j == 2) {
                                GameDetil.setNomorKey(this.gameDetil, new StringBuilder(String.valueOf(GameDetil.getNomorKey(this.gameDetil))).append(", ").append(xName).toString());
                                GameDetil.setTempParam3(this.gameDetil, xType);
                                GameDetil.setKeyParam3(this.gameDetil, xName);
                                if (xType.equalsIgnoreCase("string")) {
                                    this.gameDetil.RlDropdown3.setVisibility(8);
                                    this.gameDetil.RlParam3.setVisibility(0);
                                    this.gameDetil.txtParam3.setHint(xName);
                                    this.gameDetil.txtParam3.setInputType(1);
                                } else if (xType.equalsIgnoreCase("number")) {
                                    this.gameDetil.RlDropdown3.setVisibility(8);
                                    this.gameDetil.RlParam3.setVisibility(0);
                                    this.gameDetil.txtParam3.setHint(xName);
                                    this.gameDetil.txtParam3.setInputType(2);
                                } else if (xType.equalsIgnoreCase("dropdown")) {
                                    this.gameDetil.RlDropdown3.setVisibility(0);
                                    this.gameDetil.RlParam3.setVisibility(8);
                                    xListVoc = jObject.getJSONArray("data");
                                    GameDetil.getParamAdapter3(this.gameDetil).clear();
                                    GameDetil.getParamAdapter3(this.gameDetil).notifyDataSetChanged();
                                    for (int m = 0; m < xListVoc.length(); m++) {
                                        JSONObject option = xListVoc.getJSONObject(m);
                                        produk = new ProdukItem(option.getString("value"), option.getString("name"));
                                        GameDetil.getParamAdapter3(this.gameDetil).add(produk);
                                        GameDetil.getParamAdapter3(this.gameDetil).notifyDataSetChanged();
                                    }
                                    GameDetil.setParamAdapter3(this.gameDetil, new ArrayAdapter(GameDetil.getActivityContext(this.gameDetil), R.layout.support_simple_spinner_dropdown_item, GameDetil.getOptionList3(this.gameDetil)));
                                    this.gameDetil.dropdownParam3.setAdapter(GameDetil.getParamAdapter3(this.gameDetil));
                                } else {
                                    this.gameDetil.RlDropdown3.setVisibility(8);
                                    this.gameDetil.RlParam3.setVisibility(8);
                                }
                            }
                            // Slot 4 has the same setup. It is the last slot, so a fifth field has
                            // no matching block.
                            if (j == 3) {
                                GameDetil.setNomorKey(this.gameDetil, new StringBuilder(String.valueOf(GameDetil.getNomorKey(this.gameDetil))).append(", ").append(xName).toString());
                                GameDetil.setTempParam4(this.gameDetil, xType);
                                GameDetil.setKeyParam4(this.gameDetil, xName);
                                if (xType.equalsIgnoreCase("string")) {
                                    this.gameDetil.RlDropdown4.setVisibility(8);
                                    this.gameDetil.RlParam4.setVisibility(0);
                                    this.gameDetil.txtParam4.setHint(xName);
                                    this.gameDetil.txtParam4.setInputType(1);
                                } else if (xType.equalsIgnoreCase("number")) {
                                    this.gameDetil.RlDropdown4.setVisibility(8);
                                    this.gameDetil.RlParam4.setVisibility(0);
                                    this.gameDetil.txtParam4.setHint(xName);
                                    this.gameDetil.txtParam4.setInputType(2);
                                } else if (xType.equalsIgnoreCase("dropdown")) {
                                    this.gameDetil.RlDropdown4.setVisibility(0);
                                    this.gameDetil.RlParam4.setVisibility(8);
                                    xListVoc = jObject.getJSONArray("data");
                                    GameDetil.getParamAdapter4(this.gameDetil).clear();
                                    GameDetil.getParamAdapter4(this.gameDetil).notifyDataSetChanged();
                                    for (int n = 0; n < xListVoc.length(); n++) {
                                        JSONObject option = xListVoc.getJSONObject(n);
                                        produk = new ProdukItem(option.getString("value"), option.getString("name"));
                                        GameDetil.getParamAdapter4(this.gameDetil).add(produk);
                                        GameDetil.getParamAdapter4(this.gameDetil).notifyDataSetChanged();
                                    }
                                    GameDetil.setParamAdapter4(this.gameDetil, new ArrayAdapter(GameDetil.getActivityContext(this.gameDetil), R.layout.support_simple_spinner_dropdown_item, GameDetil.getOptionList4(this.gameDetil)));
                                    this.gameDetil.dropdownParam4.setAdapter(GameDetil.getParamAdapter4(this.gameDetil));
                                } else {
                                    this.gameDetil.RlDropdown4.setVisibility(8);
                                    this.gameDetil.RlParam4.setVisibility(8);
                                }
                            }
                        }
                        // The grid, with two columns, is set once, after every item and field has
                        // been processed.
                        gridLayoutManager = new GridLayoutManager(this.gameDetil.getApplicationContext(), 2);
                        this.gameDetil.rvGame.setLayoutManager(gridLayoutManager);
                        this.gameDetil.rvGame.setHasFixedSize(true);
                        // The adapter is built over the activity's item list, which includes any
                        // items left from earlier replies.
                        GameDetil.setGameAdapter(this.gameDetil, new GameDetailAdapter(GameDetil.getGameItems(this.gameDetil)));
                        this.gameDetil.rvGame.setAdapter(GameDetil.getGameAdapter(this.gameDetil));
                        // The listener collects the chosen denomination and the four input values,
                        // then decides whether the request may proceed.
                        GameDetil.getGameAdapter(this.gameDetil).setOnItemClickListener(new GameDetailAdapter.OnItemClickListener() {
                            @Override
                            public final void onItemClick(int position) {
                                String xPilih1;
                                String xPilih2;
                                String xPilih3;
                                String xPilih4;
                                // Values are read from the bound row's TextViews, not from the
                                // DenomItem list. The row must be laid out, because
                                // findViewHolderForAdapterPosition returns null otherwise.
                                String xId = ((TextView) GameDetailCallback.this.gameDetil.rvGame.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvId)).getText().toString();
                                String xName = ((TextView) GameDetailCallback.this.gameDetil.rvGame.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvKet)).getText().toString();
                                ((TextView) GameDetailCallback.this.gameDetil.rvGame.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvHarga)).getText().toString();
                                String xHarga = ((TextView) GameDetailCallback.this.gameDetil.rvGame.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvHargaOri)).getText().toString();
                                String xDenom = ((TextView) GameDetailCallback.this.gameDetil.rvGame.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvDenomOri)).getText().toString();
                                String xHpp = ((TextView) GameDetailCallback.this.gameDetil.rvGame.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvHpp)).getText().toString();
                                // Dropdown fields take the selected value, other fields the typed text
                                if (GameDetailCallback.this.gameDetil.tempParam1.equalsIgnoreCase("dropdown")) {
                                    xPilih1 = GameDetailCallback.this.gameDetil.selectedParam1;
                                } else {
                                    xPilih1 = GameDetailCallback.this.gameDetil.txtParam1.getText().toString();
                                }
                                // The four section fields hold the slot values in order: title for
                                // slot 1, note for 2, code for 3 and value for 4. They are both
                                // sent and checked for emptiness below.
                                GameDetailCallback.this.gameDetil.sectionTitle = xPilih1;
                                if (GameDetailCallback.this.gameDetil.tempParam2.equalsIgnoreCase("dropdown")) {
                                    xPilih2 = GameDetailCallback.this.gameDetil.selectedParam2;
                                } else {
                                    xPilih2 = GameDetailCallback.this.gameDetil.txtParam2.getText().toString();
                                }
                                GameDetailCallback.this.gameDetil.sectionNote = xPilih2;
                                if (GameDetailCallback.this.gameDetil.tempParam3.equalsIgnoreCase("dropdown")) {
                                    xPilih3 = GameDetailCallback.this.gameDetil.selectedParam3;
                                } else {
                                    xPilih3 = GameDetailCallback.this.gameDetil.txtParam3.getText().toString();
                                }
                                GameDetailCallback.this.gameDetil.sectionCode = xPilih3;
                                if (GameDetailCallback.this.gameDetil.tempParam4.equalsIgnoreCase("dropdown")) {
                                    xPilih4 = GameDetailCallback.this.gameDetil.selectedParam4;
                                } else {
                                    xPilih4 = GameDetailCallback.this.gameDetil.txtParam4.getText().toString();
                                }
                                GameDetailCallback.this.gameDetil.sectionValue = xPilih4;
                                // The header is filled key by key. If a put throws, the empty
                                // catch skips the remaining keys and the partial header is still
                                // encrypted.
                                JSONObject xxHeader = new JSONObject();
                                try {
                                    xxHeader.put("device_id", DeviceUtil.getDeviceId(GameDetailCallback.this.gameDetil.activity));
                                    xxHeader.put("appkey", GameDetailCallback.this.gameDetil.session.getAppKey());
                                    xxHeader.put("xtoken", GameDetailCallback.this.gameDetil.session.getToken());
                                    // The same fixed version values go into every request header.
                                    xxHeader.put("versioncode", 201604);
                                    xxHeader.put("versionname", "2.16.04");
                                    xxHeader.put("game_code", GameDetailCallback.this.gameDetil.productCode);
                                    xxHeader.put("id", xId);
                                    xxHeader.put("hpp", xHpp);
                                    xxHeader.put("harga", xHarga);
                                    // The denom is not put into the header. It travels separately
                                    // as an extra on the launch intent i.
                                    GameDetailCallback.this.gameDetil.i.putExtra("denom", xDenom);
                                    // Each slot is sent as its field name, its type and its
                                    // entered or selected value. All four slots are sent even when
                                    // the reply had fewer fields.
                                    xxHeader.put("key1", GameDetailCallback.this.gameDetil.keyParam1);
                                    xxHeader.put("tipe1", GameDetailCallback.this.gameDetil.tempParam1);
                                    xxHeader.put("value1", GameDetailCallback.this.gameDetil.sectionTitle);
                                    xxHeader.put("key2", GameDetailCallback.this.gameDetil.keyParam2);
                                    xxHeader.put("tipe2", GameDetailCallback.this.gameDetil.tempParam2);
                                    xxHeader.put("value2", GameDetailCallback.this.gameDetil.sectionNote);
                                    xxHeader.put("key3", GameDetailCallback.this.gameDetil.keyParam3);
                                    xxHeader.put("tipe3", GameDetailCallback.this.gameDetil.tempParam3);
                                    xxHeader.put("value3", GameDetailCallback.this.gameDetil.sectionCode);
                                    xxHeader.put("key4", GameDetailCallback.this.gameDetil.keyParam4);
                                    xxHeader.put("tipe4", GameDetailCallback.this.gameDetil.tempParam4);
                                    xxHeader.put("value4", GameDetailCallback.this.gameDetil.sectionValue);
                                    // "mapcode" carries the same gameMapCode that chooses the
                                    // validation branch below.
                                    xxHeader.put("mapcode", GameDetailCallback.this.gameDetil.gameMapCode);
                                } catch (JSONException e) {
                                }
                                String xDeviceId = DeviceUtil.apiKey;
                                // The whole header is serialised and encrypted as one string. That
                                // string is what inquireGame receives as its request data.
                                String data = CryptoUtil.encrypt(xxHeader.toString());
                                Log.d("Mapcode", GameDetailCallback.this.gameDetil.gameMapCode);
                                Log.d("jmlField", GameDetailCallback.this.gameDetil.retryCount.toString());
                                // Routing uses gameMapCode, not this.type. With "voucher", only
                                // txtNomor must be non-empty; otherwise control falls through to
                                // the warning.
                                if (GameDetailCallback.this.gameDetil.gameMapCode.equalsIgnoreCase("voucher")) {
                                    if (GameDetailCallback.this.gameDetil.txtNomor.getText().toString().length() > 0) {
                                        GameDetil.inquireGame(GameDetailCallback.this.gameDetil, data, xId, xName, xHpp, xHarga, xDenom);
                                        return;
                                    }
                                } else if (GameDetailCallback.this.gameDetil.gameMapCode.equalsIgnoreCase("topup")) {
                                    // Example: with retryCount 1 and an empty sectionTitle, the
                                    // log below is written and the warning is shown. A retryCount
                                    // of 0 or more than 4 returns without any message.
                                    if (GameDetailCallback.this.gameDetil.retryCount.intValue() == 1) {
                                        Log.d("Masuk Field", GameDetailCallback.this.gameDetil.retryCount.toString());
                                        if (GameDetailCallback.this.gameDetil.sectionTitle.length() > 0) {
                                            Log.d("Masuk Value", GameDetailCallback.this.gameDetil.retryCount.toString());
                                            GameDetil.inquireGame(GameDetailCallback.this.gameDetil, data, xId, xName, xHpp, xHarga, xDenom);
                                            return;
                                        }
                                        Log.d("Masuk Value x", GameDetailCallback.this.gameDetil.retryCount.toString());
                                    } else if (GameDetailCallback.this.gameDetil.retryCount.intValue() == 2) {
                                        // Two fields require both the slot 1 and slot 2 values to
                                        // be non-empty before inquireGame runs.
                                        if (GameDetailCallback.this.gameDetil.sectionTitle.length() > 0 && GameDetailCallback.this.gameDetil.sectionNote.length() > 0) {
                                            GameDetil.inquireGame(GameDetailCallback.this.gameDetil, data, xId, xName, xHpp, xHarga, xDenom);
                                            return;
                                        }
                                    } else if (GameDetailCallback.this.gameDetil.retryCount.intValue() == 3) {
                                        // Three fields require the first three slot values to be
                                        // non-empty.
                                        if (GameDetailCallback.this.gameDetil.sectionTitle.length() > 0 && GameDetailCallback.this.gameDetil.sectionNote.length() > 0 && GameDetailCallback.this.gameDetil.sectionCode.length() > 0) {
                                            GameDetil.inquireGame(GameDetailCallback.this.gameDetil, data, xId, xName, xHpp, xHarga, xDenom);
                                            return;
                                        }
                                    } else if (GameDetailCallback.this.gameDetil.retryCount.intValue() == 4) {
                                        // Four fields require all four slot values to be
                                        // non-empty.
                                        if (GameDetailCallback.this.gameDetil.sectionTitle.length() > 0 && GameDetailCallback.this.gameDetil.sectionNote.length() > 0 && GameDetailCallback.this.gameDetil.sectionCode.length() > 0 && GameDetailCallback.this.gameDetil.sectionValue.length() > 0) {
                                            GameDetil.inquireGame(GameDetailCallback.this.gameDetil, data, xId, xName, xHpp, xHarga, xDenom);
                                            return;
                                        }
                                    } else {
                                        return;
                                    }
                                } else {
                                    // Any other mapcode returns without a request or a warning.
                                    return;
                                }
                                // Reached only when a required input is empty, because every
                                // successful path returns above.
                                GameDetailCallback.this.gameDetil.showDialog("Warning", "Inputan Harus Terisi Semua", SweetAlertDialog.ERROR_TYPE);
                            }
                        });
                    } else if (this.type.equalsIgnoreCase("voucher")) {
                        JSONArray xList = json.getJSONArray("voucher");
                        for (int i = 0; i < xList.length(); i++) {
                            jsonObject = xList.getJSONObject(i);
                            gameItem = new DenomItem();
                            gameItem.setId(jsonObject.getString("id"));
                            gameItem.setKet(jsonObject.getString("ket"));
                            gameItem.setDenom(jsonObject.getInt("denom"));
                            gameItem.setHarga(jsonObject.getInt("harga"));
                            gameItem.setHpp(jsonObject.getInt("hpp"));
                            GameDetil.getGameItems(this.gameDetil).add(gameItem);
                            // The layout, adapter and listener are rebuilt for each item. After
                            // the loop the grid holds every item. With an empty voucher array,
                            // this path binds no adapter.
                            gridLayoutManager = new GridLayoutManager(this.gameDetil.getApplicationContext(), 2);
                            this.gameDetil.rvGame.setLayoutManager(gridLayoutManager);
                            this.gameDetil.rvGame.setHasFixedSize(true);
                            GameDetil.setGameAdapter(this.gameDetil, new GameDetailAdapter(GameDetil.getGameItems(this.gameDetil)));
                            this.gameDetil.rvGame.setAdapter(GameDetil.getGameAdapter(this.gameDetil));
                            GameDetil.getGameAdapter(this.gameDetil).setOnItemClickListener(new GameDetailAdapter.OnItemClickListener() {
                                @Override
                                public final void onItemClick(int position) {
                                    String xId = ((TextView) GameDetailCallback.this.gameDetil.rvGame.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvId)).getText().toString();
                                    String xName = ((TextView) GameDetailCallback.this.gameDetil.rvGame.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvKet)).getText().toString();
                                    ((TextView) GameDetailCallback.this.gameDetil.rvGame.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvHarga)).getText().toString();
                                    String xHarga = ((TextView) GameDetailCallback.this.gameDetil.rvGame.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvHargaOri)).getText().toString();
                                    String xDenom = ((TextView) GameDetailCallback.this.gameDetil.rvGame.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvDenomOri)).getText().toString();
                                    String xHpp = ((TextView) GameDetailCallback.this.gameDetil.rvGame.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvHpp)).getText().toString();
                                    // Only the number field is required here. The typed number is
                                    // used directly, and no encrypted request is built.
                                    String xNomor = GameDetailCallback.this.gameDetil.txtNomor.getText().toString();
                                    if (xNomor.length() > 0) {
                                        // The current local time is formatted with a 24-hour
                                        // clock, for example "2024-01-05 14:03:09" style text.
                                        String xDatetime = DateFormat.format("yyyy-MM-dd HH:mm:ss", new Date()).toString();
                                        // The number and timestamp go to presenter.insertListNomor
                                        // with "pulsa" and four empty strings before the payment
                                        // screen opens.
                                        GameDetailCallback.this.gameDetil.presenter.insertListNomor(xNomor, xDatetime, "pulsa", "", "", "", "");
                                        // GameBuy receives the game, number and denomination
                                        // details. token and username are passed as empty strings.
                                        Intent paymentPage = new Intent(GameDetailCallback.this.gameDetil.activity, GameBuy.class);
                                        paymentPage.putExtra("mapcode", GameDetailCallback.this.gameDetil.gameMapCode);
                                        paymentPage.putExtra("game_code", GameDetailCallback.this.gameDetil.productCode);
                                        paymentPage.putExtra("game_name", GameDetailCallback.this.gameDetil.gameName);
                                        paymentPage.putExtra("game_icon", GameDetailCallback.this.gameDetil.gameIcon);
                                        paymentPage.putExtra("nomor", xNomor);
                                        paymentPage.putExtra("denom_code", xId);
                                        paymentPage.putExtra("denom_name", xName);
                                        paymentPage.putExtra("hpp", xHpp);
                                        paymentPage.putExtra("harga", xHarga);
                                        paymentPage.putExtra("denom", xDenom);
                                        paymentPage.putExtra("token", "");
                                        paymentPage.putExtra("username", "");
                                        paymentPage.putExtra("info", GameDetailCallback.this.gameDetil.pendingCode);
                                        // This screen is not finished, so going back from GameBuy
                                        // returns here.
                                        GameDetailCallback.this.gameDetil.startActivity(paymentPage);
                                        return;
                                    }
                                    GameDetailCallback.this.gameDetil.showDialog("Warning", "Inputan Harus Terisi Semua", SweetAlertDialog.ERROR_TYPE);
                                }
                            });
                        }
                    }
                    // Returning skips the shared show() call below, because a successful reply
                    // opens no dialog.
                    return;
                } else {
                    // res is false and status is not "400". The server's "msg" text becomes the
                    // dialog body.
                    GameDetil.setLoadingDialog(this.gameDetil, new SweetAlertDialog(GameDetil.getActivityContext(this.gameDetil), SweetAlertDialog.NORMAL_TYPE));
                    GameDetil.getLoadingDialog(this.gameDetil).setTitleText("List Denom Game");
                    GameDetil.getLoadingDialog(this.gameDetil).setContentText(msg);
                    GameDetil.getLoadingDialog(this.gameDetil).setConfirmText("OK");
                    GameDetil.getLoadingDialog(this.gameDetil).setCancelable(false);
                    GameDetil.getLoadingDialog(this.gameDetil).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public final void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismissWithAnimation();
                            // The confirm button returns to Game with the original screen's
                            // extras, so that list can be rebuilt, and then finishes this screen.
                            Intent backIntent = new Intent(GameDetailCallback.this.gameDetil.activity, Game.class);
                            backIntent.putExtra("id", GameDetailCallback.this.gameDetil.gamePid);
                            backIntent.putExtra("title", GameDetailCallback.this.gameDetil.gameTitle);
                            backIntent.putExtra("tipevoc", GameDetailCallback.this.gameDetil.gameTipeVoc);
                            backIntent.putExtra("mapcode", GameDetailCallback.this.gameDetil.gameMapCode);
                            backIntent.putExtra("actions", GameDetailCallback.this.gameDetil.gameActions);
                            GameDetailCallback.this.gameDetil.startActivity(backIntent);
                            GameDetailCallback.this.gameDetil.finish();
                        }
                    });
                }
                // Reached only from the "400" branch and the res-false branch, and shows the
                // dialog each one created.
                GameDetil.getLoadingDialog(this.gameDetil).show();
            } catch (JSONException e) {
                e.printStackTrace();
                Log.d("Trx", e.toString());
                this.gameDetil.showDialog("ERROR", "Terjadi Kesalahan, Silahkan Coba Lagi", SweetAlertDialog.ERROR_TYPE);
            } catch (IOException e2) {
                // IOException is logged the same way as JSONException. An error dialog is shown
                // in either case.
                e2.printStackTrace();
                Log.d("Trx IO", e2.toString());
                this.gameDetil.showDialog("ERROR", "Terjadi Kesalahan, Silahkan Coba Lagi", SweetAlertDialog.ERROR_TYPE);
            }
        } else {
            // Non-2xx reply. The status code is included in the message, so a 500 appears as
            // "(500)".
            GameDetil.dismissLoading(this.gameDetil);
            this.gameDetil.showDialog("ERROR", "Terjadi Kesalahan Pada Server (" + response.code() + ")", SweetAlertDialog.ERROR_TYPE);
        }
    }
}
