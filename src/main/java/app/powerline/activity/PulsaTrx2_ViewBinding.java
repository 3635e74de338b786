/*
 * Connects the views of a PulsaTrx2 layout to that activity's fields and later releases them,
 * using ButterKnife's Unbinder contract. The constructor looks up each view by id in the given
 * root view and assigns it to the matching field on the target. unbind sets every one of those
 * fields to null and forgets the target, so a second call fails. The constructor must therefore
 * run on a fully inflated layout before the activity touches these fields, and unbind must run at
 * most once.
 */
package app.powerline.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.powerline.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PulsaTrx2_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks that the bindings have already been
   * cleared.
   */
  public PulsaTrx2 target;

  /**
   * Each findRequiredViewAsType call throws if the id is missing from source or the view has
   * another type; the quoted field name labels that error.
   */
  public PulsaTrx2_ViewBinding(PulsaTrx2 target, View source) {
    this.target = target;

    // The toolbar back image and title come first, followed by the header image and title.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.toolbar_imgBack, "field 'imgBack'", ImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.toolbar_txtName, "field 'txtName'", TextView.class);
    target.imgOperator = Utils.findRequiredViewAsType(source, R.id.imgOperator, "field 'imgOperator'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    // Two alternative detail sections, llPulsa and llToken, each followed by the text views that
    // belong to it.
    target.llPulsa = Utils.findRequiredViewAsType(source, R.id.llPulsa, "field 'llPulsa'", LinearLayout.class);
    target.llToken = Utils.findRequiredViewAsType(source, R.id.llToken, "field 'llToken'", LinearLayout.class);
    target.ptxtLayanan = Utils.findRequiredViewAsType(source, R.id.ptxtLayanan, "field 'ptxtLayanan'", TextView.class);
    target.ptxtKuota = Utils.findRequiredViewAsType(source, R.id.ptxtKuota, "field 'ptxtKuota'", TextView.class);
    target.ptxtMsisdn = Utils.findRequiredViewAsType(source, R.id.ptxtMsisdn, "field 'ptxtMsisdn'", TextView.class);
    target.ttxtNomorMeter = Utils.findRequiredViewAsType(source, R.id.ttxtNomorMeter, "field 'ttxtNomorMeter'", TextView.class);
    target.ttxtIdPelanggan = Utils.findRequiredViewAsType(source, R.id.ttxtIdPelanggan, "field 'ttxtIdPelanggan'", TextView.class);
    target.ttxtNamaPelanggan = Utils.findRequiredViewAsType(source, R.id.ttxtNamaPelanggan, "field 'ttxtNamaPelanggan'", TextView.class);
    target.ttxtTarifDaya = Utils.findRequiredViewAsType(source, R.id.ttxtTarifDaya, "field 'ttxtTarifDaya'", TextView.class);
    target.txtHarga = Utils.findRequiredViewAsType(source, R.id.txtHarga, "field 'txtHarga'", TextView.class);
    target.txtHargaJual = Utils.findRequiredViewAsType(source, R.id.txtHargaJual, "field 'txtHargaJual'", TextView.class);
    target.txtMargin = Utils.findRequiredViewAsType(source, R.id.txtMargin, "field 'txtMargin'", TextView.class);
    target.lblUbahHarga = Utils.findRequiredViewAsType(source, R.id.lblUbahHarga, "field 'lblUbahHarga'", TextView.class);
    target.txtTotal = Utils.findRequiredViewAsType(source, R.id.txtTotal, "field 'txtTotal'", TextView.class);
    target.btnBayar = Utils.findRequiredViewAsType(source, R.id.btnBayar, "field 'btnBayar'", Button.class);
    target.LLReport = Utils.findRequiredViewAsType(source, R.id.LLReport, "field 'LLReport'", LinearLayout.class);
    target.btnCetak = Utils.findRequiredViewAsType(source, R.id.btnCetak, "field 'btnCetak'", Button.class);
    target.btnKomplin = Utils.findRequiredViewAsType(source, R.id.btnKomplin, "field 'btnKomplin'", Button.class);
    // Field names and ids do not always match in case, for example ttxtKwh uses ttxtkwh and LLKwh
    // uses llKwh, so the id decides which layout view is bound.
    target.ttxtKwh = Utils.findRequiredViewAsType(source, R.id.ttxtkwh, "field 'ttxtKwh'", TextView.class);
    target.ttxtToken = Utils.findRequiredViewAsType(source, R.id.ttxtToken, "field 'ttxtToken'", TextView.class);
    target.LLKwh = Utils.findRequiredViewAsType(source, R.id.llKwh, "field 'LLKwh'", LinearLayout.class);
    // VsnToken is bound to the id VsnTOken exactly as it is spelled.
    target.VsnToken = Utils.findRequiredViewAsType(source, R.id.VsnTOken, "field 'VsnToken'", LinearLayout.class);
    target.ptxtTanggal = Utils.findRequiredViewAsType(source, R.id.ptxtTanggal, "field 'ptxtTanggal'", TextView.class);
    target.ptxtPengirim = Utils.findRequiredViewAsType(source, R.id.ptxtPengirim, "field 'ptxtPengirim'", TextView.class);
    target.ptxtVsn = Utils.findRequiredViewAsType(source, R.id.ptxtVsn, "field 'ptxtVsn'", TextView.class);
    target.LLTanggal = Utils.findRequiredViewAsType(source, R.id.llTanggal, "field 'LLTanggal'", LinearLayout.class);
    target.LLPengirim = Utils.findRequiredViewAsType(source, R.id.llPengirim, "field 'LLPengirim'", LinearLayout.class);
    target.LLVsn = Utils.findRequiredViewAsType(source, R.id.llVsn, "field 'LLVsn'", LinearLayout.class);
    target.llSKB = Utils.findRequiredViewAsType(source, R.id.llSKB, "field 'llSKB'", LinearLayout.class);
    target.imgCopy = Utils.findRequiredViewAsType(source, R.id.imgCopy, "field 'imgCopy'", ImageView.class);
  }

  @Override
  public final void unbind() {
    PulsaTrx2 target = this.target;
    // Guards against a second unbind, which would otherwise find a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so the check above fails on any later call.
    this.target = null;

    // Nulling the fields drops the activity's references to the views, so they no longer hold the
    // view hierarchy after unbinding.
    target.imgBack = null;
    target.txtName = null;
    target.imgOperator = null;
    target.txtTitle = null;
    target.llPulsa = null;
    target.llToken = null;
    target.ptxtLayanan = null;
    target.ptxtKuota = null;
    target.ptxtMsisdn = null;
    target.ttxtNomorMeter = null;
    target.ttxtIdPelanggan = null;
    target.ttxtNamaPelanggan = null;
    target.ttxtTarifDaya = null;
    target.txtHarga = null;
    target.txtHargaJual = null;
    target.txtMargin = null;
    target.lblUbahHarga = null;
    target.txtTotal = null;
    target.btnBayar = null;
    target.LLReport = null;
    target.btnCetak = null;
    target.btnKomplin = null;
    target.ttxtKwh = null;
    target.ttxtToken = null;
    target.LLKwh = null;
    target.VsnToken = null;
    target.ptxtTanggal = null;
    target.ptxtPengirim = null;
    target.ptxtVsn = null;
    target.LLTanggal = null;
    target.LLPengirim = null;
    target.LLVsn = null;
    target.llSKB = null;
    target.imgCopy = null;
  }
}
