/*
 * Marks each single tap release as handled, which lets PpobList detect taps on its items.
 */
package app.powerline.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        return true;
    }
}
