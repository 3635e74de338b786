/*
 * Closes its dialog with animation; PpobCallback uses it as OK on an inquiry reply dialog.
 */
package app.powerline.activity;

import cn.pedant.SweetAlert.SweetAlertDialog;

public final class DismissAfterConfirmListener implements SweetAlertDialog.OnSweetClickListener{
    @Override
    public void onClick(SweetAlertDialog d) {
        d.dismissWithAnimation();
    }
}
