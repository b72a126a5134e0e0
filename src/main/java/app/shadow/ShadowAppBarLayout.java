/*
 * Lets an app bar draw a shadow behind each child that implements ShadowView, using one
 * ShadowDrawer called just before the normal child drawing; any failure on that path surfaces as a
 * ClipException built from a description of the context's activity fragments.
 */
package app.shadow;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import app.fragment.FragmentUtilsKt;
import d.a.c.a.clip.error.ClipException;
import com.google.android.material.appbar.AppBarLayout;
import kotlin.jvm.internal.Intrinsics;

public class ShadowAppBarLayout extends AppBarLayout {
    public final ShadowDrawer shadowDrawer = new ShadowDrawer();

    public ShadowAppBarLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public boolean drawChild(Canvas canvas, View view, long drawingTime) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        Intrinsics.checkNotNullParameter(view, "child");
        try {
            // The order matters: the shadow is painted first so the child then draws over it.
            this.shadowDrawer.drawShadow(canvas, view);
            return super.drawChild(canvas, view, drawingTime);
        } catch (Throwable e) {
            // A ClipException raised deeper in nested shadow layouts is rethrown as is, so it is
            // never wrapped twice.
            if (!(e instanceof ClipException)) {
                Context context = getContext();
                Intrinsics.checkNotNullExpressionValue(context, "context");
                throw new ClipException(FragmentUtilsKt.describeActivityFragments(context), e);
            }
            throw e;
        }
    }
}
