/*
 * Supplies a radial gradient shader to a ShapeDrawable, rebuilt on every resize so it follows the
 * drawable's current bounds.
 */
package app.ui.button.round;

import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;

public final class RadialShaderFactory extends ShapeDrawable.ShaderFactory {
    public final int[] $colors;
    public final float[] $stops;

    public RadialShaderFactory(int[] iArr, float[] fArr) {
        this.$colors = iArr;
        this.$stops = fArr;
    }

    public Shader resize(int width, int height) {
        float f = (float) width;
        // Centered in the bounds with radius 0.65 times the width and clamped past the edge; e.g.
        // 100 by 40 gives center (50, 20) and radius 65.
        return new RadialGradient(f * 0.5f, ((float) height) * 0.5f, 0.65f * f, this.$colors, this.$stops, Shader.TileMode.CLAMP);
    }
}
