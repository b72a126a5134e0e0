package app.ui2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import i0.q.c.j;

public final class DrawableTintKt {
    public static final <T extends Drawable> T tintDrawable(T tint, Context context, int colorRes) {
        j.e(tint, "$this$tint");
        j.e(context, "context");
        j.e(context, "$this$getColorStateListCompat");
        // Read only for its side effect of loading the resources helper class
        ThreadLocal<TypedValue> typedValueCache = e0.b.d.a.a.a;
        // Context.getColorStateList needs API 23 or later.
        ColorStateList color = context.getColorStateList(colorRes);
        j.d(color, "AppCompatResources.getCo\u2026StateList(this, colorRes)");
        j.e(tint, "$this$tint");
        j.e(color, "color");
        // Mutating keeps the tint off other drawables that share the same constant state. Callers
        // must use the returned instance.
        T mutate = (T) tint.mutate();
        mutate.setTintList(color);
        return mutate;
    }
}
