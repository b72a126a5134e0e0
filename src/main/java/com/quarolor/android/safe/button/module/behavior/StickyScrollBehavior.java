/*
 * Collapses or expands a StickyButtonModule whenever a view it depends on changes, by comparing
 * the root view's height with the CoordinatorLayout's height.
 */
package com.quarolor.android.safe.button.module.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.quarolor.android.safe.button.module.StickyButtonModule;

public final class StickyScrollBehavior extends ButtonModuleBehavior {
    public StickyScrollBehavior(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        StickyButtonModule module = (StickyButtonModule) child;
        int rootHeight = parent.getRootView().getHeight();
        float parentHeight = parent.getHeight();
        // Collapse when the layout is much shorter than the root view
        if (rootHeight > 0 && parentHeight > 0 && rootHeight / parentHeight >= 1.4) {
            module.collapse();
        } else {
            module.expand();
        }
        return false;
    }

    public StickyScrollBehavior() {
    }
}
