/*
 * Returns one AnimatorSet that plays two animations together. One is an ObjectAnimator that drives
 * the widget's CIRCULAR_REVEAL property toward a reveal centred at (x, y) with maxRadius. The
 * other is a platform circular-reveal clip that grows from the widget's current radius to
 * maxRadius.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewAnimationUtils;

import com.google.android.material.circularreveal.CircularRevealWidget;

/**
 * Static utility methods for creating circular reveal animations.
 */
public final class RevealAnimations {

    public static Animator createRevealAnimator(CircularRevealWidget view, float x, float y, float maxRadius) {
        ObjectAnimator anim = ObjectAnimator.ofObject(view, CircularRevealWidget.CircularRevealProperty.CIRCULAR_REVEAL, CircularRevealWidget.CircularRevealEvaluator.CIRCULAR_REVEAL, new CircularRevealWidget.RevealInfo(x, y, maxRadius));

        // The widget must already hold a RevealInfo, because its radius is the clip's start
        // radius. Without it, this throws after the property animator has been built.
        CircularRevealWidget.RevealInfo revealInfo = view.getRevealInfo();
        if (revealInfo == null) {
            throw new IllegalStateException("Caller must set a non-null RevealInfo before calling this.");
        }
        final float startRadius = revealInfo.radius;
        // x and y are truncated to int for the clip, so 10.7 becomes 10, while the property
        // animation keeps the float centre.
        Animator mask = ViewAnimationUtils.createCircularReveal((View) view, (int) x, (int) y, startRadius, maxRadius);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(anim, mask);
        return set;
    }
}
