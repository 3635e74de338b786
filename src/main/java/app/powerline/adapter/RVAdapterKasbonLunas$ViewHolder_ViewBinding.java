/*
 * Fills the four TextView fields of RVAdapterKasbonLunas.ViewHolder with matching views from a row
 * view and nulls them on unbind, which succeeds once per instance.
 */
package app.powerline.adapter;

import android.view.View;
import android.widget.TextView;

import app.powerline.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class RVAdapterKasbonLunas$ViewHolder_ViewBinding implements Unbinder
{
    public RVAdapterKasbonLunas.ViewHolder target;
    
    public RVAdapterKasbonLunas$ViewHolder_ViewBinding(final RVAdapterKasbonLunas.ViewHolder target, final View source) {
        this.target = target;
        // Each lookup throws if source lacks the id or holds a different view type there; the
        // quoted field name is used in that message.
        target.TvReffid = Utils.findRequiredViewAsType(source, R.id.tvReffid, "field 'TvReffid'", TextView.class);
        target.TvTanggal = Utils.findRequiredViewAsType(source, R.id.tvTanggal, "field 'TvTanggal'", TextView.class);
        target.TvPengirim = Utils.findRequiredViewAsType(source, R.id.tvPengirim, "field 'TvPengirim'", TextView.class);
        target.TvJumlah = Utils.findRequiredViewAsType(source, R.id.tvJumlah, "field 'TvJumlah'", TextView.class);
    }
    
    @Override
    public final void unbind() {
        final RVAdapterKasbonLunas.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target before the fields makes a repeated unbind throw.
        this.target = null;
        target.TvReffid = null;
        target.TvTanggal = null;
        target.TvPengirim = null;
        target.TvJumlah = null;
    }
}
