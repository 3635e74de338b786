/*
 * Closes its dialog with animation; PpobCallback uses it as Batal when the first reply has res
 * false.
 */
package app.powerline.activity;

import cn.pedant.SweetAlert.SweetAlertDialog;

public final class DismissLanjutListener implements SweetAlertDialog.OnSweetClickListener{
    @Override
    public void onClick(SweetAlertDialog d) {
        d.dismissWithAnimation();
    }
}
