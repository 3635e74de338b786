/*
 * Receives the SMS Retriever broadcast, takes the one-time code from the message and sends it to
 * the server for the Otp screen. On a successful retrieval it takes the second space-separated
 * word of the text and encrypts a JSON object holding the device id and that code. It then shows a
 * progress dialog and queues authSMS with SendOtpCallback. Finally it unregisters itself from the
 * activity, so only the first code is handled.
 */
package app.powerline.utils;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;

import app.powerline.activity.Otp;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CryptoUtil;
import unnamed.DeviceUtil;
import unnamed.SendOtpCallback;

public class SMSReceiver extends BroadcastReceiver {
    public OtpListener listener;

    @Override
    public final void onReceive(Context context, Intent intent) {
        if ("com.google.android.gms.auth.api.phone.SMS_RETRIEVED".equals(intent.getAction())) {
            BaseBundle extras = intent.getExtras();
            // Any status other than SUCCESS, such as a timeout, is ignored without notifying the
            // activity.
            if (((Status) extras.get("com.google.android.gms.auth.api.phone.EXTRA_STATUS")).getStatusCode() == CommonStatusCodes.SUCCESS) {
                String message = (String) extras.get("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE");
                OtpListener otpListener = listener;
                if (otpListener != null) {
                    // The listener has to be the Otp activity itself, or this cast throws
                    // ClassCastException. The work is skipped when the activity's smsReceiver
                    // field is null, as it is once a code has been handled.
                    Otp mainactivity = (Otp) otpListener;
                    if (mainactivity.smsReceiver != null) {
                        String[] parts = message.split(" ");
                        // The code is the second word, so for "Code 4821 here" kodeSMS is 4821. A
                        // message with no space throws ArrayIndexOutOfBoundsException.
                        String kodeSMS = parts[1];

                        //kirim data ke server
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("device_id", DeviceUtil.getDeviceId(mainactivity.activity));
                            jsonObject.put("kodesms", kodeSMS);
                        } catch (JSONException e) {
                        }
                        String ua = DeviceUtil.apiKey;

                        String crypted = CryptoUtil.encrypt(jsonObject.toString());
                        mainactivity.progressDialog = ProgressDialog.show(mainactivity, null, "Harap Tunggu...", true, false);

                        retrofit2.Call apiCall;
                        apiCall = mainactivity.apiService.authSMS(ua, crypted);
                        apiCall.enqueue(new SendOtpCallback(mainactivity));

                        // Unregistering and clearing the field makes any later broadcast skip this
                        // path.
                        mainactivity.unregisterReceiver(mainactivity.smsReceiver);
                        mainactivity.smsReceiver = null;
                    }
                }
            }
        }
    }

    /**
     * The interface has no methods. It only types the listener field, whose value onReceive casts
     * to Otp.
     */
    public interface OtpListener {
    }
}
