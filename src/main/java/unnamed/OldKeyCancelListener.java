package unnamed;

import android.content.DialogInterface;

import app.powerline.UtamaActivity;

/**
 * "Batal" of the profile's old-key dialog. Opened by the lock switch (sw 0), the switch goes back
 * on by rebuilding the tab from the stored lock state; opened to change the key (sw 1), nothing
 * changes.
 */
public final class OldKeyCancelListener implements DialogInterface.OnClickListener {
    public final ProfileFragment fragment;
    public final int sw;

    public OldKeyCancelListener(ProfileFragment fragment, int sw) {
        this.fragment = fragment;
        this.sw = sw;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (sw == 0) {
            ((UtamaActivity) fragment.getActivity()).replaceFragment(new ProfileFragment(), "FRAME_PRF");
        }
    }
}
