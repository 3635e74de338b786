/*
 * Drives a voucher screen that takes a phone or customer number and lists matching vouchers from
 * the local database. The number can be typed, spoken, picked from contacts or passed in the
 * launching intent. Intent extras read in onCreate choose the mode: in "pulsa" mode,
 * detectOperator runs on each change of the number field, maps the number's prefix to an operator
 * and calls loadVouchers with it, while "buy" loads the list once with an empty operator.
 * loadVouchers turns database rows into the shared items list, adding a header row per provider,
 * and installs a fresh PulsaAdapter plus the static Listener. Contact picks, the "code" result and
 * permission answers come back by request code through onActivityResult and
 * onRequestPermissionsResult.
 */
package app.powerline.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.powerline.R;
import app.powerline.UtamaActivity;
import app.powerline.utils.BaseApiService;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;

import unnamed.BaseActivity;
import unnamed.DatabaseHelper;
import androidx.core.content.ContextCompat;
import androidx.core.app.ActivityCompat;
import unnamed.PulsaItem;
import unnamed.SessionManager;
import unnamed.VoucherItem;
import unnamed.RetrofitClient;

/**
 * Bound views are null until ButterKnife.bind runs in onCreate, so no listener or helper that
 * touches them may run before that call.
 */
public class RedeemActivity extends BaseActivity {
    /**
     * Set to this in onCreate; the anonymous listeners use it as the Context for new intents and
     * as the host for permission requests.
     */
    public RedeemActivity activity;
    /**
     * Replaced by each showAlert call, so only the latest dialog stays reachable through this
     * field.
     */
    public SweetAlertDialog dialog;
    @BindView(R.id.etNomor)
    public EditText etNomor;
    /**
     * Backing list for the PulsaAdapter instances built here, holding header rows (viewType 1) and
     * voucher rows (viewType 0); it is refilled in place rather than replaced.
     */
    public ArrayList<PulsaItem> items;

    @BindView(R.id.etIdPel)
    public EditText etIdPel;
    @BindView(R.id.toolbar_imgBack)
    public ImageView imgBack;
    @BindView(R.id.toolbar_txtName)
    public TextView txtName;

    /**
     * Operator name found by detectOperator, or empty when no prefix list matches; it is passed to
     * loadVouchers as the provider filter.
     */
    public String operator = "";
    /**
     * Contact number with spaces, dashes and dots removed and "+62" turned into "0"; set on
     * contact picks, cleared by imgClear and otherwise only logged.
     */
    public String phoneNumber = "";
    @BindView(R.id.imgOperator)
    public ImageView imgOperator;
    @BindView(R.id.imgBarcode)
    public ImageView imgBarcode;
    @BindView(R.id.imgPhone)
    public ImageView imgPhone;
    @BindView(R.id.imgMic)
    public ImageView imgMic;
    @BindView(R.id.imgClear)
    public ImageView imgClear;
    @BindView(R.id.imgMicToken)
    public ImageView imgMicToken;
    @BindView(R.id.imgClearToken)
    public ImageView imgClearToken;
    @BindView(R.id.imgPhoneToken)
    public ImageView imgPhoneToken;
    @BindView(R.id.llToken)
    public LinearLayout llToken;

    public Intent intent;
    /**
     * Mode from the launching intent: "pulsa" turns on operator detection for each edit, and "buy"
     * loads vouchers once with no operator filter. It stays empty, turning off both, when the
     * intent has no "title" extra.
     */
    public String actions = "";
    /**
     * When this is "token", onCreate shows llToken and hides the operator icon.
     */
    public String mapCode = "";
    public String title = "";
    public String itemId = "";
    /**
     * Voucher type code from the intent; passed to loadVouchers, which stores it on each voucher
     * row parsed as an int.
     */
    public String tipEvoc = "";
    public SpeechRecognizer speechRecognizer;
    /**
     * Raw VoucherItem rows from the last database query; each element is cast when loadVouchers
     * reads it.
     */
    public ArrayList vouchers;
    public BaseApiService apiService;
    public SessionManager presenter;
    public DatabaseHelper voucherService;


    @BindView(R.id.recycler)
    public RecyclerView recyclerView;
    public PulsaAdapter adapter;

    /**
     * Queries vouchers for a provider and type, appends them to items and shows them through a new
     * adapter. A header is added when a row's provider differs from the previous row's, so the
     * query must return rows grouped by provider, or one provider gets several headers. Example:
     * providers XL, XL, AXIS give header XL, two XL rows, header AXIS, one AXIS row. items is not
     * cleared here, so callers clear it first.
     */
    public final void loadVouchers(String nomor, String action) {
        try {
            Log.d("Params", nomor + " | " + action);

            // Empties the list object from the previous query; the next line replaces the
            // reference with the list getVouchers returns.
            vouchers.clear();
            vouchers = (ArrayList) voucherService.getVouchers(nomor, action);
            // Provider of the previous row. Because it starts empty, the first row gets a header
            // unless its own provider is also empty.
            String cek = "";

            for (int i = 0; i < vouchers.size(); i++) {

                Log.d("Voucher", ((VoucherItem) vouchers.get(i)).vtype + " | " + ((VoucherItem) vouchers.get(i)).ket + " | " + ((VoucherItem) vouchers.get(i)).harga + " | " + ((VoucherItem) vouchers.get(i)).nominal + " | " + ((VoucherItem) vouchers.get(i)).status + " | " + ((VoucherItem) vouchers.get(i)).provider + " | " + ((VoucherItem) vouchers.get(i)).kuota + " | " + action);
                // A header row starts every new category
                if (!cek.equalsIgnoreCase(((VoucherItem) vouchers.get(i)).provider)) {

                    Log.d("Voucher 2", ((VoucherItem) vouchers.get(i)).vtype + " | " + ((VoucherItem) vouchers.get(i)).ket + " | " + ((VoucherItem) vouchers.get(i)).harga + " | " + ((VoucherItem) vouchers.get(i)).nominal + " | " + ((VoucherItem) vouchers.get(i)).status + " | " + ((VoucherItem) vouchers.get(i)).provider + " | " + ((VoucherItem) vouchers.get(i)).kuota + " | " + action);
                    PulsaItem items = new PulsaItem();
                    // Header row: every field except viewType, kategori and tipevoc is blanked to
                    // empty or zero, and tipevoc is fixed at 18 instead of taken from action.
                    items.viewType = 1;
                    items.vtype = "";
                    items.nama = "";
                    items.harga = 0;
                    items.nominal = 0;
                    items.status = 0;
                    items.provider = "";
                    items.layanan = "";
                    items.tipevoc = 18;
                    items.kategori = ((VoucherItem) vouchers.get(i)).provider;

                    this.items.add(items);

                }

                PulsaItem items = new PulsaItem();
                // Voucher row: ket becomes nama, kuota becomes layanan, and provider fills both
                // provider and kategori.
                items.viewType = 0;
                items.vtype = ((VoucherItem) vouchers.get(i)).vtype;
                items.nama = ((VoucherItem) vouchers.get(i)).ket;
                items.harga = ((VoucherItem) vouchers.get(i)).harga;
                items.nominal = ((VoucherItem) vouchers.get(i)).nominal;
                items.status = ((VoucherItem) vouchers.get(i)).status;
                items.provider = ((VoucherItem) vouchers.get(i)).provider;
                items.kategori = ((VoucherItem) vouchers.get(i)).provider;
                items.layanan = ((VoucherItem) vouchers.get(i)).kuota;

                // A non-numeric action throws NumberFormatException here. The catch below only
                // logs it, leaving items partly filled and the previous adapter still set.
                items.tipevoc = Integer.parseInt(action);

                this.items.add(items);
                cek = ((VoucherItem) vouchers.get(i)).provider;


            }

            // The layout manager and adapter are rebuilt on every load, so the new adapter holds
            // the fully refilled list.
            GridLayoutManager llm = new GridLayoutManager(this.getApplicationContext(), 1);
            recyclerView.setLayoutManager(llm);
            recyclerView.setHasFixedSize(true);

            this.adapter = new PulsaAdapter(this.items);
            recyclerView.setAdapter(this.adapter);
            // handler is assigned through the class, so this listener replaces the one every
            // PulsaAdapter uses.
            PulsaAdapter.handler = new Listener(this);
        } catch (Exception e) {
            // Any failure in the query, the casts or the parse ends here and is only logged.
            Log.d("Error, Voucher", e.toString());
        }


    }
    /**
     * Acts only on RESULT_OK, so a cancelled pick leaves the fields untouched. Request 0 comes
     * from imgPhone's contact picker and fills etNomor, request 1 fills etIdPel in the same way,
     * and request 4 copies the "code" extra into etIdPel.
     */
    @SuppressLint("Range")
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // check whether the result is ok
        if (resultCode == RESULT_OK) {
            // Check for the request code
            switch (requestCode) {
                case 1:
                    // Get the Uri of the selected contact
                    Uri uri = data.getData();
                    // Reads the picked contact's row to get its id and whether it has a phone
                    // number.
                    Cursor cursor1 = getContentResolver().query(uri, null, null, null, null);
                    // Check if the result is not empty.
                    if (cursor1.moveToFirst()) {
                        String name = cursor1.getString(cursor1.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                        String id = cursor1.getString(cursor1.getColumnIndex(ContactsContract.Contacts._ID));
                        // HAS_PHONE_NUMBER is read as text and parsed; only the value 1 leads to
                        // the phone lookup.
                        if (Integer.valueOf(cursor1.getString(cursor1.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))) == 1) {
                            // Phone rows are matched by putting the contact id into the selection
                            // string. When a contact has several numbers, the loop keeps the last
                            // one returned.
                            Cursor pCur1 = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + id, null, null);
                            String mobileNumber = "";
                            while (pCur1.moveToNext()) {
                                mobileNumber = pCur1.getString(pCur1.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                            }
                            pCur1.close();
                            etIdPel.setText(mobileNumber);
                            // The field shows the raw text and only phoneNumber is normalized.
                            // Example: "+62 812-3456.789" becomes "+62812-3456.789", then
                            // "+628123456.789", then "08123456.789", then "08123456789".
                            phoneNumber = mobileNumber.replace(" ", "").replace("-", "").replace("+62", "0").replace(".", "");
                        }
                    }
                    // Closed whether or not a contact row was found.
                    cursor1.close();
                    break;
                case 0:
                    // Get the Uri of the selected contact
                    Uri uri1 = data.getData();
                    Cursor cursor2 = getContentResolver().query(uri1, null, null, null, null);
                    // Check if the result is not empty.
                    if (cursor2.moveToFirst()) {
                        String name = cursor2.getString(cursor2.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                        String id = cursor2.getString(cursor2.getColumnIndex(ContactsContract.Contacts._ID));
                        if (Integer.valueOf(cursor2.getString(cursor2.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))) == 1) {
                            Cursor pCur2 = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + id, null, null);
                            String mobileNumber = "";
                            while (pCur2.moveToNext()) {
                                mobileNumber = pCur2.getString(pCur2.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                            }
                            pCur2.close();
                            // setText fires the TextWatcher on etNomor, so detectOperator runs at
                            // once on the picked number.
                            etNomor.setText(mobileNumber);
                            phoneNumber = mobileNumber.replace(" ", "").replace("-", "").replace("+62", "0").replace(".", "");
                        }
                    }
                    cursor2.close();
                    break;
                case 4:

                    // etIdPel has no TextWatcher, so filling it here starts no detection.
                    String result = data.getStringExtra("code");
                    etIdPel.setText(result);
                    etNomor.setFocusable(true);

                    break;
            }
        }
    }
    /**
     * Maps the number in etNomor to an operator and reloads the voucher list for it, but only when
     * actions is "pulsa". With four or more characters it picks prefix lists by the number's
     * shape, sets operator and its icon, then clears items and reloads. With fewer characters it
     * empties the list and hides the icon. Errors are only logged.
     */
    public final void detectOperator() {
        try {

            if (actions.equalsIgnoreCase("pulsa")) {
                // Cleans the text like a contact pick, except that dots stay. A leading "+62" has
                // already become "0" here, so it reaches the prefix tests as "0".
                String nomor = etNomor.getText().toString().replace(" ", "").replace("-", "").replace("+62", "0");
                Log.d("Nomor checkTextChange", nomor + "|" + phoneNumber);

                if (nomor.length() >= 4) {

                    // Operator prefixes, in the form the number is written in
                    String xl[], telkomsel[], indosat[], axis[], three[], smartfren[];
                    // Except in the "62" branch, only the part after the first character is compared,
                    // and each branch pairs a slice length with prefix lists written in that same form. Example:
                    // "0812-3456-7890" becomes "081234567890", its second character is "8", so
                    // nomor shrinks to "812" and matches the TELKOMSEL list. A slice past the end
                    // of a short input throws, and the catch below only logs it.
                    if (nomor.substring(1, 2).equalsIgnoreCase("8")) {
                        nomor = nomor.substring(1, 4);
                        indosat = new String[]{"814", "815", "816", "855", "856", "857", "858", "864"};
                        telkomsel = new String[]{"811", "812", "813", "821", "822", "823", "851", "852", "853"};
                        axis = new String[]{"831", "832", "834", "835", "836", "837", "838", "839"};
                        xl = new String[]{"817", "818", "819", "876", "877", "878", "879", "859"};
                        three = new String[]{"890", "891", "892", "893", "894", "895", "896", "897", "898", "899"};
                        smartfren = new String[]{"881", "882", "883", "884", "885", "886", "887", "888", "889"};

                    } else if (nomor.substring(1, 2).equalsIgnoreCase("0")) {
                        nomor = nomor.substring(1, 5);
                        indosat = new String[]{"0814", "0815", "0816", "0855", "0856", "0857", "0858", "0864"};
                        telkomsel = new String[]{"0811", "0812", "0813", "0821", "0822", "0823", "0851", "0852", "0853"};
                        axis = new String[]{"0831", "0832", "0834", "0835", "0836", "0837", "0838", "0839"};
                        xl = new String[]{"0817", "0818", "0819", "0876", "0877", "0878", "0879", "0859"};
                        three = new String[]{"0890", "0891", "0892", "0893", "0894", "0895", "0896", "0897", "0898", "0899"};
                        smartfren = new String[]{"0881", "0882", "0883", "0884", "0885", "0886", "0887", "0888", "0889", };

                    } else if (nomor.substring(0, 2).equalsIgnoreCase("62")) {
                        nomor = nomor.substring(0, 5);
                        indosat = new String[]{"62814", "62815", "62816", "62855", "62856", "62857", "62858", "62864"};
                        telkomsel = new String[]{"62811", "62812", "62813", "62821", "62822", "62823", "62851", "62852", "62853"};
                        axis = new String[]{"62831", "62832", "62834", "62835", "62836", "62837", "62838", "62839"};
                        xl = new String[]{"62817", "62818", "62819", "62876", "62877", "62878", "62879", "62859"};
                        three = new String[]{"62890", "62891", "62892", "62893", "62894", "62895", "62896", "62897", "62898", "62899"};
                        smartfren = new String[]{"62881", "62882", "62883", "62884", "62885", "62886", "62887", "62888", "62889"};

                    } else if (nomor.substring(1, 4).equalsIgnoreCase("+62")) {
                        nomor = nomor.substring(1, 7);
                        indosat = new String[]{"+62814", "+62815", "+62816", "+62855", "+62856", "+62857", "+62858", "+62864"};
                        telkomsel = new String[]{"+62811", "+62812", "+62813", "+62821", "+62822", "+62823", "+62851", "+62852", "+62853"};
                        axis = new String[]{"+62831", "+62832", "+62834", "+62835", "+62836", "+62837", "+62838", "+62839"};
                        xl = new String[]{"+62817", "+62818", "+62819", "+62876", "+62877", "+62878", "+62879", "+62859"};
                        three = new String[]{"+62890", "+62891", "+62892", "+62893", "+62894", "+62895", "+62896", "+62897", "+62898", "+62899"};
                        smartfren = new String[]{"+62881", "+62882", "+62883", "+62884", "+62885", "+62886", "+62887", "+62888", "+62889"};
                    } else {
                        indosat = new String[]{};
                        telkomsel = new String[]{};
                        axis = new String[]{};
                        xl = new String[]{};
                        three = new String[]{};
                        smartfren = new String[]{};
                    }
                    // The lists are checked in this order and the first exact match wins. No
                    // prefix appears in two lists, so the order does not change the result.
                    if (Arrays.asList(indosat).contains(nomor)) {
                        operator = "INDOSAT";
                        imgOperator.setImageResource(R.drawable.indosat);
                    } else if (Arrays.asList(telkomsel).contains(nomor)) {
                        operator = "TELKOMSEL";
                        imgOperator.setImageResource(R.drawable.telkomsel);
                    } else if (Arrays.asList(axis).contains(nomor)) {
                        operator = "AXIS";
                        imgOperator.setImageResource(R.drawable.axis);
                    } else if (Arrays.asList(xl).contains(nomor)) {
                        operator = "XL";
                        imgOperator.setImageResource(R.drawable.xl);
                    } else if (Arrays.asList(three).contains(nomor)) {
                        operator = "THREE";
                        imgOperator.setImageResource(R.drawable.three);
                    } else if (Arrays.asList(smartfren).contains(nomor)) {
                        operator = "SMARTFREN";
                        imgOperator.setImageResource(R.drawable.smartfren);
                    } else {
                        // No match clears operator but leaves the previous operator icon in place.
                        operator = "";
                    }
                    Log.d("PROVIDER check",  operator);

                    // items is emptied before loadVouchers appends the new operator's rows, so
                    // rows from an earlier number do not pile up.
                    items.clear();
                    if (items.size() < 1) {
                        imgOperator.setVisibility(View.VISIBLE);

                        // nomor is the sliced prefix and is never empty at this point, so the list
                        // reloads even when operator is empty.
                        if (nomor.length() > 0 && actions.equalsIgnoreCase("pulsa")) loadVouchers(operator, tipEvoc);
                    }

                    imgOperator.setVisibility(View.VISIBLE);

                } else if (nomor.length() < 4)

                {
                    // With fewer than four characters, a new adapter is set over the emptied list,
                    // which clears the rows from the screen.
                    if (items != null) {
                        items.clear();
                        adapter = new PulsaAdapter(items);
                        recyclerView.setAdapter(adapter);
                        imgOperator.setVisibility(View.INVISIBLE);
                    }

                }

            }
        } catch (Exception e) {
           Log.d("Error","" + e);
        }

    }


    @Override
    public final void onBackPressed() {
        // The default back handling runs first; the screen then opens UtamaActivity with
        // navigation "home" and finishes itself.
        super.onBackPressed();

        Intent intent = new Intent(activity, UtamaActivity.class);
        intent.putExtra("navigation","home");
        startActivity(intent);
        finish();
    }



    /**
     * Shows an error dialog with msj as its text; because it is not cancelable, back presses and
     * outside taps do not close it. It is static and takes the activity as a parameter, storing
     * the dialog in that activity's dialog field.
     */
    public static void showAlert(RedeemActivity activity, String msj) {
        activity.dialog = new SweetAlertDialog(activity, SweetAlertDialog.ERROR_TYPE);
        activity.dialog.setTitleText("Kosong");
        activity.dialog.setContentText(msj);
        activity.dialog.setCancelable(false);
        activity.dialog.show();
    }



    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up the bound views in it;
        // every later line that touches a bound view depends on this order.
        setContentView(R.layout.activity_redeem);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ButterKnife.bind(this);
        activity = this;
        this.apiService = RetrofitClient.createApiService();

        presenter = new SessionManager(this);
        voucherService = new DatabaseHelper(this);
        // One recognizer is created per screen and released in onDestroy.
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this);

        // Requests free-form recognition in Indonesian; the same intent is reused for every press
        // of imgMic.
        final Intent speechIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "id-ID");

        // Both lists are created before the msisdn branch below, because detectOperator and
        // loadVouchers use them.
        items = new ArrayList<>();
        vouchers = new ArrayList();


        intent = getIntent();
        // The mode extras are read only when "title" is present; without it, actions stays empty
        // and no vouchers load.
        if (intent.hasExtra("title")) {
            title = intent.getStringExtra("title");
            itemId =  intent.getStringExtra("id");
            tipEvoc =  intent.getStringExtra("tipevoc");
            actions = intent.getStringExtra("actions");
            mapCode = intent.getStringExtra("mapcode");


            if (mapCode.equalsIgnoreCase("token")) {
                llToken.setVisibility(View.VISIBLE);
                imgOperator.setVisibility(View.INVISIBLE);
            }
        }

        if (intent.hasExtra("code")) {
            etIdPel.setText(intent.getStringExtra("code"));
            etIdPel.setSelection((etIdPel.getText().length()));
        }

        if (intent.hasExtra("msisdn")) {
            etNomor.setText(intent.getStringExtra("msisdn"));
            etNomor.setSelection((etNomor.getText().length()));
            // The TextWatcher is not attached yet, so detection is started by hand for a number
            // passed in the intent.
            detectOperator();

        }



        txtName.setText(title);

        // Sets a new adapter over the same items list, replacing any adapter loadVouchers set
        // above, so rows already loaded stay visible.
        GridLayoutManager llm = new GridLayoutManager(this.getApplicationContext(), 1);
        recyclerView.setLayoutManager(llm);
        recyclerView.setHasFixedSize(true);

        this.adapter = new PulsaAdapter(this.items);
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.recyclerView.setAdapter(this.adapter);

        // Buy mode loads every voucher of tipEvoc once, with an empty provider filter.
        if (actions.equalsIgnoreCase("buy"))  loadVouchers("", tipEvoc);

        etNomor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String idPel = etIdPel.getText().toString();
                String nomor = etNomor.getText().toString();

                // Tapping the number field opens NomorFavorit and finishes this screen. It passes
                // the mode extras onCreate reads, plus the current idpel and nomor text.
                intent = new Intent(activity, NomorFavorit.class);

                intent.putExtra("title", title);
                intent.putExtra("id", itemId);
                intent.putExtra("tipevoc", tipEvoc);

                intent.putExtra("actions", actions);
                intent.putExtra("mapcode", mapCode);
                intent.putExtra("posisi", "nomor");

                intent.putExtra("page", "redeem");
                intent.putExtra("idpel", idPel);
                intent.putExtra("nomor", nomor);
                startActivity(intent);
                finish();

            }
        });

        imgClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires the TextWatcher, whose detectOperator call empties the
                // list and hides the operator icon in pulsa mode.
                etNomor.setText("");
                imgClear.setVisibility(View.GONE);
                phoneNumber ="";

            }
        });

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike onBackPressed, this sends no navigation extra.
                intent = new Intent(activity, UtamaActivity.class);
                startActivity(intent);
                finish();
            }
        });

        imgPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String[] CONTACT = {Manifest.permission.READ_CONTACTS};

                try {
                    int permissionCheck = ContextCompat.checkSelfPermission(getApplicationContext(), CONTACT[0]);
                    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                        // Without READ_CONTACTS this only asks, with request code 0; after a
                        // grant, the picker opens on the next tap rather than automatically.
                        ActivityCompat.requestPermissions(activity, CONTACT, 0);
                    } else {
                        Intent i = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                        // Request code 0 sends the picked contact to etNomor in onActivityResult.
                        startActivityForResult(i, 0);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
        etNomor.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {


                // The clear button is visible only while the field has text.
                if (etNomor.getText().toString().length() > 0) {
                    imgClear.setVisibility(View.VISIBLE);
                } else {
                    imgClear.setVisibility(View.GONE);
                }
                // The watcher removes itself while detectOperator runs, so no text change during
                // detection can call back into it, and adds itself back afterwards.
                etNomor.removeTextChangedListener(this);
                detectOperator();
                etNomor.addTextChangedListener(this);

            }
        });
        speechRecognizer.setRecognitionListener(new RecognitionListener() {
            @Override
            public void onReadyForSpeech(Bundle params) {
            }

            @Override
            public void onBeginningOfSpeech() {
                // Clearing the field fires the TextWatcher, which empties the list before the
                // spoken number arrives.
                etNomor.setText("");
                etNomor.setHint("Listening...");
            }

            @Override
            public void onRmsChanged(float rmsdB) {

            }

            @Override
            public void onBufferReceived(byte[] buffer) {

            }

            @Override
            public void onEndOfSpeech() {

            }

            @Override
            public void onError(int error) {

                // On any recognition error, the mic icon resets and both the field text and hint
                // are blanked.
                imgMic.setImageResource(R.drawable.ic_mic_off);
                etNomor.setText("");
                etNomor.setHint("");
            }

            @Override
            public void onResults(Bundle results) {
                imgMic.setImageResource(R.drawable.ic_mic_off);
                ArrayList<String> matches = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                String text = "";
                // Only the top match is used. Setting it on etNomor fires the TextWatcher, and
                // detectOperator strips any spaces the recognizer puts between digits.
                text = matches.get(0);
                etNomor.setText(text);
            }

            @Override
            public void onPartialResults(Bundle partialResults) {

            }

            @Override
            public void onEvent(int eventType, Bundle params) {

            }
        });

        imgMic.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                try {
                    final String[] AUDIO = {Manifest.permission.RECORD_AUDIO};
                    int permissionAudio = ContextCompat.checkSelfPermission(getApplicationContext(), AUDIO[0]);
                    if (permissionAudio != PackageManager.PERMISSION_GRANTED) {
                        // Request code 2 matches the microphone case in
                        // onRequestPermissionsResult; listening does not start until the next
                        // press.
                        ActivityCompat.requestPermissions(activity, AUDIO, 2);
                    } else {
                        // Press and hold: ACTION_DOWN switches the icon and starts listening, and
                        // ACTION_UP stops it; the icon resets in onResults or onError.
                        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                            speechRecognizer.stopListening();
                        }
                        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                            imgMic.setImageResource(R.drawable.ic_mic);
                            speechRecognizer.startListening(speechIntent);
                        }
                    }
                } catch (Exception e) {

                }
                // Returning false leaves the touch event unconsumed.
                return false;
            }
        });
    }

    /**
     * Reports each permission answer with a toast, checking only the first result. Codes 0, 1 and
     * 4 use the contacts messages and code 2 the microphone ones. An empty grantResults shows
     * nothing. super is not called, and the suppressed lint check would otherwise flag that.
     */
    @Override
    @SuppressLint("MissingSuperCall")
    public final void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {

            switch (requestCode) {

                case 0:
                    if (grantResults.length > 0) {
                        if (grantResults[0] == PackageManager.PERMISSION_GRANTED)
                            Toast.makeText(this, "Akses ke Kontak Telah di Izinkan", Toast.LENGTH_SHORT).show();
                        else Toast.makeText(this, "Tidak Dapat Akses ke Kontak", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 2:
                    if (grantResults.length > 0) {
                        if (grantResults[0] == PackageManager.PERMISSION_GRANTED)
                            Toast.makeText(this, "Akses ke Microfon Telah di Izinkan", Toast.LENGTH_SHORT).show();
                        else
                            Toast.makeText(this, "Tidak Dapat Izin Akses ke Microfon", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
            // A second switch on the same code; the codes here do not overlap those above, so each
            // code gets at most one toast.
            switch (requestCode) {

                case 1:
                    if (grantResults.length > 0) {
                        if (grantResults[0] == PackageManager.PERMISSION_GRANTED)
                            Toast.makeText(this, "Akses ke Kontak Telah di Izinkan", Toast.LENGTH_SHORT).show();
                        else Toast.makeText(this, "Tidak Dapat Akses ke Kontak", Toast.LENGTH_SHORT).show();
                    }
                    break;

                case 4:
                    if (grantResults.length > 0) {
                        if (grantResults[0] == PackageManager.PERMISSION_GRANTED)
                            Toast.makeText(this, "Akses ke Kontak Telah di Izinkan", Toast.LENGTH_SHORT).show();
                        else Toast.makeText(this, "Tidak Dapat Akses ke Kontak", Toast.LENGTH_SHORT).show();
                    }
                    break;

            }
        }


    @Override
    public void onDestroy() {
        // The recognizer is released before super.onDestroy; the null check guards against
        // onCreate never having assigned it.
        if (speechRecognizer != null) speechRecognizer.destroy();
        super.onDestroy();
    }

    /** The list's click listener: PulsaAdapter reads this screen's fields through it. */
    public static final class Listener implements PulsaAdapter.ActionListener {
        /**
         * Final and set only by the constructor. loadVouchers builds a new Listener on each load,
         * so the static handler points at the screen that loaded most recently.
         */
        public final RedeemActivity redeemActivity;

        Listener(RedeemActivity redeemActivity) {
            this.redeemActivity = redeemActivity;
        }
    }
}
