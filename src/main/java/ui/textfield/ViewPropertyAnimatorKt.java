package ui.textfield;

import android.view.ViewPropertyAnimator;

import d.a.c.a.playback.AnimationCallbacks;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ViewPropertyAnimatorKt {

  /**
   * Sets an animator listener that only forwards the end callback; bit 2 of {@code defaults}
   * drops it as well.
   */
  public static ViewPropertyAnimator withListener(
      ViewPropertyAnimator animator,
      Function0<Unit> onStart,
      Function1<? super Boolean, Unit> onEnd,
      Function0<Unit> onRepeat,
      Function0<Unit> onCancel,
      int defaults
  ) {
    // A defaults value with the 2 flag set, such as 2 or 3, gives a null end callback, so the
    // listener invokes nothing.
    Function1<? super Boolean, Unit> endCallback = (defaults & 2) != 0 ? null : onEnd;
    return animator.setListener(new AnimationCallbacks(null, endCallback, null, null));
  }
}
