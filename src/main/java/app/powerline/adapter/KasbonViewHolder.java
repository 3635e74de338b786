/*
 * Concrete RVAdapterKasbon.ViewHolder bound to the passed adapter instance; long presses return
 * false, and clicks are left to the superclass.
 */
package app.powerline.adapter;

import android.view.View;

public final class KasbonViewHolder extends RVAdapterKasbon.ViewHolder {

    public KasbonViewHolder(RVAdapterKasbon kasbon, View itemView) {
        kasbon.super(itemView);
    }

    @Override
    public final boolean onLongClick(View v) {
        return false;
    }
}
