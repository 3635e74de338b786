/*
 * Runs a screen that, as soon as it opens, sends an encrypted voucher-list request of type token
 * and shows a blocking progress dialog. Two number fields can be filled from contacts: imgPhone
 * fills etNomor through picker request code 0, and imgPhone2 fills etMsisdn through code 1. Both
 * ask for READ_CONTACTS under permission code 2. imgBarcode opens the Barcode screen once CAMERA
 * is granted under permission code 100, and a code extra in the launching intent prefills etNomor.
 */
package app.powerline.activity;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_CONTACTS;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.powerline.R;
import app.powerline.utils.BaseApiService;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.RetrofitClient;
import unnamed.BaseActivity;
import unnamed.CryptoUtil;
import unnamed.DeviceUtil;
import androidx.core.content.ContextCompat;
import androidx.core.app.ActivityCompat;
import unnamed.PulsaAdapter;
import unnamed.PulsaProduct;
import unnamed.SessionManager;

public class Token extends BaseActivity{
    public ProgressDialog progressDialog;
    public BaseApiService apiService;
    public SessionManager session;
    public Token activity;
    public PulsaAdapter voucherAdapter;
    public ArrayList<PulsaProduct> voucherList;
    @BindView(R.id.etNomor)             public EditText etNomor;
    @BindView(R.id.imgPhone)            public ImageView imgPhone;
    @BindView(R.id.imgPhone2)            public ImageView imgPhone2;
    @BindView(R.id.imgBarcode)          public ImageView imgBarcode;
    @BindView(R.id.recycler)            public RecyclerView recyclerView;
    @BindView(R.id.etMsisdn)            public EditText etMsisdn;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_token);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ButterKnife.bind(this);
        // The list is created before the request is enqueued.
        voucherList = new ArrayList<>();
        activity = this;
        apiService = RetrofitClient.createApiService();
        session = new SessionManager(this);
        // Same parameter shape as the TelkomselReg inquiry, with an empty prefix and tipe set to
        // token. A JSONException silently drops the remaining keys.
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("device_id", DeviceUtil.getDeviceId(activity));
            jsonParams.put("appkey", session.getAppKey());
            jsonParams.put("xtoken", session.getToken());
            jsonParams.put("prefix", "");
            jsonParams.put("tipe", "token");
            jsonParams.put("versioncode", 201604);
            jsonParams.put("versionname", "2.16.04");
        } catch (JSONException e){
        }
        String apiKey = DeviceUtil.apiKey;
        String token = CryptoUtil.encrypt(jsonParams.toString());
        // Indeterminate and not cancelable, so the screen stays blocked until progressDialog is
        // dismissed.
        progressDialog = ProgressDialog.show(this, null, "Harap Tunggu...", true, false);
        // The callback receives this activity. The request runs asynchronously while onCreate goes
        // on to set up the listeners.
        apiService.getVoucher(DeviceUtil.apiKey, token).enqueue(new TokenCallback(this));
        Intent intent = getIntent();
        // Prefills etNomor from a code extra when the launching intent carries one.
        if (intent.hasExtra("code")){
            String code = intent.getStringExtra("code");
            etNomor.setText(code);
        }
        if (intent.hasExtra("menu")){
            String menu = intent.getStringExtra("menu");
        }
        imgBarcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * Requesting permission to run time
                 */
                int REQUEST_CAMERA = 100;
                String[] perm =  new String[] { CAMERA };

                // requestPermissions returns at once, so on a first tap without CAMERA the second
                // check still fails and nothing opens. After the grant, a later tap starts Barcode
                // and finishes this screen.
                if (ContextCompat.checkSelfPermission(activity, perm[0]) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(Token.this,perm,REQUEST_CAMERA);
                }
                if (ContextCompat.checkSelfPermission(activity, perm[0]) == PackageManager.PERMISSION_GRANTED) {
                    startActivity(new Intent(activity, Barcode.class));
                    finish();
                }
            }
        });
        imgPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] perm =  new String[] { READ_CONTACTS };
                      /*
                      * Requesting permission at run time
                      */
                int PERMISSION_CONTACT = 0;
                try {
                    if (ContextCompat.checkSelfPermission(getApplicationContext(), perm[0]) != PackageManager.PERMISSION_GRANTED) {
                        // The permission request uses code 2 rather than PERMISSION_CONTACT, so
                        // its answer lands in the contacts case of onRequestPermissionsResult. The
                        // picker itself returns under code 0.
                        ActivityCompat.requestPermissions(Token.this,perm,2);
                    }else {
                        Intent phoneContactIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                        startActivityForResult(phoneContactIntent, PERMISSION_CONTACT);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        imgPhone2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] perm =  new String[] { READ_CONTACTS };
                      /*
                      * Requesting permission at run time
                      */
                int PERMISSION_CONTACT = 1;
                try {
                    if (ContextCompat.checkSelfPermission(getApplicationContext(), perm[0]) != PackageManager.PERMISSION_GRANTED) {
                        // Same permission code 2 as imgPhone. Only the picker's result code 1
                        // differs, and it sends the chosen number to etMsisdn.
                        ActivityCompat.requestPermissions(Token.this,perm,2);
                    }else {
                        Intent phoneContactIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                        startActivityForResult(phoneContactIntent, PERMISSION_CONTACT);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Only a denial produces a toast, for code 100 or 2. A grant shows nothing.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty grantResults, as when the request is interrupted, counts as a denial here.
        switch (requestCode) {
            case 100:
                String messageGranted = "";
                if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    messageGranted = "Tidak Dapat Mengakses Kamera";
                    Toast.makeText(this, messageGranted, Toast.LENGTH_LONG).show();
                }
                break;
            case 2:
                String messageGrantedContact = "";
                if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)
                {
                    messageGrantedContact = "Tidak Dapat Akses Ke Kontak";
                    Toast.makeText(this,messageGrantedContact,Toast.LENGTH_LONG).show();
                }
                break;
        }
    }
    @Override
    public final void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);

        // Code 0 writes to etNomor and code 1 writes to etMsisdn. Both read the picked contact the
        // same way.
        if (reqCode == 0) {
            if (resultCode == Activity.RESULT_OK) {
                Uri contactData = data.getData();
                Cursor c = getContentResolver().query(contactData, null, null, null, null);
                if (c.moveToFirst()) {
                    String name = c.getString(c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                    String contactId = c.getString(c.getColumnIndex(ContactsContract.Contacts._ID));
                    String hasNumber = c.getString(c.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                    String num = "";
                    // HAS_PHONE_NUMBER arrives as a string, and only the value 1 leads to the
                    // phone query by CONTACT_ID.
                    if (Integer.valueOf(hasNumber) == 1) {
                        Cursor numbers = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId, null, null);

                        // setText runs for each phone row, so for a contact with several numbers
                        // the field ends on the last row returned.
                        while (numbers.moveToNext()) {
                            num = numbers.getString(numbers.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                            etNomor.setText(num);
                        }
                        numbers.close();
                    }
                }
                // Closed whether or not the first row was found.
                c.close();
            }
        }else if (reqCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                Uri contactData = data.getData();
                Cursor c = getContentResolver().query(contactData, null, null, null, null);
                if (c.moveToFirst()) {
                    String name = c.getString(c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                    String contactId = c.getString(c.getColumnIndex(ContactsContract.Contacts._ID));
                    String hasNumber = c.getString(c.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                    String num = "";
                    if (Integer.valueOf(hasNumber) == 1) {
                        Cursor numbers = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId, null, null);
                        // As above, the last phone row returned is the number that stays in
                        // etMsisdn.
                        while (numbers.moveToNext()) {
                            num = numbers.getString(numbers.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                            etMsisdn.setText(num);
                        }
                        numbers.close();
                    }

                }
                c.close();
            }
        }

    }
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // The up button behaves like the system back action.
            case android.R.id.home:
                this.onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
