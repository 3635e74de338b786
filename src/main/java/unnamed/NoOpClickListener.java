package unnamed;

import android.content.DialogInterface;

/**
 * Passing this instead of null gives a listener that ignores every click.
 */
public final class NoOpClickListener
    implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // This method intentionally does nothing to ignore the click event.
    }
}
