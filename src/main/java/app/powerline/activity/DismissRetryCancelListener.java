/*
 * Closes its dialog with animation; PpobCallback uses it as Batal on the dialog that would send an
 * inquiry.
 */
package app.powerline.activity;

import cn.pedant.SweetAlert.SweetAlertDialog;

public final class DismissRetryCancelListener implements SweetAlertDialog.OnSweetClickListener{
    @Override
    public void onClick(SweetAlertDialog d) {
        d.dismissWithAnimation();
    }
}
