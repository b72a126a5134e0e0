/*
 * Draws horizontal divider lines around the children that are SafeCheckable or Bindable when the
 * layout is vertical. dispatchDraw lets the children draw first and then paints dividers over
 * them, one above and one below each qualifying child. Before drawing, needsDividerBefore looks
 * back and drawDividerBelow looks forward to the nearest sibling that isn't GONE, so a line shared
 * by two neighbours is drawn only once. Between a child and a following SafeCheckable that isn't
 * Bindable, the line is shortened by that child's safe insets. Every line goes through
 * drawDivider, which paints dividerBackground across the full width and then the divider inset on
 * top of it.
 */
package com.quarolor.android.safe.container

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import app.helpers.getDrawableFromAttributes
import app.shadow.ShadowLinearLayout
import app.toolbar.Bindable
import app.ui.cell.value.SafeCheckable
import com.quarolor.answer.R

open class SafeLinearLayout(context: Context, attrs: AttributeSet?) : ShadowLinearLayout(context, attrs, 0) {

    /**
     * Painted under every divider across the full padded width, so the part left bare by an inset
     * divider still gets a background.
     */
    private val dividerBackground = context.getDrawable(R.drawable.divider_background)
    /**
     * In the layout editor the theme attribute is skipped and a fixed drawable is used.
     */
    var divider: Drawable? = if (!isInEditMode) {
        context.getDrawableFromAttributes(R.attr.safeDivider)
    } else {
        context.getDrawable(R.drawable.divider)
    }

    init {
        // Dividers are only drawn for a vertical orientation, so drawing stays disabled otherwise.
        setWillNotDraw(orientation != VERTICAL)
    }

    private fun drawDividerBelow(i: Int,
                                 canvas: Canvas,
                                 childBottom: Int,
                                 child: View,
                                 boxParams: LayoutParams) {
        // A full divider goes below the child unless the next shown sibling is a SafeCheckable
        // that isn't Bindable
        val shouldDrawBelow = child is Bindable || run {
            // Scans forward for the nearest sibling that isn't GONE. A VISIBLE one decides the
            // case, an INVISIBLE one forces a full divider, and if none is found a full divider is
            // drawn too.
            for (siblingIndex in (i + 1) until childCount) {
                val sibling = getChildAt(siblingIndex) ?: continue
                if (sibling.visibility == View.VISIBLE) {
                    return@run !(sibling is SafeCheckable && sibling !is Bindable)
                } else if (sibling.visibility == View.INVISIBLE) {
                    return@run true
                }
            }
            true
        }

        // dispatchDraw passes only SafeCheckable or Bindable children, and a Bindable child always
        // sets shouldDrawBelow, so the else branch only ever sees a SafeCheckable.
        if (shouldDrawBelow) {
            drawDivider(canvas, childBottom)
        } else {
            // Otherwise a SafeCheckable child gets a divider shortened by its insets
            val childBottomWithBottomMargin = child.bottom + boxParams.bottomMargin
            if (child is SafeCheckable) {
                drawDivider(canvas, childBottomWithBottomMargin, child.safeStart, child.safeEnd)
            }
        }
    }

    private fun drawDivider(canvas: Canvas, bottom: Int, startPadding: Int = 0, endPadding: Int = 0) {
        // With no divider nothing is drawn, not even the background.
        val divider = this.divider ?: return

        // The line sits in the last intrinsicHeight pixels above bottom. For example, with bottom
        // = 100 and a 2px divider, both drawables span y 98 to 100.
        dividerBackground?.setBounds(paddingLeft,
                                     bottom - divider.intrinsicHeight,
                                     width - paddingRight,
                                     bottom)
        dividerBackground?.draw(canvas)
        divider.setBounds(paddingLeft + startPadding,
                bottom - divider.intrinsicHeight,
                width - paddingRight - endPadding,
                bottom)
        divider.draw(canvas)
    }

    private fun drawDividerAbove(child: View, lp: LayoutParams, canvas: Canvas) {
        // The divider's height is added to the top edge so that drawDivider, which draws upward
        // from bottom, puts the line at the start of the top margin. For example, top 50 and
        // topMargin 4 give 46, and a 2px line spans 46 to 48.
        val top = child.top - lp.topMargin
        drawDivider(canvas, top + (divider?.intrinsicHeight ?: 0))
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        // Dividers are drawn around SafeCheckable and Bindable children only

        val divider = this.divider
        if (divider == null) {
            return
        }

        // A lone child gets both lines as long as it isn't GONE, so an INVISIBLE child still gets
        // them. The multi-child loop below skips anything not VISIBLE.
        if (childCount == 1) {
            val child = getChildAt(0)
            if (child.visibility == View.GONE) return
            if (child !is SafeCheckable && child !is Bindable) return
            val lp = child.layoutParams as LayoutParams
            drawDivider(canvas, child.bottom + lp.bottomMargin)
            drawDivider(canvas, child.top - lp.topMargin + (divider.intrinsicHeight))
        } else {
            for (i in 0 until childCount) {
                val child = getChildAt(i)
                if (child.visibility != View.VISIBLE) continue
                if (child !is SafeCheckable && child !is Bindable) continue
                val lp = child.layoutParams as LayoutParams

                val childBottom = child.bottom + lp.bottomMargin
                // The first child always gets a line above. Every other child gets one only when
                // needsDividerBefore finds no qualifying VISIBLE neighbour that already drew the
                // shared line.
                if (i == 0) {
                    drawDividerAbove(child, lp, canvas)
                    drawDividerBelow(i, canvas, childBottom, child, lp)
                } else if (i == childCount - 1) {
                    if (needsDividerBefore(i)) {
                        drawDividerAbove(child, lp, canvas)
                    }
                    // The last child always gets a full-width line below, with no check on what
                    // follows it.
                    drawDivider(canvas, childBottom)
                } else {
                    if (needsDividerBefore(i)) {
                        drawDividerAbove(child, lp, canvas)
                    }
                    drawDividerBelow(i, canvas, childBottom, child, lp)
                }
            }
        }
    }

    /**
     * Check for whether or not we should draw a divider above this child.
     * We should do this when the closest shown view before this view is neither
     * a SafeCheckable nor Bindable, when it is invisible, or when there is none.
     * Otherwise that view already drew the divider in between.
     */
    private fun needsDividerBefore(i: Int): Boolean {
        for (j in i - 1 downTo 0) {
            val sibling = getChildAt(j) ?: continue

            if (sibling.visibility == View.VISIBLE) {
                return sibling !is SafeCheckable && sibling !is Bindable
            } else if (sibling.visibility == View.INVISIBLE) {
                return true
            }
        }

        return true
    }

    override fun getDividerDrawable(): Drawable? {
        return divider
    }

    override fun setDividerDrawable(divider: Drawable?) {
        // An identity check skips the relayout when the same drawable is set again.
        if (this.divider === divider) {
            return
        }
        this.divider = divider
        requestLayout()
    }

    override fun setOrientation(orientation: Int) {
        super.setOrientation(orientation)
        // Keeps the draw flag in step with the orientation, as init does.
        setWillNotDraw(orientation != VERTICAL)
    }
}
