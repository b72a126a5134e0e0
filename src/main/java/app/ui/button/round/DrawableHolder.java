/*
 * Mutable holder for one Drawable reference, null until assigned.
 */
package app.ui.button.round;

import android.graphics.drawable.Drawable;

public final class DrawableHolder {
    public Drawable drawable;
}
