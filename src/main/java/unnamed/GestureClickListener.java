package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Provides the tap detection for RecyclerItemClickListener's detector.
 */
public final class GestureClickListener extends GestureDetector.SimpleOnGestureListener {
    public final RecyclerView recyclerView;
    public final RecyclerItemClickListener.ItemClickCallback callback;

    public GestureClickListener(RecyclerView recyclerView, RecyclerItemClickListener.ItemClickCallback callback) {
        this.recyclerView = recyclerView;
        this.callback = callback;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        // Returning true makes the detector report the up event of a single tap, which is the
        // event RecyclerItemClickListener.onInterceptTouchEvent waits for.
        return true;
    }

    @Override
    public final void onLongPress(MotionEvent e) {
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        // the position is looked up, but a long press triggers no further action
        if (child != null && callback != null)
            recyclerView.getChildAdapterPosition(child);
    }
}
