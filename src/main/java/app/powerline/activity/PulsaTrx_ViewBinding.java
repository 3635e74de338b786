/*
 * Connects the views of the PulsaTrx layout to that activity's ButterKnife-annotated fields and
 * releases them again. The constructor assigns each field from a required lookup in the root view,
 * and unbind nulls the same fields once, throwing on a repeated call.
 */
package app.powerline.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.powerline.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PulsaTrx_ViewBinding implements Unbinder {
  public PulsaTrx target;

  /**
   * Every lookup is required, so a layout without one of these ids or with another view type
   * throws here, before onCreate wires its listeners.
   */
  public PulsaTrx_ViewBinding(PulsaTrx target, View source) {
    this.target = target;

    target.TvKode = Utils.findRequiredViewAsType(source, R.id.tvKode, "field 'TvKode'", TextView.class);
    target.TvNominal = Utils.findRequiredViewAsType(source, R.id.tvNominal, "field 'TvNominal'", TextView.class);
    target.TvNama = Utils.findRequiredViewAsType(source, R.id.tvNama, "field 'TvNama'", TextView.class);
    target.TvNomor = Utils.findRequiredViewAsType(source, R.id.tvNomor, "field 'TvNomor'", TextView.class);
    target.TvHarga = Utils.findRequiredViewAsType(source, R.id.tvHarga, "field 'TvHarga'", TextView.class);
    target.TvOpr = Utils.findRequiredViewAsType(source, R.id.tvOpr, "field 'TvOpr'", TextView.class);
    target.TvRespon = Utils.findRequiredViewAsType(source, R.id.tvRespon, "field 'TvRespon'", TextView.class);
    target.EtHargaJual = Utils.findRequiredViewAsType(source, R.id.etHargaJual, "field 'EtHargaJual'", EditText.class);
    target.BtnBeli = Utils.findRequiredViewAsType(source, R.id.btnBeli, "field 'BtnBeli'", Button.class);
    target.BtnYa = Utils.findRequiredViewAsType(source, R.id.btnYa, "field 'BtnYa'", Button.class);
    target.BtnTidak = Utils.findRequiredViewAsType(source, R.id.btnTidak, "field 'BtnTidak'", Button.class);
    // Two fields have ids with different spelling: LLRespon uses respon and LLCallback uses
    // LLCallBack.
    target.LLRespon = Utils.findRequiredViewAsType(source, R.id.respon, "field 'LLRespon'", LinearLayout.class);
    target.LLCallback = Utils.findRequiredViewAsType(source, R.id.LLCallBack, "field 'LLCallback'", LinearLayout.class);
    target.BtnPrint = Utils.findRequiredViewAsType(source, R.id.btnPrint, "field 'BtnPrint'", Button.class);
    target.BtnKomplin = Utils.findRequiredViewAsType(source, R.id.btnKomplin, "field 'BtnKomplin'", Button.class);
    target.lblUbahHarga = Utils.findRequiredViewAsType(source, R.id.lblUbahHarga, "field 'lblUbahHarga'", TextView.class);
  }

  @Override
  public final void unbind() {
    PulsaTrx target = this.target;
    // The target is cleared below, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the views so PulsaTrx keeps no references to them after unbinding.
    target.TvKode = null;
    target.TvNominal = null;
    target.TvNama = null;
    target.TvNomor = null;
    target.TvHarga = null;
    target.TvOpr = null;
    target.TvRespon = null;
    target.EtHargaJual = null;
    target.BtnBeli = null;
    target.BtnYa = null;
    target.BtnTidak = null;
    target.LLRespon = null;
    target.LLCallback = null;
    target.BtnPrint = null;
    target.BtnKomplin = null;
    target.lblUbahHarga = null;
  }
}
