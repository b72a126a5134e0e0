package app.ui.cell.value;

import android.view.View;

/**
 * Accessibility delegate that has screen readers visit the host view before the given target view.
 */
public final class TraversalBeforeDelegate extends androidx.core.view.AccessibilityDelegateCompat {

    public final View traversalTarget;

    public TraversalBeforeDelegate(View view) {
        this.traversalTarget = view;
    }

    public void onInitializeAccessibilityNodeInfo(View view, androidx.core.view.accessibility.AccessibilityNodeInfoCompat info) {
        if (info != null) {
            // Set on the underlying platform node before the superclass fills in the rest; a null
            // info skips this but still reaches the superclass.
            info.unwrap().setTraversalBefore(this.traversalTarget);
        }
        super.onInitializeAccessibilityNodeInfo(view, info);
    }
}
