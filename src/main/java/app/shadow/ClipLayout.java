/*
 * A ViewPager whose drawChild first has its ShadowDrawer paint onto the canvas for the child, then
 * draws the child itself. Any Throwable from either step that is not already a ClipException is
 * wrapped in one, with a text built from the view's context by describeActivityFragments as its
 * message.
 */
package app.shadow;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.fragment.FragmentUtilsKt;
import d.a.c.a.clip.error.ClipException;

public class ClipLayout extends androidx.viewpager.widget.ViewPager {

    /**
     * One drawer per layout, used for every child this layout draws.
     */
    public final ShadowDrawer clipHelper = new ShadowDrawer();

    public ClipLayout(
            @NonNull Context context,
            @Nullable AttributeSet attrs
    ) {
        super(context, attrs);
    }

    @Override
    public boolean drawChild(@NonNull Canvas canvas, @NonNull View child, long drawingTime) {
        try {
            // Called before super.drawChild, so whatever it paints lies under the child.
            clipHelper.drawShadow(canvas, child);
            return super.drawChild(canvas, child, drawingTime);
        } catch (Throwable exception) {
            // A ClipException thrown by a nested Clip view passes upward unchanged, so the error
            // is wrapped only once, at the innermost view.
            if (exception instanceof ClipException) throw exception;
            String report = FragmentUtilsKt.describeActivityFragments(getContext());
            // sneakyThrow never returns; its RuntimeException return type only lets this line use
            // throw so the compiler sees the branch end.
            throw sneakyThrow(new ClipException(report, exception));
        }
    }

    // Throws a checked throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
