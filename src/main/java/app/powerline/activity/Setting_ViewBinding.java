/*
 * Copies eight views of the Setting screen into its public fields and clears them on unbind.
 * ButterKnife.bind(this) in Setting.onCreate reaches this class by its name. A missing id or a
 * view of the wrong type makes findRequiredViewAsType throw, so activity_setting must contain
 * every id listed.
 */
package app.powerline.activity;

import android.view.View;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;

import app.powerline.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class Setting_ViewBinding implements Unbinder {
  public Setting target;

  public Setting_ViewBinding(Setting target, View source) {
    this.target = target;

    // The field setPrinter is bound to id lblUbahPrinter; the quoted string names the field, not
    // the id, and is used only in the error message.
    target.setPrinter = Utils.findRequiredViewAsType(source, R.id.lblUbahPrinter, "field 'setPrinter'", TextView.class);
    target.lblNamaPrinter = Utils.findRequiredViewAsType(source, R.id.lblNamaPrinter, "field 'lblNamaPrinter'", TextView.class);
    target.lblUuidPrinter = Utils.findRequiredViewAsType(source, R.id.lblUuidPrinter, "field 'lblUuidPrinter'", TextView.class);
    target.setKeyboard = Utils.findRequiredViewAsType(source, R.id.setKeyboard, "field 'setKeyboard'", Switch.class);
    target.setKunci = Utils.findRequiredViewAsType(source, R.id.setKunci, "field 'setKunci'", Switch.class);
    target.btnReset = Utils.findRequiredViewAsType(source, R.id.btnReset, "field 'btnReset'", Button.class);
    target.btnUpdate = Utils.findRequiredViewAsType(source, R.id.btnUpdate, "field 'btnUpdate'", Button.class);
    target.lblSetKunci = Utils.findRequiredViewAsType(source, R.id.lblSetKunci, "field 'lblSetKunci'", TextView.class);
  }

  @Override
  public final void unbind() {
    Setting target = this.target;
    // Clearing target first means a second call throws here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.setPrinter = null;
    target.lblNamaPrinter = null;
    target.lblUuidPrinter = null;
    target.setKeyboard = null;
    target.setKunci = null;
    target.btnReset = null;
    target.btnUpdate = null;
    target.lblSetKunci = null;
  }
}
