/*
 * A confirm or cancel listener that closes whatever SweetAlertDialog it is attached to, with
 * animation.
 */
package app.powerline.activity;

import cn.pedant.SweetAlert.SweetAlertDialog;

public final class DismissOnClick3 implements SweetAlertDialog.OnSweetClickListener {

    @Override
    public void onClick(SweetAlertDialog sDialog) {
        sDialog.dismissWithAnimation();
    }
}
