/*
 * Tints a drawable with a color state list read from a resource id and returns the tinted
 * drawable.
 */
package app.ui2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import kotlin.jvm.internal.Intrinsics;

public final class DrawableTintKt {
    /**
     * colorRes must name a color or color state list resource; an unknown id makes
     * getColorStateList throw.
     */
    public static final <T extends Drawable> T tintDrawable(T tint, Context context, int colorRes) {
        Intrinsics.checkNotNullParameter(tint, "$this$tint");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(context, "$this$getColorStateListCompat");
        // Read only for its side effect of loading the resources helper class
        // Context.getColorStateList needs API 23 or later.
        ColorStateList color = context.getColorStateList(colorRes);
        Intrinsics.checkNotNullExpressionValue(color, "AppCompatResources.getCo\u2026StateList(this, colorRes)");
        Intrinsics.checkNotNullParameter(tint, "$this$tint");
        Intrinsics.checkNotNullParameter(color, "color");
        // mutate() keeps the tint from spreading to other drawables loaded from the same resource,
        // which share state until mutated. Callers must use the returned instance.
        T mutate = (T) tint.mutate();
        mutate.setTintList(color);
        return mutate;
    }
}
