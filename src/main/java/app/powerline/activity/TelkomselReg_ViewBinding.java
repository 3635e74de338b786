/*
 * Looks up each view field of a TelkomselReg in the given root view by resource id and assigns it.
 * unbind clears the same fields again, so the activity no longer holds those views.
 */
package app.powerline.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.powerline.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TelkomselReg_ViewBinding implements Unbinder {
  public TelkomselReg target;

  public TelkomselReg_ViewBinding(TelkomselReg target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has a different type, and
    // the quoted text names the field in that error.
    target.etNomor = Utils.findRequiredViewAsType(source, R.id.etNomor, "field 'etNomor'", EditText.class);
    target.imgOperator = Utils.findRequiredViewAsType(source, R.id.imgOperator, "field 'imgOperator'", ImageView.class);
    target.imgPhone = Utils.findRequiredViewAsType(source, R.id.imgPhone, "field 'imgPhone'", ImageView.class);
    target.imgMic = Utils.findRequiredViewAsType(source, R.id.imgMic, "field 'imgMic'", ImageView.class);
    target.btnCek = Utils.findRequiredViewAsType(source, R.id.btnCek, "field 'btnCek'", Button.class);
    target.RLDenom = Utils.findRequiredViewAsType(source, R.id.RLDenom, "field 'RLDenom'", RelativeLayout.class);
    target.etDenom = Utils.findRequiredViewAsType(source, R.id.etDenom, "field 'etDenom'", EditText.class);
    target.tvDenom = Utils.findRequiredViewAsType(source, R.id.tvDenom, "field 'tvDenom'", TextView.class);
  }

  @Override
  public final void unbind() {
    TelkomselReg target = this.target;
    // A second unbind call throws, because target is cleared before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etNomor = null;
    target.imgOperator = null;
    target.imgPhone = null;
    target.imgMic = null;
    target.btnCek = null;
    target.RLDenom = null;
    target.etDenom = null;
    target.tvDenom = null;
  }
}
