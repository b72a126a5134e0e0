/*
 * Adds a labelled click action to a view's accessibility node, so accessibility services can
 * announce that label for clicking the view.
 */
package app.ui2;

import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import kotlin.jvm.internal.Intrinsics;

/**
 * Custom A11y click action.
 */
public final class AccessibilityClickDelegate extends AccessibilityDelegateCompat {
    public final String label;

    public AccessibilityClickDelegate(String label) {
        this.label = label;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        Intrinsics.checkNotNullParameter(host, "host");
        Intrinsics.checkNotNullParameter(info, "info");
        super.onInitializeAccessibilityNodeInfo(host, info);
        // 16 is the id of the standard click action, so this labels the ordinary click rather than
        // defining a new action.
        AccessibilityNodeInfoCompat.AccessibilityActionCompat action = new AccessibilityNodeInfoCompat.AccessibilityActionCompat(16, this.label);
        info.addAction(action);
    }
}
