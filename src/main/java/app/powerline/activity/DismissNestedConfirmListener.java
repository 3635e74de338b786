/*
 * Closes its dialog with animation; PpobCallback uses it as OK after the first confirmation reply
 * succeeds.
 */
package app.powerline.activity;

import cn.pedant.SweetAlert.SweetAlertDialog;

public final class DismissNestedConfirmListener implements SweetAlertDialog.OnSweetClickListener{
    @Override
    public void onClick(SweetAlertDialog d) {
        d.dismissWithAnimation();
    }
}
