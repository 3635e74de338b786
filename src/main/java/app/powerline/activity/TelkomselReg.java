/*
 * Runs the screen titled Telkomsel Reguler, where the user fills in a phone number by typing,
 * picking a contact, speaking, or receiving it from the launching intent, and also sets a
 * denomination. A tap on btnCek normalizes and length-checks the number, then sends an encrypted
 * inquiry through apiService. Every later edit of etNomor re-runs updateOperatorLogo, which shows
 * the Telkomsel logo for a listed prefix and a warning dialog for any other prefix. The one dialog
 * field holds whichever SweetAlertDialog was shown last, and dismissDialog closes that dialog. The
 * speech recognizer lives from onCreate to onDestroy, and contact and microphone permission
 * prompts come back under request codes 0 and 2.
 */
package app.powerline.activity;

import static android.Manifest.permission.READ_CONTACTS;
import static android.Manifest.permission.RECORD_AUDIO;

import android.app.Activity;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.powerline.R;
import app.powerline.UtamaActivity;
import app.powerline.utils.BaseApiService;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import unnamed.BaseActivity;
import unnamed.CryptoUtil;
import unnamed.DatabaseHelper;
import unnamed.DeviceUtil;
import unnamed.RetrofitClient;
import unnamed.SessionManager;

public class TelkomselReg extends BaseActivity
{
    /**
     * Self reference for inner listeners that need the activity as a Context.
     */
    public TelkomselReg activity;
    public BaseApiService apiService;
    public SessionManager session;
    /**
     * Shared by showAlert, the invalid-number dialog and the progress dialog. Each new dialog
     * replaces the reference, so dismissDialog acts only on the latest one.
     */
    public SweetAlertDialog dialog;
    public SpeechRecognizer speechRecognizer;
    /**
     * Copied from the launching intent in onCreate and forwarded unchanged to NomorFavorit when
     * the number field is tapped.
     */
    public String id, title, mapCode, tipeVoucher, actions;

    @BindView(R.id.etNomor)     public EditText etNomor;
    @BindView(R.id.etDenom)     public EditText etDenom;
    @BindView(R.id.tvDenom)         public TextView tvDenom;
    @BindView(R.id.imgOperator)     public ImageView imgOperator;
    @BindView(R.id.imgPhone)        public ImageView imgPhone;
    @BindView(R.id.imgMic)          public ImageView imgMic;
    @BindView(R.id.btnCek)          public Button btnCek;
    @BindView(R.id.RLDenom)         public RelativeLayout RLDenom;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_telkomselreg);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity = this;
        ButterKnife.bind(this);
        apiService = RetrofitClient.createApiService();
        session = new SessionManager(activity);
        new DatabaseHelper(this);
        Intent intent = getIntent();
        title       = intent.getStringExtra("title");
        id          = intent.getStringExtra("id");
        tipeVoucher = intent.getStringExtra("tipevoc");
        mapCode     = intent.getStringExtra("mapcode");
        actions     = intent.getStringExtra("actions");
        setTitle("Telkomsel Reguler");
        // Prefills the number, and the denomination only together with it, when the launching
        // intent carries them.
        if (intent.hasExtra("msisdn")){
            etNomor.setText(intent.getStringExtra("msisdn"));
            // Called directly because the TextWatcher that normally runs this check is attached
            // further down, so this setText does not fire it.
            updateOperatorLogo();
            if (intent.hasExtra("class")){
                etDenom.setText(intent.getStringExtra("class"));
            }
        }

        // Created once here and released in onDestroy.
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this);
        final Intent speechIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        // Requests free-form recognition in Indonesian, and the same intent is reused for every
        // press of imgMic.
        speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "id-ID");
        btnCek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String nomor = etNomor.getText().toString();
                String denom = etDenom.getText().toString();
                // Normalizes to the local 0-prefixed form: spaces and dashes are dropped, then +62
                // or a leading 62 becomes 0. For example, "+62 812-3456-789" becomes
                // "08123456789", which is 11 characters.
                nomor = nomor.replace(" ","");
                nomor = nomor.replace("-","");
                nomor = nomor.replace("+62","0");
                nomor = nomor.replaceFirst("^62","0");
                // The denomination is checked first, so an empty denomination hides any problem
                // with the number.
                if (denom.isEmpty()){
                    showAlert("WARNING", "Nominal Harus Diisi",SweetAlertDialog.WARNING_TYPE);
                }else {
                    // Lengths after normalization fall into three bands: 0 to 3 gives "Nomor
                    // Kurang", 4 to 9 gives the Invalid Number dialog, and 10 or more sends the
                    // inquiry. The 11-character example above is sent.
                    if (nomor.length() < 10 && nomor.length() > 3) {
                        dialog = new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE);
                        dialog.setTitleText("TELKOMSELREG");
                        dialog.setContentText("Invalid Number");
                        dialog.setConfirmText("OK");
                        dialog.setCancelable(false);
                        dialog.setConfirmClickListener(new DismissClickListenerA());
                        dialog.show();
                    } else if (nomor.length() < 4) {
                        showAlert("Number", "Nomor Kurang", SweetAlertDialog.NORMAL_TYPE);
                    } else {
                        // Applies the first three replacements again to the already normalized
                        // number, so msisdn ends up equal to nomor.
                        String msisdn = nomor.replace(" ", "").replace("-", "").replace("+62", "0");
                        JSONObject jsonParams = new JSONObject();
                        // A JSONException from any put is swallowed, so keys after the failing one
                        // are left out and the request is still sent.
                        try {
                            jsonParams.put("device_id", DeviceUtil.getDeviceId(activity));
                            jsonParams.put("appkey", session.getAppKey());
                            jsonParams.put("xtoken", session.getToken());
                            jsonParams.put("msisdn", msisdn);
                            jsonParams.put("class", denom);
                            jsonParams.put("provider", "TELKOMSELREG");
                            jsonParams.put("versioncode", 201604);
                            jsonParams.put("versionname", "2.16.04");
                        } catch (JSONException e) {
                        }
                        String apiKey = DeviceUtil.apiKey;
                        // The whole parameter object travels encrypted as the token argument,
                        // alongside DeviceUtil.apiKey.
                        String token = CryptoUtil.encrypt(jsonParams.toString());
                        // Non-cancelable progress dialog stored in the shared dialog field, so it
                        // stays up until that field's dialog is dismissed, for example through
                        // dismissDialog.
                        dialog = new SweetAlertDialog(TelkomselReg.this, SweetAlertDialog.PROGRESS_TYPE);
                        dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                        dialog.setTitleText("Loading");
                        dialog.setCancelable(false);
                        dialog.show();
                        // The callback receives this activity and the denomination. The call runs
                        // asynchronously and onClick returns at once.
                        apiService.InqDidipos(DeviceUtil.apiKey, token).enqueue(new TelkomselRegCallback(TelkomselReg.this, denom));
                    }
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
                    // Without READ_CONTACTS this only asks for the permission under request code 0
                    // and does not open the picker, so the user must tap again after granting it.
                    if (ContextCompat.checkSelfPermission(getApplicationContext(), perm[0]) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(TelkomselReg.this,perm,PERMISSION_CONTACT);

                    }else {
                        Intent phoneContactIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                        // The picked contact comes back to onActivityResult under request code 0.
                        startActivityForResult(phoneContactIntent, PERMISSION_CONTACT);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        speechRecognizer.setRecognitionListener(new RecognitionListener() {
            @Override
            public void onReadyForSpeech(Bundle bundle) {

            }

            @Override
            public void onBeginningOfSpeech() {
                // Clearing the text fires the TextWatcher. updateOperatorLogo then throws on the
                // empty string inside its own try and only logs it.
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
                // Any recognizer error resets the mic icon and empties both the field and its
                // hint.
                imgMic.setImageResource(R.drawable.ic_mic_off);
                etNomor.setText("");
                etNomor.setHint("");
            }

            @Override
            public void onResults(Bundle bundle) {
                imgMic.setImageResource(R.drawable.ic_mic_off);
                // Only the first recognition hypothesis is used, written as recognized. setText
                // fires the TextWatcher, so the operator check runs on the spoken text.
                String nomor = bundle.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION).get(0);
                etNomor.setText(nomor);
            }

            @Override
            public void onPartialResults(Bundle bundle) {

            }

            @Override
            public void onEvent(int i, Bundle bundle) {

            }
        });
        imgMic.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    int PERMISSION_VOICE = 2;
                    String[] perm = {RECORD_AUDIO};
                    // The permission check runs on every touch event, so without RECORD_AUDIO each
                    // press only requests it under code 2.
                    if (ContextCompat.checkSelfPermission(getApplicationContext(), perm[0]) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(TelkomselReg.this, perm, PERMISSION_VOICE);

                    } else {
                        // Push-to-talk: ACTION_DOWN switches the icon and starts listening, and
                        // ACTION_UP stops it. The icon returns to mic off only in onResults or
                        // onError.
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            speechRecognizer.stopListening();
                        }
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            imgMic.setImageResource(R.drawable.ic_mic);
                            speechRecognizer.startListening(speechIntent);
                        }

                    }
                }catch (Exception ignored){}
                // Returning false leaves the touch event unconsumed.
                return false;
            }
        });
        etNomor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Hands the current number and the stored extras to NomorFavorit, then
                    // finishes so this screen is not kept beneath it.
                    String nomor = etNomor.getText().toString();
                    Intent intent = new Intent(activity,NomorFavorit.class);
                    intent.putExtra("title",title);
                    intent.putExtra("id",id);
                    intent.putExtra("tipevoc",tipeVoucher);
                    intent.putExtra("actions",actions);
                    intent.putExtra("mapcode",mapCode);
                    intent.putExtra("posisi","nomor");
                    intent.putExtra("page","telkomselreg");
                    intent.putExtra("idpel","");
                    intent.putExtra("nomor",nomor);
                    startActivity(intent);
                    finish();
                }catch (Exception e){
                    Log.d("TELKOSMELREG",e.toString());
                }

            }
        });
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
                    // Runs on every edit, including programmatic setText calls made after this
                    // watcher is attached.
                    updateOperatorLogo();
                }catch (Exception ignored){}

            }
        });
    }

    @Override
    public final void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);

        // Code 0 is the contact picker started from imgPhone.
        if (reqCode == 0) {
            if (resultCode == Activity.RESULT_OK) {
                Uri contactData = data.getData();
                Cursor c = getContentResolver().query(contactData, null, null, null, null);
                if (c.moveToFirst()) {
                    String name = c.getString(c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                    String contactId = c.getString(c.getColumnIndex(ContactsContract.Contacts._ID));
                    String hasNumber = c.getString(c.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                    String num = "";
                    // HAS_PHONE_NUMBER is read as a string and parsed. A value of 1 means the
                    // contact has at least one number, and only then is the phone table queried by
                    // CONTACT_ID.
                    if (Integer.valueOf(hasNumber) == 1) {
                        Cursor numbers = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId, null, null);

                        // Each row overwrites num, so for a contact with several numbers the last
                        // row returned is written. The single setText after the loop then fires
                        // the operator check.
                        while (numbers.moveToNext()) {
                            num = numbers.getString(numbers.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        }
                        numbers.close();
                        etNomor.setText(num);
                    }
                }
                c.close();

            }
        }

    }
    /**
     * Static, so any holder of the activity can close its current dialog. activity.dialog must
     * already be set, and a dialog that is no longer showing is left alone.
     */
    public static void dismissDialog(TelkomselReg activity)
    {
        if (activity.dialog.isShowing()) {
            activity.dialog.dismiss();
        }
    }
    /**
     * Replaces the dialog field with a new non-cancelable alert of the given SweetAlertDialog
     * type.
     */
    public final void showAlert(String alert, String message, int type)
    {
        dialog = new SweetAlertDialog(TelkomselReg.this, type);
        dialog.setTitleText(alert);
        dialog.setContentText(message);
        dialog.setCancelable(false);
        dialog.show();
    }
    public static final int zeroValue = 0;
    public final void updateOperatorLogo() {
        try {
            String nomorHp = etNomor.getText().toString();
            // Strips the number like btnCek does, but does not turn a leading 62 into 0. The
            // branches below then look at the second character, then the first two, then the first
            // three.
            nomorHp = nomorHp.replace(" ", "").replace("-", "").replace("+62", "0");

            // A second character of 8 means a 0-prefixed number. For example, "08123456" gives the
            // prefix "812", which is in the list, so the logo shows. A number shorter than 4
            // characters, such as "08", only hides the logo, and an empty or one-character string
            // throws from substring and is logged by the catch.
            if (nomorHp.substring(1, 2).equalsIgnoreCase("8")) {
                if (nomorHp.length() >= 4) {
                    String numberPrefix = nomorHp.substring(1, 4);
                    List<String> listPrefixTsel = Arrays.asList("811", "812", "813", "821", "822", "823", "851", "852", "853");
                    if (listPrefixTsel.contains(numberPrefix)) {
                        imgOperator.setImageResource(R.drawable.telkomsel);
                        imgOperator.setVisibility(View.VISIBLE);
                    } else {
                        // Because this runs on each edit, every keystroke on a number with an
                        // unlisted prefix opens another warning.
                        showAlert("WARNING", "Silahkan Masukkan Nomor Telkomsel", SweetAlertDialog.WARNING_TYPE);
                    }
                } else {
                    if (nomorHp.length() < 4) {
                        imgOperator.setVisibility(View.INVISIBLE);
                    }
                }
            } else if (nomorHp.substring(1, 2).equalsIgnoreCase("0")) {
                if (nomorHp.length() >= 4) {
                    String numberPrefix = nomorHp.substring(1, 5);
                    List<String> listPrefixTsel = Arrays.asList("0811", "0812", "0813", "0821", "0822", "0823", "0851", "0852", "0853");
                    if (listPrefixTsel.contains(numberPrefix)) {
                        imgOperator.setImageResource(R.drawable.telkomsel);
                        imgOperator.setVisibility(View.VISIBLE);
                    } else {
                        showAlert("WARNING", "Silahkan Masukkan Nomor Telkomsel", SweetAlertDialog.WARNING_TYPE);
                    }
                } else {
                    if (nomorHp.length() < 4) {
                        imgOperator.setVisibility(View.INVISIBLE);
                    }
                }
            } else if (nomorHp.substring(0, 2).equalsIgnoreCase("62")) {
                if (nomorHp.length() >= 5) {
                    String numberPrefix = nomorHp.substring(0, 5);
                    List<String> listPrefixTsel = Arrays.asList("62811", "62812", "62813", "62821", "62822", "62823", "62851", "62852", "62853");
                    if (listPrefixTsel.contains(numberPrefix)) {
                        imgOperator.setImageResource(R.drawable.telkomsel);
                        imgOperator.setVisibility(View.VISIBLE);
                    } else {
                        showAlert("WARNING", "Silahkan Masukkan Nomor Telkomsel", SweetAlertDialog.WARNING_TYPE);
                    }
                } else {
                    if (nomorHp.length() < 4) {
                        imgOperator.setVisibility(View.INVISIBLE);
                    }
                }
            } else if (nomorHp.substring(0, 3).equalsIgnoreCase("+62")) {
                if (nomorHp.length() >= 6) {
                    String numberPrefix = nomorHp.substring(0, 6);
                    List<String> listPrefixTsel = Arrays.asList("+62811", "+62812", "+62813", "+62821", "+62822", "+62823", "+62851", "+62852", "+62853");
                    if (listPrefixTsel.contains(numberPrefix)) {
                        imgOperator.setImageResource(R.drawable.telkomsel);
                        imgOperator.setVisibility(View.VISIBLE);
                    } else {
                        showAlert("WARNING", "Silahkan Masukkan Nomor Telkomsel", SweetAlertDialog.WARNING_TYPE);
                    }
                } else {
                    if (nomorHp.length() < 6) {
                        imgOperator.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }catch (Exception e){
            // Any exception, including substring on too-short input, is only logged, and the logo
            // keeps its previous state.
            Log.d("ERROR",e.toString());

        }
    }
    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // Back, and the home button through onOptionsItemSelected, opens UtamaActivity with
        // navigation set to home and finishes this screen.
        Intent intent = new Intent(activity,UtamaActivity.class);
        intent.putExtra("navigation","home");
        startActivity(intent);
        finish();
    }
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Releases the recognizer created in onCreate.
        speechRecognizer.destroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                this.onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Code 2 is the microphone request from imgMic, and code 0 is the contacts request from
        // imgPhone. A value of 0 in grantResults equals PackageManager.PERMISSION_GRANTED, and an
        // empty grantResults, as when the request is interrupted, shows no toast.
        if (requestCode == 2) {
            if (grantResults.length > 0) {
                if (grantResults[0] == 0) {
                    Toast.makeText(this,"Akses ke Microfon Telah di Izinkan",Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(this,"Tidak Dapat Izin Akses ke Microfon",Toast.LENGTH_SHORT).show();
                }
            }
        }else if(requestCode == 0){
            if (grantResults.length > 0) {
                if (grantResults[0] == 0) {
                    Toast.makeText(this,"Akses ke Kontak Telah di Izinkan",Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(this,"Tidak Dapat Akses ke Kontak",Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
