/*
 * Shows one game product and collects the target number or up to four account parameters before a
 * purchase inquiry. onCreate reads the launching Intent's extras and prefills the fields from
 * them. It then sends an encrypted request through apiService.getDenomGame, which
 * GameDetailCallback handles, and wires clear, contact-pick, favourite-number and push-to-talk
 * speech controls to each input. Static accessors that take the activity instance let code outside
 * the class read and replace its adapters, option lists, key labels and loading dialog, and
 * inquireGame starts the follow-up inquiry. The single loadingDialog field is overwritten by every
 * showLoading and showDialog call, so dismissLoading acts on whichever dialog was created last.
 */
package app.powerline.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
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
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.powerline.R;
import app.powerline.utils.BaseApiService;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseActivity;
import unnamed.CryptoUtil;
import unnamed.DatabaseHelper;
import unnamed.DenomItem;
import unnamed.DeviceUtil;
import androidx.core.content.ContextCompat;
import androidx.core.app.ActivityCompat;
import unnamed.ProdukItem;
import unnamed.RetrofitClient;
import unnamed.SessionManager;

/**
 * Holds all screen state in public fields so the static accessors and callbacks can reach it; the
 * ButterKnife-bound views are null until ButterKnife.bind runs in onCreate.
 */
public class GameDetil extends BaseActivity {

    /**
     * Starts empty and changes only through setPendingCode; nothing in this class reads it.
     */
    public String pendingCode = "";

    /**
     * onCreate resets all thirteen of these to empty strings; keyParam1 is later passed as the
     * "keyparam" extra when txtParam1 is tapped, and the others change only through their static
     * setters.
     */
    public String nomorKey, keyParam1, keyParam2, keyParam3, keyParam4, tempParam1, tempParam2, tempParam3, tempParam4, sectionTitle, sectionNote, sectionCode, sectionValue;
    /**
     * Each adapter is attached to the matching dropdownParam spinner and wraps the matching
     * optionList, unless replaced through setParamAdapter1 to setParamAdapter4.
     */
    public ArrayAdapter<ProdukItem> paramAdapter1, paramAdapter2, paramAdapter3, paramAdapter4;
    public GameDetailAdapter gameAdapter;
    public ArrayList<DenomItem> gameItems;
    /**
     * Self reference used as the Context for sessions, dialogs, permission requests and outgoing
     * Intents, including inside anonymous listeners where "this" would be the listener.
     */
    public GameDetil activity;
    public BaseApiService apiService;
    public SessionManager session;
    /**
     * First holds the launching Intent; the txtNomor and txtParam1 click handlers overwrite it
     * with the outgoing NomorFavorit Intent.
     */
    public Intent i;
    /**
     * One recognizer per input field, so each listener writes its result into its own field and
     * the five can be driven independently; all are destroyed in onDestroy.
     */
    public SpeechRecognizer speechRecognizer, speechRecognizerParam1, speechRecognizerParam2, speechRecognizerParam3, speechRecognizerParam4;
    public DatabaseHelper presenter;
    /**
     * Replaced by every showLoading and showDialog call; dismissLoading dereferences it, so a
     * dialog must have been shown first.
     */
    public SweetAlertDialog loadingDialog;
    /**
     * These views are injected by ButterKnife.bind in onCreate, which must run after
     * setContentView so the ids exist in the inflated layout.
     */
    @BindView(R.id.LlTopup) public LinearLayout LlTopup;
    @BindView(R.id.RlDropdown1) public RelativeLayout RlDropdown1;
    @BindView(R.id.RlDropdown2) public RelativeLayout RlDropdown2;
    @BindView(R.id.RlDropdown3) public RelativeLayout RlDropdown3;
    @BindView(R.id.RlDropdown4) public RelativeLayout RlDropdown4;
    @BindView(R.id.RlParam1) public RelativeLayout RlParam1;
    @BindView(R.id.RlParam2) public RelativeLayout RlParam2;
    @BindView(R.id.RlParam3) public RelativeLayout RlParam3;
    @BindView(R.id.RlParam4) public RelativeLayout RlParam4;
    @BindView(R.id.RlVoucher) public RelativeLayout RlVoucher;
    @BindView(R.id.dropdownParam1) public Spinner dropdownParam1;
    @BindView(R.id.dropdownParam2) public Spinner dropdownParam2;
    @BindView(R.id.dropdownParam3) public Spinner dropdownParam3;
    @BindView(R.id.dropdownParam4) public Spinner dropdownParam4;
    @BindView(R.id.toolbar_imgBack) public ImageView imgBack;
    @BindView(R.id.imgClear) public ImageView imgClear;
    @BindView(R.id.imgClearParam1) public ImageView imgClearParam1;
    @BindView(R.id.imgClearParam2) public ImageView imgClearParam2;
    @BindView(R.id.imgClearParam3) public ImageView imgClearParam3;
    @BindView(R.id.imgClearParam4) public ImageView imgClearParam4;
    @BindView(R.id.imgIcon) public ImageView imgIcon;
    @BindView(R.id.imgMic) public ImageView imgMic;
    @BindView(R.id.imgMicParam1) public ImageView imgMicParam1;
    @BindView(R.id.imgMicParam2) public ImageView imgMicParam2;
    @BindView(R.id.imgMicParam3) public ImageView imgMicParam3;
    @BindView(R.id.imgMicParam4) public ImageView imgMicParam4;
    @BindView(R.id.imgPhone) public ImageView imgPhone;
    @BindView(R.id.imgPhoneParam1) public ImageView imgPhoneParam1;
    @BindView(R.id.imgPhoneParam2) public ImageView imgPhoneParam2;
    @BindView(R.id.imgPhoneParam3) public ImageView imgPhoneParam3;
    @BindView(R.id.imgPhoneParam4) public ImageView imgPhoneParam4;
    @BindView(R.id.rvGame) public RecyclerView rvGame;
    @BindView(R.id.txtNamaGame) public TextView txtNamaGame;
    @BindView(R.id.toolbar_title) public TextView txtTitle;
    @BindView(R.id.txtNomor) public EditText txtNomor;
    @BindView(R.id.txtParam1) public EditText txtParam1;
    @BindView(R.id.txtParam2) public EditText txtParam2;
    @BindView(R.id.txtParam3) public EditText txtParam3;
    @BindView(R.id.txtParam4) public EditText txtParam4;

    /**
     * Copied from the launching Intent's extras in onCreate and forwarded unchanged to
     * NomorFavorit, so that screen can rebuild this one with the same extras.
     */
    public String productCode, gameName, gameType, categoryId, categoryName, product, productId, gameIcon;
    /**
     * Identify the parent game list; both back paths pass them to Game so it reopens on the same
     * list.
     */
    public String gamePid, gameMapCode, gameActions, gameTitle, gameTipeVoc;
    /**
     * Updated by the four spinner listeners with the chosen ProdukItem.value; they stay empty
     * until a spinner reports a selection.
     */
    public String selectedParam1 = "", selectedParam2 = "", selectedParam3 = "", selectedParam4 = "";

    public ArrayList<ProdukItem> optionList1, optionList2, optionList3, optionList4;
    /**
     * Starts at 0 and changes only through setRetryCount.
     */
    public Integer retryCount = 0;

    /**
     * Handles the contact picker result: request code 0 came from imgPhone and fills txtNomor,
     * code 1 came from imgPhoneParam1 and fills txtParam1; cancelled picks and other codes do
     * nothing.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both branches run the same two-step lookup and differ only in the field that receives
        // the number.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            final Uri result = data.getData();
            // The picked URI points at one Contacts row, which supplies the contact id and the
            // HAS_PHONE_NUMBER flag needed for the second query.
            Cursor cursor = getContentResolver().query(result, null, null, null, null);
            String contactNumber = "";

            // An empty cursor means the contact row could not be read, so the field is left
            // unchanged.
            if (!cursor.moveToFirst()) {
                cursor.close();
                return;
            }

            String contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));

            String hasNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
            cursor.close();
            // HAS_PHONE_NUMBER comes back as text; only the value 1 continues, so a contact
            // without numbers leaves the field as it was.
            int num = Integer.valueOf(hasNumber);

            if (num != 1) {
                return;
            }

            // Looks up all phone rows for this contact id in the Phone data table.
            Cursor numbers = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);

            // Each row overwrites contactNumber, so the last number returned is the one used; for
            // example, a contact with a mobile and a home number yields whichever the provider
            // lists second.
            while (numbers.moveToNext()) {
                contactNumber = numbers.getString(numbers.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            }
            numbers.close();
            // If the phone query returned no rows, the field is set to the empty string.
            txtNomor.setText(contactNumber);
        } else if (requestCode == 1 && resultCode == RESULT_OK) {
            // Same lookup as the request code 0 branch, but the result goes into txtParam1.
            final Uri result = data.getData();
            Cursor cursor = getContentResolver().query(result, null, null, null, null);
            String contactNumber = "";

            if (!cursor.moveToFirst()) {
                cursor.close();
                return;
            }

            String contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));

            String hasNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
            cursor.close();
            int num = Integer.valueOf(hasNumber);

            if (num != 1) {
                return;
            }

            Cursor numbers = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);

            while (numbers.moveToNext()) {
                contactNumber = numbers.getString(numbers.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            }
            numbers.close();
            txtParam1.setText(contactNumber);
        }
    }

    /**
     * Builds the screen in a fixed order: layout and view binding, services and recognizers,
     * extras, prefill, the denomination request, visibility and icon, spinner adapters, then every
     * listener.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gamedetil);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        activity = this;
        ButterKnife.bind(this);
        // apiService, session and presenter must exist before the request payload is built below,
        // which reads the app key and token from session.
        apiService = RetrofitClient.createApiService();
        session = new SessionManager(activity);
        presenter = new DatabaseHelper(activity);
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this);
        speechRecognizerParam1 = SpeechRecognizer.createSpeechRecognizer(this);
        speechRecognizerParam2 = SpeechRecognizer.createSpeechRecognizer(this);
        speechRecognizerParam3 = SpeechRecognizer.createSpeechRecognizer(this);
        speechRecognizerParam4 = SpeechRecognizer.createSpeechRecognizer(this);
        // One shared recognition Intent for all five recognizers, asking for free-form speech in
        // the Indonesian locale.
        final Intent speechIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "id-ID");

        // Every extra is read without a default, so a missing key leaves the field null;
        // gameMapCode, gameType and gameIcon are dereferenced later in this method.
        i = getIntent();
        productCode = i.getStringExtra("kode");
        gameName = i.getStringExtra("gnama");
        gameType = i.getStringExtra("jenis");
        categoryId = i.getStringExtra("kategori_id");
        categoryName = i.getStringExtra("kategori_name");
        product = i.getStringExtra("produk");
        productId = i.getStringExtra("pid");
        gameIcon = i.getStringExtra("icon");

        gamePid = i.getStringExtra("gpid");
        gameMapCode = i.getStringExtra("gmapcode");
        gameActions = i.getStringExtra("gactions");
        gameTitle = i.getStringExtra("gtitle");
        gameTipeVoc = i.getStringExtra("gtipevoc");

        // Prefills when the caller passed a user id: for the voucher mapcode it goes into
        // txtNomor, otherwise into txtParam1, with the "nama" extra spread over params 2 to 4.
        if (i.hasExtra("userid")) {
            String userId = i.getStringExtra("userid");
            if (gameMapCode.equalsIgnoreCase("voucher")) {
                txtNomor.setText(userId);
            } else {
                txtParam1.setText(userId);
                String value = i.getStringExtra("nama");
                // "nama" equal to Unknown, in any letter case, leaves params 2 to 4 untouched.
                if (!value.equalsIgnoreCase("Unknown")) {
                    // Comma-separated names fill params 2, 3 and 4 in order, and parts beyond the
                    // third are ignored; for example "abc,123" sets txtParam2 to abc and txtParam3
                    // to 123, and txtParam4 keeps its text.
                    if (value.contains(",")) {
                        String[] parts = value.split(",");
                        for (int j = 0; j < parts.length; j++) {
                            if (j == 0) {
                                txtParam2.setText(parts[0]);
                            } else if (j == 1) {
                                txtParam3.setText(parts[1]);
                            } else if (j == 2) {
                                txtParam4.setText(parts[2]);
                            }
                        }
                    } else {
                        txtParam2.setText(value);
                    }
                }
            }
        }

        // Clears the key labels and temporary values before the denomination response arrives,
        // when the static setters may fill them.
        nomorKey = "";
        tempParam1 = "";
        tempParam2 = "";
        tempParam3 = "";
        tempParam4 = "";
        keyParam1 = "";
        keyParam2 = "";
        keyParam3 = "";
        keyParam4 = "";
        sectionTitle = "";
        sectionNote = "";
        sectionCode = "";
        sectionValue = "";

        // Denomination tiles are laid out three per row.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 3);
        rvGame.setLayoutManager(gridLayoutManager);
        rvGame.setHasFixedSize(true);
        gameAdapter = new GameDetailAdapter(gameItems);
        rvGame.setAdapter(gameAdapter);
        gameItems = new ArrayList<>();

        // Keeps the soft keyboard closed on entry, because the main fields open other screens when
        // tapped.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Final copies so the values captured for the request cannot change if the fields are
        // reassigned later.
        final String kode = productCode;
        final String namagame = gameName;
        final String mapcode = gameMapCode;

        // Request payload: device id, session app key and token, product code, game name, mapcode
        // and fixed version fields. If put throws, the empty catch lets the partly filled object
        // still be encrypted and sent.
        JSONObject parameter = new JSONObject();
        try {
            parameter.put("device_id", DeviceUtil.getDeviceId(activity));
            parameter.put("appkey", session.getAppKey());
            parameter.put("xtoken", session.getToken());
            parameter.put("kode", kode);
            parameter.put("nama", namagame);
            parameter.put("mapcode", mapcode);
            parameter.put("versioncode", 201604);
            parameter.put("versionname", "2.16.04");
        } catch (JSONException e) {

        }

        // The static DeviceUtil.apiKey travels as a separate plain argument, while the JSON
        // payload is serialized and encrypted as one string.
        String appkey = DeviceUtil.apiKey;
        final String enc_data = CryptoUtil.encrypt(parameter.toString());

        // The loading dialog is created before enqueue so loadingDialog is non-null by the time
        // the response callback can dismiss it.
        showLoading();
        // The callback gets this activity and the mapcode, and reaches the rest of the state
        // through the static accessors.
        apiService.getDenomGame(appkey, enc_data).enqueue(new GameDetailCallback(GameDetil.this, mapcode));

        // gameType decides the layout: topup shows the parameter block, voucher shows the number
        // field, and any other value leaves both at their layout defaults.
        if (gameType.equalsIgnoreCase("topup")) {
            LlTopup.setVisibility(View.VISIBLE);
            RlVoucher.setVisibility(View.GONE);
        } else if (gameType.equalsIgnoreCase("voucher")) {
            LlTopup.setVisibility(View.GONE);
            RlVoucher.setVisibility(View.VISIBLE);
        }

        txtNamaGame.setText(gameName);
        // The icon extra is mapped to a drawable by name after removing ".png", so "abc.png" is
        // looked up as drawable/abc; getIdentifier gives 0 when no such drawable exists.
        String iconRs = gameIcon.replace(".png", "");
        imgIcon.setImageResource(activity.getResources().getIdentifier("drawable/" + iconRs, null, activity.getPackageName()));

        // The four option lists start empty; each ArrayAdapter wraps its list, so adding items to
        // a list and notifying its adapter fills the spinner.
        optionList1 = new ArrayList<>();
        paramAdapter1 = new ArrayAdapter<>(this, R.layout.support_simple_spinner_dropdown_item, optionList1);
        dropdownParam1.setAdapter(paramAdapter1);

        optionList2 = new ArrayList<>();
        paramAdapter2 = new ArrayAdapter<>(this, R.layout.support_simple_spinner_dropdown_item, optionList2);
        dropdownParam2.setAdapter(paramAdapter2);

        optionList3 = new ArrayList<>();
        paramAdapter3 = new ArrayAdapter<>(this, R.layout.support_simple_spinner_dropdown_item, optionList3);
        dropdownParam3.setAdapter(paramAdapter3);

        optionList4 = new ArrayList<>();
        paramAdapter4 = new ArrayAdapter<>(this, R.layout.support_simple_spinner_dropdown_item, optionList4);
        dropdownParam4.setAdapter(paramAdapter4);

        // Each clear button empties its field and hides itself; the field's text watcher would
        // also hide it once the text is empty.
        imgClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtNomor.setText("");
                imgClear.setVisibility(View.GONE);
            }
        });

        imgClearParam1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtParam1.setText("");
                imgClearParam1.setVisibility(View.GONE);
            }
        });

        imgClearParam2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtParam2.setText("");
                imgClearParam2.setVisibility(View.GONE);
            }
        });

        imgClearParam3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtParam3.setText("");
                imgClearParam3.setVisibility(View.GONE);
            }
        });

        imgClearParam4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtParam4.setText("");
                imgClearParam4.setVisibility(View.GONE);
            }
        });

        // Contact picking for txtNomor: if READ_CONTACTS is missing it only asks for it with
        // request code 0, and the user has to tap again after granting to open the picker.
        imgPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] permissions = {Manifest.permission.READ_CONTACTS};
                try {
                    int permissionCheck = ContextCompat.checkSelfPermission(getApplicationContext(), permissions[0]);
                    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(activity, permissions, 0);
                    } else {
                        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                        // Result code 0 tells onActivityResult to write the number into txtNomor.
                        startActivityForResult(intent, 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Same as imgPhone, but the picker uses result code 1 so the number lands in txtParam1;
        // the permission request still uses code 0, so onRequestPermissionsResult shows the
        // contacts toast.
        imgPhoneParam1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] permissions = {Manifest.permission.READ_CONTACTS};
                try {
                    int permissionCheck = ContextCompat.checkSelfPermission(getApplicationContext(), permissions[0]);
                    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(activity, permissions, 0);
                    } else {
                        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                        startActivityForResult(intent, 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Tapping txtNomor opens NomorFavorit with the current text, a fixed key label and every
        // extra needed to rebuild this screen, then finishes this activity, so any other unsent
        // input here is lost.
        txtNomor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String nomor = txtNomor.getText().toString();
                i = new Intent(activity, NomorFavorit.class);
                i.putExtra("title", gameTitle);
                i.putExtra("id", gamePid);
                i.putExtra("tipevoc", gameTipeVoc);
                i.putExtra("actions", gameActions);
                i.putExtra("mapcode", gameMapCode);
                i.putExtra("posisi", "game");
                i.putExtra("page", "game");
                i.putExtra("nomor", nomor);
                i.putExtra("keyparam", "Masukan Nomor HP");
                i.putExtra("kode", productCode);
                i.putExtra("gnama", gameName);
                i.putExtra("jenis", gameType);
                i.putExtra("kategori_id", categoryId);
                i.putExtra("kategori_name", categoryName);
                i.putExtra("produk", product);
                i.putExtra("pid", productId);
                i.putExtra("icon", gameIcon);
                startActivity(i);
                finish();
            }
        });

        // Shows the clear button only while txtNomor holds text.
        txtNomor.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                if (txtNomor.getText().toString().length() > 0) {
                    imgClear.setVisibility(View.VISIBLE);
                } else {
                    imgClear.setVisibility(View.GONE);
                }
                // The watcher removes and re-adds itself on the same field, which leaves it
                // registered as before.
                txtNomor.removeTextChangedListener(this);
                txtNomor.addTextChangedListener(this);
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // Mirrors the txtNomor handler, but sends txtParam1's text and keyParam1 as the key label.
        txtParam1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String nomor = txtParam1.getText().toString();
                i = new Intent(activity, NomorFavorit.class);
                i.putExtra("title", gameTitle);
                i.putExtra("id", gamePid);
                i.putExtra("tipevoc", gameTipeVoc);
                i.putExtra("actions", gameActions);
                i.putExtra("mapcode", gameMapCode);
                i.putExtra("posisi", "game");
                i.putExtra("page", "game");
                i.putExtra("nomor", nomor);
                i.putExtra("keyparam", keyParam1);
                i.putExtra("kode", productCode);
                i.putExtra("gnama", gameName);
                i.putExtra("jenis", gameType);
                i.putExtra("kategori_id", categoryId);
                i.putExtra("kategori_name", categoryName);
                i.putExtra("produk", product);
                i.putExtra("pid", productId);
                i.putExtra("icon", gameIcon);
                startActivity(i);
                finish();
            }
        });

        // Logs the text length on every change and toggles imgClearParam1 the same way as the
        // other fields.
        txtParam1.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                Log.d("Panjang", "" + txtParam1.getText().toString().length());
                if (txtParam1.getText().toString().length() > 0) {
                    imgClearParam1.setVisibility(View.VISIBLE);
                } else {
                    imgClearParam1.setVisibility(View.GONE);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
        });

        txtParam2.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                if (txtParam2.getText().toString().length() > 0) {
                    imgClearParam2.setVisibility(View.VISIBLE);
                } else {
                    imgClearParam2.setVisibility(View.GONE);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
        });

        // Same clear-button toggle for txtParam3, with the same remove and re-add of the watcher.
        txtParam3.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                if (txtParam3.getText().toString().length() > 0) {
                    imgClearParam3.setVisibility(View.VISIBLE);
                } else {
                    imgClearParam3.setVisibility(View.GONE);
                }
                txtParam3.removeTextChangedListener(this);
                txtParam3.addTextChangedListener(this);
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        txtParam4.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                if (txtParam4.getText().toString().length() > 0) {
                    imgClearParam4.setVisibility(View.VISIBLE);
                } else {
                    imgClearParam4.setVisibility(View.GONE);
                }
                txtParam4.removeTextChangedListener(this);
                txtParam4.addTextChangedListener(this);
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // The toolbar back button acts like onBackPressed: it clears the two game session strings
        // and reopens Game with the parent list's extras.
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                session.putString("tokengame", "");
                session.putString("useranamegame", "");
                Intent intent = new Intent(activity, Game.class);
                intent.putExtra("id", gamePid);
                intent.putExtra("title", gameTitle);
                intent.putExtra("tipevoc", gameTipeVoc);
                intent.putExtra("mapcode", gameMapCode);
                intent.putExtra("actions", gameActions);
                startActivity(intent);
                finish();
            }
        });

        // Copies the chosen option's value; onNothingSelected keeps the previous value, so
        // selectedParam1 holds the last real selection or stays empty.
        dropdownParam1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ProdukItem selectedOption = (ProdukItem) parent.getSelectedItem();
                selectedParam1 = selectedOption.value;
            }
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Same handling for the second spinner, written into selectedParam2.
        dropdownParam2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ProdukItem selectedOption = (ProdukItem) parent.getSelectedItem();
                selectedParam2 = selectedOption.value;
            }
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Same handling for the third spinner, written into selectedParam3.
        dropdownParam3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ProdukItem selectedOption = (ProdukItem) parent.getSelectedItem();
                selectedParam3 = selectedOption.value;
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Same handling for the fourth spinner, written into selectedParam4.
        dropdownParam4.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ProdukItem selectedOption = (ProdukItem) parent.getSelectedItem();
                selectedParam4 = selectedOption.value;
            }
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Voice input for txtNomor: the field is cleared and shows a Listening hint when speech
        // starts, is cleared again on error, and receives the first recognition candidate on
        // results.
        speechRecognizer.setRecognitionListener(new RecognitionListener() {
            @Override
            public void onReadyForSpeech(Bundle params) {
            }

            @Override
            public void onBeginningOfSpeech() {
                txtNomor.setText("");
                txtNomor.setHint("Listening...");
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
                // On any error code the mic icon returns to off and both text and hint are
                // cleared, so a failed attempt leaves the field empty rather than showing earlier
                // text.
                imgMic.setImageResource(R.drawable.ic_mic_off);
                txtNomor.setText("");
                txtNomor.setHint("");
            }

            @Override
            public void onResults(Bundle results) {
                imgMic.setImageResource(R.drawable.ic_mic_off);
                // The first entry of the result list is taken as the recognized text and replaces
                // the field's content.
                ArrayList<String> matches = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                String text = matches.get(0);
                txtNomor.setText(text);
            }

            @Override
            public void onPartialResults(Bundle partialResults) {
            }

            @Override
            public void onEvent(int eventType, Bundle params) {
            }
        });

        // Push-to-talk: pressing starts listening and lifting stops it. Without RECORD_AUDIO it
        // only requests it with code 2, so the user must press again after granting. Returning
        // false leaves the touch event unconsumed, and exceptions are swallowed.
        imgMic.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                try {
                    String[] permissions = {Manifest.permission.RECORD_AUDIO};
                    int permissionCheck = ContextCompat.checkSelfPermission(getApplicationContext(), permissions[0]);
                    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(activity, permissions, 2);
                    } else {
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            speechRecognizer.stopListening();
                        }
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            imgMic.setImageResource(R.drawable.ic_mic);
                            speechRecognizer.startListening(speechIntent);
                        }
                    }
                } catch (Exception e) {
                }
                return false;
            }
        });

        // Same recognition handling as for txtNomor, written into txtParam1 with imgMicParam1 as
        // the indicator.
        speechRecognizerParam1.setRecognitionListener(new RecognitionListener() {
            @Override
            public void onReadyForSpeech(Bundle params) {
            }

            @Override
            public void onBeginningOfSpeech() {
                txtParam1.setText("");
                txtParam1.setHint("Listening...");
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
                imgMicParam1.setImageResource(R.drawable.ic_mic_off);
                txtParam1.setText("");
                txtParam1.setHint("");
            }

            @Override
            public void onResults(Bundle results) {
                imgMicParam1.setImageResource(R.drawable.ic_mic_off);
                ArrayList<String> matches = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                String text = matches.get(0);
                txtParam1.setText(text);
            }

            @Override
            public void onPartialResults(Bundle partialResults) {
            }

            @Override
            public void onEvent(int eventType, Bundle params) {
            }
        });

        // Push-to-talk for txtParam1, using the same permission code and the shared speech Intent.
        imgMicParam1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                try {
                    String[] permissions = {Manifest.permission.RECORD_AUDIO};
                    int permissionCheck = ContextCompat.checkSelfPermission(getApplicationContext(), permissions[0]);
                    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(activity, permissions, 2);
                    } else {
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            speechRecognizerParam1.stopListening();
                        }
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            imgMicParam1.setImageResource(R.drawable.ic_mic);
                            speechRecognizerParam1.startListening(speechIntent);
                        }
                    }
                } catch (Exception e) {
                }
                return false;
            }
        });

        // Same recognition handling, written into txtParam2 with imgMicParam2 as the indicator.
        speechRecognizerParam2.setRecognitionListener(new RecognitionListener() {
            @Override
            public void onReadyForSpeech(Bundle params) {
            }

            @Override
            public void onBeginningOfSpeech() {
                txtParam2.setText("");
                txtParam2.setHint("Listening...");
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
                imgMicParam2.setImageResource(R.drawable.ic_mic_off);
                txtParam2.setText("");
                txtParam2.setHint("");
            }

            @Override
            public void onResults(Bundle results) {
                imgMicParam2.setImageResource(R.drawable.ic_mic_off);
                ArrayList<String> matches = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                String text = matches.get(0);
                txtParam2.setText(text);
            }

            @Override
            public void onPartialResults(Bundle partialResults) {
            }

            @Override
            public void onEvent(int eventType, Bundle params) {
            }
        });

        // Push-to-talk for txtParam2 with its own recognizer, so it cannot interfere with another
        // field's session.
        imgMicParam2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                try {
                    String[] permissions = {Manifest.permission.RECORD_AUDIO};
                    int permissionCheck = ContextCompat.checkSelfPermission(getApplicationContext(), permissions[0]);
                    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(activity, permissions, 2);
                    } else {
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            speechRecognizerParam2.stopListening();
                        }
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            imgMicParam2.setImageResource(R.drawable.ic_mic);
                            speechRecognizerParam2.startListening(speechIntent);
                        }
                    }
                } catch (Exception e) {
                }
                return false;
            }
        });

        // Same recognition handling, written into txtParam3 with imgMicParam3 as the indicator.
        speechRecognizerParam3.setRecognitionListener(new RecognitionListener() {
            @Override
            public void onReadyForSpeech(Bundle params) {
            }

            @Override
            public void onBeginningOfSpeech() {
                txtParam3.setText("");
                txtParam3.setHint("Listening...");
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
                imgMicParam3.setImageResource(R.drawable.ic_mic_off);
                txtParam3.setText("");
                txtParam3.setHint("");
            }

            @Override
            public void onResults(Bundle results) {
                imgMicParam3.setImageResource(R.drawable.ic_mic_off);
                ArrayList<String> matches = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                String text = matches.get(0);
                txtParam3.setText(text);
            }

            @Override
            public void onPartialResults(Bundle partialResults) {
            }

            @Override
            public void onEvent(int eventType, Bundle params) {
            }
        });

        // Push-to-talk for txtParam3 with the same press and release rules.
        imgMicParam3.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                try {
                    String[] permissions = {Manifest.permission.RECORD_AUDIO};
                    int permissionCheck = ContextCompat.checkSelfPermission(getApplicationContext(), permissions[0]);
                    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(activity, permissions, 2);
                    } else {
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            speechRecognizerParam3.stopListening();
                        }
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            imgMicParam3.setImageResource(R.drawable.ic_mic);
                            speechRecognizerParam3.startListening(speechIntent);
                        }
                    }
                } catch (Exception e) {
                }
                return false;
            }
        });

        // Same recognition handling, written into txtParam4 with imgMicParam4 as the indicator.
        speechRecognizerParam4.setRecognitionListener(new RecognitionListener() {
            @Override
            public void onReadyForSpeech(Bundle params) {
            }

            @Override
            public void onBeginningOfSpeech() {
                txtParam4.setText("");
                txtParam4.setHint("Listening...");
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
                imgMicParam4.setImageResource(R.drawable.ic_mic_off);
                txtParam4.setText("");
                txtParam4.setHint("");
            }

            @Override
            public void onResults(Bundle results) {
                imgMicParam4.setImageResource(R.drawable.ic_mic_off);
                ArrayList<String> matches = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                String text = matches.get(0);
                txtParam4.setText(text);
            }

            @Override
            public void onPartialResults(Bundle partialResults) {
            }

            @Override
            public void onEvent(int eventType, Bundle params) {
            }
        });

        // Push-to-talk for txtParam4, the last of the five identical mic controls.
        imgMicParam4.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                try {
                    String[] permissions = {Manifest.permission.RECORD_AUDIO};
                    int permissionCheck = ContextCompat.checkSelfPermission(getApplicationContext(), permissions[0]);
                    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(activity, permissions, 2);
                    } else {
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            speechRecognizerParam4.stopListening();
                        }
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            imgMicParam4.setImageResource(R.drawable.ic_mic);
                            speechRecognizerParam4.startListening(speechIntent);
                        }
                    }
                } catch (Exception e) {
                }
                return false;
            }
        });
    }

    /**
     * Static accessors and mutators take the activity instance explicitly and read or replace its
     * fields directly, with no checks; a replaced adapter is not re-attached to its spinner or
     * RecyclerView here.
     */
    public static GameDetailAdapter getGameAdapter(GameDetil detil) {
        return detil.gameAdapter;
    }

    /**
     * Returns the raw list field, so callers can add denomination items to the list the activity
     * holds.
     */
    public static ArrayList getGameItems(GameDetil detil) {
        return detil.gameItems;
    }

    public static String getNomorKey(GameDetil detil) {
        return detil.nomorKey;
    }

    public static ArrayAdapter getParamAdapter1(GameDetil detil) {
        return detil.paramAdapter1;
    }

    public static ArrayAdapter getParamAdapter2(GameDetil detil) {
        return detil.paramAdapter2;
    }

    public static ArrayAdapter getParamAdapter3(GameDetil detil) {
        return detil.paramAdapter3;
    }

    public static ArrayAdapter getParamAdapter4(GameDetil detil) {
        return detil.paramAdapter4;
    }

    public static ArrayList getOptionList1(GameDetil detil) {
        return detil.optionList1;
    }

    public static ArrayList getOptionList2(GameDetil detil) {
        return detil.optionList2;
    }

    public static ArrayList getOptionList3(GameDetil detil) {
        return detil.optionList3;
    }

    public static ArrayList getOptionList4(GameDetil detil) {
        return detil.optionList4;
    }

    public static Context getActivityContext(GameDetil detil) {
        return detil.activity;
    }

    public static SweetAlertDialog getLoadingDialog(GameDetil detil) {
        return detil.loadingDialog;
    }

    public static void setGameAdapter(GameDetil detil, GameDetailAdapter adapter) {
        detil.gameAdapter = adapter;
    }

    public static void setNomorKey(GameDetil detil, String value) {
        detil.nomorKey = value;
    }

    public static void setPendingCode(GameDetil detil, String pendingCode) {
        detil.pendingCode = pendingCode;
    }

    public static void setRetryCount(GameDetil detil, Integer retryCount) {
        detil.retryCount = retryCount;
    }

    public static void setKeyParam1(GameDetil detil, String value) {
        detil.keyParam1 = value;
    }

    public static void setKeyParam2(GameDetil detil, String value) {
        detil.keyParam2 = value;
    }

    public static void setKeyParam3(GameDetil detil, String value) {
        detil.keyParam3 = value;
    }

    public static void setKeyParam4(GameDetil detil, String value) {
        detil.keyParam4 = value;
    }

    public static void setParamAdapter1(GameDetil detil, ArrayAdapter adapter) {
        detil.paramAdapter1 = adapter;
    }

    public static void setParamAdapter2(GameDetil detil, ArrayAdapter adapter) {
        detil.paramAdapter2 = adapter;
    }

    public static void setParamAdapter3(GameDetil detil, ArrayAdapter adapter) {
        detil.paramAdapter3 = adapter;
    }

    public static void setParamAdapter4(GameDetil detil, ArrayAdapter adapter) {
        detil.paramAdapter4 = adapter;
    }

    public static void setLoadingDialog(GameDetil detil, SweetAlertDialog dialog) {
        detil.loadingDialog = dialog;
    }

    public static void setTempParam1(GameDetil detil, String value) {
        detil.tempParam1 = value;
    }

    public static void setTempParam2(GameDetil detil, String value) {
        detil.tempParam2 = value;
    }

    public static void setTempParam3(GameDetil detil, String value) {
        detil.tempParam3 = value;
    }

    public static void setTempParam4(GameDetil detil, String value) {
        detil.tempParam4 = value;
    }

    /**
     * Dismisses only the dialog currently held in loadingDialog and throws if none has been
     * created; a dialog shown earlier and then replaced stays on screen.
     */
    public static void dismissLoading(GameDetil detil) {
        if (detil.loadingDialog.isShowing()) {
            detil.loadingDialog.dismiss();
        }
    }

    // Sends the encrypted inquiry request and hands the remaining values to the response callback
    public static void inquireGame(GameDetil detil, String requestData, String value1, String value2, String value3, String value4, String value5) {
        // showLoading replaces loadingDialog before the call is queued, so the callback's
        // dismissal reaches this inquiry's dialog.
        detil.showLoading();
        detil.apiService.gameInq(DeviceUtil.apiKey, requestData).enqueue(new GameDetilCallback(detil, value1, value2, value3, value4, value5));
    }

    /**
     * The dialog is stored in loadingDialog, so a later dismissLoading closes this dialog; it
     * cannot be cancelled with the back button.
     */
    public final void showDialog(String title, String message, int type) {
        loadingDialog = new SweetAlertDialog(activity, type);
        loadingDialog.setTitleText(title);
        loadingDialog.setContentText(message);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    /**
     * Creates a non-cancelable progress dialog with a custom bar color and keeps it in
     * loadingDialog.
     */
    public final void showLoading() {
        loadingDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        loadingDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        loadingDialog.setTitleText("Loading");
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    /**
     * Releases all five recognizers before calling super, since each holds its own connection to
     * the recognition service.
     */
    @Override
    protected void onDestroy() {
        speechRecognizer.destroy();
        speechRecognizerParam1.destroy();
        speechRecognizerParam2.destroy();
        speechRecognizerParam3.destroy();
        speechRecognizerParam4.destroy();
        super.onDestroy();
    }

    /**
     * Logs the session response, clears the two game session strings and returns to Game with the
     * parent list's extras; any exception is shown in a dialog instead of closing the screen.
     */
    @Override
    public final void onBackPressed() {
        Log.d("Respon", String.valueOf(session.getResponse()));
        try {
            session.putString("tokengame", "");
            session.putString("useranamegame", "");
            Intent intent = new Intent(activity, Game.class);
            intent.putExtra("id", gamePid);
            intent.putExtra("title", gameTitle);
            intent.putExtra("tipevoc", gameTipeVoc);
            intent.putExtra("mapcode", gameMapCode);
            intent.putExtra("actions", gameActions);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            showDialog("Error", e.toString(), SweetAlertDialog.NORMAL_TYPE);
        }
    }

    /**
     * Code 0 comes from the contact buttons and code 2 from the mic buttons; each only shows a
     * toast. An empty grantResults array, for a cancelled request, shows nothing.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 0) {
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "Akses ke Kontak Telah di Izinkan", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "Tidak Dapat Akses ke Kontak", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (requestCode == 2) {
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "Akses ke Microfon Telah di Izinkan", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "Tidak Dapat Izin Akses ke Microfon", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
