/*
 * Makes sibling views in a ConstraintLayout read as one accessibility item. The constructor makes
 * the group itself focusable and important. k, after the superclass step and an optional setIds
 * from i, hides each view whose id is in e from accessibility. onPopulateAccessibilityEvent then
 * refills the group's event with the visible views' text.
 */
package com.quarolor.android.safe.container;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.constraintlayout.widget.ConstraintLayout;

import e0.f.c.a;

/** Presents its referenced views to accessibility services as a single focusable group. */
public final class A11yGroup extends a {

    public A11yGroup(final Context context, final AttributeSet attrs) {
        super(context, attrs, 0);

        setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        setFocusable(true);
    }

    @Override
    public void k(final ConstraintLayout container) {
        super.k(container);
        if (this.i != null) {
            this.setIds(this.i);
        }

        // Referenced views are not reported on their own
        final int[] ids = this.e;
        int count = ids.length;

        for(int index = 0; index < count; ++index) {
            final int id = ids[index];
            final View view = container.d(id);
            if (view != null) {
                // 2 is View.IMPORTANT_FOR_ACCESSIBILITY_NO; ids with no view in the container are
                // skipped.
                view.setImportantForAccessibility(2);
            }
        }
    }

    @Override
    public void onPopulateAccessibilityEvent(final AccessibilityEvent event) {
        super.onPopulateAccessibilityEvent(event);
        // Cleared first so only the children's text, in the order of e, ends up in the event.
        event.getText().clear();
        final int[] ids = this.e;
        int count = ids.length;

        for(int index = 0; index < count; ++index) {
            final int id = ids[index];
            // Without a ConstraintLayout parent no child is consulted and the event text stays
            // empty.
            final ConstraintLayout layout = this.getParent() instanceof ConstraintLayout ? (ConstraintLayout)this.getParent() : null;
            if (layout != null) {
                final View view = layout.d(id);
                // 0 is View.VISIBLE, so invisible and gone views add nothing.
                if (view != null && view.getVisibility() == 0) {
                    view.onPopulateAccessibilityEvent(event);
                }
            }
        }
    }
}
