/*
 * Binding for RVAdapterMain$ViewHolder whose constructor looks up tvTanggal as a TextView and then
 * throws NullPointerException, and whose unbind throws IllegalStateException on every call.
 */
package app.powerline.adapter;

import android.view.View;
import android.widget.TextView;

import app.powerline.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class RVAdapterMain$ViewHolder_ViewBinding implements Unbinder
{
    public RVAdapterMain$ViewHolder_ViewBinding(final RVAdapterMain$ViewHolder holder, final View source) {
        TextView tvTanggal = Utils.findRequiredViewAsType(source, R.id.tvTanggal, "field 'TvTanggal'", TextView.class);
        throw null;
    }
    
    @Override
    public final void unbind() {
        throw new IllegalStateException("Bindings already cleared.");
    }
}
