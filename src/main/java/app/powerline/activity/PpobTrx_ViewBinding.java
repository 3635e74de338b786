/*
 * Binds the views of the PpobTrx screen into its fields and clears them again later. The
 * constructor looks up each view by layout id inside the given root view and assigns it to the
 * matching field of the target. unbind later sets every one of those fields to null. The layout
 * must already be inflated when the constructor runs, because every lookup is required, and unbind
 * works only once per binding.
 */
package app.powerline.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.powerline.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Implements ButterKnife's Unbinder, so whoever creates this binding keeps it and calls unbind
 * when the views should be released.
 */
public class PpobTrx_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind sets it to null and later uses that null as
   * the sign that the bindings are already cleared.
   */
  public PpobTrx target;

  /**
   * Each lookup searches source for the id and casts the result to the given class. A missing id
   * or a view of another class makes the call throw, with the quoted field text in the message.
   * Construction then stops at the first bad binding, and the fields assigned before it stay set.
   */
  public PpobTrx_ViewBinding(PpobTrx target, View source) {
    this.target = target;

    target.TvProduk = Utils.findRequiredViewAsType(source, R.id.tvProduk, "field 'TvProduk'", TextView.class);
    target.TvPelid = Utils.findRequiredViewAsType(source, R.id.tvPelid, "field 'TvPelid'", TextView.class);
    target.TvPelnama = Utils.findRequiredViewAsType(source, R.id.tvPelnama, "field 'TvPelnama'", TextView.class);
    target.TvPeriode = Utils.findRequiredViewAsType(source, R.id.tvPeriode, "field 'TvPeriode'", TextView.class);
    target.TvTagihan = Utils.findRequiredViewAsType(source, R.id.tvTagihan, "field 'TvTagihan'", TextView.class);
    target.TvDenda = Utils.findRequiredViewAsType(source, R.id.tvDenda, "field 'TvDenda'", TextView.class);
    target.TvPotongan = Utils.findRequiredViewAsType(source, R.id.tvPotongan, "field 'TvPotongan'", TextView.class);
    target.TvAdmKolektor = Utils.findRequiredViewAsType(source, R.id.tvAdmKolektor, "field 'TvAdmKolektor'", TextView.class);
    target.TvAdmBank = Utils.findRequiredViewAsType(source, R.id.tvAdmbank, "field 'TvAdmBank'", TextView.class);
    target.TvTotal = Utils.findRequiredViewAsType(source, R.id.tvTotal, "field 'TvTotal'", TextView.class);
    target.TvRespon = Utils.findRequiredViewAsType(source, R.id.tvRespon, "field 'TvRespon'", TextView.class);
    target.BtnBayar = Utils.findRequiredViewAsType(source, R.id.btnBayar, "field 'BtnBayar'", Button.class);
    target.BtnPrint = Utils.findRequiredViewAsType(source, R.id.btnPrint, "field 'BtnPrint'", Button.class);
    target.BtnPrintBukti = Utils.findRequiredViewAsType(source, R.id.btnPrintBukti, "field 'BtnPrintBukti'", Button.class);
    target.BtnDownloadPdf = Utils.findRequiredViewAsType(source, R.id.btnDownloadPdf, "field 'BtnDownloadPdf'", Button.class);
    target.BtnYA = Utils.findRequiredViewAsType(source, R.id.btnYa, "field 'BtnYA'", Button.class);
    target.BtnTidak = Utils.findRequiredViewAsType(source, R.id.btnTidak, "field 'BtnTidak'", Button.class);
    target.LLRespon = Utils.findRequiredViewAsType(source, R.id.respon, "field 'LLRespon'", LinearLayout.class);
    target.LLCallback = Utils.findRequiredViewAsType(source, R.id.llCallBack, "field 'LLCallback'", LinearLayout.class);
    target.llDenda = Utils.findRequiredViewAsType(source, R.id.llDenda, "field 'llDenda'", LinearLayout.class);
    target.llPotongan = Utils.findRequiredViewAsType(source, R.id.llPotongan, "field 'llPotongan'", LinearLayout.class);
    target.BtnPayUlang = Utils.findRequiredViewAsType(source, R.id.btnPayUlang, "field 'BtnPayUlang'", Button.class);
    target.llHargaJual = Utils.findRequiredViewAsType(source, R.id.llHargaJual, "field 'llHargaJual'", LinearLayout.class);
    target.txtHargaJual = Utils.findRequiredViewAsType(source, R.id.txtHargaJual, "field 'txtHargaJual'", TextView.class);
    target.BtnHargaJual = Utils.findRequiredViewAsType(source, R.id.btnHargaJual, "field 'BtnHargaJual'", TextView.class);
  }

  @Override
  public final void unbind() {
    // Reads the target into a local before clearing the field, so the nulling below still has an
    // object to work on.
    PpobTrx target = this.target;
    // A second call finds the field null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field drops the activity's references to the inflated views, so code that
    // touches them after unbind gets null.
    target.TvProduk = null;
    target.TvPelid = null;
    target.TvPelnama = null;
    target.TvPeriode = null;
    target.TvTagihan = null;
    target.TvDenda = null;
    target.TvPotongan = null;
    target.TvAdmKolektor = null;
    target.TvAdmBank = null;
    target.TvTotal = null;
    target.TvRespon = null;
    target.BtnBayar = null;
    target.BtnPrint = null;
    target.BtnPrintBukti = null;
    target.BtnDownloadPdf = null;
    target.BtnYA = null;
    target.BtnTidak = null;
    target.LLRespon = null;
    target.LLCallback = null;
    target.llDenda = null;
    target.llPotongan = null;
    target.BtnPayUlang = null;
    target.llHargaJual = null;
    target.txtHargaJual = null;
    target.BtnHargaJual = null;
  }
}
