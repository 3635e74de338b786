/*
 * Lets the user choose a voucher for a phone number and, in "token" mode, a customer ID, then
 * passes the choice to ConfirmationActivity. onCreate reads the launch extras and wires all the
 * listeners. Numbers can be typed, picked from contacts, dictated by speech or scanned from a
 * barcode. Every change to the number field runs detectOperator, which finds the operator from the
 * number's prefix and, when action is "pulsa", calls loadVouchers with that operator. loadVouchers
 * reads vouchers from DatabaseHelper into the shared items list, and a static VoucherAdapter click
 * listener checks the required fields before moving on.
 */
package app.powerline.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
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

import unnamed.RetrofitClient;
import unnamed.BaseActivity;
import unnamed.DatabaseHelper;
import androidx.core.content.ContextCompat;
import androidx.core.app.ActivityCompat;
import unnamed.SessionManager;
import unnamed.VoucherAdapter;
import unnamed.VoucherItem;
import unnamed.VoucherModel;

/**
 * Screen state is kept in public fields that the anonymous listeners read and write. The most
 * important are items, which every adapter built here shares, and intent, which each navigation
 * handler reuses for its next launch.
 */
public class PulsaActivity2 extends BaseActivity {

    @BindView(R.id.toolbar_txtName) public TextView txtName;
    @BindView(R.id.toolbar_imgBack) public ImageView imgBack;
    @BindView(R.id.etNomor) public EditText etNomor;
    @BindView(R.id.etIdPel) public EditText etIdPel;
    @BindView(R.id.imgMic) public ImageView imgMic;
    @BindView(R.id.imgClear) public ImageView imgClear;
    @BindView(R.id.imgClearToken) public ImageView imgClearToken;
    @BindView(R.id.imgPhone) public ImageView imgPhone;
    @BindView(R.id.imgPhoneToken) public ImageView imgPhoneToken;
    @BindView(R.id.imgBarcode) public ImageView imgBarcode;
    @BindView(R.id.imgMicToken) public ImageView imgMicToken;
    @BindView(R.id.imgOperator) public ImageView imgOperator;
    @BindView(R.id.recycler) public RecyclerView recyclerView;
    @BindView(R.id.llToken) public LinearLayout llToken;
    /**
     * Rebuilt on each voucher load and each short-number reset, but always wrapping the same items
     * list.
     */
    public VoucherAdapter adapter;

    /**
     * Points at this activity so the anonymous listeners can pass it as a Context without writing
     * PulsaActivity2.this.
     */
    public PulsaActivity2 self;
    public BaseApiService apiService;
    public SweetAlertDialog alertDialog;
    /**
     * One recognizer per input field, so results from each are written into their own EditText.
     */
    public SpeechRecognizer tokenRecognizer,nomorRecognizer;
    /**
     * Keeps the listener this instance put into the static VoucherAdapter.itemClickListener, so
     * onDestroy can tell whether it still owns that slot.
     */
    private VoucherAdapter.OnItemClickListener voucherClickListener;

    /**
     * Raw rows returned by DatabaseHelper.getVouchers, cast to VoucherItem one by one in
     * loadVouchers.
     */
    public ArrayList vouchers;
    /**
     * Display models for the RecyclerView. Callers clear this list before loading, because
     * loadVouchers only appends to it.
     */
    public ArrayList<VoucherModel> items;

    public DatabaseHelper dataRepository;
    public SessionManager helper;
    public Intent intent;


    /**
     * Copied from the launch extras in onCreate and passed on unchanged to NomorFavorit and
     * ConfirmationActivity. When the "title" extra is missing they stay empty, so no vouchers load
     * and detectOperator does nothing.
     */
    public String title="",id="",tipeVoucher="",action="",mapCode="";
    /**
     * Last detected operator string, or empty when no prefix table matched. It becomes the
     * provider argument of loadVouchers.
     */
    public String operator="";
    /**
     * Digits-only copy of a number picked from contacts. The clear button resets it, and
     * detectOperator only logs it.
     */
    public String normalizedNumber = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Each listener below relies on fields bound by ButterKnife.bind, so binding has to happen
        // right after setContentView and before any view field is used.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pulsa2);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        //Kita call ButterKnife disini
        ButterKnife.bind(PulsaActivity2.this);

        self = PulsaActivity2.this;
        apiService = RetrofitClient.createApiService();
        helper          = new SessionManager(PulsaActivity2.this);
        dataRepository  = new DatabaseHelper(PulsaActivity2.this);

        nomorRecognizer = SpeechRecognizer.createSpeechRecognizer(PulsaActivity2.this);
        tokenRecognizer = SpeechRecognizer.createSpeechRecognizer(PulsaActivity2.this);

        // Built once and shared by both recognizers. It asks for free-form recognition with the
        // "id-ID" language tag.
        final Intent speechIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "id-ID");

        items               = new ArrayList<>();
        vouchers            = new ArrayList<>();

       intent = getIntent();
       // All five extras are read together under the "title" check. In "token" mode the
       // customer-ID row appears and the operator icon is hidden until a number of at least four
       // characters is typed.
       if(intent.hasExtra("title")) {
            title  = intent.getStringExtra("title");
            id = intent.getStringExtra("id");
            tipeVoucher = intent.getStringExtra("tipevoc");
            action = intent.getStringExtra("actions");
            mapCode = intent.getStringExtra("mapcode");
            if(mapCode.equalsIgnoreCase("token")){
                llToken.setVisibility(View.VISIBLE);
                imgOperator.setVisibility(View.INVISIBLE);
            }
        }

        // Prefilled values come back through these extras, for example from NomorFavorit or after
        // a confirmation. The cursor is moved to the end of the text.
        if(intent.hasExtra("code")){
            etIdPel.setText(intent.getStringExtra("code"));
            etIdPel.setSelection(etIdPel.getText().length());
        }
        if(intent.hasExtra("msisdn")){
            etNomor.setText(intent.getStringExtra("msisdn"));
            etNomor.setSelection(etNomor.getText().length());
            // The text watcher on etNomor is added further down, so this setText does not trigger
            // it; detectOperator is called directly here instead.
            detectOperator();
        }

        txtName.setText(title);

        // A grid with one column lays the vouchers out as a single vertical list.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);

        // Wraps the same items list, so any vouchers that detectOperator loaded above still show
        // up after this adapter replaces theirs.
        adapter         = new VoucherAdapter(items);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        // On the "buy" path the list is filled at once with an empty provider. On the "pulsa" path
        // it waits until detectOperator finds an operator.
        if(action.equalsIgnoreCase("buy")){
            loadVouchers("", tipeVoucher);
        }

        imgClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etNomor.setText("");
                imgClear.setVisibility(View.GONE);
                // Also drops any number normalized earlier from a contact pick, so the old value
                // does not outlive the cleared field.
                normalizedNumber = "";
            }
        });


        imgClearToken.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etIdPel.setText("");
                imgClearToken.setVisibility(View.GONE);
            }
        });

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(self, UtamaActivity.class);
                startActivity(intent);
                finish();
            }
        });

        // Request code 0 is used both for the permission request and for the contact pick.
        // onActivityResult case 0 then fills etNomor. If permission has to be asked for, the
        // picker does not open, so the user must tap again after granting.
        imgPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] PERMISSIONS = {
                        Manifest.permission.READ_CONTACTS
                };

                try {
                    if (ContextCompat.checkSelfPermission(getApplicationContext(), PERMISSIONS[0]) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(PulsaActivity2.this, PERMISSIONS, 0);
                    } else {
                        Intent i = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                        startActivityForResult(i, 0);
                    }
                }catch(Exception ex){
                    ex.printStackTrace();
                }
            }
        });


        // Same as the phone picker, but with request code 1, so the picked contact's number goes
        // into etIdPel instead.
        imgPhoneToken.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] PERMISSIONS = {
                        Manifest.permission.READ_CONTACTS
                };

                try {
                    if (ContextCompat.checkSelfPermission(getApplicationContext(), PERMISSIONS[0]) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(PulsaActivity2.this, PERMISSIONS, 1);
                    } else {
                        Intent i = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                        startActivityForResult(i, 1);
                    }
                }catch(Exception ex){
                    ex.printStackTrace();
                }
            }
        });

        // Request code 4 ties the camera permission request to the Barcode2 result.
        // onActivityResult case 4 reads its "code" extra into etIdPel.
        imgBarcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String[] PERMISSIONS = {
                            Manifest.permission.CAMERA
                    };

                    if (ContextCompat.checkSelfPermission(self, PERMISSIONS[0]) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(PulsaActivity2.this, PERMISSIONS, 4);
                    } else {
                        intent = new Intent(self,Barcode2.class);
                        startActivityForResult(intent, 4);
                    }


                }catch(Exception ex){

                }
            }
        });

        // Tapping the field opens NomorFavorit instead of editing in place. It sends every launch
        // extra plus both typed values, and "posisi" says which field was tapped. This activity
        // then finishes.
        etIdPel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String idpel = etIdPel.getText().toString();
                String nomor = etNomor.getText().toString();
                intent = new Intent(self, NomorFavorit.class);
                intent.putExtra("title",title);
                intent.putExtra("id",id);
                intent.putExtra("tipevoc",tipeVoucher);
                intent.putExtra("actions",action);
                intent.putExtra("mapcode",mapCode);
                intent.putExtra("posisi","idpel");
                intent.putExtra("page","pulsa");
                intent.putExtra("idpel",idpel);
                intent.putExtra("nomor",nomor);

                startActivity(intent);
                finish();
            }
        });

        etIdPel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // The clear icon shows only when the field has text, so an empty field never offers
            // clearing.
            @Override
            public void afterTextChanged(Editable s) {
                String nomor = etIdPel.getText().toString();
                if(nomor.length()>0){
                    imgClearToken.setVisibility(View.VISIBLE);
                }else{
                    imgClearToken.setVisibility(View.GONE);
                }

            }
        });

        // Same hand-off as the customer-ID field, with "posisi" set to "nomor".
        etNomor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String idpel = etIdPel.getText().toString();
                String nomor = etNomor.getText().toString();
                intent = new Intent(self, NomorFavorit.class);
                intent.putExtra("title",title);
                intent.putExtra("id",id);
                intent.putExtra("tipevoc",tipeVoucher);
                intent.putExtra("actions",action);
                intent.putExtra("mapcode",mapCode);
                intent.putExtra("posisi","nomor");
                intent.putExtra("page","pulsa");
                intent.putExtra("idpel",idpel);
                intent.putExtra("nomor",nomor);

                startActivity(intent);
                finish();
            }
        });

        etNomor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, typing "0812" shows the clear icon and runs detectOperator, which
                // loads vouchers for the matched operator. Deleting back to "081" makes
                // detectOperator empty the list and hide the operator icon.
                String nomor = etNomor.getText().toString();
                if(nomor.length()>0){
                    imgClear.setVisibility(View.VISIBLE);
                }else{
                    imgClear.setVisibility(View.GONE);
                }

                // detach while checking so text changes made here do not re-trigger the watcher
                etNomor.removeTextChangedListener(this);
                detectOperator();
                etNomor.addTextChangedListener(this);
            }
        });


        nomorRecognizer.setRecognitionListener(new RecognitionListener() {
            @Override
            public void onReadyForSpeech(Bundle bundle) {
            }

            @Override
            public void onBeginningOfSpeech() {
                // Clears the field when speech starts, so the recognized text replaces the old
                // value instead of being appended to it.
                etNomor.setText("");
                etNomor.setHint("Listening...");
            }

            @Override
            public void onRmsChanged(float v) {

            }

            @Override
            public void onBufferReceived(byte[] bytes) {

            }

            @Override
            public void onEndOfSpeech() {



            }

            @Override
            public void onError(int i) {
                // Any recognition error puts the mic icon back and leaves the field empty with no
                // hint.
                imgMic.setImageResource(R.drawable.ic_mic_off);
                etNomor.setText("");
                etNomor.setHint("");
            }

            @Override
            public void onResults(Bundle bundle) {
                imgMic.setImageResource(R.drawable.ic_mic_off);

                // Only the first, highest-ranked candidate is used. Setting it fires the etNomor
                // watcher, so operator detection runs on the spoken number.
                String text = bundle.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION).get(0);
                etNomor.setText(text);
            }

            @Override
            public void onPartialResults(Bundle bundle) {

            }

            @Override
            public void onEvent(int i, Bundle bundle) {

            }
        });

        tokenRecognizer.setRecognitionListener(new RecognitionListener() {
            @Override
            public void onReadyForSpeech(Bundle bundle) {
            }

            @Override
            public void onBeginningOfSpeech() {
                // Mirrors the number recognizer for the customer-ID field, so the two never write
                // into each other's field.
                etIdPel.setText("");
                etIdPel.setHint("Listening...");
            }

            @Override
            public void onRmsChanged(float v) {

            }

            @Override
            public void onBufferReceived(byte[] bytes) {

            }

            @Override
            public void onEndOfSpeech() {



            }

            @Override
            public void onError(int i) {
                imgMicToken.setImageResource(R.drawable.ic_mic_off);
                etIdPel.setText("");
                etIdPel.setHint("");
            }

            @Override
            public void onResults(Bundle bundle) {
                imgMicToken.setImageResource(R.drawable.ic_mic_off);

                // Writes the top candidate into etIdPel. Its watcher only toggles the clear icon
                // and does not detect an operator.
                String text = bundle.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION).get(0);
                etIdPel.setText(text);
            }

            @Override
            public void onPartialResults(Bundle bundle) {

            }

            @Override
            public void onEvent(int i, Bundle bundle) {

            }
        });

        // Push-to-talk: ACTION_DOWN switches the icon and starts listening, and ACTION_UP stops
        // it. Returning false leaves the event unconsumed. Without RECORD_AUDIO, a touch only asks
        // for permission with request code 2.
        imgMic.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    String[] PERMISSIONS = {
                            Manifest.permission.RECORD_AUDIO
                    };

                    if (ContextCompat.checkSelfPermission(getApplicationContext(), PERMISSIONS[0]) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(PulsaActivity2.this, PERMISSIONS, 2);
                    } else {

                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            nomorRecognizer.stopListening();
                        }

                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            imgMic.setImageResource(R.drawable.ic_mic);
                            nomorRecognizer.startListening(speechIntent);
                        }
                    }

                } catch (Exception ex) {

                }
                return false;
            }
        });

        // Same push-to-talk handling for the token field, sharing request code 2 and the same
        // speech intent.
        imgMicToken.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    String[] PERMISSIONS = {
                            Manifest.permission.RECORD_AUDIO
                    };

                    if (ContextCompat.checkSelfPermission(getApplicationContext(), PERMISSIONS[0]) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(PulsaActivity2.this, PERMISSIONS, 2);
                    } else {

                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            tokenRecognizer.stopListening();
                        }

                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            imgMicToken.setImageResource(R.drawable.ic_mic);
                            tokenRecognizer.startListening(speechIntent);
                        }
                    }

                } catch (Exception ex) {

                }
                return false;
            }
        });

    }

    /**
     * Converts repository rows into display models and installs a new adapter plus the static
     * click listener. Because items is appended to and never cleared here, callers must clear it
     * first, as detectOperator does. tipevout must parse as an int: a parse failure or any other
     * exception is only logged, which can leave items partly filled.
     */
    public final void loadVouchers(String provider,String tipevout){

        try {
            Log.d("Params",provider+" | "+tipevout);
            // The list is cleared and then replaced with the repository result. Only that result
            // is iterated below.
            vouchers.clear();
            vouchers = (ArrayList) dataRepository.getVouchers(provider,tipevout);
            for (int i=0;i<vouchers.size();i++){
                VoucherModel item = new VoucherModel();
                item.id = ((VoucherItem)vouchers.get(i)).vtype;
                item.name = ((VoucherItem)vouchers.get(i)).ket;
                item.logo = ((VoucherItem)vouchers.get(i)).provider;
                item.category = ((VoucherItem)vouchers.get(i)).jenis;
                item.description = ((VoucherItem)vouchers.get(i)).kuota;
                item.denom = ((VoucherItem)vouchers.get(i)).nominal;
                item.price = ((VoucherItem)vouchers.get(i)).harga;
                // The same parsed voucher type is stamped on every item, so a non-numeric tipevout
                // stops the loop at its first row.
                item.voucherType = Integer.parseInt(tipevout);
                items.add(item);
            }

            RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setHasFixedSize(true);

            adapter         = new VoucherAdapter(items);

            recyclerView.setAdapter(adapter);

            // VoucherAdapter keeps its click listener in a static field, so installing this one
            // replaces whatever listener was there before. That includes one left by another
            // instance of this activity.
            VoucherAdapter.itemClickListener = new VoucherAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, boolean onLongClick) {
                    String idpel = etIdPel.getText().toString();
                    String nomor = etNomor.getText().toString();
                    // Category 13 vouchers need both the customer ID and the phone number, checked
                    // in that order so only the first missing field is reported. All other
                    // categories need only the phone number.
                    if(items.get(position).category==13) {
                        if(idpel.equalsIgnoreCase("")){
                            showEmptyAlert(PulsaActivity2.this,"ID Pelanggan Wajib Diisi");
                        }else if(nomor.equalsIgnoreCase("")){
                            showEmptyAlert(PulsaActivity2.this,"Nomor HP Wajib Diisi");
                        }else{
                            // The extras are the same in both branches: the voucher's fields plus
                            // this screen's id as "trxid", the number, mapCode and the customer
                            // ID.
                            intent = new Intent(self, ConfirmationActivity.class);
                            intent.putExtra("voucher",items.get(position).name);
                            intent.putExtra("id", items.get(position).id);
                            intent.putExtra("deno", ""+items.get(position).denom);
                            intent.putExtra("prices", items.get(position).price);
                            intent.putExtra("logo", items.get(position).logo);
                            intent.putExtra("tipevoc", items.get(position).voucherType);
                            intent.putExtra("trxid", id); //trxid
                            intent.putExtra("msisdn", nomor);
                            intent.putExtra("mapcode", mapCode);
                            intent.putExtra("code", idpel);
                            startActivity(intent);
                            finish();
                        }

                    }else{
                        if(nomor.equalsIgnoreCase("")){
                            showEmptyAlert(PulsaActivity2.this,"Nomor HP Wajib Diisi");
                        }else{
                            intent = new Intent(self, ConfirmationActivity.class);
                            intent.putExtra("voucher",items.get(position).name);
                            intent.putExtra("id", items.get(position).id);
                            intent.putExtra("deno", ""+items.get(position).denom);
                            intent.putExtra("prices", items.get(position).price);
                            intent.putExtra("logo", items.get(position).logo);
                            intent.putExtra("tipevoc", items.get(position).voucherType);
                            intent.putExtra("trxid", id); //trxid
                            intent.putExtra("msisdn", nomor);
                            intent.putExtra("mapcode", mapCode);
                            intent.putExtra("code", idpel);
                            startActivity(intent);
                            finish();
                        }
                    }

                }
            };
            // Saved so that onDestroy only clears the static slot when it still holds this
            // instance's listener.
            voucherClickListener = VoucherAdapter.itemClickListener;

        }catch (Exception ex){
            Log.d("Error, Voucher",ex.toString());
        }
    }




    @SuppressLint("Range")
    @Override
    public final void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK){
            String name="";
            String id="";
            switch (reqCode){
                case 0:
                    Uri contactData = data.getData();
                    // Reads the picked contact's display name, id and has-number flag. Only the id
                    // is used later, to query that contact's phone rows.
                    Cursor c = getContentResolver().query(contactData, null, null, null, null);
                    if(c.moveToFirst()){
                        name = c.getString(c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                        id = c.getString(c.getColumnIndex(ContactsContract.Contacts._ID));
                        String hasNumber = c.getString(c.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));

                        String num="";

                        // The loop keeps overwriting num, so a contact with several numbers ends
                        // up with the last row the query returns.
                        if (Integer.valueOf(hasNumber) == 1) {
                            Cursor numbers = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + id, null, null);

                            while (numbers.moveToNext()) {
                                num = numbers.getString(numbers.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                            }
                            numbers.close();
                            // The raw number goes into the field first, which fires the watcher
                            // and detectOperator; that method does its own clean-up. The
                            // normalized copy is built afterwards. For example, "+62 812-3456.7"
                            // drops the spaces and dashes, swaps "+62" for "0" and removes the
                            // dot, giving "081234567".
                            etNomor.setText(num);
                            num = num.replace(" ","");
                            num = num.replace("-","");
                            num = num.replace("+62","0");
                            num = num.replace(".","");
                            normalizedNumber=""+num;
                        }
                    }
                    c.close();
                    break;
                // Same steps as case 0, but the number goes into the customer-ID field.
                // normalizedNumber is still updated.
                case 1: //etIdPel token
                    Uri _contactData = data.getData();
                    Cursor _c = getContentResolver().query(_contactData, null, null, null, null);
                    if(_c.moveToFirst()){
                        name = _c.getString(_c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                        id = _c.getString(_c.getColumnIndex(ContactsContract.Contacts._ID));
                        String hasNumber = _c.getString(_c.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));

                        String num="";

                        if (Integer.valueOf(hasNumber) == 1) {
                            Cursor numbers = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + id, null, null);

                            while (numbers.moveToNext()) {
                                num = numbers.getString(numbers.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                            }
                            numbers.close();
                            etIdPel.setText(num);
                            num = num.replace(" ","");
                            num = num.replace("-","");
                            num = num.replace("+62","0");
                            num = num.replace(".","");
                            normalizedNumber=""+num;
                        }
                    }
                    _c.close();
                    break;
                case 4:
                    // The scanned value goes into the customer-ID field, using the "code" extra
                    // that Barcode2 returns.
                    etIdPel.setText(data.getStringExtra("code"));
                    etNomor.setFocusable(true);
                    break;
            }
        }
    }



    /**
     * Static, taking the activity explicitly. The dialog is stored on that activity and cannot be
     * cancelled by back press or an outside tap.
     */
    public static void showEmptyAlert(PulsaActivity2 context, String message){
        context.alertDialog = new SweetAlertDialog(context,SweetAlertDialog.ERROR_TYPE);
        context.alertDialog.setTitleText("Kosong");
        context.alertDialog.setContentText(message);
        context.alertDialog.setCancelable(false);
        context.alertDialog.show();
    }

    /**
     * Runs only when action is "pulsa". It normalizes the number, picks a prefix of the right
     * width, and matches it against six operator tables to set operator and the logo. It then
     * reloads vouchers for that operator, or empties the list when the number is shorter than four
     * characters. Any exception, including a substring out of range, is caught and logged.
     */
    public final void detectOperator(){

        try{
            if(action.equalsIgnoreCase("pulsa")) {
                String prefixno = "";

                // Start out empty so that, in the fallback branch below, no table matches and
                // operator becomes empty.
                String Indosat[] = {};
                String Telkomsel[] = {};
                String Xl[] = {};
                String TriHutch[] = {};
                String Axis[] = {};
                String Smartfren[] = {};

                String nomor = etNomor.getText().toString();
                // For example, "+62 812-3456" becomes "08123456": spaces and dashes go first, then
                // "+62" is replaced by "0".
                nomor = nomor.replace(" ", "").replace("-", "").replace("+62", "0");
                Log.d("Nomor checkTextChange", nomor+"|"+normalizedNumber);

                if (nomor.length() >= 4) {

                    // Except in the "62" branch, index 0 is skipped because the number is expected
                    // to start with "0" at this point.
                    if (nomor.substring(1,2).equalsIgnoreCase("8")){


                    // For "08123456", the character at index 1 is "8", so the prefix is
                    // substring(1,4) = "812". That is checked against the three-character tables.
                    String tmpprefixno = nomor.substring(1,4);
                    Indosat       = new String[] {"814","815","816","855","856","857","858","864"};
                    Telkomsel     = new String[] {"811","812","813","821","822","823","851","852","853"};
                    Axis          = new String[] {"831","832","834","835","836","837","838","839"};
                    Xl            = new String[] {"817","818","819","876","877","878","879","859"};
                    TriHutch      = new String[] {"890","891","892","893","894","895","896","897","898","899"};
                    Smartfren     = new String[] {"881","882","883","884","885","886","887","888","889"};

                    prefixno = tmpprefixno;
                    }else if (nomor.substring(1,2).equalsIgnoreCase("0")){

                        // A second character of "0" switches to four-character tables. For
                        // "0081234", the prefix is substring(1,5) = "0812".
                        String tmpprefixno = nomor.substring(1,5);
                        Indosat       = new String[] {"0814","0815","0816","0855","0856","0857","0858","0864"};
                        Telkomsel     = new String[] {"0811","0812","0813","0821","0822","0823","0851","0852","0853"};
                        Axis          = new String[] {"0831","0832","0834","0835","0836","0837","0838","0839"};
                        Xl            = new String[] {"0817","0818","0819","0876","0877","0878","0879","0859"};
                        TriHutch      = new String[] {"0890","0891","0892","0893","0894","0895","0896","0897","0898","0899"};
                        Smartfren     = new String[] {"0881","0882","0883","0884","0885","0886","0887","0888","0889"};

                        prefixno = tmpprefixno;
                    }else if (nomor.substring(0,2).equalsIgnoreCase("62")){


                        // Reached when the number starts with "62" and its second character is
                        // neither "8" nor "0". For "62812345", the prefix is substring(0,5) =
                        // "62812".
                        String tmpprefixno = nomor.substring(0,5);
                        Indosat       = new String[] {"62814","62815","62816","62855","62856","62857","62858","62864"};
                        Telkomsel     = new String[] {"62811","62812","62813","62821","62822","62823","62851","62852","62853"};
                        Axis          = new String[] {"62831","62832","62834","62835","62836","62837","62838","62839"};
                        Xl            = new String[] {"62817","62818","62819","62876","62877","62878","62879","62859"};
                        TriHutch      = new String[] {"62890","62891","62892","62893","62894","62895","62896","62897","62898","62899"};
                        Smartfren     = new String[] {"62881","62882","62883","62884","62885","62886","62887","62888","62889"};

                        prefixno = tmpprefixno;
                    }else if (nomor.substring(1,4).equalsIgnoreCase("+62")){

                        String tmpprefixno = nomor.substring(1,7);
                        Indosat       = new String[] {"+62814","+62815","+62816","+62855","+62856","+62857","+62858","+62864"};
                        Telkomsel     = new String[] {"+62811","+62812","+62813","+62821","+62822","+62823","+62851","+62852","+62853"};
                        Axis          = new String[] {"+62831","+62832","+62834","+62835","+62836","+62837","+62838","+62839"};
                        Xl            = new String[] {"+62817","+62818","+62819","+62876","+62877","+62878","+62879","+62859"};
                        TriHutch      = new String[] {"+62890","+62891","+62892","+62893","+62894","+62895","+62896","+62897","+62898","+62899"};
                        Smartfren     = new String[] {"+62881","+62882","+62883","+62884","+62885","+62886","+62887","+62888","+62889"};

                        prefixno = tmpprefixno;
                    }else{
                        // With no known shape, the whole number is used as the prefix. The tables
                        // stay empty, so operator becomes empty.
                        prefixno = nomor;
                    }



                        Log.d("A1",nomor.substring(0,1));
                        Log.d("A2",nomor.substring(0,2));
                        Log.d("A3",nomor.substring(0,3));
                        Log.d("A4",nomor.substring(0,4));
                        Log.d("B1",nomor.substring(1,1));
                        Log.d("B2",nomor.substring(1,2));
                        Log.d("B3",nomor.substring(1,3));
                        Log.d("B4",nomor.substring(1,4));
                        Log.d("C2",nomor.substring(2,2));
                        Log.d("C3",nomor.substring(2,3));
                        Log.d("C4",nomor.substring(2,4));

                    Log.d("Prefixno",nomor.substring(0,2));
                    Log.d("Prefixno",prefixno);

                    // The tables are checked in a fixed order and the first match wins. Each match
                    // sets both the operator string and its logo.
                    if(Arrays.asList(Indosat).contains(prefixno)){
                        operator="INDOSAT";
                        imgOperator.setImageResource(R.drawable.indosat);
                    }else if(Arrays.asList(Telkomsel).contains(prefixno)){
                        operator="TELKOMSEL";
                        imgOperator.setImageResource(R.drawable.telkomsel);
                    }else if(Arrays.asList(Axis).contains(prefixno)){
                        operator="AXIS";
                        imgOperator.setImageResource(R.drawable.axis);
                    }else if(Arrays.asList(Xl).contains(prefixno)){
                        operator="XL";
                        imgOperator.setImageResource(R.drawable.xl);
                    }else if(Arrays.asList(TriHutch).contains(prefixno)){
                        operator="THREE";
                        imgOperator.setImageResource(R.drawable.three);
                    }else if(Arrays.asList(Smartfren).contains(prefixno)){
                        operator="SMARTFREN";
                        imgOperator.setImageResource(R.drawable.smartfren);
                    }else{
                        operator="";
                    }

                    Log.d("PROVIDER check",operator);
                    // Clearing first means the size check below always passes, so vouchers reload
                    // for the current operator on every qualifying change. An empty operator is
                    // passed through as the provider too.
                    items.clear();

                    if (items.size()<1){
                        imgOperator.setVisibility(View.VISIBLE);
                        if(nomor.length()>0){
                            if(action.equalsIgnoreCase("pulsa")){
                                loadVouchers(operator, tipeVoucher);
                            }
                        }

                    }

                    imgOperator.setVisibility(View.VISIBLE);
                }else if(nomor.length()<4){
                    if(items!=null){
                        items.clear();
                        adapter = new VoucherAdapter(items);
                        recyclerView.setAdapter(adapter);
                        imgOperator.setVisibility(View.INVISIBLE);
                    }

                }

            }

        }catch (Exception ex){
            Log.d("Error",ex.toString());
        }

    }

    /**
     * Goes to UtamaActivity with navigation set to "home" and finishes this screen. The toolbar
     * back icon opens the same activity without that extra.
     */
    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        Intent homeIntent = new Intent(self, UtamaActivity.class);
        homeIntent.putExtra("navigation","home");
        startActivity(homeIntent);
        finish();
    }

    /**
     * Shows a toast for request codes 2, 0, 1 and 4 based on the first grant result. Other codes,
     * and empty results from a cancelled request, return without a toast. Nothing is retried: the
     * user has to repeat the action.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        String message="";
        if (requestCode == 2 && grantResults.length > 0) {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                message = "Tidak Dapat Izin Akses ke Microfon";
            } else {
                message = "Akses ke Microfon Telah di Izinkan";
            }
        }else if(requestCode == 0 && grantResults.length>0){
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                message = "Tidak Dapat Akses ke Kontak";
            } else {
                message = "Akses ke Kontak Telah di Izinkan";
            }
        }else if(requestCode == 1 && grantResults.length>0){
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                message = "Tidak Dapat Akses ke Kontak";
            } else {
                message = "Akses ke Kontak Telah di Izinkan";
            }
        }else if(requestCode == 4 && grantResults.length>0){
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                message = "Tidak Dapat Akses ke Kontak";
            } else {
                message = "Akses ke Kontak Telah di Izinkan";
            }
        }else{
            return;
        }

        Toast.makeText(this,message,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroy() {
        // Releases both speech recognizers created in onCreate, since each holds a connection to
        // the recognition service.
        nomorRecognizer.destroy();
        tokenRecognizer.destroy();
        // Clears the static listener only when it is still this instance's own. If a newer
        // instance has installed its listener, that listener stays in place.
        if (VoucherAdapter.itemClickListener == voucherClickListener) {
            VoucherAdapter.itemClickListener = null;
        }
        super.onDestroy();
    }



}
