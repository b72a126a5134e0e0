package app.ui.safe.constraint

import android.view.View
import android.view.ViewGroup
import androidx.annotation.DimenRes
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

/**
 * Sets a guideline [guideId] to have a begin offset [begin].
 */
fun ConstraintLayout.setGuidelineBegin(@IdRes guideId: Int, begin: Int) {
  // Cloning copies the layout's current constraints, so applyTo changes only this guideline.
  ConstraintSet().run {
    clone(this@setGuidelineBegin)
    setGuidelineBegin(guideId, begin)
    // Setting end and percent to -1 marks them unset, so only the begin offset places the
    // guideline. (ConstraintSet.setGuidelineBegin does both.)
    applyTo(this@setGuidelineBegin)
  }
}

fun View.setTopMargin(@DimenRes dimenResId: Int) {
  // Views whose layout params have no margins are left unchanged.
  if (layoutParams !is ViewGroup.MarginLayoutParams) {
    return
  }
  val params = layoutParams as ViewGroup.MarginLayoutParams
  params.topMargin = resources.getDimensionPixelSize(dimenResId)
  // Reassigning the params makes the view request a new layout.
  layoutParams = params
}
