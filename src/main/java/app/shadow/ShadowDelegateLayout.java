/*
 * Material card view that paints a shadow through its ShadowDrawer behind any child implementing
 * ShadowView, then draws the child; other errors during child drawing are rethrown as a
 * ClipException holding a description of the context's activity fragments.
 */
package app.shadow;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import app.fragment.FragmentUtilsKt;
import d.a.c.a.clip.error.ClipException;
import kotlin.jvm.internal.Intrinsics;

public class ShadowDelegateLayout extends com.google.android.material.card.MaterialCardView {
    public final ShadowDrawer shadowDrawer = new ShadowDrawer();

    // Bit 2 of defaultsMask drops attrs, bit 4 uses a default style of 0.
    public ShadowDelegateLayout(Context context, AttributeSet attrs, int defStyleAttr, int defaultsMask) {
        // Example: mask 6 sets both bits, so the parent gets null attrs and style 0.
        super(context, (defaultsMask & 2) != 0 ? null : attrs, (defaultsMask & 4) != 0 ? 0 : defStyleAttr);
    }

    @Override
    public boolean drawChild(Canvas canvas, View view, long drawingTime) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        Intrinsics.checkNotNullParameter(view, "child");
        try {
            // Painting the shadow first leaves the child drawn on top.
            this.shadowDrawer.drawShadow(canvas, view);
            return super.drawChild(canvas, view, drawingTime);
        } catch (Throwable e) {
            // Wrapping happens once; an incoming ClipException is rethrown unchanged.
            if (!(e instanceof ClipException)) {
                Context context = getContext();
                Intrinsics.checkNotNullExpressionValue(context, "context");
                throw new ClipException(FragmentUtilsKt.describeActivityFragments(context), e);
            }
            throw e;
        }
    }
}
