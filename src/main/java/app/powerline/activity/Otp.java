/*
 * Runs the OTP step of registration. It keeps the agent id, phone number, encoded PIN and
 * registration id from the intent, listens for the OTP SMS through the SMS Retriever API, and
 * starts a CountdownTimer. Submitting posts those values plus the encoded OTP to sendOTP. The
 * resend link posts them without an OTP to ResendOTP. Each request is handled by its own callback
 * class, which receives this activity. The SMSReceiver is registered in onCreate and unregistered
 * in onDestroy.
 */
package app.powerline.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.powerline.R;
import app.powerline.utils.BaseApiService;
import app.powerline.utils.SMSReceiver;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.RetrofitClient;
import unnamed.BaseActivity;
import unnamed.CountdownTimer;
import unnamed.CryptoUtil;
import unnamed.DeviceUtil;
import unnamed.ResendOtpCallback;
import unnamed.SendOtpCallback;
import unnamed.SessionManager;

public class Otp extends BaseActivity implements SMSReceiver.OtpListener {
    @BindView(R.id.etOtp)
    public EditText EtOtp;
    @BindView(R.id.btnOtp)
    public Button BtnOtp;
    @BindView(R.id.btnRestart)
    public Button BtnRestart;
    @BindView(R.id.tvRespon)
    public TextView TvRespon;
    @BindView(R.id.tvTimer)
    public TextView TvTimer;
    @BindView(R.id.tvResendOtp)
    public TextView TvResendOTP;
    @BindView(R.id.tvTitle)
    public TextView TvTitle;
    public String agenId;
    public String phoneNumber;
    public String pin;
    public String registrationId;
    public Otp activity;
    public BaseApiService apiService;
    public SessionManager session;
    public ProgressDialog progressDialog;
    /**
     * Starts at 30000 and grows by 30000 on each resend tap. So the first timer gets 30000 ms, the
     * timer after one resend 60000, and after two resends 90000.
     */
    public int countdownMillis;
    /**
     * Starts at 1 and grows by one on each resend tap.
     */
    public int resendCount;

    public SMSReceiver smsReceiver;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);
        ButterKnife.bind(this);
        activity = this;
        apiService = RetrofitClient.createApiService();
        session = new SessionManager(this);
        Intent in = getIntent();
        agenId = in.getStringExtra("agenid");
        phoneNumber = in.getStringExtra("nomor");
        // The PIN is stored only in its DeviceUtil.encode form, and is sent that way in both
        // requests.
        pin = DeviceUtil.encode(in.getStringExtra("pin"));
        registrationId = in.getStringExtra("regid");
        countdownMillis = 30000;
        resendCount = 1;

        if (smsReceiver != null) {
            unregisterReceiver(smsReceiver);
        }

        try {
            smsReceiver = new SMSReceiver();
            smsReceiver.listener = this;
            IntentFilter intentFilter = new IntentFilter();
            // This action is what the SMS Retriever broadcasts. Passing SEND_PERMISSION limits
            // delivery to senders that hold that permission.
            intentFilter.addAction("com.google.android.gms.auth.api.phone.SMS_RETRIEVED");
            // The broadcast comes from Google Play services, so from API 33 the receiver is
            // registered as exported.
            if (Build.VERSION.SDK_INT >= 33) {
                registerReceiver(smsReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null,
                        Context.RECEIVER_EXPORTED);
            } else {
                // Below API 33 no export flag is passed.
                registerReceiver(smsReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null);
            }
            // start listening for the incoming OTP SMS
            Task<Void> task = SmsRetriever.getClient(this).startSmsRetriever();
            // Neither task result is acted on. The user can still type the code by hand.
            task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void unused) {
                }
            });
            task.addOnFailureListener(TaskExecutors.MAIN_THREAD, new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                }
            });
        } catch (Exception e) {
            // A failure here is only printed; the timer and manual entry still run.
            e.printStackTrace();
        }
        new CountdownTimer(this, countdownMillis).start();

        TvTimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap does something only when the timer text reads "Silahkan Ulangi Daftar",
                // compared without regard to case. It then returns to Daftar.
                if (TvTimer.getText().toString()
                        .equalsIgnoreCase("Silahkan Ulangi Daftar")) {
                    Intent mainApp = new Intent(activity, Daftar.class);
                    startActivity(mainApp);
                    finish();
                }
            }
        });
        TvResendOTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each resend lengthens the next countdown and swaps the resend link back to the
                // timer.
                resendCount += 1;
                countdownMillis += 30000;
                new CountdownTimer(Otp.this, countdownMillis).start();
                TvTimer.setVisibility(View.VISIBLE);
                TvResendOTP.setVisibility(View.GONE);
                JSONObject ar = new JSONObject();
                try {
                    ar.put("device_id", DeviceUtil.getDeviceId(activity));
                    ar.put("agenid", agenId);
                    ar.put("nohp", phoneNumber);
                    ar.put("pin", pin);
                    ar.put("regid", registrationId);
                    ar.put("versioncode", 201604);
                    ar.put("versionname", "2.16.04");
                } catch (JSONException e) {
                }
                String apikey = DeviceUtil.apiKey;
                String data = CryptoUtil.encrypt(ar.toString());

                // The payload matches submitOtp's, minus the otp field.
                apiService.ResendOTP(apikey, data).enqueue(new ResendOtpCallback(Otp.this));
            }
        });
        BtnOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitOtp(Otp.this);
            }
        });
        BtnRestart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens Splashscreen without finishing this activity.
                Intent i = new Intent(Otp.this, Splashscreen.class);
                startActivity(i);
            }
        });
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (smsReceiver != null) {
            unregisterReceiver(smsReceiver);
        }
    }

    /**
     * Static and takes the activity explicitly. Whatever is in EtOtp, empty text included, is
     * encoded and sent with the stored registration values.
     */
    public static void submitOtp(final Otp activity) {
        String otp = DeviceUtil.encode(activity.EtOtp.getText().toString());
        JSONObject ar = new JSONObject();
        try {
            ar.put("device_id", DeviceUtil.getDeviceId(activity.activity));
            ar.put("agenid", activity.agenId);
            ar.put("nohp", activity.phoneNumber);
            ar.put("pin", activity.pin);
            ar.put("regid", activity.registrationId);
            ar.put("otp", otp);
            ar.put("versioncode", 201604);
            ar.put("versionname", "2.16.04");
        } catch (JSONException e) {
        }
        String apikey = DeviceUtil.apiKey;
        String data = CryptoUtil.encrypt(ar.toString());
        // An indeterminate, non-cancelable progress dialog. It is stored on the activity so
        // SendOtpCallback can reach it.
        activity.progressDialog = ProgressDialog.show(activity, null, "Harap Tunggu...", true, false);
        activity.apiService.sendOTP(apikey, data).enqueue(new SendOtpCallback(activity));
    }
}
