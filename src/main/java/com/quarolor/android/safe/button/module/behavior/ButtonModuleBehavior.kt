/*
 * Sizes a button module and one scrolling sibling inside a CoordinatorLayout so that together they
 * fill the parent's height. Every ScrollingView sibling is declared a dependency. When the module
 * is measured, it takes its own height first, and the first dependency is then re-measured to
 * exactly the remaining space.
 */
package com.quarolor.android.safe.button.module.behavior

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ScrollingView

/**
 * Generic over ViewGroup so that subclasses can bind the behavior to their concrete module type.
 */
abstract class ButtonModuleBehavior<T : ViewGroup> : CoordinatorLayout.Behavior<T> {

    constructor() : super()
    /**
     * CoordinatorLayout needs this two-argument constructor to create the behavior from a layout
     * attribute.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    override fun layoutDependsOn(parent: CoordinatorLayout, child: T, dependency: View): Boolean {
        // The views accepted here are what getDependencies returns in onMeasureChild.
        return dependency is ScrollingView
    }

    // Measures the button module first, then gives the scrolling dependency the height left above it.
    override fun onMeasureChild(
        parent: CoordinatorLayout,
        child: T,
        parentWidthMeasureSpec: Int,
        widthUsed: Int,
        parentHeightMeasureSpec: Int,
        heightUsed: Int
    ): Boolean {
        // The module is measured first so that child.measuredHeight is known before it is
        // subtracted below.
        parent.onMeasureChild(child, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, heightUsed)
        val dependencies = parent.getDependencies(child)
        // Only the first dependency is resized. If there is none, measuring fails instead of
        // leaving the module on its own.
        val dependency = dependencies.firstOrNull() ?: throw IllegalStateException(
            "Scrolling view not found." +
                " Button module should be used in CoordinatorLayout together with ScrollingView."
        )
        val lp = dependency.layoutParams as ViewGroup.MarginLayoutParams

        // The whole parent height is used on every measure pass.
        // Example: parent spec 800, button module 120 gives the scrolling view exactly 680.
        val availableHeight = when {
            dependency.measuredHeight == 0
            -> MeasureSpec.getSize(parentHeightMeasureSpec)
            else
            -> MeasureSpec.getSize(parentHeightMeasureSpec)
        }

        parent.onMeasureChild(
            dependency,
            parentWidthMeasureSpec,
            widthUsed,
            MeasureSpec.makeMeasureSpec(availableHeight - child.measuredHeight, MeasureSpec.EXACTLY),
            heightUsed
        )

        // Returning true tells CoordinatorLayout the module is already measured, so it does not
        // measure it again.
        return true
    }
}
