package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

/** "Proses" of the profile's create-key dialog: stores the typed key and turns the lock on. */
public final class NewKeyConfirmListener implements DialogInterface.OnClickListener {
    public final ProfileFragment fragment;
    public final EditText input;

    public NewKeyConfirmListener(ProfileFragment fragment, EditText input) {
        this.fragment = fragment;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String kode = input.getText().toString();
        // Without a key nothing changes: the tab is rebuilt from the stored lock state.
        if (kode.equals("")) {
            new NewKeyCancelListener(fragment, 0).onClick(dialog, which);
            return;
        }
        fragment.session.saveLogin(kode, "1");
        fragment.lockStatus = "1";
        fragment.lockCode = kode;
        fragment.setKunciLabel.setVisibility(View.VISIBLE);
    }
}
