/*
 * A TableRow whose drawChild lets its ShadowDrawer draw on the canvas for each cell before the
 * cell itself is drawn. Errors other than ClipException are wrapped in a ClipException carrying a
 * fragment report built from the context; existing ClipExceptions propagate unchanged.
 */
package app.shadow;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.fragment.FragmentUtilsKt;
import d.a.c.a.clip.error.ClipException;

public class ClipTableRow extends TableRow {

    /**
     * Holds the drawer used for each cell of this row.
     */
    public final ShadowDrawer clipHelper = new ShadowDrawer();

    public ClipTableRow(
            @NonNull Context context,
            @Nullable AttributeSet attrs
    ) {
        super(context, attrs);
    }

    @Override
    public boolean drawChild(@NonNull Canvas canvas, @NonNull View child, long drawingTime) {
        try {
            // Order matters: the cell is drawn after, on top.
            clipHelper.drawShadow(canvas, child);
            return super.drawChild(canvas, child, drawingTime);
        } catch (Throwable exception) {
            // Rethrown unchanged so nested failures carry a single report.
            if (exception instanceof ClipException) throw exception;
            String report = FragmentUtilsKt.describeActivityFragments(getContext());
            // Only the throw inside sneakyThrow runs; its return type just satisfies the compiler.
            throw sneakyThrow(new ClipException(report, exception));
        }
    }

    // Throws a checked throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Unchecked cast; the throwable leaves unchanged.
        throw (T) thrown;
    }
}
