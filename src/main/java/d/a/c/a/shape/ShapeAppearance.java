/*
 * Three shapes that write their outline into a Path for a given rectangle: a rounded rectangle
 * with a radius per corner, a plain rectangle and a circle. Each addToPath rewinds the path first,
 * so the path holds only the new shape. RectShape and CircleShape keep no state, so their shared
 * instances can be reused.
 */
package d.a.c.a.shape;

import android.graphics.Path;
import android.graphics.RectF;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class ShapeAppearance implements PathShape {

    public final static class RoundedRectShape
            extends ShapeAppearance {

        public final float[] radii;

        /**
         * Path.addRoundRect takes eight values, x then y for top-left, top-right, bottom-right and
         * bottom-left, so each input radius fills both values of one corner. Example: {8f, null}
         * gives [8, 8, 0, 0, 0, 0, 0, 0].
         */
        public RoundedRectShape(Float[] radius) {
            super(null);
            this.radii = new float[]{
                    radiusAt(radius, 0),
                    radiusAt(radius, 0),
                    radiusAt(radius, 1),
                    radiusAt(radius, 1),
                    radiusAt(radius, 2),
                    radiusAt(radius, 2),
                    radiusAt(radius, 3),
                    radiusAt(radius, 3)
            };
        }

        /**
         * Returns 0 for a negative index, an index past the end or a null entry, so short arrays
         * are allowed.
         */
        public final float radiusAt(Float[] receiver, int index) {
            Float value = null;
            if (index >= 0) {
                if (index <= receiver.length - 1) {
                    value = receiver[index];
                }
            }
            if (value != null) {
                return value;
            } else {
                return 0f;
            }
        }

        @Override
        public void addToPath(Path path, RectF rect) {
            // rewind empties the path but keeps its storage, so repeated calls replace the shape.
            path.rewind();
            path.addRoundRect(rect, radii, Path.Direction.CW);
        }
    }

    public final static class RectShape
            extends ShapeAppearance {
        public static final RectShape instance = new RectShape();

        public RectShape() {
            super(null);
        }

        @Override
        public void addToPath(Path path, RectF rect) {
            path.rewind();
            path.addRect(rect, Path.Direction.CW);
        }
    }

    public final static class CircleShape
            extends ShapeAppearance {
        public static final CircleShape instance = new CircleShape();

        public CircleShape() {
            super(null);
        }

        @Override
        public void addToPath(Path path, RectF rect) {
            path.rewind();
            // Radius is half the shorter side, centered: a 100 by 60 rect gives radius 30.
            path.addCircle(
                    rect.centerX(),
                    rect.centerY(),
                    Math.min(rect.width(), rect.height()) / 2,
                    Path.Direction.CW
            );
        }
    }

    // The marker is unused; nested shapes pass null.
    public ShapeAppearance(DefaultConstructorMarker defaultConstructorMarker) {
    }
}
