// Stand-in for MPAndroidChart's com.github.mikephil.charting.animation.Easing (not served here):
// the one easing curve the app animates with.
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

/**
 * Only one curve here; the library's Easing offers many more.
 */
public final class Easing {
    public interface EasingFunction extends TimeInterpolator {
    }

    /**
     * Quadratic: speeds up over the first half and slows down over the second.
     */
    public static final EasingFunction EaseInOutQuad = input -> {
        float t = input * 2f;
        if (t < 1f) return 0.5f * t * t;
        t -= 1f;
        return -0.5f * (t * (t - 2f) - 1f);
    };

    private Easing() {
    }
}
