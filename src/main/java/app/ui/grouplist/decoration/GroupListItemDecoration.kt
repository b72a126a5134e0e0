/*
 * Draws the theme's list divider on a white band under RecyclerView rows and reserves space for
 * it. getItemOffsets adds divider-height space below every row, and above rows with a positive top
 * margin. onDraw paints each visible row's band, and when the next child has the same holder class
 * it insets the divider from the left by a per-view-type dimension.
 */
package app.ui.grouplist.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quarolor.answer.R
import java.util.Objects

class GroupListItemDecoration(context: Context) : RecyclerView.ItemDecoration() {
    private val paint = Paint().apply { color = Color.WHITE }
    /**
     * Reads android:attr/listDivider from the theme; requireNonNull throws if it is unset, and the
     * TypedArray is recycled afterwards.
     */
    private val divider = context.obtainStyledAttributes(intArrayOf(android.R.attr.listDivider))
        .run { Objects.requireNonNull<android.graphics.drawable.Drawable>(getDrawable(0), "@android:attr/listDivider was not set in the theme used for this GroupListItemDecoration. Please set that attribute all call setDrawable()").also { recycle() } }
    private val deviceLeftSpacing =
            context.resources.getDimension(R.dimen.divider_left_spacing_device).toInt()
    private val generalLeftSpacing =
            context.resources.getDimension(R.dimen.divider_left_spacing_general).toInt()
    /**
     * Reused for every divider in onDraw, so no Rect is allocated per row.
     */
    private val bounds = Rect()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        (view.layoutParams as RecyclerView.LayoutParams).viewLayoutPosition
        outRect.set(0, 0, 0, 0)

        // With a 2px divider and a top margin of 8, the offsets become (0, 2, 0, 2); with no
        // margin, only the bottom 2 are reserved.
        val tmp = (view.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0

        outRect.set(
                0,
                if (tmp > 0) divider.intrinsicHeight else 0,
                0,
                divider.intrinsicHeight
        )
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Without a layout manager this is 0, so only the item at position 0 is visited.
        val max = parent.layoutManager?.let { it.itemCount - 2 } ?: 0

        for (i in 0 until parent.childCount) {
            val view = parent.getChildAt(i) ?: continue
            val position = parent.getChildAdapterPosition(view)
            // With 10 items, max is 8, so position 9 draws nothing, and positions 0 and 8 count as
            // headers with a full-width divider.
            if (position > max) continue
            val currentIsHeader = (position == 0 || position >= max)
            val viewHolder = parent.getChildViewHolder(view)
            // For the last child this is null, so the class comparison fails and the inset is 0.
            val viewHolder2 = parent.getChildAt(i + 1)?.let { parent.getChildViewHolder(it) }
            // Dividers between two items of the same kind are inset; view type 3 uses the general inset
            val leftSpacing = when {
                currentIsHeader -> 0
                viewHolder?.javaClass == viewHolder2?.javaClass -> when (viewHolder?.itemViewType) {
                    3 -> generalLeftSpacing
                    else -> deviceLeftSpacing
                }
                else -> 0
            }
            val top = view.bottom
            bounds.run {
                this@GroupListItemDecoration.bounds.left = 0
                this@GroupListItemDecoration.bounds.top = view.bottom
                this@GroupListItemDecoration.bounds.right = parent.right
                this@GroupListItemDecoration.bounds.bottom = top + divider.intrinsicHeight
            }
            // The white rect spans the full width, so the inset gap left of the divider shows
            // white.
            c.drawRect(bounds, paint)
            bounds.left = leftSpacing
            divider.bounds = bounds
            divider.draw(c)
        }
    }
}
