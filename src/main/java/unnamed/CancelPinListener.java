package unnamed;

import android.content.DialogInterface;

/** "Batal" of the settings' key dialogs: closes the dialog. */
public final class CancelPinListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
