/*
 * Reports only completed single taps as handled, so a detector using it signals taps alone.
 */
package app.powerline.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class SingleTapListener extends GestureDetector.SimpleOnGestureListener {
    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        return true;
    }
}
