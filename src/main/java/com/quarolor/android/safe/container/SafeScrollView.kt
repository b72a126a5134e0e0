/*
 * Wraps a NestedScrollView and lays shadow views and 1dp border lines over its top and bottom
 * edges, each shown only when the content can still scroll in that direction. Children added the
 * usual way are sent into the inner scroll container. The view's own overlays are attached with
 * super.addView, which bypasses that redirect. Shadow visibility is recomputed after each layout,
 * and scroll changes are routed to a ScrollListener built with this view. The ScrollingView
 * methods report the inner container's sizes and offsets.
 */
package com.quarolor.android.safe.container

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.widget.NestedScrollView
import app.helpers.dpToPx
import app.helpers.getColorFromAttributes
import app.scroll.ScrollAttrs
import app.scroll.ScrollListener
import app.shadow.ShadowConfig
import app.shadow.ShadowFrameLayout
import app.shadow.ShadowView
import d.a.c.a.shape.ShapeAppearance
import com.quarolor.answer.R
import androidx.core.view.NestedScrollingParent
import androidx.core.view.ScrollingView

class SafeScrollView constructor(
    context: Context,
    attrs: AttributeSet?
) : ShadowFrameLayout(context, attrs, 0), NestedScrollingParent, ScrollingView {

    private val scrollMode = 1
    var overScrollShadow = true
        set(value) {
            field = value
            if (value) {
                updateShadowVisibility()
            } else {
                listOf(topShadow, bottomShadow, topDivider, bottomDivider).forEach { v ->
                    v.visibility = View.INVISIBLE
                }
            }
        }
    private val scrollContainer = NestedScrollView(context)
    var depthBorderColor = context.getColorFromAttributes(R.attr.colorDepthBorder)
    var showTopShadow = true
    var showBottomShadow = true
    private val topShadow = TopShadowView(context)
    private val bottomShadow = BottomShadowView(context)
    private val topDivider = View(context)
    private val bottomDivider = View(context)

    init {
        attrs?.let {
            // The index constants passed to getBoolean and getColor are positions in
            // ScrollAttrs.ATTRS, so they must match that array's order.
            val a = context.obtainStyledAttributes(it, ScrollAttrs.ATTRS, 0, 0)
            overScrollShadow = a.getBoolean(1, true)
            depthBorderColor = a.getColor(0, depthBorderColor)
            showTopShadow = a.getBoolean(3, true)
            showBottomShadow = a.getBoolean(2, true)
            a.recycle()
        }
        // Applied after the attributes are read, so a color given in XML takes effect.
        topDivider.setBackgroundColor(depthBorderColor)
        bottomDivider.setBackgroundColor(depthBorderColor)

        // The scroll container is added first, so the overlays added after it at higher indices
        // draw on top of it.
        super.addView(
            scrollContainer,
            childCount,
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        )

        val topShadowRadius = context.resources.getDimensionPixelSize(R.dimen.raised_shadow_radius)
        val topShadowOffset = context.resources.getDimensionPixelSize(R.dimen.raised_shadow_y_offset)
        // The shadow's height covers its radius plus its offset. The negative margin places the
        // strip entirely outside the edge. For example, radius 8 and offset 4 give a 12px strip at
        // y -12 to 0.
        val topShadowHeight = topShadowRadius + topShadowOffset

        super.addView(topShadow, childCount, LayoutParams(LayoutParams.MATCH_PARENT, topShadowHeight).apply {
            topMargin = -topShadowHeight
        })

        super.addView(bottomShadow, childCount, LayoutParams(LayoutParams.MATCH_PARENT, topShadowHeight).apply {
            bottomMargin = -topShadowHeight
            gravity = Gravity.BOTTOM
        })

        // The border lines are only attached outside the layout editor. updateShadowVisibility
        // still sets their visibility either way.
        if (!isInEditMode) {
            super.addView(topDivider, childCount, LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(1)))
            super.addView(bottomDivider, childCount, LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(1)).apply {
                gravity = Gravity.BOTTOM
            })
        }

        scrollContainer.setOnScrollChangeListener(ScrollListener(this))
    }

    fun updateShadowVisibility() {
        // canScrollVertically(-1) is true once the content has scrolled away from the top, which
        // means there is hidden content above to shade.
        val topShadowInvisible = !showTopShadow || !scrollContainer.canScrollVertically(-1)
        val topStatus = if (topShadowInvisible) View.INVISIBLE else View.VISIBLE
        val bottomShadowInvisible = !showBottomShadow || !scrollContainer.canScrollVertically(1)
        val bottomStatus = if (bottomShadowInvisible) View.INVISIBLE else View.VISIBLE

        topShadow.visibility = topStatus
        topDivider.visibility = topStatus
        bottomShadow.visibility = bottomStatus
        bottomDivider.visibility = bottomStatus
    }

    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        // ViewGroup's other addView overloads funnel into this one, so inflated XML children land
        // in the scroll container rather than beside the overlays.
        scrollContainer.addView(child, index, params)
    }

    public override fun computeHorizontalScrollExtent(): Int = scrollContainer.width

    public override fun computeHorizontalScrollOffset(): Int = scrollContainer.scrollX

    public override fun computeHorizontalScrollRange(): Int = scrollContainer.width

    public override fun computeVerticalScrollExtent(): Int = scrollContainer.height

    public override fun computeVerticalScrollOffset(): Int =
        Math.max(0, scrollContainer.scrollY)

    public override fun computeVerticalScrollRange(): Int {
        val container: FrameLayout = scrollContainer
        val childCount = container.childCount
        // With no child, the range is just the visible content height.
        val contentHeight = container.height - container.paddingBottom - container.paddingTop
        if (childCount == 0) {
            return contentHeight
        }
        val child = container.getChildAt(0)
        val lp = child.layoutParams as FrameLayout.LayoutParams
        var scrollRange = child.bottom + lp.bottomMargin
        val scrollY = container.scrollY
        // Over-scroll past either end extends the range. For example, with contentHeight 500 and a
        // child bottom of 1200, overScrollBottom is 700. A scrollY of -30 gives 1230, and a
        // scrollY of 750 gives 1250.
        val overScrollBottom = Math.max(0, scrollRange - contentHeight)
        // Over-scroll past either end extends the range
        if (scrollY < 0) {
            scrollRange -= scrollY
        } else if (scrollY > overScrollBottom) {
            scrollRange += scrollY - overScrollBottom
        }
        return scrollRange
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Runs after layout so that canScrollVertically sees the new sizes of the container and
        // its content.
        if (overScrollShadow) {
            updateShadowVisibility()
        }
    }

    inner class TopShadowView(private val c: Context): View(c), ShadowView {
        override fun getShadowConfig() =
            ShadowConfig(
                c.resources.getDimensionPixelSize(R.dimen.raised_shadow_radius),
                0,
                c.resources.getDimensionPixelSize(R.dimen.raised_shadow_y_offset),
                ShapeAppearance.RectShape.instance)
    }

    inner class BottomShadowView(private val c: Context): View(c), ShadowView {
        /**
         * Uses the same config as TopShadowView except that the y offset is negated.
         */
        override fun getShadowConfig() =
            ShadowConfig(
                c.resources.getDimensionPixelSize(R.dimen.raised_shadow_radius),
                0,
                -c.resources.getDimensionPixelSize(R.dimen.raised_shadow_y_offset),
                ShapeAppearance.RectShape.instance)
    }
}
