/*
 * Concrete RVAdapterPaycek.ViewHolder bound to the passed adapter instance; long presses return
 * false, and clicks are left to the superclass.
 */
package app.powerline.adapter;

import android.view.View;

public final class PaycekViewHolder extends RVAdapterPaycek.ViewHolder {

    public PaycekViewHolder(RVAdapterPaycek paycek, View itemView) {
        paycek.super(itemView);
    }

    @Override
    public final boolean onLongClick(View v) {
        return false;
    }

}
