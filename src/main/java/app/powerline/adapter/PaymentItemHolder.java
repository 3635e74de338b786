/*
 * Concrete RVAdapterPayment.ViewHolder that onCreateViewHolder builds for view type 1; long
 * presses return false, and taps go to the superclass.
 */
package app.powerline.adapter;

import android.view.View;

public final class PaymentItemHolder extends RVAdapterPayment.ViewHolder {

    public PaymentItemHolder(RVAdapterPayment payment, View itemView) {
        payment.super(itemView);
    }

    @Override
    public final boolean onLongClick(View v) {
        return false;
    }
}
