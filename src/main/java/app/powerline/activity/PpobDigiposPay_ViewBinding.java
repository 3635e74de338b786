/*
 * Binds the views of the PpobDigiposPay screen into its public fields and releases them again. The
 * constructor looks up each view by resource id in the given source view. After that, unbind may
 * be called at most once to null those same fields.
 */
package app.powerline.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.powerline.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PpobDigiposPay_ViewBinding implements Unbinder {
  public PpobDigiposPay target;

  /**
   * Each lookup throws if the id is missing from the layout or the view has another type; the
   * quoted field name only feeds that error message.
   */
  public PpobDigiposPay_ViewBinding(PpobDigiposPay target, View source) {
    this.target = target;

    // The back image and the name view use the shared toolbar ids, not ids specific to this
    // screen.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.toolbar_imgBack, "field 'imgBack'", ImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.toolbar_txtName, "field 'txtName'", TextView.class);
    target.imgOperator = Utils.findRequiredViewAsType(source, R.id.imgOperator, "field 'imgOperator'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.txtLayanan = Utils.findRequiredViewAsType(source, R.id.txtLayanan, "field 'txtLayanan'", TextView.class);
    target.txtKuota = Utils.findRequiredViewAsType(source, R.id.txtKuota, "field 'txtKuota'", TextView.class);
    target.txtMsisdn = Utils.findRequiredViewAsType(source, R.id.txtMsisdn, "field 'txtMsisdn'", TextView.class);
    target.txtHarga = Utils.findRequiredViewAsType(source, R.id.txtHarga, "field 'txtHarga'", TextView.class);
    target.lblUbahHarga = Utils.findRequiredViewAsType(source, R.id.lblUbahHarga, "field 'lblUbahHarga'", TextView.class);
    target.txtMargin = Utils.findRequiredViewAsType(source, R.id.txtMargin, "field 'txtMargin'", TextView.class);
    target.txtBayar = Utils.findRequiredViewAsType(source, R.id.txtBayar, "field 'txtBayar'", TextView.class);
    // txtHargaJual is the only field bound as an EditText; the other text fields are plain
    // TextViews.
    target.txtHargaJual = Utils.findRequiredViewAsType(source, R.id.txtHargaJual, "field 'txtHargaJual'", EditText.class);
    target.btnBayar = Utils.findRequiredViewAsType(source, R.id.btnBayar, "field 'btnBayar'", Button.class);
    target.LLKuota = Utils.findRequiredViewAsType(source, R.id.LLKuota, "field 'LLKuota'", LinearLayout.class);
  }

  @Override
  public final void unbind() {
    PpobDigiposPay target = this.target;
    // A second unbind call fails here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field keeps the target from holding views after unbinding; each field bound in
    // the constructor is cleared here.
    target.imgBack = null;
    target.txtName = null;
    target.imgOperator = null;
    target.txtTitle = null;
    target.txtLayanan = null;
    target.txtKuota = null;
    target.txtMsisdn = null;
    target.txtHarga = null;
    target.lblUbahHarga = null;
    target.txtMargin = null;
    target.txtBayar = null;
    target.txtHargaJual = null;
    target.btnBayar = null;
    target.LLKuota = null;
  }
}
