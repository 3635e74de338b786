/*
 * Shows a grid of voucher products for a number that the user types or picks from contacts.
 * onCreate reads the "tipe" extra to choose which filter radio group to show, and takes vocType
 * from that group's checked button. Typing four or more characters picks an operator logo from the
 * number's prefix and calls requestVoucher; changing the filter calls it again. requestVoucher
 * encrypts a JSON request, sends it through the API service and hands the reply to
 * PulsaListCallback. Picking a contact fills the number field, which in turn triggers the text
 * listener.
 */
package app.powerline.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.powerline.R;
import app.powerline.utils.BaseApiService;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseActivity;
import unnamed.CryptoUtil;
import unnamed.DeviceUtil;
import unnamed.RetrofitClient;
import androidx.core.content.ContextCompat;
import androidx.core.app.ActivityCompat;
import unnamed.PulsaProduct;
import unnamed.PulsaAdapter;
import unnamed.SessionManager;

public class Pulsa extends BaseActivity {

    @BindView(R.id.imgPhone) public ImageView imgPhone;
    @BindView(R.id.imgOperator) public ImageView imgOperator;
    @BindView(R.id.etNomor) public EditText etNomor;
    @BindView(R.id.recycler) public RecyclerView recyclerView;
    @BindView(R.id.rgPulsa) public RadioGroup rgPulsa;
    @BindView(R.id.rgData) public RadioGroup rgData;

    /**
     * Hold the currently checked filter buttons; they are reassigned on every check change and
     * read only for their label text.
     */
    public RadioButton pulsaRadio;
    public RadioButton dataRadio;

    /**
     * Backing list handed to PulsaAdapter. The text listener clears it before each request, and
     * below four characters it attaches a fresh adapter over it.
     */
    public ArrayList<PulsaProduct> items;
    public PulsaAdapter adapter;

    /**
     * Points at this activity. requestVoucher is static and reaches the context for the device id
     * through this field, so the field must be set before any request.
     */
    public Pulsa pulsaActivity;

    /**
     * Both are created in onCreate and read by requestVoucher: the service for the call, the
     * session for the app key and token.
     */
    public BaseApiService apiService;
    public SessionManager session;

    public SweetAlertDialog progressDialog;
    /**
     * Overwritten in onCreate by the "tipe" extra. Only the values "pulsa" and "data" select a
     * filter group; any other value leaves both groups hidden and vocType empty.
     */
    public String type = "pulsa";
    /**
     * Label of the checked filter button, sent as voctipe; it stays empty when no filter group
     * applies.
     */
    public String vocType = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pulsa);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Binding must come before the visibility calls below, because the view fields are null
        // until this point.
        ButterKnife.bind(this);

        // Both groups start hidden, so only the one matching the type is shown.
        rgData.setVisibility(View.GONE);
        rgPulsa.setVisibility(View.GONE);

        // apply intent data
        Intent mIntent = getIntent();
        // The intent must carry this extra; a null value would fail on the equals calls below.
        type = mIntent.getStringExtra("tipe");

        if (type.equals("pulsa")) {
            setTitle("TRANSAKSI PULSA");
            rgPulsa.setVisibility(View.VISIBLE);
            // Reads the label of whichever button the layout has checked in the group, so the
            // group needs a button checked at start for this lookup to return a view.
            pulsaRadio = findViewById(rgPulsa.getCheckedRadioButtonId());
            pulsaRadio.isChecked();
            vocType = pulsaRadio.getText().toString();
            Log.d("vocType Pulsa", vocType);
        } else if (type.equals("data")) {
            setTitle("TRANSAKSI DATA");
            rgData.setVisibility(View.VISIBLE);
            dataRadio = findViewById(rgData.getCheckedRadioButtonId());
            dataRadio.isChecked();
            vocType = dataRadio.getText().toString();
            Log.d("vocType Data", vocType);
        }

        // apply data
        items = new ArrayList<>();
        pulsaActivity = this;
        apiService = RetrofitClient.createApiService();
        session = new SessionManager(this);

        // Lays out three products per row; fixed size tells RecyclerView that item changes do not
        // alter its own dimensions.
        GridLayoutManager lLayout = new GridLayoutManager(getApplicationContext(), 3);
        recyclerView.setLayoutManager(lLayout);
        recyclerView.setHasFixedSize(true);

        adapter = new PulsaAdapter(items);
        recyclerView.setAdapter(adapter);

        // view click
        imgPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String permissionPhone[] = {Manifest.permission.READ_CONTACTS};
                try {
                    // Without the contacts permission the code only requests it and does not open
                    // the picker, so the user must tap again after granting. Request code 2 is
                    // handled in onRequestPermissionsResult.
                    if (ContextCompat.checkSelfPermission(getApplicationContext(), permissionPhone[0]) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Pulsa.this, permissionPhone, 2);
                    } else {
                        Intent hubungi = new Intent(Intent.ACTION_PICK,
                                ContactsContract.Contacts.CONTENT_URI);
                        // Request code 0 is the code onActivityResult checks before reading the
                        // picked contact.
                        startActivityForResult(hubungi, 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        etNomor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(final CharSequence charSequence, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, including the setText that follows a contact pick.
                String nomorText = etNomor.getText().toString();
                // The length test uses the raw text, so "+62 " already counts as four characters
                // before normalising.
                if (nomorText.length() >= 4) {
                    String cekPrefix = etNomor.getText().toString();
                    // Normalises to a 0-leading form before taking the first four characters. For
                    // example, "+62 812-345" becomes "0812345" with prefix "0812"; that prefix is
                    // in the second list and selects the second logo.
                    cekPrefix = cekPrefix.replace("+62","0");
                    cekPrefix = cekPrefix.replace(" ","");
                    cekPrefix = cekPrefix.replace("-","");
                    cekPrefix = cekPrefix.substring(0, Math.min(4, cekPrefix.length()));

                    String indosatPrefix[] = {"0815","0816","0856","0857","0858"};
                    String telkomselPrefix[] = {"0811","0812","0813","0822","0823","0851","0852","0853"};
                    String axisPrefix[] = {"0831","0832","0834","0835","0836","0837","0838","0839"};
                    String xlPrefix[] = {"0817","0818","0819","0876","0877","0878","0879","0859"};
                    String threePrefix[] = {"0891","0892","0893","0894","0895","0896","0897","0898","0899"};
                    String smartfrenPrefix[] = {"0881","0882","0883","0884","0885","0886","0887","0888","0889"};

                    // The lists are checked in this order; a prefix found in none of them leaves
                    // the previous logo unchanged.
                    if (Arrays.asList(indosatPrefix).contains(cekPrefix)) {
                        Log.d("PrefixKU", cekPrefix + " / " + indosatPrefix);
                        imgOperator.setImageResource(R.drawable.indosat);
                    } else if (Arrays.asList(telkomselPrefix).contains(cekPrefix)) {
                        imgOperator.setImageResource(R.drawable.telkomsel);
                    } else if (Arrays.asList(axisPrefix).contains(cekPrefix)) {
                        imgOperator.setImageResource(R.drawable.axis);
                    } else if (Arrays.asList(xlPrefix).contains(cekPrefix)) {
                        imgOperator.setImageResource(R.drawable.xl);
                    } else if (Arrays.asList(threePrefix).contains(cekPrefix)) {
                        imgOperator.setImageResource(R.drawable.three);
                    } else if (Arrays.asList(smartfrenPrefix).contains(cekPrefix)) {
                        imgOperator.setImageResource(R.drawable.smartfren);
                    }

                    // After clearing, the list is empty, so the size check holds. The request
                    // sends the full typed text as the prefix, not the normalised four characters.
                    items.clear();
                    if (items.size() < 1) {
                        imgOperator.setVisibility(View.VISIBLE);
                        if(nomorText.length() > 0) {
                            requestVoucher(Pulsa.this, etNomor.getText().toString(),type,vocType);
                        }
                    }
                } else if (nomorText.length() < 4){
                    // Below four characters the grid is emptied by attaching a new adapter over
                    // the cleared list, and the logo is hidden but keeps its space.
                    if (items != null) {
                        items.clear();
                        adapter = new PulsaAdapter(items);
                        recyclerView.setAdapter(adapter);
                        imgOperator.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
        // filter Pulsa
        rgPulsa.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A filter change sends the request again only when the number already has four or
                // more characters, using the new label as vocType.
                int selectedId=rgPulsa.getCheckedRadioButtonId();
                pulsaRadio = findViewById(selectedId);
                pulsaRadio.isChecked();
                vocType = pulsaRadio.getText().toString();
                if (etNomor.getText().toString().length() >= 4) {
                    requestVoucher(Pulsa.this, etNomor.getText().toString(),type, vocType);
                }
            }
        });
        // filter Data
        rgData.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int selectedId=rgData.getCheckedRadioButtonId();
                dataRadio = findViewById(selectedId);
                dataRadio.isChecked();
                vocType = dataRadio.getText().toString();
                if (etNomor.getText().toString().length() >= 4) {
                    requestVoucher(Pulsa.this, etNomor.getText().toString(),type,vocType);
                }
            }
        });

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only a completed contact pick; a cancelled pick leaves the number field
        // untouched.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            Uri uri = data.getData();
            String id = "0";
            String nomor = "0";

            Cursor c = getContentResolver().query(uri, null, null, null, null);

            // If the contact has several numbers, the loop keeps the last one the cursor returns;
            // if the contact has none, the field is left unchanged.
            if (c.moveToFirst()) {
                c.getString(c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                id = c.getString(c.getColumnIndex(ContactsContract.Contacts._ID));
                Integer hasNomor = Integer.valueOf(c.getString(c.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)));
                if (hasNomor == 1) {
                    Cursor hubungi = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);
                    while (hubungi.moveToNext()) {
                        nomor = hubungi.getString(hubungi.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    }
                    hubungi.close();
                    // Same normalising as the text listener, except that dashes are kept: "+62 812
                    // 3456" becomes "08123456". Setting the text triggers the listener and
                    // therefore a request.
                    nomor = nomor.replace("+62","0");
                    nomor = nomor.replace(" ", "");
                    etNomor.setText(nomor);
                }
            }
            c.close();
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request codes 1 and 2 show the denial toast. Other codes fall through with no effect.
        switch (requestCode) {
            case 1:
            case 2: {
                if (!(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    Toast.makeText(this, "Tidak Menerima Akses Ke Kontak", Toast.LENGTH_LONG).show();
                }
                return;
            }
        }
    }

    // loads the voucher products for the given number prefix
    public static void requestVoucher(final Pulsa pulsaActivity, String phone, String type, String vocType) {
        Log.d("TIPEVOC", vocType);

        // Builds the request body from the device id, the session's app key and token, the typed
        // number, the type and the filter label. If a JSONException occurs, the fields not yet
        // added are left out of the body.
        JSONObject data = new JSONObject();
        try {
            data.put("device_id", DeviceUtil.getDeviceId(pulsaActivity.pulsaActivity));
            data.put("appkey", pulsaActivity.session.getAppKey());
            data.put("xtoken", pulsaActivity.session.getToken());
            data.put("prefix", phone);
            data.put("tipe", type);
            data.put("voctipe", vocType);
            data.put("versioncode", 201604);
            data.put("versionname", "2.16.04");

        } catch (JSONException e) {

        }
        // The JSON string is encrypted with CryptoUtil and sent together with DeviceUtil.apiKey.
        // The call runs asynchronously, and PulsaListCallback, which receives the activity,
        // handles the reply.
        String androidId = DeviceUtil.apiKey;
        String enc = CryptoUtil.encrypt(data.toString());

        pulsaActivity.apiService.getVoucher(androidId, enc).enqueue(new PulsaListCallback(pulsaActivity));
    }


    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar up button, enabled in onCreate, acts like the back button; other items go
        // to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
