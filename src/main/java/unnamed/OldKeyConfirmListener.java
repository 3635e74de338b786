package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

/**
 * "Proses" of the profile's old-key dialog. With the right key, sw 0 (switch turned off) removes
 * the lock and sw 1 (change key) opens the create-key dialog; a wrong key is refused.
 */
public final class OldKeyConfirmListener implements DialogInterface.OnClickListener {
    public final ProfileFragment fragment;
    public final EditText input;
    public final String lockKey;
    public final int sw;

    public OldKeyConfirmListener(ProfileFragment fragment, EditText input, String lockKey, int sw) {
        this.fragment = fragment;
        this.input = input;
        this.lockKey = lockKey;
        this.sw = sw;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (input.getText().toString().equals(lockKey)) {
            if (sw == 0) {
                fragment.session.saveLogin("", "0");
                fragment.lockStatus = "0";
                fragment.lockCode = "";
                fragment.setKunciLabel.setVisibility(View.INVISIBLE);
            } else {
                ProfileFragment.showNewKeyDialog(fragment, sw);
            }
        } else {
            Toast.makeText(fragment.context, "Kunci yg Dimasukkan tidak Sesuai", Toast.LENGTH_SHORT).show();
            new NewKeyCancelListener(fragment, sw).onClick(dialog, which);
        }
    }
}
