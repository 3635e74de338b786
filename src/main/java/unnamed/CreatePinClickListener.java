package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import app.powerline.activity.Setting;

/** "Proses" of the settings' create-key dialog: stores the typed key and turns the lock on. */
public final class CreatePinClickListener implements DialogInterface.OnClickListener {
    public final Setting setting;
    public final EditText input;

    public CreatePinClickListener(Setting setting, EditText input) {
        this.setting = setting;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String kode = input.getText().toString();
        // Without a key the lock cannot be on.
        if (kode.equals("")) {
            setting.setKunci.setChecked(false);
            return;
        }
        setting.dbHelper.saveLogin(kode, "1");
        setting.keyData = setting.dbHelper.getLockData();
        setting.lockStatus = "1";
        setting.lockCode = kode;
        setting.lblSetKunci.setVisibility(View.VISIBLE);
    }
}
