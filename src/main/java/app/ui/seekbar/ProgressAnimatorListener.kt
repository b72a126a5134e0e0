package app.ui.seekbar

import android.animation.ValueAnimator

/**
 * Copies each animated Int value of the given animator into the host's slider progress on every
 * frame.
 */
class ProgressAnimatorListener(
  private val animator: ValueAnimator,
  private val host: ThumbAnimatorFactory
) : ValueAnimator.AnimatorUpdateListener {

  override fun onAnimationUpdate(animation: ValueAnimator) {
    host.slider.progress = animator.animatedValue as Int
  }
}
