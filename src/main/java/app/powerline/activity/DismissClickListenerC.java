/*
 * Closes the clicked SweetAlert dialog with animation; PpobTrxCallback uses it for Batal on the
 * dialog offering a third confirmation.
 */
package app.powerline.activity;

import cn.pedant.SweetAlert.SweetAlertDialog;

public final class DismissClickListenerC implements SweetAlertDialog.OnSweetClickListener {
    @Override
    public final void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismissWithAnimation();
    }
}
