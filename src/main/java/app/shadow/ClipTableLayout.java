/*
 * A TableLayout that, for every child, runs clipHelper.drawShadow before the normal draw. A
 * failure in either step becomes a ClipException whose message comes from
 * describeActivityFragments on the view's context, and a ClipException raised deeper in the tree
 * passes through untouched.
 */
package app.shadow;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.fragment.FragmentUtilsKt;
import d.a.c.a.clip.error.ClipException;

public class ClipTableLayout extends TableLayout {

    /**
     * One drawer instance for this table's children.
     */
    public final ShadowDrawer clipHelper = new ShadowDrawer();

    public ClipTableLayout(
            @NonNull Context context,
            @Nullable AttributeSet attrs
    ) {
        super(context, attrs);
    }

    @Override
    public boolean drawChild(@NonNull Canvas canvas, @NonNull View child, long drawingTime) {
        try {
            // Runs first so the child is painted over its output.
            clipHelper.drawShadow(canvas, child);
            return super.drawChild(canvas, child, drawingTime);
        } catch (Throwable exception) {
            // Stops double wrapping when rows or cells are Clip views too.
            if (exception instanceof ClipException) throw exception;
            String report = FragmentUtilsKt.describeActivityFragments(getContext());
            // sneakyThrow never returns; the throw is for the compiler.
            throw sneakyThrow(new ClipException(report, exception));
        }
    }

    // Throws a checked throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased at run time, so this rethrows the given throwable itself.
        throw (T) thrown;
    }
}
