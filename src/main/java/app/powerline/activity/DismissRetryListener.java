/*
 * Closes its dialog with animation; PpobCallback uses it as OK when a confirmation in the res
 * false chain succeeds.
 */
package app.powerline.activity;

import cn.pedant.SweetAlert.SweetAlertDialog;

public final class DismissRetryListener implements SweetAlertDialog.OnSweetClickListener{
    @Override
    public void onClick(SweetAlertDialog d) {
        d.dismissWithAnimation();
    }
}
