/*
 * Handles a click in the PIN dialog by comparing the typed text with the expected PIN. A match
 * opens the key dialog of the given Setting activity. A mismatch shows a snackbar.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

import app.powerline.activity.Setting;

public final class PinDialogClickListener implements DialogInterface.OnClickListener {
    public final Setting setting;
    public final EditText input;
    public final String expectedPin;

    public PinDialogClickListener(Setting setting, EditText input, String expectedPin) {
        this.setting = setting;
        this.input = input;
        this.expectedPin = expectedPin;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String m_Text = input.getText().toString();

        // Empty input is ignored with no message. The clicked button index is not checked, so any
        // button using this listener runs the comparison.
        if(!m_Text.equals("")) {
            if (m_Text.equals(expectedPin)) {
                Setting.showKeyDialog(setting);
            } else {
                setting.showSnackbar("Kunci yg Dimasukkan tidak Sesuai");
            }
        }
    }
}
