/*
 * Connects the three TextView fields of RVAdapterPesan.ViewHolder to the tvTanggal, tvKeterangan
 * and tvSender views of a row, and unbind nulls them again.
 */
package app.powerline.adapter;

import android.view.View;
import android.widget.TextView;

import app.powerline.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class RVAdapterPesan$ViewHolder_ViewBinding implements Unbinder {
  public RVAdapterPesan.ViewHolder target;

  public RVAdapterPesan$ViewHolder_ViewBinding(RVAdapterPesan.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the row lacks the id or the view found is not a
    // TextView.
    target.TvTanggal = Utils.findRequiredViewAsType(source, R.id.tvTanggal, "field 'TvTanggal'", TextView.class);
    target.TvKeterangan = Utils.findRequiredViewAsType(source, R.id.tvKeterangan, "field 'TvKeterangan'", TextView.class);
    target.TvSender = Utils.findRequiredViewAsType(source, R.id.tvSender, "field 'TvSender'", TextView.class);
  }

  @Override
  public final void unbind() {
    RVAdapterPesan.ViewHolder target = this.target;
    // Because target is cleared first, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.TvTanggal = null;
    target.TvKeterangan = null;
    target.TvSender = null;
  }
}
