/*
 * Connects HeaderStruk's view fields to the inflated layout. The constructor finds each id in
 * source, checks its type and assigns it to the matching field. unbind clears those same fields,
 * so views do not outlive the activity. It works only once, because target is nulled on the first
 * call.
 */
package app.powerline.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.powerline.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class HeaderStruk_ViewBinding implements Unbinder {
  public HeaderStruk target;

  /**
   * Every lookup is required, so a layout missing any of these ids or holding a view of another
   * type fails here.
   */
  public HeaderStruk_ViewBinding(HeaderStruk target, View source) {
    this.target = target;

    target.txtJudul = Utils.findRequiredViewAsType(source, R.id.txtJudul, "field 'txtJudul'", TextView.class);
    target.imgGambar = Utils.findRequiredViewAsType(source, R.id.imgGambar, "field 'imgGambar'", ImageView.class);
    target.tvUbah = Utils.findRequiredViewAsType(source, R.id.tvUbah, "field 'tvUbah'", TextView.class);
    target.tvHapus = Utils.findRequiredViewAsType(source, R.id.tvHapus, "field 'tvHapus'", TextView.class);
    target.txtHeader = Utils.findRequiredViewAsType(source, R.id.txtHeader, "field 'txtHeader'", EditText.class);
    target.txtFooter = Utils.findRequiredViewAsType(source, R.id.txtFooter, "field 'txtFooter'", EditText.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btnSave, "field 'btnSave'", Button.class);
    target.btnBatal = Utils.findRequiredViewAsType(source, R.id.btnBatal, "field 'btnBatal'", Button.class);
    target.btnPrint = Utils.findRequiredViewAsType(source, R.id.btnPrint, "field 'btnPrint'", Button.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.toolbar_imgBack, "field 'imgBack'", ImageView.class);
  }

  @Override
  public final void unbind() {
    HeaderStruk target = this.target;
    // A second unbind call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtJudul = null;
    target.imgGambar = null;
    target.tvUbah = null;
    target.tvHapus = null;
    target.txtHeader = null;
    target.txtFooter = null;
    target.btnSave = null;
    target.btnBatal = null;
    target.btnPrint = null;
    target.imgBack = null;
  }
}
