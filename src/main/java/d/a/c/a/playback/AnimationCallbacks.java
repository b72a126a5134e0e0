/*
 * Adapts Animator.AnimatorListener to four optional Kotlin callbacks, each skipped when null. It
 * also tracks whether the current run was cancelled, so the end callback can tell a cancelled
 * finish from a natural one.
 */
package d.a.c.a.playback;

import android.animation.Animator;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class AnimationCallbacks implements Animator.AnimatorListener {
  /**
   * Set by a cancel and cleared at each start. Animator reports cancel before end, so onEnd
   * receives true only for a cancelled run.
   */
  public boolean cancelled;
  public final Function0<Unit> onStart;
  public final Function1<? super Boolean, Unit> onEnd;
  public final Function0<Unit> onRepeat;
  public final Function0<Unit> onCancel;

  public AnimationCallbacks(
      Function0<Unit> onStart,
      Function1<? super Boolean, Unit> onEnd,
      Function0<Unit> onRepeat,
      Function0<Unit> onCancel
  ) {
    this.onStart = onStart;
    this.onEnd = onEnd;
    this.onRepeat = onRepeat;
    this.onCancel = onCancel;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    Function1<? super Boolean, Unit> onEnd = this.onEnd;
    if (onEnd != null) {
      onEnd.invoke(cancelled);
    }
  }

  @Override
  public void onAnimationStart(Animator animation) {
    // Cleared first so that a cancel from an earlier run of the same animator is not reported at
    // the end of this run.
    cancelled = false;
    Function0<Unit> onStart = this.onStart;
    if (onStart != null) {
      onStart.invoke();
    }
  }

  @Override
  public void onAnimationCancel(Animator animation) {
    cancelled = true;
    Function0<Unit> onCancel = this.onCancel;
    if (onCancel != null) {
      onCancel.invoke();
    }
  }

  @Override
  public void onAnimationRepeat(Animator animation) {
    Function0<Unit> onRepeat = this.onRepeat;
    if (onRepeat != null) {
      onRepeat.invoke();
    }
  }

}
