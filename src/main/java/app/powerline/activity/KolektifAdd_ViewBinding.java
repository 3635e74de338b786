/*
 * Connects KolektifAdd's view fields to the inflated layout. The constructor finds each required
 * id in source, checks its type and assigns it to the matching field. unbind nulls those same
 * fields and then refuses a second call.
 */
package app.powerline.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import app.powerline.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class KolektifAdd_ViewBinding implements Unbinder {
  public KolektifAdd target;

  /**
   * A missing id or a view of the wrong type fails here, because every lookup is required.
   */
  public KolektifAdd_ViewBinding(KolektifAdd target, View source) {
    this.target = target;

    target.spProduk = Utils.findRequiredViewAsType(source, R.id.spProduk, "field 'spProduk'", Spinner.class);
    target.spJenis = Utils.findRequiredViewAsType(source, R.id.spJenis, "field 'spJenis'", Spinner.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.toolbar_imgBack, "field 'imgBack'", ImageView.class);
    target.txtTittle = Utils.findRequiredViewAsType(source, R.id.toolbar_txtName, "field 'txtTittle'", TextView.class);
    target.txtIdPel = Utils.findRequiredViewAsType(source, R.id.txtIdPel, "field 'txtIdPel'", EditText.class);
    target.btnSimpan = Utils.findRequiredViewAsType(source, R.id.btnSimpan, "field 'btnSimpan'", Button.class);
  }

  @Override
  public final void unbind() {
    KolektifAdd target = this.target;
    // Throws when unbind has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spProduk = null;
    target.spJenis = null;
    target.imgBack = null;
    target.txtTittle = null;
    target.txtIdPel = null;
    target.btnSimpan = null;
  }
}
