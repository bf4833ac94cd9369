/*
 * Always builds the platform-backed stub animator.
 */
package io.codetail.animation;

import android.view.View;

/**
 * Stand-in for io.codetail's CircularReveal ViewAnimationUtils (not served).
 */
public class ViewAnimationUtils {
    public static SupportAnimator createCircularReveal(View view, int centerX, int centerY, float startRadius, float endRadius) {
        return new SupportAnimator(view, centerX, centerY, startRadius, endRadius);
    }
}
