package unnamed;

import android.content.DialogInterface;

import app.powerline.UtamaActivity;

/**
 * "Batal" of the profile's create-key and old-key dialogs. Opened by the lock switch (sw 0), the
 * switch goes back to the stored lock state by rebuilding the tab; opened to change the key (sw 1),
 * nothing changes and the old key stays.
 */
public final class NewKeyCancelListener implements DialogInterface.OnClickListener {
    public final ProfileFragment fragment;
    public final int sw;

    public NewKeyCancelListener(ProfileFragment fragment, int sw) {
        this.fragment = fragment;
        this.sw = sw;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (sw == 0) {
            // Unchecking the switch here would fire its listener and ask for an old key.
            ((UtamaActivity) fragment.getActivity()).replaceFragment(new ProfileFragment(), "FRAME_PRF");
        }
    }
}
