/*
 * Closes its dialog with animation; PpobCallback uses it as OK when the second confirmation reply
 * succeeds.
 */
package app.powerline.activity;

import cn.pedant.SweetAlert.SweetAlertDialog;

public final class DismissNestedRetryListener implements SweetAlertDialog.OnSweetClickListener{
    @Override
    public void onClick(SweetAlertDialog d) {
        d.dismissWithAnimation();
    }
}
