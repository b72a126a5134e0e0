/*
 * A single shared DecelerateInterpolator with factor 1.5, which maps t to 1-(1-t)^3; halfway
 * through, t = 0.5 gives 0.875.
 */
package d.a.c.a.playback;

import android.view.animation.DecelerateInterpolator;

public final class Interpolators {
    public static final DecelerateInterpolator interpolator = new DecelerateInterpolator(1.5f);
}
