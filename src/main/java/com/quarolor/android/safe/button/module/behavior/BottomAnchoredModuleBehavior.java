/*
 * Measures a child and the first view it depends on inside a CoordinatorLayout so that the
 * dependency fits the height the child leaves free. While the parent offers at least the height
 * seen on the first pass, the child is measured normally and the dependency gets the remainder.
 * Once the offered height shrinks, the child gets an AT_MOST zero height and the dependency gets
 * all of it.
 */
package com.quarolor.android.safe.button.module.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import kotlin.collections.CollectionsKt;

import java.util.List;

public final class BottomAnchoredModuleBehavior<T extends ViewGroup> extends ButtonModuleBehavior<T> {
    /**
     * Set on the first measure pass and never reset, so every later pass is compared with that
     * first height.
     */
    public Integer initialSize;

    public BottomAnchoredModuleBehavior(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public boolean onMeasureChild(CoordinatorLayout parent, T child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        if (this.initialSize == null) {
            this.initialSize = Integer.valueOf(View.MeasureSpec.getSize(parentHeightMeasureSpec));
        }
        Integer initial = this.initialSize;
        // The available height is now smaller than the first one measured
        boolean shrunk = initial != null && initial.intValue() > View.MeasureSpec.getSize(parentHeightMeasureSpec);
        int availableHeight = View.MeasureSpec.getSize(parentHeightMeasureSpec);
        parent.onMeasureChild(child, parentWidthMeasureSpec, widthUsed, shrunk ? View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.AT_MOST) : parentHeightMeasureSpec, heightUsed);
        List<View> dependencies = parent.getDependencies(child);
        if (!shrunk) {
            availableHeight = View.MeasureSpec.getSize(parentHeightMeasureSpec) - child.getMeasuredHeight();
        }
        parent.onMeasureChild(CollectionsKt.first(dependencies), parentWidthMeasureSpec, widthUsed, View.MeasureSpec.makeMeasureSpec(availableHeight, View.MeasureSpec.AT_MOST), heightUsed);
        return true;
    }

    public BottomAnchoredModuleBehavior() {
    }
}
