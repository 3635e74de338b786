/*
 * Binds eleven views of the PpobDigipos screen into its public fields by resource id, and unbind
 * clears them. The constructor needs the screen's inflated layout as its source view, and unbind
 * may be called only once.
 */
package app.powerline.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.powerline.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PpobDigipos_ViewBinding implements Unbinder {
  public PpobDigipos target;

  /**
   * Lookups throw if an id is absent or the view type differs, so any change to these ids or view
   * classes in the layout must be matched here.
   */
  public PpobDigipos_ViewBinding(PpobDigipos target, View source) {
    this.target = target;

    target.etNomor = Utils.findRequiredViewAsType(source, R.id.etNomor, "field 'etNomor'", EditText.class);
    target.imgOperator = Utils.findRequiredViewAsType(source, R.id.imgOperator, "field 'imgOperator'", ImageView.class);
    target.imgPhone = Utils.findRequiredViewAsType(source, R.id.imgPhone, "field 'imgPhone'", ImageView.class);
    target.imgMic = Utils.findRequiredViewAsType(source, R.id.imgMic, "field 'imgMic'", ImageView.class);
    target.rvData = Utils.findRequiredViewAsType(source, R.id.rvData, "field 'rvData'", RecyclerView.class);
    target.radiogroup = Utils.findRequiredViewAsType(source, R.id.radiogroup, "field 'radiogroup'", RadioGroup.class);
    target.spinnerClass = Utils.findRequiredViewAsType(source, R.id.spinnerClass, "field 'spinnerClass'", Spinner.class);
    target.btnCek = Utils.findRequiredViewAsType(source, R.id.btnCek, "field 'btnCek'", Button.class);
    target.RLDenom = Utils.findRequiredViewAsType(source, R.id.RLDenom, "field 'RLDenom'", RelativeLayout.class);
    target.etDenom = Utils.findRequiredViewAsType(source, R.id.etDenom, "field 'etDenom'", EditText.class);
    target.tvDenom = Utils.findRequiredViewAsType(source, R.id.tvDenom, "field 'tvDenom'", TextView.class);
  }

  @Override
  public final void unbind() {
    // Reads target into a local before clearing the field, so the null check and the clearing
    // below work on the same object.
    PpobDigipos target = this.target;
    // Thrown on a repeated call, since the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared, matching that list one for one.
    target.etNomor = null;
    target.imgOperator = null;
    target.imgPhone = null;
    target.imgMic = null;
    target.rvData = null;
    target.radiogroup = null;
    target.spinnerClass = null;
    target.btnCek = null;
    target.RLDenom = null;
    target.etDenom = null;
    target.tvDenom = null;
  }
}
