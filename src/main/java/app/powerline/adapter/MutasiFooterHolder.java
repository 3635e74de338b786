/*
 * RVAdapterMutasi holder tied to the passed adapter as its enclosing instance; taps do nothing and
 * long presses report not consumed.
 */
package app.powerline.adapter;

import android.view.View;

public final class MutasiFooterHolder extends RVAdapterMutasi.MutasiBaseHolder {

    public MutasiFooterHolder(RVAdapterMutasi mutasi, View itemView) {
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
