/*
 * Concrete RVAdapterMutasi.ViewHolder bound to the passed adapter instance; its tap handler is
 * empty and long presses return false, so neither is acted on.
 */
package app.powerline.adapter;

import android.view.View;

public final class MutasiViewHolder extends RVAdapterMutasi.ViewHolder {

    public MutasiViewHolder(RVAdapterMutasi mutasi, View itemView) {
        mutasi.super(itemView);
    }

    @Override
    public final void onClick(View v) {
    }

    @Override
    public final boolean onLongClick(View v) {
        return false;
    }


}
