/*
 * ButterKnife binding for KunciAplikasi: the constructor fills the key field, the button and the
 * error label from the root view, and unbind sets them back to null.
 */
package app.powerline.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.powerline.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class KunciAplikasi_ViewBinding implements Unbinder {
  public KunciAplikasi target;

  /**
   * Each of the three ids must exist with the stated type, or the lookup throws with the field
   * named in its message.
   */
  public KunciAplikasi_ViewBinding(KunciAplikasi target, View source) {
    this.target = target;

    target.txtKunci = Utils.findRequiredViewAsType(source, R.id.txtKunci, "field 'txtKunci'", EditText.class);
    target.btnKunci = Utils.findRequiredViewAsType(source, R.id.btnKunci, "field 'btnKunci'", Button.class);
    target.lblError = Utils.findRequiredViewAsType(source, R.id.lblError, "field 'lblError'", TextView.class);
  }

  @Override
  public void unbind() {
    KunciAplikasi target = this.target;
    // Clearing target first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtKunci = null;
    target.btnKunci = null;
    target.lblError = null;
  }
}
