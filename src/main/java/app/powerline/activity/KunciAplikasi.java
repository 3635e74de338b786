/*
 * App lock screen that compares a typed key with the code stored in the lock data. On a match it
 * opens the chat or the main menu screen, chosen by the session's current page. A successful
 * biometric check puts the stored code into the field and runs the same validation. Notification
 * details received as "title", "msg", "strya" and "mode" extras are kept in fields and forwarded
 * to the next screen. checkBiometric decides, on create and on every resume, whether the biometric
 * prompt is shown.
 */
package app.powerline.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;

import app.powerline.R;
import app.powerline.UtamaActivity;
import app.powerline.utils.BaseApiService;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;

import java.util.HashMap;
import java.util.concurrent.Executor;

import unnamed.RetrofitClient;
import unnamed.BaseActivity;
import unnamed.DatabaseHelper;
import unnamed.SessionManager;

public class KunciAplikasi extends BaseActivity {
    @BindView(R.id.txtKunci)
    public EditText txtKunci;
    @BindView(R.id.btnKunci)
    public Button btnKunci;
    @BindView(R.id.lblError)
    public TextView lblError;

    public KunciAplikasi activity;
    public BaseApiService apiService;

    public SessionManager session;

    /**
     * Supplies the lock data map, which is read once in onCreate; its "kode" entry becomes
     * savedKunci.
     */
    public DatabaseHelper preferences;
    public HashMap<String, String> userdata;
    /**
     * Is the empty string when there is no lock data. Since validateKunci rejects empty input
     * first, no typed key can match in that case.
     */
    public String savedKunci;
    public String inputKunci;
    /**
     * This default is always replaced in onCreate by session.getCurrentPage().
     */
    public String targetPage = "chat";
    public String message;
    public String title;
    /**
     * Parsed from a string extra with Boolean.parseBoolean, so only "true" in any letter case
     * gives true.
     */
    public Boolean stryaFlag;
    public String mode;

    public BiometricPrompt biometricPrompt;
    public BiometricPrompt.PromptInfo promptInfo;
    public Integer biometricRequestCode = 101;

    public Boolean biometricAvailable = false;
    /**
     * Stays true for the rest of the activity's life once enrolment has been launched, so the
     * repeated checks from onCreate and each onResume launch enrolment at most once per instance.
     */
    private boolean enrollRequested = false;


    /**
     * Only the listed failure codes set biometricAvailable to false. Code 11 starts enrolment once and
     * leaves the flag unchanged, as do unlisted codes and a caught exception.
     */
    public void checkBiometric() {
        try {
            Intent enrollIntent = new Intent(Settings.ACTION_BIOMETRIC_ENROLL);
            BiometricManager biometricManager = BiometricManager.from(KunciAplikasi.this);
            // 32783 = strong biometric or device credential
            switch (biometricManager.canAuthenticate(32783)) {
                case 0: // success
                    Log.d("MY_APP_TAG", "App can authenticate using biometrics.");
                    biometricAvailable = true;
                    break;
                case 12: // no hardware
                    Log.e("MY_APP_TAG", "No biometric features available on this device.");
                    biometricAvailable = false;
                    break;
                case 1: // hardware unavailable
                    Log.e("MY_APP_TAG", "Biometric features are currently unavailable.");
                    biometricAvailable = false;
                    break;
                case 15: // security update required
                    Log.e("MY_APP_TAG", "Biometric Security Update.");
                    biometricAvailable = false;
                    break;
                case 11: // none enrolled
                    if (!enrollRequested) {
                        enrollRequested = true;
                        // The enrolment screen receives the same authenticator set as the check
                        // above, and the request is tagged with biometricRequestCode.
                        enrollIntent.putExtra(Settings.EXTRA_BIOMETRIC_AUTHENTICATORS_ALLOWED,
                                32783);
                        startActivityForResult(enrollIntent, biometricRequestCode);
                    }
                    break;
                case -1: // status unknown
                    Log.e("MY_APP_TAG", "Biometric UNKNOWN");
                    biometricAvailable = false;
                    break;
            }
        }catch (Exception e){
            Log.e("Error Crypto", e.toString());
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kunci_aplikasi);
        ButterKnife.bind(this);

        activity = KunciAplikasi.this;
        apiService = RetrofitClient.createApiService();
        session = new SessionManager(this);
        preferences = new DatabaseHelper(activity);
        targetPage = session.getCurrentPage();
        userdata = new HashMap<>();
        userdata = preferences.getLockData();
        String status;
        if (!userdata.isEmpty()) {
            status = userdata.get("status");
            savedKunci = userdata.get("kode");
        } else {
            savedKunci = "";
        }

        title = "";
        message = "";
        stryaFlag = false;
        mode = "";
        // biometricAvailable starts true here, so code 11 or an unlisted code in checkBiometric
        // still lets the prompt below be requested. For example, with no enrolled biometrics the
        // enrolment screen is launched and authenticate is called as well.
        biometricAvailable = true;
        Intent intent = getIntent();
        // These extras are read only when "msg" is present. Otherwise title, message and mode stay
        // "" and the flag stays false, which validateKunci treats as no incoming message.
        if (intent.hasExtra("msg")) {
            title = intent.getStringExtra("title");
            message = intent.getStringExtra("msg");
            stryaFlag = Boolean.parseBoolean(intent.getStringExtra("strya"));
            mode = intent.getStringExtra("mode");
        }
        Log.d("STRYA", stryaFlag.toString());
        btnKunci.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateKunci(KunciAplikasi.this);
            }
        });


        checkBiometric();
        // main-thread executor for the biometric callbacks
        Executor executor = ContextCompat.getMainExecutor(this);

        // Success fills in the saved key and runs the same check as the button, so biometric
        // unlock follows the same routing as typing the key.
        biometricPrompt = new BiometricPrompt(this, executor, new BiometricPrompt.AuthenticationCallback() {
            // The error and failed callbacks do nothing, so after a failed or cancelled prompt,
            // including the negative button, the user must type the key and press btnKunci.
            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {

            }

            @Override
            public void onAuthenticationFailed() {

            }

            @Override
            public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                txtKunci.setText(savedKunci);
                validateKunci(KunciAplikasi.this);
            }

        });

        // BiometricPrompt requires negative button text when device credential is not enabled in
        // the prompt info. Here that button only closes the prompt, leaving the key field for
        // typed input.
        BiometricPrompt.PromptInfo.Builder builder = new BiometricPrompt.PromptInfo.Builder();
        builder.setTitle("Powerlinecod");
        builder.setSubtitle("Gunakan sidik jari untuk membuka aplikasi");
        builder.setNegativeButtonText("Gunakan Kunci Aplikasi");
        promptInfo = builder.build();

        if (biometricAvailable) {
            Log.d("SIDIKJARI", "ADA");
            biometricPrompt.authenticate(promptInfo);
        }
    }

    /**
     * biometricPrompt.authenticate is also called from onCreate, and onResume follows it, so the
     * first open requests the prompt twice.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.d("PAGE", "OnResume");
        // The check runs again on every resume, so the flag can change after the user returns from
        // the enrolment screen or from settings.
        checkBiometric();

        BiometricPrompt.PromptInfo.Builder builder = new BiometricPrompt.PromptInfo.Builder();
        builder.setTitle("Powerlinecod");
        builder.setSubtitle("Gunakan sidik jari untuk membuka aplikasi");
        builder.setNegativeButtonText("Gunakan Kunci Aplikasi");
        promptInfo = builder.build();
        Log.d("SIDIKJARI", biometricAvailable.toString());
        if (biometricAvailable) {

            biometricPrompt.authenticate(promptInfo);
        }
    }

    /**
     * Static and working on the activity it is given. Empty input shows the required-key errors.
     * Input equal to savedKunci routes by targetPage and finishes this screen. Any other input
     * clears the field and shows the wrong-key errors. A matched key with a targetPage other than
     * "chat" or "menu" (case ignored) opens nothing and leaves this screen open.
     */
    public static void validateKunci(KunciAplikasi aplikasi) {

        aplikasi.inputKunci = aplikasi.txtKunci.getText().toString();

        if (aplikasi.inputKunci.equals("")) {
            aplikasi.lblError.setVisibility(View.VISIBLE);
            aplikasi.lblError.setText("Kunci Harus Diisi");
            Snackbar mySnackbar = Snackbar.make(aplikasi.findViewById(android.R.id.content), "Kunci Harus Diisi", Snackbar.LENGTH_SHORT);
            mySnackbar.show();

        } else if (aplikasi.inputKunci.equals(aplikasi.savedKunci)) {
            Log.d("Mainpage", aplikasi.targetPage);

            // Each routing branch finishes this activity after starting the next one, so pressing
            // back does not return to the lock screen.
            if (aplikasi.targetPage.equalsIgnoreCase("chat")) {
                Intent nextpage = new Intent(aplikasi.activity, Chatting.class);
                // Extras are forwarded only when a message came in; strya goes as text.
                if (aplikasi.message.equals("")) {
                    aplikasi.startActivity(nextpage);
                    aplikasi.finish();

                } else {
                    nextpage.putExtra("title", aplikasi.title);
                    nextpage.putExtra("msg", aplikasi.message);
                    nextpage.putExtra("strya", aplikasi.stryaFlag.toString());
                    nextpage.putExtra("mode", aplikasi.mode);
                    aplikasi.startActivity(nextpage);
                    aplikasi.finish();

                }
            } else if (aplikasi.targetPage.equalsIgnoreCase("menu")) {
                Intent nextpage = new Intent(aplikasi.activity, UtamaActivity.class);
                if (aplikasi.message.equals("")) {
                    aplikasi.startActivity(nextpage);
                    aplikasi.finish();

                } else {
                    nextpage.putExtra("title", aplikasi.title);
                    nextpage.putExtra("msg", aplikasi.message);
                    nextpage.putExtra("strya", aplikasi.stryaFlag.toString());
                    nextpage.putExtra("mode", aplikasi.mode);
                    aplikasi.startActivity(nextpage);
                    aplikasi.finish();

                }

            }

        } else {
            // The wrong key is cleared from the field before the error is shown.
            aplikasi.txtKunci.setText("");
            aplikasi.lblError.setVisibility(View.VISIBLE);
            aplikasi.lblError.setText("Kunci yang Anda Masukkan Salah");
            Snackbar mySnackbar = Snackbar.make(aplikasi.findViewById(android.R.id.content), "Kode Kunci Salah", Snackbar.LENGTH_SHORT);
            mySnackbar.show();
        }
    }
}
