/*
 * Lets the user fill a phone number and choose a voucher type, then loads vouchers of that type
 * from the server. onCreate fetches the list of voucher types through getVoucherLain, and
 * VoucherLainListCallback receives the spinner's adapter to show them. Each spinner selection
 * sends a getVoucher request with the lowercased type name, shows a progress dialog and hands the
 * result to VoucherLainCallback. The number comes from a "code" intent extra, typing, or a picked
 * contact. The contact picker needs READ_CONTACTS and uses request codes 2 and 0, which
 * onRequestPermissionsResult and onActivityResult must match.
 */
package app.powerline.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.powerline.R;
import app.powerline.utils.BaseApiService;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import androidx.core.content.ContextCompat;
import androidx.core.app.ActivityCompat;
import unnamed.CryptoUtil;
import unnamed.RetrofitClient;
import unnamed.DeviceUtil;
import unnamed.PulsaProduct;
import unnamed.PulsaAdapter;
import unnamed.SessionManager;
import unnamed.BaseActivity;
import unnamed.VoucherLainListCallback;

public class VoucherLain extends BaseActivity
{
    @BindView(R.id.etNomor)
    public EditText etNomor;
    @BindView(R.id.imgBarcode)
    public ImageView imgBarcode;
    @BindView(R.id.imgPhone)
    public ImageView imgPhone;
    @BindView(R.id.recycler)
    public RecyclerView recyclerView;
    @BindView(R.id.spVoucher)
    public Spinner SpVoucher;

    /**
     * Backs the spinner adapter; it starts empty, so the spinner has no items until the type list
     * arrives.
     */
    public ArrayList<String> voucherNames = new ArrayList<>();
    public ArrayList<PulsaProduct> vouchers;
    public PulsaAdapter recyclerAdapter;

    public VoucherLain activity;
    public BaseApiService apiService;
    public SessionManager session;
    /**
     * Set by showLoading for each selection request; VoucherLainCallback receives the activity and
     * so can reach it.
     */
    public ProgressDialog progressDialog;
    public SweetAlertDialog alertDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voucher_lain);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ButterKnife.bind(this);

        vouchers = new ArrayList<>();
        activity = this;
        apiService = RetrofitClient.createApiService();
        session = new SessionManager(activity);

        Intent intent = getIntent();
        // A number passed in under "code" prefills etNomor; otherwise the field starts empty.
        if(intent.hasExtra("code")){
            etNomor.setText(intent.getStringExtra("code"));
        }

        // This adapter is handed to VoucherLainListCallback, which is how the server's type list
        // reaches the spinner.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, voucherNames);
        SpVoucher.setAdapter(adapter);

        // The type-list request carries only the device id, app key, session token and fixed
        // version fields; no loading dialog is shown for it.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("device_id", DeviceUtil.getDeviceId(activity));
            jsonObject.put("appkey", session.getAppKey());
            jsonObject.put("xtoken", session.getToken());
            jsonObject.put("versioncode", 201604);
            jsonObject.put("versionname", "2.16.04");
        } catch (JSONException e) {
        }
        final String key = DeviceUtil.apiKey;
        String data = CryptoUtil.encode(jsonObject.toString());
        apiService.getVoucherLain(key, data).enqueue(new VoucherLainListCallback(this, adapter));

        SpVoucher.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View view, int position, long id) {
                //getVoucher
                String lain = SpVoucher.getSelectedItem().toString();

                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("device_id", DeviceUtil.getDeviceId(activity));
                    jsonObject.put("appkey", session.getAppKey());
                    jsonObject.put("xtoken", session.getToken());
                    // The prefix is always sent empty, so the request is filtered only by type.
                    jsonObject.put("prefix", "");
                    // The type is lowercased before sending, for example a selected "ABC" is sent
                    // as "abc", and the same lowercase value is passed to VoucherLainCallback.
                    jsonObject.put("tipe", lain.toLowerCase());
                    jsonObject.put("versioncode", 201604);
                    jsonObject.put("versionname", "2.16.04");
                } catch (JSONException e) {
                }

                final String key = DeviceUtil.apiKey;
                String data = CryptoUtil.encode(jsonObject.toString());
                // The progress dialog is shown before enqueueing, so a reply cannot arrive before
                // the dialog exists.
                activity.showLoading();
                apiService.getVoucher(key, data).enqueue(new VoucherLainCallback(activity, lain.toLowerCase()));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        imgBarcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the Barcode screen with menu "voucherlain", then finishes this screen.
                Intent intent = new Intent(activity, Barcode.class);
                intent.putExtra("menu", "voucherlain");
                startActivity(intent);
                finish();
            }
        });

        imgPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 2 must match the case handled in onRequestPermissionsResult.
                int PERMISSION_ALL = 2;
                String[] PERMISSIONS = {Manifest.permission.READ_CONTACTS};
                try{
                    int PERMISION = ContextCompat.checkSelfPermission(getApplicationContext(),PERMISSIONS[0]);
                    // When access is missing, only the permission request is made; the picker does
                    // not open after a grant, so the user must tap again.
                    if (PERMISION != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(VoucherLain.this,PERMISSIONS, PERMISSION_ALL);
                    }else {
                        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                        // Request code 0 must match the case read in onActivityResult.
                        startActivityForResult(intent, 0);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,@NonNull String[] permissions,@NonNull int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // A grant needs no action here; only a denial is reported, with a long toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {
                    Toast.makeText(this,"Tidak Menerima Akses Ke Kontak" ,Toast.LENGTH_LONG).show();
                }
                return;
            }
        }
    }

    @Override public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);

        switch (reqCode) {
            case (0) :
                // A cancelled pick returns a result other than RESULT_OK and leaves etNomor
                // unchanged.
                if (resultCode == Activity.RESULT_OK) {

                    Uri contactData = data.getData();
                    ContentResolver contentResolver = getContentResolver();
                    Cursor c =  contentResolver.query(contactData, null, null, null, null);
                    if (c.moveToFirst()) {

                        String name = c.getString(c.getColumnIndex(
                                ContactsContract.Contacts.DISPLAY_NAME));
                        String contactId = c.getString(c.getColumnIndex(
                                ContactsContract.Contacts._ID));
                        String hasNumber = c.getString(c.getColumnIndex(
                                ContactsContract.Contacts.HAS_PHONE_NUMBER));

                        // HAS_PHONE_NUMBER is read as text and parsed; 1 means the contact has at
                        // least one number.
                        int hasNumberInteger = Integer.valueOf(hasNumber);

                        if(hasNumberInteger == 1)
                        {
                            // Phone rows are selected by matching CONTACT_ID to the picked
                            // contact's _ID.
                            Cursor phones = contentResolver.query(
                                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID +
                                                    " = " + contactId, null,
                                            null);

                            // Each row overwrites etNomor, so when a contact has several numbers
                            // the last row returned stays in the field.
                            while (phones.moveToNext())
                            {
                                String number = phones.getString(phones.getColumnIndex(
                                        ContactsContract.CommonDataKinds.Phone.DATA1));
                                etNomor.setText(number);
                            }
                            phones.close();
                        }
                    }
                    c.close();
                }
                break;

        }
    }

    private void showLoading(){
        // Indeterminate, non-cancelable dialog with no title.
        progressDialog = ProgressDialog.show(activity, null, "Harap Tunggu...", true, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The action-bar up arrow behaves the same as the back button.
        if(id==android.R.id.home){
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
