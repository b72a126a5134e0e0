/*
 * One-shot pre-draw listener that turns on uniform auto-sizing for a value text view just before
 * it is drawn, then unregisters itself; ValueTextDelegate adds it after setting new text.
 */
package app.ui.cell.value;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

public final class AutoSizePreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final View view;
    public final ViewTreeObserver observer;
    public final ValueTextDelegate delegate;
    public final TextView textView;

    public AutoSizePreDrawListener(View view, ViewTreeObserver observer, ValueTextDelegate delegate, TextView textView) {
        this.view = view;
        this.observer = observer;
        this.delegate = delegate;
        this.textView = textView;
    }

    public boolean onPreDraw() {
        // Sizes range from 10 to 16 in steps of 1 in unit 2, scaled pixels, so the 16sp size the
        // delegate sets beforehand is the upper bound.
        androidx.core.widget.TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(this.textView, 10, 16, 1, 2);
        this.textView.requestLayout();
        ViewTreeObserver observer = this.observer;
        Intrinsics.checkExpressionValueIsNotNull(observer, "vto");
        // The captured observer may have died; fall back to the view's current one
        if (observer.isAlive()) {
            this.observer.removeOnPreDrawListener(this);
        } else {
            this.view.getViewTreeObserver().removeOnPreDrawListener(this);
        }
        // Returning true lets the pending draw go ahead.
        return true;
    }
}
