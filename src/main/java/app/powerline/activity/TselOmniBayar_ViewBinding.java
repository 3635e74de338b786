/*
 * Binds and unbinds the view fields of TselOmniBayar: the toolbar back image and title, the
 * cvScan, cvBayar and cvProduk cards and the txtKode field. Each lookup uses
 * Utils.findRequiredViewAsType, which fails and names the field when the id is absent or the view
 * has another type. unbind clears its target reference before nulling the fields, so calling it
 * twice throws IllegalStateException.
 */
package app.powerline.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.powerline.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TselOmniBayar_ViewBinding implements Unbinder {
  public TselOmniBayar target;

  public TselOmniBayar_ViewBinding(TselOmniBayar target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.toolbar_imgBack, "field 'imgBack'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_txtTitle, "field 'txtTitle'", TextView.class);
    target.cvScan = Utils.findRequiredViewAsType(source, R.id.cvScan, "field 'cvScan'", CardView.class);
    target.cvBayar = Utils.findRequiredViewAsType(source, R.id.cvBayar, "field 'cvBayar'", CardView.class);
    target.cvProduk = Utils.findRequiredViewAsType(source, R.id.cvProduk, "field 'cvProduk'", CardView.class);
    target.txtKode = Utils.findRequiredViewAsType(source, R.id.txtKode, "field 'txtKode'", EditText.class);
  }

  @Override
  public final void unbind() {
    TselOmniBayar target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.txtTitle = null;
    target.cvScan = null;
    target.cvBayar = null;
    target.cvProduk = null;
    target.txtKode = null;
  }
}
