/*
 * A Scroller in which every scroll runs for the duration field, 600 ms from construction, whatever
 * duration a caller passes.
 */
package unnamed;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public final class DurationScroller extends Scroller
{

    // Used for every scroll in place of the requested duration
    public int duration;

    public DurationScroller(Context context, Interpolator interpolator)
    {
        super(context, interpolator);
        duration = 600;
    }

    @Override
    public final void startScroll(int i, int j, int k, int l)
    {
        super.startScroll(i, j, k, l, duration);
    }

    @Override
    public final void startScroll(int i, int j, int k, int l, int i1)
    {
        // The caller's duration i1 is ignored in favour of the field.
        super.startScroll(i, j, k, l, duration);
    }
}
