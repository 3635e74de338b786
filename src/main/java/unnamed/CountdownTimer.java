package unnamed;

import android.os.CountDownTimer;
import android.view.View;

import app.powerline.activity.Otp;

/**
 * The OTP screen's countdown: shows the seconds left in tvTimer; at the end offers the resend link,
 * or, after the last resend, asks for a new registration.
 */
public final class CountdownTimer extends CountDownTimer {
    public final Otp activity;

    public CountdownTimer(Otp activity, int millis) {
        super(millis, 1000);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        long seconds = millisUntilFinished / 1000;
        activity.TvTimer.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
    }

    @Override
    public void onFinish() {
        // Two resends (60 s, then 90 s) are offered; after that only a new registration helps.
        if (activity.resendCount < 3) {
            activity.TvTimer.setVisibility(View.GONE);
            activity.TvResendOTP.setVisibility(View.VISIBLE);
        } else {
            activity.TvTimer.setText("Silahkan Ulangi Daftar");
        }
    }
}
