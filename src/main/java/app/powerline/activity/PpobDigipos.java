/*
 * Screen that checks products for a phone number against one mobile provider, chosen first from
 * the mapcode extra and then refined by the number's prefix. The number can come from the msisdn
 * extra, typing, a picked contact, speech recognition or a return from the NomorFavorit screen,
 * and every text change runs detectOperator, which checks the prefix against tables for the
 * current mapCode and, for one mapCode, switches provider and reloads the spinner's options from
 * the local database. The spinner choice sets comboKey; the check button validates the number's
 * length, builds a JSON request with session credentials, encrypts it and sends it asynchronously,
 * handing the response to one of two callback classes. The provider, comboKey and dialog fields
 * are shared by all these paths, so whichever path writes last decides what the next request or
 * dismissal uses.
 */
package app.powerline.activity;

import android.Manifest;
import android.annotation.SuppressLint;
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
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.powerline.R;
import app.powerline.UtamaActivity;
import app.powerline.utils.BaseApiService;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseActivity;
import unnamed.CryptoUtil;
import unnamed.DatabaseHelper;
import unnamed.DeviceUtil;
import unnamed.ProdukItem;
import unnamed.ProductAdapter;
import unnamed.ProductItem;
import unnamed.ResultHolder;
import unnamed.RetrofitClient;
import unnamed.SessionManager;

/**
 * Lint's Range check is suppressed for the whole class because onActivityResult passes
 * Cursor.getColumnIndex results, which can be -1, straight into getString. The view fields are
 * injected by ButterKnife.bind in onCreate, so none of them may be read before that call.
 */
@SuppressLint("Range")
public class PpobDigipos extends BaseActivity {

    @BindView(R.id.tvDenom)
    public TextView tvDenom;
    @BindView(R.id.rvData)
    public RecyclerView rvData;
    @BindView(R.id.btnCek)
    public Button btnCek;
    @BindView(R.id.etNomor)
    public EditText etNomor;
    @BindView(R.id.imgPhone)
    public ImageView imgPhone;
    @BindView(R.id.spinnerClass)
    public Spinner spinnerClass;
    @BindView(R.id.radiogroup)
    public RadioGroup radiogroup;
    @BindView(R.id.etDenom)
    public EditText etDenom;
    @BindView(R.id.RLDenom)
    public RelativeLayout RLDenom;
    @BindView(R.id.imgMic)
    public ImageView imgMic;
    @BindView(R.id.imgOperator)
    public ImageView imgOperator;

    /**
     * Backing list for the result RecyclerView; the adapter is rebuilt around it whenever results
     * are cleared, and detectOperator may replace the list object itself.
     */
    public ArrayList<ProductItem> rvItems;
    public ProductAdapter rvAdapter;
    /**
     * Single slot for the SweetAlert dialog shown last; showAlert, showLoading, showNumberError
     * and the invalid-number branches all overwrite it, and dismissDialog acts on whatever it
     * holds at that moment.
     */
    public SweetAlertDialog dialog;
    /**
     * Created in onCreate, started and stopped by the mic touch listener, and destroyed in
     * onDestroy.
     */
    public SpeechRecognizer speechRecognizer;

    /**
     * Local database that reloadOptions queries for the spinner classes of the current provider.
     */
    public DatabaseHelper database;
    /**
     * Spinner data: spinnerAdapter wraps spinnerItems and is filled by reloadOptions;
     * detectOperator swaps both for fresh instances when it changes provider.
     */
    public ArrayList<ProdukItem> spinnerItems;
    public ArrayAdapter<ProdukItem> spinnerAdapter;
    /**
     * Raw rows from database.getOptions for the current provider; reloadOptions reads each element
     * as a ResultHolder.
     */
    public ArrayList options;
    /**
     * provider is the mutable request target: set from mapCode in onCreate, overwritten by
     * detectOperator, and toggled by the check button between its plain and REG-suffixed forms.
     * comboKey holds the spinner value that the check button uses to pick its path and, outside
     * the DENOM case, as the request class.
     */
    public String provider, mapCode, selectedLabel, selectedKey, comboKey, id, title, actions, tipeVoc;
    /**
     * The session supplies the appkey and token placed in every request; apiService is built once
     * in onCreate.
     */
    public SessionManager session;
    public BaseApiService apiService;
    /**
     * Alias of this, so anonymous listeners can pass the activity as a Context without writing
     * PpobDigipos.this.
     */
    public PpobDigipos activity;
    public static final int DEFAULT_INDEX = 0;

    public RadioButton checkedRadio;

    /**
     * Sets up the screen in a fixed order: views are bound before any of them is read, provider is
     * derived from mapCode before reloadOptions queries the database with it, and options and
     * spinnerAdapter exist before reloadOptions runs.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ppob_digipos);
        // Show the Up button in the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        activity = this;
        ButterKnife.bind(this);
        apiService = RetrofitClient.createApiService();
        session = new SessionManager(activity);
        database = new DatabaseHelper(activity);

        // get the intent data from Android to set the UI components data.
        Intent intent = getIntent();
        // These five extras are passed on unchanged when a tap on the number field opens
        // NomorFavorit.
        title = intent.getStringExtra("title");
        id = intent.getStringExtra("id");
        tipeVoc = intent.getStringExtra("tipevoc");
        mapCode = intent.getStringExtra("mapcode");
        actions = intent.getStringExtra("actions");

        // mapCode must be present, since a missing extra gives null and equalsIgnoreCase then
        // throws. Any value outside the three codes tested here, including the code that
        // detectOperator's first case checks, falls to the last branch.
        if (mapCode.equalsIgnoreCase("isimpel")) {
            provider = "INDOSAT";
        } else if (mapCode.equalsIgnoreCase("sidompul")) {
            provider = "XLAXIS";
        } else if (mapCode.equalsIgnoreCase("3sakti")) {
            provider = "THREE";
        } else {
            provider = "TELKOMSEL";
        }
        setTitle(title);
        // The nominal input stays hidden until the spinner selects the DENOM entry.
        RLDenom.setVisibility(View.GONE);
        // A number passed in by the caller is shown with the cursor at its end and checked at
        // once. At this point rvItems is still null, which is why detectOperator guards its list
        // resets with null checks.
        if (intent.hasExtra("msisdn")) {
            this.etNomor.setText(intent.getStringExtra("msisdn"));
            this.etNomor.setSelection(this.etNomor.getText().length());
            String nomor0 = intent.getStringExtra("msisdn").replace(" ", "").replace("-", "").replace("+62", "0");
            detectOperator();
        }

        // SPEECH RECOGNIZE
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this);
        // Free-form recognition with the id-ID language tag; this one intent is reused for every
        // press of the mic icon.
        final Intent speechIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "id-ID");

        // Collections and the spinner adapter are created here, after detectOperator may already
        // have run, and reloadOptions then fills the spinner for the provider chosen above. When
        // the list is non-empty the spinner reports its first entry as selected, which sets
        // comboKey.
        rvItems = new ArrayList<>();
        options = new ArrayList<>();
        spinnerItems = new ArrayList();
        spinnerAdapter = new ArrayAdapter(this, R.layout.support_simple_spinner_dropdown_item, spinnerItems);
        spinnerClass.setAdapter(spinnerAdapter);
        reloadOptions();

        // Each spinner choice becomes the class the check button sends. Picking DENOM reveals the
        // free nominal field; any other choice empties it so an old nominal is not carried into a
        // later DENOM request.
        spinnerClass.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {
                ProdukItem item = (ProdukItem) parent.getSelectedItem();
                selectedKey = item.value;
                selectedLabel = item.name;
                comboKey = selectedKey;
                String nomor0 = etNomor.getText().toString();

                if (selectedKey.equalsIgnoreCase("DENOM")) {
                    RLDenom.setVisibility(View.VISIBLE);
                } else {
                    etDenom.setText("");
                    RLDenom.setVisibility(View.GONE);
                }
                // Earlier results no longer match the new class, so the list is emptied and a new
                // adapter attached.
                rvItems.clear();
                rvAdapter = new ProductAdapter(rvItems);
                rvData.setAdapter(rvAdapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Validates the typed number and sends an inquiry. The DENOM path sends the typed nominal
        // as class and switches the default provider string to its REG-suffixed form; the other
        // path sends the spinner value and switches it back, so provider stays in the form of the
        // last request until detectOperator overwrites it.
        btnCek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String nomor0 = etNomor.getText().toString();

                Log.d("CEK", "Combokey: " + comboKey + ", Provider: " + provider + ", Nomor: " + nomor0);

                if (comboKey.equalsIgnoreCase("DENOM")) {
                    String digiClass = etDenom.getText().toString();
                    // An empty nominal stops the DENOM request before any number check.
                    if (digiClass.isEmpty()) {
                        showAlert("WARNING", "Nominal Harus Diisi", SweetAlertDialog.WARNING_TYPE);
                    } else {
                        if (provider.equalsIgnoreCase("TELKOMSEL")) {
                            provider = "TELKOMSELREG";
                        }
                        String digiProvider = provider;
                        // Length is measured on the raw text, spaces and dashes included: 4 to 8
                        // characters gives Invalid Number, fewer than 4 gives Nomor Kurang, and 9
                        // or more is sent. For example '0812-345' is 8 characters and is rejected,
                        // while '0812-3456' is 9 and goes through.
                        if (nomor0.length() < 9 && nomor0.length() > 3) {
                            dialog = new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE);
                            dialog.setTitleText(digiProvider);
                            dialog.setContentText("Invalid Number");
                            dialog.setConfirmText("OK");
                            dialog.setCancelable(false);
                            dialog.setConfirmClickListener(new DismissClickListenerA());
                            dialog.show();
                        } else if (etNomor.getText().toString().length() < 4) {
                            showAlert("Number", "Nomor Kurang", SweetAlertDialog.NORMAL_TYPE);
                        } else {
                            // Cleanup strips spaces and dashes and turns +62 into 0, so '+62
                            // 812-3456-789' is sent as '08123456789'.
                            String msisdn = nomor0.replace(" ", "").replace("-", "").replace("+62", "0");
                            // Request body: device id and session credentials, the cleaned number,
                            // the class (here the typed nominal) and the provider string, plus
                            // fixed version fields.
                            JSONObject params = new JSONObject();
                            try {
                                params.put("device_id", DeviceUtil.getDeviceId(activity));
                                params.put("appkey", session.getAppKey());
                                params.put("xtoken", session.getToken());
                                params.put("msisdn", msisdn);
                                params.put("class", digiClass);
                                params.put("provider", digiProvider);
                                params.put("versioncode", 201604);
                                params.put("versionname", "2.16.04");
                            } catch (JSONException e) {
                            }
                            // The JSON text is encrypted and sent with DeviceUtil.apiKey.
                            // showLoading first puts up a progress dialog that the user cannot
                            // cancel, so it stays until code dismisses the dialog field.
                            String payload = CryptoUtil.encrypt(params.toString());
                            showLoading();
                            // The nominal and provider are handed to the callback as values
                            // captured now, unaffected by later changes to the fields.
                            apiService.InqDidipos(DeviceUtil.apiKey, payload)
                                    .enqueue(new PpobDigiposCallback(PpobDigipos.this, digiClass, digiProvider));
                        }
                    }
                } else {
                    if (provider.equalsIgnoreCase("TELKOMSELREG")) {
                        provider = "TELKOMSEL";
                    }
                    // For spinner classes the class sent is the selected key itself.
                    String digiClass = comboKey;
                    String digiProvider = provider;
                    if (nomor0.length() < 9 && nomor0.length() > 3) {
                        dialog = new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE);
                        dialog.setTitleText(digiProvider);
                        dialog.setContentText("Invalid Number");
                        dialog.setConfirmText("OK");
                        dialog.setCancelable(false);
                        dialog.setConfirmClickListener(new DismissClickListenerA());
                        dialog.show();
                    } else if (etNomor.getText().toString().length() < 4) {
                        showAlert("Number", "Nomor Kurang", SweetAlertDialog.NORMAL_TYPE);
                    } else {
                        String msisdn = nomor0.replace(" ", "").replace("-", "").replace("+62", "0");
                        JSONObject params = new JSONObject();
                        try {
                            params.put("device_id", DeviceUtil.getDeviceId(activity));
                            params.put("appkey", session.getAppKey());
                            params.put("xtoken", session.getToken());
                            params.put("msisdn", msisdn);
                            params.put("class", digiClass);
                            params.put("provider", digiProvider);
                            params.put("versioncode", 201604);
                            params.put("versionname", "2.16.04");
                        } catch (JSONException e) {
                        }
                        String payload = CryptoUtil.encrypt(params.toString());
                        showLoading();
                        // Spinner-class responses go to DigiposProductCallback, which receives the
                        // provider but no class.
                        apiService.InqDidipos(DeviceUtil.apiKey, payload)
                                .enqueue(new DigiposProductCallback(PpobDigipos.this, digiProvider));
                    }
                }
            }
        });
        // Contact picker: without READ_CONTACTS the first tap only asks for it under request code
        // 0 and the user must tap again; with it, ACTION_PICK starts under request code 0, which
        // onActivityResult matches.
        imgPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] permission = new String[]{Manifest.permission.READ_CONTACTS};
                try {
                    int izin = ContextCompat.checkSelfPermission(getApplicationContext(), permission[0]);
                    if (izin != PackageManager.PERMISSION_GRANTED)
                        ActivityCompat.requestPermissions(PpobDigipos.this, permission, 0);
                    else {
                        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                        startActivityForResult(intent, 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Speech results land in the number field, so they pass through the same text watcher and
        // operator detection as typed input.
        speechRecognizer.setRecognitionListener(new RecognitionListener() {
            @Override
            public void onReadyForSpeech(Bundle bundle) {
            }

            @Override
            public void onBeginningOfSpeech() {
                // Clearing the field as speech starts runs detectOperator on empty text, where the
                // first substring throws and the exception is only logged.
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
                // On any recognizer error the mic icon, the text and the hint are all reset.
                imgMic.setImageResource(R.drawable.ic_mic_off);
                etNomor.setText("");
                etNomor.setHint("");
            }

            @Override
            public void onResults(Bundle bundle) {
                imgMic.setImageResource(R.drawable.ic_mic_off);
                // Only the top hypothesis, index 0, is used; spaces in the spoken digits are
                // removed later by the cleanup in detectOperator.
                ArrayList<String> result = bundle.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                String words = result.get(0);
                etNomor.setText(words);
            }

            @Override
            public void onPartialResults(Bundle bundle) {
            }

            @Override
            public void onEvent(int i, Bundle bundle) {
            }
        });
        // Push-to-talk: pressing shows the active mic icon and starts listening, releasing stops
        // it. Without RECORD_AUDIO any touch asks for it under request code 2 instead. Returning
        // false leaves the event unconsumed.
        imgMic.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent e) {
                try {
                    String[] permission = new String[]{Manifest.permission.RECORD_AUDIO};
                    int izin = ContextCompat.checkSelfPermission(getApplicationContext(), permission[0]);
                    if (izin != PackageManager.PERMISSION_GRANTED)
                        ActivityCompat.requestPermissions(PpobDigipos.this, permission, 2);
                    else {
                        if (e.getAction() == MotionEvent.ACTION_UP)
                            speechRecognizer.stopListening();
                        if (e.getAction() == MotionEvent.ACTION_DOWN) {
                            imgMic.setImageResource(R.drawable.ic_mic);
                            speechRecognizer.startListening(speechIntent);
                        }
                    }
                } catch (Exception ex) {

                }
                return false;
            }
        });

        // Tapping the number field opens NomorFavorit with this screen's extras, the page and
        // posisi markers and the current number, then finishes this activity, so any unsent state
        // here is dropped.
        etNomor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String nomor = etNomor.getText().toString();
                    Intent intentify = new Intent(activity, NomorFavorit.class);
                    intentify.putExtra("title", title);
                    intentify.putExtra("id", id);
                    intentify.putExtra("tipevoc", tipeVoc);
                    intentify.putExtra("actions", actions);
                    intentify.putExtra("mapcode", mapCode);
                    intentify.putExtra("posisi", "nomor");
                    intentify.putExtra("page", "digipos");
                    intentify.putExtra("idpel", "");
                    intentify.putExtra("nomor", nomor);
                    startActivity(intentify);
                    finish();
                } catch (Exception ex) {
                    Log.d("DIGIPOS", ex.toString());
                }
            }
        });
        // Every edit, whether typed, picked or spoken, re-runs detectOperator, which may change
        // provider and reload the spinner.
        etNomor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    detectOperator();
                } catch (Exception e) {
                }
            }
        });
        // Shows the label of the newly checked radio button in a warning dialog.
        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                int selectid = radioGroup.getCheckedRadioButtonId();
                checkedRadio = findViewById(selectid);
                boolean isChecked = checkedRadio.isChecked();
                String checked = checkedRadio.getText().toString();
                showAlert("Radio", checked, SweetAlertDialog.WARNING_TYPE);
            }
        });
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                Uri contactData = data.getData();
                Cursor cursor = getContentResolver().query(contactData, null, null, null, null);
                if (cursor.moveToFirst()) {
                    String contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                    String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));

                    int hasPhone = Integer.valueOf(cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)));
                    if (hasPhone == 1) {
                        Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId, null, null);
                        String phoneNumber = "";
                        while (phones.moveToNext()) {
                            phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        }
                        phones.close();
                        etNomor.setText(phoneNumber);
                    }
                }
                cursor.close();
            }
        }
    }

    /**
     * Rebuilds the spinner from database.getOptions(provider), so provider must be set and
     * spinnerAdapter created before the call. The adapter is emptied first and each row's message
     * and title become one ProdukItem; an empty result leaves the spinner empty.
     */
    public final void reloadOptions() {
        if (options.size() > 0) {
            options.clear();
        }
        options = (ArrayList) database.getOptions(provider);
        spinnerAdapter.clear();
        spinnerAdapter.notifyDataSetChanged();
        for (int i = 0; i < options.size(); i++) {
            spinnerAdapter.add(new ProdukItem(((ResultHolder) options.get(i)).message, ((ResultHolder) options.get(i)).title));
            spinnerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Cleans the number, then picks a prefix form: '0812...' (second character 8) is compared by
     * characters 1 to 3, '00812...' (second character 0) by characters 1 to 4, and '62812...'
     * (starting 62) by its first five. Within each form mapCode chooses the table; a match shows
     * the operator icon, a miss shows showNumberError and returns. Text too short to compare only
     * clears results.
     */
    public final void detectOperator() {
        try {
            // The +62 replacement happens before any branch, so '+62812...' is handled as
            // '0812...'.
            String nomor = etNomor.getText().toString().replace(" ", "").replace("-", "").replace("+62", "0");
            if (nomor.substring(1, 2).equalsIgnoreCase("8")) {
                // Reached only with exactly two characters, such as '08': results are cleared and
                // the icon hidden until there is enough to compare.
                if (nomor.length() < 3) {
                    if (nomor.length() < 3) {
                        if (rvItems !=null ) {
                            rvItems.clear();
                            rvAdapter = new ProductAdapter(rvItems);
                            rvData.setAdapter(rvAdapter);
                            imgOperator.setVisibility(View.INVISIBLE);
                        }
                    }
                } else {
                    // Example: '08123456' gives '812'.
                    String nomor1 = nomor.substring(1, 4);
                    // On a mismatch the dialog's OK empties the field, which runs this method
                    // again on empty text.
                    if (mapCode.equalsIgnoreCase("digipos")) {
                        String[] prefiX0811 = {"811", "812", "813", "821", "822", "823", "851", "852", "853"};
                        provider = "TELKOMSEL";
                        List<String> list = Arrays.asList(prefiX0811);
                        if (list.contains(nomor1) == true) {
                            imgOperator.setImageResource(R.drawable.telkomsel);
                        } else {
                            showNumberError(provider, "Silahkan Masukkan Nomor Telkomsel");
                            return;
                        }
                        // The icon is shown only after the prefix has matched.
                        imgOperator.setVisibility(View.VISIBLE);
                    } else if (mapCode.equalsIgnoreCase("isimpel")) {
                        String[] prefiX0815 = {"814", "815", "816", "855", "856", "857", "858", "864"};
                        provider = "INDOSAT";
                        List<String> list_isi = Arrays.asList(prefiX0815);
                        if (list_isi.contains(nomor1) == true) {
                            imgOperator.setImageResource(R.drawable.indosat);
                        } else {
                            showNumberError(provider, "Silahkan Masukkan Nomor Indosat");
                            return;
                        }
                        imgOperator.setVisibility(View.VISIBLE);
                    } else if (mapCode.equalsIgnoreCase("3sakti")) {
                        String[] prefix0896 = {"891", "892", "893", "894", "895", "896", "897", "898", "899"};
                        provider = "THREE";
                        List<String> listThree = Arrays.asList(prefix0896);
                        if (listThree.contains(nomor1) == true) {
                            imgOperator.setImageResource(R.drawable.three);
                        } else {
                            showNumberError(provider, "Silahkan Masukkan Nomor Three");
                            return;
                        }
                        imgOperator.setVisibility(View.VISIBLE);
                    } else if (mapCode.equalsIgnoreCase("sidompul")) {
                        // This mapCode accepts two prefix tables, each tied to its own provider
                        // string. A match rebuilds rvItems, options, spinnerItems and the spinner
                        // adapter from scratch and reloads options, so the spinner lists the
                        // classes of the newly set provider.
                        String[] prefiX0817 = {"817", "818", "819", "876", "877", "878", "879", "859"};
                        String[] prefiX0831 = {"831", "832", "834", "835", "836", "837", "838", "839"};
                        List<String> listXL = Arrays.asList(prefiX0817);
                        List<String> listAxis = Arrays.asList(prefiX0831);
                        if (listXL.contains(nomor1) == true) {
                            imgOperator.setImageResource(R.drawable.xl);
                            imgOperator.setVisibility(View.VISIBLE);

                            provider = "XL";
                            rvItems = new ArrayList<>();
                            options = new ArrayList<>();
                            spinnerItems = new ArrayList();
                            spinnerAdapter = new ArrayAdapter(this, R.layout.support_simple_spinner_dropdown_item, spinnerItems);
                            spinnerClass.setAdapter(spinnerAdapter);
                            reloadOptions();

                        } else if (listAxis.contains(nomor1) == true) {
                            imgOperator.setImageResource(R.drawable.axis);
                            imgOperator.setVisibility(View.VISIBLE);

                            provider = "AXIS";
                            rvItems = new ArrayList<>();
                            options = new ArrayList<>();
                            spinnerItems = new ArrayList();
                            spinnerAdapter = new ArrayAdapter(this, R.layout.support_simple_spinner_dropdown_item, spinnerItems);
                            spinnerClass.setAdapter(spinnerAdapter);
                            reloadOptions();
                        } else {
                            // A miss here also hides the icon before the warning.
                            imgOperator.setVisibility(View.INVISIBLE);
                            showNumberError(provider, "Silahkan Masukkan Nomor XL atau AXIS");
                            return;
                        }
                    } else {
                        // An unlisted mapCode clears provider.
                        provider = "";
                    }
                }
            } else if (nomor.substring(1, 2).equalsIgnoreCase("0")) {
                // Two or three characters with a second character 0, such as '00' or '008', only
                // clear results.
                if (nomor.length() < 4) {
                    if (nomor.length() < 4) {
                        if (rvItems != null) {
                            rvItems.clear();
                            rvAdapter = new ProductAdapter(rvItems);
                            rvData.setAdapter(rvAdapter);
                            imgOperator.setVisibility(View.INVISIBLE);
                        }
                    }
                } else {
                    // Example: '00812345' gives '0812'.
                    String nomor1 = nomor.substring(1, 5);
                    if (mapCode.equalsIgnoreCase("digipos")) {
                        String[] prefiX0811 = {"0811", "0812", "0813", "0821", "0822", "0823", "0851", "0852", "0853"};
                        provider = "TELKOMSEL";
                        List<String> list = Arrays.asList(prefiX0811);
                        if (list.contains(nomor1) == true) {
                            imgOperator.setImageResource(R.drawable.telkomsel);
                        } else {
                            showNumberError(provider, "Silahkan Masukkan Nomor Telkomsel");
                            return;
                        }
                        imgOperator.setVisibility(View.VISIBLE);
                    } else if (mapCode.equalsIgnoreCase("isimpel")) {
                        String[] prefiX0815 = {"0815", "0816", "0856", "0857", "0858"};
                        provider = "INDOSAT";
                        List<String> list = Arrays.asList(prefiX0815);
                        if (list.contains(nomor1) == true) {
                            imgOperator.setImageResource(R.drawable.indosat);
                        } else {
                            showNumberError(provider, "Silahkan Masukkan Nomor Indosat");
                            return;
                        }
                        imgOperator.setVisibility(View.VISIBLE);
                    }  else if (mapCode.equalsIgnoreCase("sidompul")) {
                        String[] prefiX0817 = {"0817", "0818", "0819", "0876", "0877", "0878", "0879", "0859"};
                        String[] prefiX0831 = {"0831", "0832", "0834", "0835", "0836", "0837", "0838", "0839"};
                        List<String> listXL = Arrays.asList(prefiX0817);
                        List<String> listAxis = Arrays.asList(prefiX0831);
                        if (listXL.contains(nomor1) == true) {
                            imgOperator.setImageResource(R.drawable.xl);
                            imgOperator.setVisibility(View.VISIBLE);

                            provider = "XL";
                            rvItems = new ArrayList<>();
                            options = new ArrayList<>();
                            spinnerItems = new ArrayList();
                            spinnerAdapter = new ArrayAdapter(this, R.layout.support_simple_spinner_dropdown_item, spinnerItems);
                            spinnerClass.setAdapter(spinnerAdapter);
                            reloadOptions();

                        } else if (listAxis.contains(nomor1) == true) {
                            imgOperator.setImageResource(R.drawable.axis);
                            imgOperator.setVisibility(View.VISIBLE);

                            provider = "AXIS";
                            rvItems = new ArrayList<>();
                            options = new ArrayList<>();
                            spinnerItems = new ArrayList();
                            spinnerAdapter = new ArrayAdapter(this, R.layout.support_simple_spinner_dropdown_item, spinnerItems);
                            spinnerClass.setAdapter(spinnerAdapter);
                            reloadOptions();
                        } else {
                            showNumberError(provider, "Silahkan Masukkan Nomor XL atau AXIS");
                            return;
                        }
                    } else {
                        provider = "";
                    }
                }
            } else if (nomor.substring(0, 2).equalsIgnoreCase("62")) {
                // Starting with 62, fewer than 5 characters keeps waiting, and only 2 or 3
                // characters also clear results; '6281' (4 characters) changes nothing.
                if (nomor.length() < 5) {
                    if (nomor.length() < 4) {
                        if (rvItems != null) {
                            rvItems.clear();
                            rvAdapter = new ProductAdapter(rvItems);
                            rvData.setAdapter(rvAdapter);
                            imgOperator.setVisibility(View.INVISIBLE);
                        }
                    }
                } else {
                    // Example: '62812345' gives '62812'.
                    String nomor1 = nomor.substring(0, 5);
                    if (mapCode.equalsIgnoreCase("digipos")) {
                        String[] prefiX0811 = {"62811", "62812", "62813", "62821", "62822", "62823", "62851", "62852", "62853"};
                        provider = "TELKOMSEL";
                        List<String> list = Arrays.asList(prefiX0811);
                        if (list.contains(nomor1) == true) {
                            imgOperator.setImageResource(R.drawable.telkomsel);
                        } else {
                            showNumberError(provider, "Silahkan Masukkan Nomor Telkomsel");
                            return;
                        }
                        imgOperator.setVisibility(View.VISIBLE);
                    } else if (mapCode.equalsIgnoreCase("isimpel")) {
                        String[] prefiX0815 = {"62814", "62815", "62816", "62855", "62856", "62857", "62858", "62864"};
                        provider = "INDOSAT";
                        List<String> list = Arrays.asList(prefiX0815);
                        if (list.contains(nomor1) == true) {
                            imgOperator.setImageResource(R.drawable.indosat);
                        } else {
                            showNumberError(provider, "Silahkan Masukkan Nomor Indosat");
                            return;
                        }
                        imgOperator.setVisibility(View.VISIBLE);
                    }
                    else if (mapCode.equalsIgnoreCase("sidompul")) {
                        String[] prefiX0817 = {"62817", "62818", "62819", "62876", "62877", "62878", "62879", "62859"};
                        String[] prefiX0831 = {"62831", "62832", "62834", "62835", "62836", "62837", "62838", "62839"};
                        List<String> listXL = Arrays.asList(prefiX0817);
                        List<String> listAxis = Arrays.asList(prefiX0831);
                        if (listXL.contains(nomor1) == true) {
                            imgOperator.setImageResource(R.drawable.xl);
                            imgOperator.setVisibility(View.VISIBLE);

                            provider = "XL";
                            rvItems = new ArrayList<>();
                            options = new ArrayList<>();
                            spinnerItems = new ArrayList();
                            spinnerAdapter = new ArrayAdapter(this, R.layout.support_simple_spinner_dropdown_item, spinnerItems);
                            spinnerClass.setAdapter(spinnerAdapter);
                            reloadOptions();

                        } else if (listAxis.contains(nomor1) == true) {
                            imgOperator.setImageResource(R.drawable.axis);
                            imgOperator.setVisibility(View.VISIBLE);

                            provider = "AXIS";
                            rvItems = new ArrayList<>();
                            options = new ArrayList<>();
                            spinnerItems = new ArrayList();
                            spinnerAdapter = new ArrayAdapter(this, R.layout.support_simple_spinner_dropdown_item, spinnerItems);
                            spinnerClass.setAdapter(spinnerAdapter);
                            reloadOptions();
                        } else {
                            showNumberError(provider, "Silahkan Masukkan Nomor XL atau AXIS");
                            return;
                        }
                    } else if (mapCode.equalsIgnoreCase("3sakti")) {
                        provider = "THREE";
                    } else {
                        provider = "";
                        imgOperator.setVisibility(View.INVISIBLE);
                    }
                }
            } else if (nomor.substring(0, 3).equalsIgnoreCase("+62")) {
                if (nomor.length() < 6) {
                    if (nomor.length() < 6) {
                        if (rvItems !=null ) {
                            rvItems.clear();
                            rvAdapter = new ProductAdapter(rvItems);
                            rvData.setAdapter(rvAdapter);
                            imgOperator.setVisibility(View.INVISIBLE);
                        }
                    }
                } else {
                    String nomor1 = nomor.substring(0, 6);
                    if (mapCode.equalsIgnoreCase("digipos")) {
                        String[] prefiX0811 = {"+62811", "+62812", "+62813", "+62821", "+62822", "+62823", "+62851", "+62852", "+62853"};
                        provider = "TELKOMSEL";
                        List<String> list = Arrays.asList(prefiX0811);
                        if (list.contains(nomor1) == true) {
                            imgOperator.setImageResource(R.drawable.telkomsel);
                        } else {
                            showNumberError(provider, "Silahkan Masukkan Nomor Telkomsel");
                            return;
                        }
                        imgOperator.setVisibility(View.VISIBLE);
                    } else if (mapCode.equalsIgnoreCase("isimpel")) {
                        String[] prefiX0815 = {"+62815", "+62816", "+62856", "+62857", "+62858"};
                        provider = "INDOSAT";
                        List<String> list = Arrays.asList(prefiX0815);
                        if (list.contains(nomor1) == true) {
                            imgOperator.setImageResource(R.drawable.indosat);
                        } else {
                            showNumberError(provider, "Silahkan Masukkan Nomor Indosat");
                            return;
                        }
                        imgOperator.setVisibility(View.VISIBLE);
                    }
                    else if (mapCode.equalsIgnoreCase("sidompul")) {
                        String[] prefiX0817 = {"+62817", "+62818", "+62819", "+62876", "+62877", "+62878", "+62879", "+62859"};
                        String[] prefiX0831 = {"+62831", "+62832", "+62834", "+62835", "+62836", "+62837", "+62838", "+62839"};
                        List<String> listXL = Arrays.asList(prefiX0817);
                        List<String> listAxis = Arrays.asList(prefiX0831);
                        if (listXL.contains(nomor1) == true) {
                            imgOperator.setImageResource(R.drawable.xl);
                            imgOperator.setVisibility(View.VISIBLE);

                            provider = "XL";
                            rvItems = new ArrayList<>();
                            options = new ArrayList<>();
                            spinnerItems = new ArrayList();
                            spinnerAdapter = new ArrayAdapter(this, R.layout.support_simple_spinner_dropdown_item, spinnerItems);
                            spinnerClass.setAdapter(spinnerAdapter);
                            reloadOptions();

                        } else if (listAxis.contains(nomor1) == true) {
                            imgOperator.setImageResource(R.drawable.axis);
                            imgOperator.setVisibility(View.VISIBLE);

                            provider = "AXIS";
                            rvItems = new ArrayList<>();
                            options = new ArrayList<>();
                            spinnerItems = new ArrayList();
                            spinnerAdapter = new ArrayAdapter(this, R.layout.support_simple_spinner_dropdown_item, spinnerItems);
                            spinnerClass.setAdapter(spinnerAdapter);
                            reloadOptions();
                        } else {
                            showNumberError(provider, "Silahkan Masukkan Nomor XL atau AXIS");
                            return;
                        }
                    } else {
                        provider = "";
                        imgOperator.setVisibility(View.INVISIBLE);
                    }
                }
            }
        } catch (Exception e) {
            Log.d("ERROR", e.toString());
        }
    }

    /**
     * Shows a dialog the user cannot cancel, with no confirm listener set, and makes it the one
     * dismissDialog acts on.
     */
    public final void showAlert(String title, String message, int type) {
        dialog = new SweetAlertDialog(this, type);
        dialog.setTitleText(title);
        dialog.setContentText(message);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Progress dialog for an inquiry in flight; being non-cancelable, it stays until code
     * dismisses it, for example through dismissDialog.
     */
    public final void showLoading() {
        dialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        dialog.setTitleText("Loading");
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Static so code holding a PpobDigipos reference can close the current dialog; it checks
     * isShowing first and needs dialog to have been assigned at least once.
     */
    public static void dismissDialog(PpobDigipos activity) {
        if (activity.dialog.isShowing()) {
            activity.dialog.dismiss();
        }
    }

    /**
     * Warning for a number that fails the current prefix table; OK closes it and empties the
     * number field, which triggers the text watcher again.
     */
    public final void showNumberError(String title, String message) {
        dialog = new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE);
        dialog.setTitleText(title);
        dialog.setContentText(message);
        dialog.setConfirmText("OK");
        dialog.setCancelable(false);
        dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
                etNomor.setText("");
            }
        });
        dialog.show();
    }

    @Override
    public final void onRequestPermissionsResult(int requetCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requetCode, permissions, grantResults);
        if (requetCode == 2 && grantResults.length > 0) {
            String msg = (grantResults[0] == PackageManager.PERMISSION_GRANTED) ? "Akses ke Microfon Telah di Izinkan" : "Tidak Dapat Izin Akses ke Microfon";
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        } else if (requetCode == 0 && grantResults.length > 0) {
            String msg = (grantResults[0] == PackageManager.PERMISSION_GRANTED) ? "Akses ke Kontak Telah di Izinkan" : "Tidak Dapat Akses ke Kontak";
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        Intent intentify = new Intent(activity, UtamaActivity.class);
        intentify.putExtra("navigation", "home");
        startActivity(intentify);
        finish();
    }

    @Override
    public final void onDestroy() {
        // Frees the SpeechRecognizer created in onCreate; it cannot be used after this.
        super.onDestroy();
        speechRecognizer.destroy();

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
