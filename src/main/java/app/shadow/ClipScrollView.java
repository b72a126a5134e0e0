/*
 * A ScrollView that draws through its ShadowDrawer before each child and turns any failure into a
 * ClipException carrying a fragment report from describeActivityFragments. An existing
 * ClipException is rethrown as is. The constructor takes a bit mask that can blank out the
 * attribute set or the default style before they reach ScrollView.
 */
package app.shadow;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.fragment.FragmentUtilsKt;
import d.a.c.a.clip.error.ClipException;

public class ClipScrollView extends ScrollView {

    /**
     * Shared by all children of this scroll view.
     */
    public final ShadowDrawer clipHelper = new ShadowDrawer();

    // Bit 2 of defaultsMask drops attrs, bit 4 replaces defStyleAttr with 0.
    public ClipScrollView(
            @NonNull Context context,
            @Nullable AttributeSet attrs,
            int defStyleAttr,
            int defaultsMask
    ) {
        // Example: mask 6 gives super(context, null, 0); mask 2 keeps defStyleAttr; mask 0 passes
        // both unchanged.
        super(context, (defaultsMask & 2) != 0 ? null : attrs, (defaultsMask & 4) != 0 ? 0 : defStyleAttr);
    }

    @Override
    public boolean drawChild(@NonNull Canvas canvas, @NonNull View child, long drawingTime) {
        try {
            // Painting order puts the drawer's output below the child.
            clipHelper.drawShadow(canvas, child);
            return super.drawChild(canvas, child, drawingTime);
        } catch (Throwable exception) {
            // Keeps the innermost wrap, so an error from a nested Clip view is not wrapped again
            // at each level.
            if (exception instanceof ClipException) throw exception;
            String report = FragmentUtilsKt.describeActivityFragments(getContext());
            // The throw keyword is only there to end the branch for the compiler; sneakyThrow
            // always throws.
            throw sneakyThrow(new ClipException(report, exception));
        }
    }

    // Throws a checked throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast to T unchecked, so the throwable leaves as it is.
        throw (T) thrown;
    }
}
