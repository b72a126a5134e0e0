package app.ui.cell.value;

import android.view.View;

/**
 * Makes accessibility traversal visit the host view before traversalTarget.
 */
public final class TraversalBeforeDelegate extends e0.h.j.a {

    public final View traversalTarget;

    public TraversalBeforeDelegate(View view) {
        this.traversalTarget = view;
    }

    public void d(View view, e0.h.j.y.b info) {
        if (info != null) {
            info.a.setTraversalBefore(this.traversalTarget);
        }
        a_4.onInitializeAccessibilityNodeInfo(view, info.a);
    }
}
