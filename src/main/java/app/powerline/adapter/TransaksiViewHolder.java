/*
 * Row holder tied to one RVAdapterTransaksi instance by the qualified super call; only long
 * presses are overridden, returning false.
 */
package app.powerline.adapter;

import android.view.View;

public final class TransaksiViewHolder extends RVAdapterTransaksi.ViewHolder {
    public TransaksiViewHolder(RVAdapterTransaksi transaksi, View view) {
        transaksi.super(view);
    }

    @Override
    public final boolean onLongClick(View view) {
        return false;
    }
}
