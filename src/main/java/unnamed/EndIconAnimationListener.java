package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class EndIconAnimationListener extends AnimatorListenerAdapter
{

    public final com.google.android.material.textfield.a owner;

    @Override
    public final void onAnimationEnd(Animator animator)
    {
        owner.a.setEndIconVisible(false);
    }

    public EndIconAnimationListener(com.google.android.material.textfield.a delegate)
    {
        owner = delegate;
    }
}
