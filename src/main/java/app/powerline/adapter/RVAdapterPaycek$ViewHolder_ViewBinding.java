/*
 * Fills the ten TextView fields of RVAdapterPaycek.ViewHolder with matching views from a row view
 * and nulls them all on unbind, which succeeds once per instance. The constructor looks up every
 * view before returning, so the row layout must contain all ten ids.
 */
package app.powerline.adapter;

import android.view.View;
import android.widget.TextView;

import app.powerline.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class RVAdapterPaycek$ViewHolder_ViewBinding implements Unbinder
{
    public RVAdapterPaycek.ViewHolder target;
    
    public RVAdapterPaycek$ViewHolder_ViewBinding(final RVAdapterPaycek.ViewHolder target, final View source) {
        this.target = target;
        // Each lookup throws if source lacks the id or the view there is not a TextView; the
        // message names the quoted field.
        target.TvId = Utils.findRequiredViewAsType(source, R.id.tvId, "field 'TvId'", TextView.class);
        target.TvTanggal = Utils.findRequiredViewAsType(source, R.id.tvTanggal, "field 'TvTanggal'", TextView.class);
        // Ids and fields differ in letter case here, as tvIdPel feeds TvIdpel; the id is what is
        // looked up.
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
        final RVAdapterPaycek.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first makes a repeated unbind throw.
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
