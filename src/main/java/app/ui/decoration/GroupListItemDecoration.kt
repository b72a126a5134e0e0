/*
 * Draws dividers between rows of a RecyclerView, using the drawable from the theme's listDivider
 * attribute and an indent from a dimension resource. The offset callback reserves the divider
 * height below every row, and the same height above rows whose layout params carry a positive top
 * margin. The drawing callback first paints a white strip under each row and then draws the
 * divider on it. The divider is indented when the row and the next one share a view holder class.
 * A single bounds rect is reused for every row.
 */
package app.ui.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quarolor.answer.R
import java.util.Objects

class GroupListItemDecoration(context: Context) : RecyclerView.l() {

    private val divider: Drawable

    private val bounds = Rect()

    private val dividerLeftSpacing: Int

    private val paint = Paint().apply {
        color = Color.WHITE
    }

    init {
        // Fails fast with a message when the theme lacks listDivider, since every offset and every
        // draw uses the divider's intrinsic height.
        val a = context.obtainStyledAttributes(intArrayOf(android.R.attr.listDivider))
        divider = Objects.requireNonNull(
            a.getDrawable(0),
            "@android:attr/listDivider was not set in the theme used for this " +
                    "GroupListItemDecoration. Please set that attribute all call setDrawable()"
        )
        a.recycle()

        dividerLeftSpacing = context.resources.getDimension(R.dimen.divider_left_spacing_device).toInt()
    }

    override fun d(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.x
    ) {
        (view.layoutParams as RecyclerView.n).a()

        outRect.set(0, 0, 0, 0)

        // Rows with a positive top margin also get room for a divider above them; only whether the
        // margin is positive matters, not its size.
        val top = view.layoutParams.let {
            when (it) {
                is ViewGroup.MarginLayoutParams -> it.topMargin
                else -> 0
            }
        }.let {
            if (it > 0) divider.intrinsicHeight else 0
        }

        outRect.set(
            0,
            top,
            0,
            divider.intrinsicHeight
        )
    }

    override fun e(c: Canvas, parent: RecyclerView, state: RecyclerView.x) {
        // Dividers are drawn below every child except the last one
        val lastChildView = parent.layoutManager?.let { it.y() - 2 } ?: 0

        if (lastChildView < 0) return
        for (i in 0..lastChildView) {
            val child = parent.getChildAt(i) ?: continue
            val holder = parent.getViewHolder(i)

            // Do not draw a divider for a header
            val nextHolder = parent.getViewHolder(i + 1)

            val isHeader = holder?.f == 3
            if (isHeader) continue

            // The first row and the row at lastChildView are never treated as grouped, so their
            // dividers always span the full width.
            val isSameGroup = if (i in 1 until lastChildView) {
                parent.getViewHolder(i)?.javaClass == parent.getViewHolder(i + 1)?.javaClass
            } else {
                false
            }

            val left = if (isSameGroup) dividerLeftSpacing else 0
            // The white rect spans the full width so the gap to the left of an indented divider is
            // not left transparent.
            bounds.left = 0
            bounds.top = child.bottom
            bounds.right = parent.right
            bounds.bottom = child.bottom + divider.intrinsicHeight

            // paint background with white color to clear any spaces
            c.drawRect(bounds, paint)

            bounds.left = left
            divider.bounds = bounds
            divider.draw(c)
            if (i == lastChildView) {
                break
            }
        }
    }

    /**
     * Returns null for an index with no attached child, which covers i + 1 past the last row.
     */
    fun RecyclerView.getViewHolder(viewIndex: Int): RecyclerView.a0? {
        return getChildAt(viewIndex)?.let { this.J(it) }
    }
}
