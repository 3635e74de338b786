package unnamed;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Handles a cancel click from the reset dialog.
 */
public final class ResetCancelListener implements SweetAlertDialog.OnSweetClickListener {
	@Override
	public void onClick(SweetAlertDialog sDialog) {
		// Closes the dialog only; no reset request is sent.
		sDialog.dismissWithAnimation();
	}
}
