package app.powerline.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class SingleTapListener extends GestureDetector.SimpleOnGestureListener {
    @Override
    public boolean onSingleTapUp(final MotionEvent event) {
        return true;
    }
}
