/*
 * Hides the owning delegate's end icon when an animation it listens to finishes, by calling
 * setEndIconVisible(false) on the delegate's text input layout.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class EndIconAnimationListener extends AnimatorListenerAdapter
{

    public final EndIconDelegate owner;

    @Override
    public final void onAnimationEnd(Animator animator)
    {
        owner.textInputLayout.setEndIconVisible(false);
    }

    public EndIconAnimationListener(EndIconDelegate delegate)
    {
        owner = delegate;
    }
}
