/*
 * Closes its dialog with animation; PpobCallback uses it as Batal on the first Lanjut dialog.
 */
package app.powerline.activity;

import cn.pedant.SweetAlert.SweetAlertDialog;

public final class DismissInfoListener implements SweetAlertDialog.OnSweetClickListener{
    @Override
    public void onClick(SweetAlertDialog d) {
        d.dismissWithAnimation();
    }
}
