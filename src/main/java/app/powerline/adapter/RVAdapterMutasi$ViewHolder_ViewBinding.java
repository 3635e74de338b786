/*
 * Fills the four TextView fields of RVAdapterMutasi.ViewHolder with matching views from a row view
 * and nulls them on unbind, which succeeds once per instance.
 */
package app.powerline.adapter;

import android.view.View;
import android.widget.TextView;

import app.powerline.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class RVAdapterMutasi$ViewHolder_ViewBinding implements Unbinder
{
    public RVAdapterMutasi.ViewHolder target;
    
    public RVAdapterMutasi$ViewHolder_ViewBinding(final RVAdapterMutasi.ViewHolder target, final View source) {
        this.target = target;
        // Each lookup throws if the id is missing from source or the view found is not a TextView,
        // naming the quoted field.
        target.TvTanggal = Utils.findRequiredViewAsType(source, R.id.tvTanggal, "field 'TvTanggal'", TextView.class);
        target.TvMutasi = Utils.findRequiredViewAsType(source, R.id.tvMutasi, "field 'TvMutasi'", TextView.class);
        target.TvKeterangan = Utils.findRequiredViewAsType(source, R.id.tvKeterangan, "field 'TvKeterangan'", TextView.class);
        target.TvCurrbalance = Utils.findRequiredViewAsType(source, R.id.tvCurrbalance, "field 'TvCurrbalance'", TextView.class);
    }
    
    @Override
    public final void unbind() {
        final RVAdapterMutasi.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Target is nulled first, so calling unbind again fails the null check.
        this.target = null;
        target.TvTanggal = null;
        target.TvMutasi = null;
        target.TvKeterangan = null;
        target.TvCurrbalance = null;
    }
}
