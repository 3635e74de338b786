/*
 * Footer-type row holder for RVAdapterPesan that reacts to nothing: clicks are ignored and long
 * presses return false, so they stay unconsumed.
 */
package app.powerline.adapter;

import android.view.View;

public final class PesanItemViewHolder extends RVAdapterPesan.FooterViewHolder {
    public PesanItemViewHolder(RVAdapterPesan pesan, View view) {
        super(view);
    }

    @Override
    public final void onClick(View view) {
    }

    @Override
    public final boolean onLongClick(View view) {
        return false;
    }
}
