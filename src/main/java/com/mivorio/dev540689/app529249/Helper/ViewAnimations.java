/*
 * Fades a view in while sliding it 48 dp up from below or in from the right, with a slight
 * overshoot, using the view's property animator.
 */
package com.mivorio.dev540689.app529249.Helper;

import android.view.View;
import android.view.animation.OvershootInterpolator;

public final class ViewAnimations {
    private ViewAnimations() {
    }

    public static void bounceInUp(View view, long duration) {
        animateIn(view, false, duration);
    }

    public static void bounceInRight(View view, long duration) {
        animateIn(view, true, duration);
    }

    private static void animateIn(View view, boolean fromRight, long duration) {
        // Converts 48 dp to pixels; for example, 144 px at density 3.0.
        float distance = 48 * view.getResources().getDisplayMetrics().density;

        // Cancelling first stops any running slide, so it cannot overwrite the reset start values.
        view.animate().cancel();
        view.setAlpha(0f);
        view.setTranslationX(fromRight ? distance : 0f);
        view.setTranslationY(fromRight ? 0f : distance);

        view.animate()
                .alpha(1f)
                .translationX(0f)
                .translationY(0f)
                .setInterpolator(new OvershootInterpolator(0.8f))
                .setDuration(duration)
                .start();
    }
}
