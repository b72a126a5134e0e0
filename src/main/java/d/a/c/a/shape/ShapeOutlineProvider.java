/*
 * Supplies a view's outline sized to its current width and height. Circles get a round rect with
 * radius half the shorter side; other appearances are converted once to a material shape
 * appearance and their outline is taken from a MaterialShapeDrawable.
 */
package d.a.c.a.shape;

import android.graphics.Outline;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewOutlineProvider;

import app.shape.ShapeAppearanceKt;
import com.google.android.material.shape.MaterialShapeDrawable;

public final class ShapeOutlineProvider
        extends ViewOutlineProvider {
    public final boolean circular;
    public final MaterialShapeDrawable drawable;
    /**
     * Reused on every call to avoid allocating a Rect.
     */
    public final Rect bounds = new Rect();

    public ShapeOutlineProvider(ShapeAppearance appearance) {
        super();
        circular = appearance instanceof ShapeAppearance.CircleShape;
        drawable = new MaterialShapeDrawable(ShapeAppearanceKt.toShapeAppearance(appearance));
    }

    @Override
    public void getOutline(View view, Outline outline) {
        bounds.set(0, 0, view.getWidth(), view.getHeight());
        if (circular) {
            // Example: 120 by 80 gives radius 40, a full circle only when the view is square.
            float radius = Math.min(bounds.width(), bounds.height()) / 2f;
            outline.setRoundRect(bounds, radius);
        } else {
            // Bounds are set before reading, so the outline follows the view's size.
            drawable.setBounds(bounds);
            drawable.getOutline(outline);
        }
    }
}
