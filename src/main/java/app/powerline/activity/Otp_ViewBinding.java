/*
 * Binds the seven views of the OTP screen to their Otp fields by id. Each lookup fails, using the
 * given field description, if its view is missing or has another type. unbind sets all seven
 * fields back to null and drops the target, so a second unbind throws IllegalStateException.
 */
package app.powerline.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.powerline.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class Otp_ViewBinding implements Unbinder {
  public Otp target;

  public Otp_ViewBinding(Otp target, View source) {
    this.target = target;

    target.EtOtp = Utils.findRequiredViewAsType(source, R.id.etOtp, "field 'EtOtp'", EditText.class);
    target.BtnOtp = Utils.findRequiredViewAsType(source, R.id.btnOtp, "field 'BtnOtp'", Button.class);
    target.BtnRestart = Utils.findRequiredViewAsType(source, R.id.btnRestart, "field 'BtnRestart'", Button.class);
    target.TvRespon = Utils.findRequiredViewAsType(source, R.id.tvRespon, "field 'TvRespon'", TextView.class);
    target.TvTimer = Utils.findRequiredViewAsType(source, R.id.tvTimer, "field 'TvTimer'", TextView.class);
    target.TvResendOTP = Utils.findRequiredViewAsType(source, R.id.tvResendOtp, "field 'TvResendOTP'", TextView.class);
    target.TvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'TvTitle'", TextView.class);
  }

  @Override
  public final void unbind() {
    Otp target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes the null check above reject any later unbind call.
    this.target = null;

    target.EtOtp = null;
    target.BtnOtp = null;
    target.BtnRestart = null;
    target.TvRespon = null;
    target.TvTimer = null;
    target.TvResendOTP = null;
    target.TvTitle = null;
  }
}
