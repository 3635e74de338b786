/*
 * Concrete RVAdapterPayment.FooterViewHolder that onCreateViewHolder builds for view type 0; taps
 * are ignored and long presses return false.
 */
package app.powerline.adapter;

import android.view.View;

public final class PaymentFooterHolder extends RVAdapterPayment.FooterViewHolder {

    public PaymentFooterHolder(RVAdapterPayment payment, View itemView) {
        super(itemView);
    }

    @Override
    public final void onClick(View v) {
    }

    @Override
    public final boolean onLongClick(View v) {
        return false;
    }
}
