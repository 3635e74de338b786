package unnamed;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Handles a cancel click from the sync dialog.
 */
public final class SyncCancelListener implements SweetAlertDialog.OnSweetClickListener {
	@Override
	public void onClick(SweetAlertDialog sweetAlertDialog) {
		// Closes the dialog only; no sync request is sent.
		sweetAlertDialog.dismissWithAnimation();
	}
}
