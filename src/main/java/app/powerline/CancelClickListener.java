/*
 * Dismisses a SweetAlertDialog with its animation; UtamaActivity uses it for the exit dialog's
 * cancel button.
 */
package app.powerline;

import cn.pedant.SweetAlert.SweetAlertDialog;

public final class CancelClickListener implements SweetAlertDialog.OnSweetClickListener {
    @Override
    public final void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismissWithAnimation();
    }
}
