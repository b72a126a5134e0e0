package app.ui2;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import i0.q.c.j;

/**
 * Custom A11y click action.
 */
public final class AccessibilityClickDelegate extends e0.h.j.a {
    public final String label;

    public AccessibilityClickDelegate(String label) {
        this.label = label;
    }

    @Override
    public void d(View host, e0.h.j.y.b info) {
        j.e(host, "host");
        j.e(info, "info");
        // Default node info is filled first so that the action added below goes on top of it.
        a_4.onInitializeAccessibilityNodeInfo(host, info.a);
        // Id 16 is AccessibilityNodeInfo.ACTION_CLICK, so this relabels the standard click rather
        // than adding a new action.
        e0.h.j.y.b.a action = new e0.h.j.y.b.a(16, this.label);
        info.a.addAction((AccessibilityNodeInfo.AccessibilityAction) action.a);
    }
}
