/*
 * Dismisses the dialog it receives, with its animation, when the button it is attached to is
 * tapped.
 */
package app.powerline.activity;

import cn.pedant.SweetAlert.SweetAlertDialog;

public final class CancelDismissListener implements SweetAlertDialog.OnSweetClickListener {
    @Override
    public void onClick(SweetAlertDialog sDialog) {
        sDialog.dismissWithAnimation();
    }
}
