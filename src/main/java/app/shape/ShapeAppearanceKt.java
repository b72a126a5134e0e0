/*
 * Maps a ShapeAppearance to a Material ShapeAppearanceModel and scales dimensions. A circle gets
 * pill corners on all four sides. A rounded rectangle gets rounded corners with absolute sizes
 * taken from its radii array. A plain rectangle gets the builder's default model, and any other
 * subtype throws NoWhenBranchMatchedException.
 */
package app.shape;

import d.a.c.a.shape.ShapeAppearance;

import com.google.android.material.shape.AbsoluteCornerSize;
import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.shape.RoundedCornerTreatment;

import kotlin.NoWhenBranchMatchedException;

public final class ShapeAppearanceKt {
    /**
     * Maps a {@link ShapeAppearance} to a material {@link ShapeAppearanceModel}.
     */
    public static final ShapeAppearanceModel toShapeAppearance(ShapeAppearance appearance) {
        ShapeAppearanceModel model;
        if (appearance instanceof ShapeAppearance.CircleShape) {
            ShapeAppearanceModel.Builder builder = new ShapeAppearanceModel.Builder();
            // PILL sizes each corner at half the shorter side, so a square renders as a circle.
            CornerSize pill = ShapeAppearanceModel.PILL;
            builder.setTopLeftCornerSize(pill);
            builder.setTopRightCornerSize(pill);
            builder.setBottomRightCornerSize(pill);
            builder.setBottomLeftCornerSize(pill);
            model = builder.build();
        } else if (appearance instanceof ShapeAppearance.RoundedRectShape) {
            ShapeAppearance.RoundedRectShape rectShape = (ShapeAppearance.RoundedRectShape) appearance;
            ShapeAppearanceModel.Builder builder = new ShapeAppearanceModel.Builder();

            // radii is read only at indices 0, 2, 4 and 6, clockwise from top left, and the odd
            // entries are skipped. An array shorter than seven entries throws
            // ArrayIndexOutOfBoundsException.
            float topLeftRadius = rectShape.radii[0];
            builder.setTopLeftCorner(new RoundedCornerTreatment());
            builder.setTopLeftCornerSize(new AbsoluteCornerSize(topLeftRadius));

            float topRightRadius = rectShape.radii[2];
            builder.setTopRightCorner(new RoundedCornerTreatment());
            builder.setTopRightCornerSize(new AbsoluteCornerSize(topRightRadius));

            float bottomRightRadius = rectShape.radii[4];
            builder.setBottomRightCorner(new RoundedCornerTreatment());
            builder.setBottomRightCornerSize(new AbsoluteCornerSize(bottomRightRadius));

            float bottomLeftRadius = rectShape.radii[6];
            builder.setBottomLeftCorner(new RoundedCornerTreatment());
            builder.setBottomLeftCornerSize(new AbsoluteCornerSize(bottomLeftRadius));

            model = builder.build();
        } else {
            if (!(appearance instanceof ShapeAppearance.RectShape)) {
                throw new NoWhenBranchMatchedException();
            }
            // An empty builder gives Material's default model, with square corners of size zero.
            model = new ShapeAppearanceModel.Builder().build();
        }
        return model;
    }

    /** Scales a dimension value down by a factor of 1.5 */
    public static final float scaleDimen(int $this$scaleDimen) {

        // Float division keeps the fraction: 30 becomes 20.0 and 1 becomes about 0.667.
        return (float) $this$scaleDimen / 1.5F;
    }
}
