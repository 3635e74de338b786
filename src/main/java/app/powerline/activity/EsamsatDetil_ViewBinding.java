/*
 * Fills the 14 view fields of EsamsatDetil from the inflated layout by id, and unbind sets them
 * all back to null. Each lookup is required and checked against the field's type, so a missing id
 * or wrong widget type throws during binding. unbind may run only once: it clears target first, so
 * a second call finds null and throws IllegalStateException.
 */
package app.powerline.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import app.powerline.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class EsamsatDetil_ViewBinding implements Unbinder {
  public EsamsatDetil target;

  /**
   * The quoted "field '...'" text names the field in the error message when a lookup fails.
   */
  @UiThread
  public EsamsatDetil_ViewBinding(EsamsatDetil target, View source) {
    this.target = target;

    // The order of assignments does not matter; each lookup is independent of the others.
    target.txtTrxId = Utils.findRequiredViewAsType(source, R.id.txtTrxId, "field 'txtTrxId'", TextView.class);
    target.txtNopol = Utils.findRequiredViewAsType(source, R.id.txtNopol, "field 'txtNopol'", TextView.class);
    target.txtNomorMesin = Utils.findRequiredViewAsType(source, R.id.txtNomorMesin, "field 'txtNomorMesin'", TextView.class);
    target.txtNIK = Utils.findRequiredViewAsType(source, R.id.txtNIK, "field 'txtNIK'", TextView.class);
    target.txtNama = Utils.findRequiredViewAsType(source, R.id.txtNama, "field 'txtNama'", TextView.class);
    target.txtPeriode = Utils.findRequiredViewAsType(source, R.id.txtPeriode, "field 'txtPeriode'", TextView.class);
    target.txtNohp = Utils.findRequiredViewAsType(source, R.id.txtNohp, "field 'txtNohp'", TextView.class);
    target.txtTagihan = Utils.findRequiredViewAsType(source, R.id.txtTagihan, "field 'txtTagihan'", TextView.class);
    target.txtDenda = Utils.findRequiredViewAsType(source, R.id.txtDenda, "field 'txtDenda'", TextView.class);
    target.txtBiaya = Utils.findRequiredViewAsType(source, R.id.txtBiaya, "field 'txtBiaya'", TextView.class);
    target.txtBea = Utils.findRequiredViewAsType(source, R.id.txtBea, "field 'txtBea'", TextView.class);
    target.txtTotal = Utils.findRequiredViewAsType(source, R.id.txtTotal, "field 'txtTotal'", TextView.class);
    target.btnBayar = Utils.findRequiredViewAsType(source, R.id.btnBayar, "field 'btnBayar'", Button.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.toolbar_imgBack, "field 'imgBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EsamsatDetil target = this.target;
    // Guards against a second unbind; once target is null the bindings are gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTrxId = null;
    target.txtNopol = null;
    target.txtNomorMesin = null;
    target.txtNIK = null;
    target.txtNama = null;
    target.txtPeriode = null;
    target.txtNohp = null;
    target.txtTagihan = null;
    target.txtDenda = null;
    target.txtBiaya = null;
    target.txtBea = null;
    target.txtTotal = null;
    target.btnBayar = null;
    target.imgBack = null;
  }
}
