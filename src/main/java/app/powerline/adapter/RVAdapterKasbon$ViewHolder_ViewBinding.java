/*
 * Fills the four TextView fields of RVAdapterKasbon.ViewHolder with matching views from a row
 * view, and nulls them again on unbind, which works once per instance.
 */
package app.powerline.adapter;

import android.view.View;
import android.widget.TextView;

import app.powerline.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class RVAdapterKasbon$ViewHolder_ViewBinding implements Unbinder
{
    public RVAdapterKasbon.ViewHolder target;
    
    public RVAdapterKasbon$ViewHolder_ViewBinding(final RVAdapterKasbon.ViewHolder target, final View source) {
        this.target = target;
        // findRequiredViewAsType throws if source lacks the id or the view there is not a
        // TextView; the quoted field name goes into that message.
        target.TvReffid = Utils.findRequiredViewAsType(source, R.id.tvReffid, "field 'TvReffid'", TextView.class);
        target.TvTanggal = Utils.findRequiredViewAsType(source, R.id.tvTanggal, "field 'TvTanggal'", TextView.class);
        target.TvPengirim = Utils.findRequiredViewAsType(source, R.id.tvPengirim, "field 'TvPengirim'", TextView.class);
        target.TvJumlah = Utils.findRequiredViewAsType(source, R.id.tvJumlah, "field 'TvJumlah'", TextView.class);
    }
    
    @Override
    public final void unbind() {
        final RVAdapterKasbon.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a second unbind fail the null check.
        this.target = null;
        target.TvReffid = null;
        target.TvTanggal = null;
        target.TvPengirim = null;
        target.TvJumlah = null;
    }
}
