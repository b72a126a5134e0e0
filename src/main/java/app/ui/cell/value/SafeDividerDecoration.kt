package app.ui.cell.value

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.helpers.getDrawableFromAttributes
import com.quarolor.answer.R
import kotlin.math.roundToInt

/**
 * @property divider divider drawable to be drawn. Warning: if [R.attr.safeDivider] was not
 * specified in the theme, drawable will be null, and no dividers will be present.
 */
class SafeDividerDecoration(
  context: Context
) : RecyclerView.ItemDecoration() {

  private var divider: Drawable? = context.getDrawableFromAttributes(R.attr.safeDivider)

  private val childBounds = Rect()

  /**
   * Reserves room for the divider below every row and above the first row.
   * Section rows get their header height on top.
   */
  override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
    // The property is copied to a local so it can be smart-cast after the null check.
    val divider = divider
    if (divider === null) {
      outRect.set(0, 0, 0, 0)
      return
    }
    val dividerHeight = divider.intrinsicHeight
    val top = when {
      // Position 0 is checked first, so the first row reserves the divider height even when it is
      // a section row.
      parent.getChildAdapterPosition(view) == 0 -> dividerHeight
      parent.getChildViewHolder(view) is SectionCellDecorate ->
        (parent.getChildViewHolder(view) as SectionCellDecorate).getHeaderHeight()
      else -> 0
    }
    // Every row reserves the divider height below itself. onDraw draws the bottom divider into
    // this band.
    outRect.set(0, top, 0, dividerHeight)
  }

  /**
   * Draws dividers for [parent]. Dividers are drawn through all visible rows from the first to the last one
   *   (only for linear layout manager)
   */
  override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
    val divider = divider
    if (parent.layoutManager === null || divider === null) {
      // illegal state - skip drawing
      return
    }
    if (parent.layoutManager !is LinearLayoutManager) {
      // Illegal state - skip drawing
      return
    }
    // The clip below is undone by the restore after the loop, so it does not affect later drawing.
    canvas.save()
    val leftPadding: Int
    val rightPadding: Int
    // don't draw dividers over the padding area
    if (parent.clipToPadding) {
      leftPadding = parent.paddingLeft
      rightPadding = parent.width - parent.paddingRight
      canvas.clipRect(
          leftPadding, parent.paddingTop,
          rightPadding, parent.height - parent.paddingBottom
      )
    } else {
      leftPadding = 0
      rightPadding = parent.width
    }
    val firstPosition = (parent.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
    val lastPosition = (parent.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
    val linearLayoutManager = (parent.layoutManager as LinearLayoutManager)
    val backgroundDrawable = parent.context.getDrawable(R.drawable.divider_background)
    for (childIndex in firstPosition..lastPosition) {
      // The first position that has no laid-out view ends the loop.
      val child = linearLayoutManager.findViewByPosition(childIndex) ?: break
      // Fully transparent rows get no decoration at all.
      if (child.alpha == 0f) continue
      // Every visible row must implement ItemCellDecorate, otherwise drawing throws.
      val holder = parent.getChildViewHolder(child) as? ItemCellDecorate
          ?: throw IllegalStateException("Child view holder should implement ItemCellDecorate ")
      parent.getDecoratedBoundsWithMargins(child, childBounds)
      // translationY is added so the divider follows a row that is translated.
      val bottom = childBounds.bottom + child.translationY.roundToInt()
      // The divider fills the last intrinsicHeight pixels of the decorated bounds. For example, a
      // bottom of 500 with a height of 2 gives the band 498..500.
      val top = bottom - divider.intrinsicHeight

      val leadingInsets = computeInset(childIndex, parent, LeadingInsetProvider(holder))
      val trailingInsets = computeInset(childIndex, parent, TrailingInsetProvider(holder))

      // compute header decoration
      handleHeaderIfNeeded(childIndex, holder, leftPadding, rightPadding, child, divider, backgroundDrawable, canvas)
      // compute decoration over row
      handleBackground(leadingInsets, trailingInsets, childIndex, leftPadding, rightPadding, canvas, top, bottom, child)

      // Dividerless rows still get their header and background; only the bottom line is skipped.
      if(holder is DividerlessCell) {
        continue
      }
      // compute bottom of row decoration
      computeRowBottomDecoration(backgroundDrawable, leftPadding, top, rightPadding, bottom, canvas, leadingInsets, divider, trailingInsets)
    }
    canvas.restore()
  }

  private fun handleHeaderIfNeeded(
      childIndex: Int,
      holder: ItemCellDecorate,
      leftPadding: Int,
      rightPadding: Int,
      child: View?,
      divider: Drawable,
      backgroundDrawable: Drawable?,
      canvas: Canvas
  ) {
    val drawableCanvas = getProperDrawableCanvas(childIndex, holder)
    drawableCanvas ?: return
    // This relies on childBounds, which is filled just before by getDecoratedBoundsWithMargins for
    // this child.
    val childTop = childBounds.top + child!!.translationY.roundToInt()
    // the first row gets its divider on top, a section row gets it below its header
    val dividerTop = if (childIndex == 0) childTop else childTop + (holder as SectionCellDecorate).getHeaderHeight()
    val dividerBottom = dividerTop + divider.intrinsicHeight
    backgroundDrawable?.setBounds(leftPadding, dividerTop, rightPadding, dividerBottom)
    backgroundDrawable?.draw(canvas)
    divider.setBounds(leftPadding, dividerTop, rightPadding, dividerBottom)
    divider.draw(canvas)
  }

  /**
   * Returns the holder when a header divider is drawn. At position 0 that is a non-section row, or
   * a section row with a header of nonzero height. At other positions it is a section row with
   * nonzero header height; hasHeader is not checked there. Null means no header divider.
   */
  private fun getProperDrawableCanvas(childIndex: Int, holder: ItemCellDecorate): ItemCellDecorate? {
    if (childIndex == 0) {
      if (holder is SectionCellDecorate && holder.hasHeader() && holder.getHeaderHeight() != 0) {
        return holder
      }
      if (holder !is SectionCellDecorate) {
        return holder
      }
    } else if (holder is SectionCellDecorate && holder.getHeaderHeight() != 0) {
      return holder
    }
    return null
  }

  /**
   * Computes out divider rectangle for row ending. First line [drawable] is drawn behind.
   * Second is drawn over
   */
  private fun computeRowBottomDecoration(
      drawable: Drawable?,
      leftPadding: Int,
      top: Int,
      rightPadding: Int,
      bottom: Int,
      canvas: Canvas,
      leadingInsets: Int,
      divider: Drawable,
      trailingInsets: Int
  ) {
    // The background strip is drawn full width, so the inset gaps beside the divider show it.
    drawable?.setBounds(leftPadding, top, rightPadding, bottom)
    drawable?.draw(canvas)
    // second - the inset divider itself
    divider.setBounds(leftPadding + leadingInsets, top, rightPadding - trailingInsets, bottom)
    divider.draw(canvas)
  }

  /**
   * Applies background decoration if any inset is non-zero.
   * Computes out background rectangle for row ending bound, calls drawable to draw, and re-sets
   * recycled row's bounds
   */
  private fun handleBackground(
      leadingInsets: Int,
      trailingInsets: Int,
      childIndex: Int,
      left: Int,
      right: Int,
      canvas: Canvas,
      top: Int,
      bottom: Int,
      child: View?
  ) {
    // This runs only for rows past the first whose divider is inset. It redraws the row's own
    // background over the divider band.
    if (leadingInsets == 0 && trailingInsets == 0) {
      return
    }
    if (childIndex == 0) {
      return
    }
    if (child!!.background !== null) {
      val childBackground = child.background
      val oldLeft = childBackground.bounds.left
      val oldTop = childBackground.bounds.top
      val oldRight = childBackground.bounds.right
      val oldBottom = childBackground.bounds.bottom
      childBackground.setBounds(left, top, right, bottom)
      childBackground.draw(canvas)
      childBackground.setBounds(oldLeft, oldTop, oldRight, oldBottom)  // restore original bounds
    }
  }

  /**
   * Computes inset for view at given position. [insetProvider] provides details which inset to compute
   */
  private fun computeInset(
    childIndex: Int,
    parent: RecyclerView,
    insetProvider: () -> Int
  ): Int {

    /**
     * list of helpers
     */
    fun computeNextIsSectionWithoutHeader(holder: RecyclerView.ViewHolder?): Boolean = holder is SectionCellDecorate && !holder.hasHeader()
    fun computeNextIsSectionWithHeaderAndCurrentIsSectionWithHeader(next: RecyclerView.ViewHolder?, currentHolder: RecyclerView.ViewHolder?): Boolean =
      (next is SectionCellDecorate && next.hasHeader()) || currentHolder is SectionCellDecorate && currentHolder.hasHeader()




    // When there is no adapter, lastPosition is -1.
    val lastPosition = (parent.adapter?.itemCount ?: 0) - 1 // last item
    // This is null when the next row is not laid out. Then only the last-row check can force a
    // zero inset.
    val nextHolder = parent.findViewHolderForAdapterPosition(childIndex + 1)
    val currentHolder = parent.findViewHolderForAdapterPosition(childIndex)
    // A zero inset gives a full-width divider. Any other case uses the provider's value.
    return when {
      /**
       * Next is section without header
       */
      computeNextIsSectionWithoutHeader(nextHolder) -> 0 // next is section without header
      /**
       * Next is section with header or current is section with header
       */
      computeNextIsSectionWithHeaderAndCurrentIsSectionWithHeader(nextHolder, currentHolder) -> 0
      /**
       * Next is instance of DividerlessCell
       */
      nextHolder is DividerlessCell -> 0

      childIndex == lastPosition -> 0
      else -> insetProvider()
    }

  }
}
