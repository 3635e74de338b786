/*
 * Connects the eight TextView fields of RVAdapterTransaksi.ViewHolder to their ids in an inflated
 * row and clears them on unbind. The holder's constructor reads TvVsn's text size right after
 * binding, so tvVsn must resolve here.
 */
package app.powerline.adapter;

import android.view.View;
import android.widget.TextView;

import app.powerline.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class RVAdapterTransaksi$ViewHolder_ViewBinding implements Unbinder {
  public RVAdapterTransaksi.ViewHolder target;

  public RVAdapterTransaksi$ViewHolder_ViewBinding(RVAdapterTransaksi.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view that is not a TextView throws IllegalStateException naming the quoted
    // field, and holder creation fails.
    target.TvId = Utils.findRequiredViewAsType(source, R.id.tvId, "field 'TvId'", TextView.class);
    target.TvTanggal = Utils.findRequiredViewAsType(source, R.id.tvTanggal, "field 'TvTanggal'", TextView.class);
    target.TvVtype = Utils.findRequiredViewAsType(source, R.id.tvVtype, "field 'TvVtype'", TextView.class);
    target.TvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'TvStatus'", TextView.class);
    target.TvHarga = Utils.findRequiredViewAsType(source, R.id.tvHarga, "field 'TvHarga'", TextView.class);
    target.TvMsisdn = Utils.findRequiredViewAsType(source, R.id.tvMsisdn, "field 'TvMsisdn'", TextView.class);
    target.TvVsn = Utils.findRequiredViewAsType(source, R.id.tvVsn, "field 'TvVsn'", TextView.class);
    target.TvDetil = Utils.findRequiredViewAsType(source, R.id.tvDetil, "field 'TvDetil'", TextView.class);
  }

  @Override
  public final void unbind() {
    RVAdapterTransaksi.ViewHolder target = this.target;
    // target is nulled before the fields, so a repeated unbind throws rather than running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.TvId = null;
    target.TvTanggal = null;
    target.TvVtype = null;
    target.TvStatus = null;
    target.TvHarga = null;
    target.TvMsisdn = null;
    target.TvVsn = null;
    target.TvDetil = null;
  }
}
