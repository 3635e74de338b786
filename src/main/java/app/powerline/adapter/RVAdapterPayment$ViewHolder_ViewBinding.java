/*
 * Wires the ten TextView fields of RVAdapterPayment.ViewHolder to the views of an inflated row,
 * and clears them again on unbind. The constructor looks up each id under source and stores the
 * view in target. unbind drops target first and then nulls every field, so a holder can be unbound
 * only once.
 */
package app.powerline.adapter;

import android.view.View;
import android.widget.TextView;

import app.powerline.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class RVAdapterPayment$ViewHolder_ViewBinding implements Unbinder {
  public RVAdapterPayment.ViewHolder target;

  public RVAdapterPayment$ViewHolder_ViewBinding(RVAdapterPayment.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the quoted field if the id is
    // missing from the row or is not a TextView, so holder creation fails at that point.
    target.TvId = Utils.findRequiredViewAsType(source, R.id.tvId, "field 'TvId'", TextView.class);
    target.TvTanggal = Utils.findRequiredViewAsType(source, R.id.tvTanggal, "field 'TvTanggal'", TextView.class);
    target.TvIdpel = Utils.findRequiredViewAsType(source, R.id.tvIdPel, "field 'TvIdpel'", TextView.class);
    target.TvNmpel = Utils.findRequiredViewAsType(source, R.id.tvNmPel, "field 'TvNmpel'", TextView.class);
    target.TvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'TvStatus'", TextView.class);
    target.TvTagihan = Utils.findRequiredViewAsType(source, R.id.tvTagihan, "field 'TvTagihan'", TextView.class);
    target.TvHarga = Utils.findRequiredViewAsType(source, R.id.tvHarga, "field 'TvHarga'", TextView.class);
    target.TvProduk = Utils.findRequiredViewAsType(source, R.id.tvProduk, "field 'TvProduk'", TextView.class);
    target.TvPeriode = Utils.findRequiredViewAsType(source, R.id.tvPeriode, "field 'TvPeriode'", TextView.class);
    target.TvDetil = Utils.findRequiredViewAsType(source, R.id.tvDetil, "field 'TvDetil'", TextView.class);
  }

  @Override
  public final void unbind() {
    RVAdapterPayment.ViewHolder target = this.target;
    // target is cleared before the fields, so a second call finds null and throws instead of
    // repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.TvId = null;
    target.TvTanggal = null;
    target.TvIdpel = null;
    target.TvNmpel = null;
    target.TvStatus = null;
    target.TvTagihan = null;
    target.TvHarga = null;
    target.TvProduk = null;
    target.TvPeriode = null;
    target.TvDetil = null;
  }
}
