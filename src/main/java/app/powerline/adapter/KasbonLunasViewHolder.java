/*
 * Concrete RVAdapterKasbonLunas.ViewHolder bound to the passed adapter instance; long presses
 * return false, and clicks are handled by the superclass.
 */
package app.powerline.adapter;

import android.view.View;

public final class KasbonLunasViewHolder extends RVAdapterKasbonLunas.ViewHolder {

    public KasbonLunasViewHolder(RVAdapterKasbonLunas lunas, View itemView) {
        lunas.super(itemView);
    }

    @Override
    public final boolean onLongClick(View v) {
        return false;
    }
}
