/*
 * Error consumer for the live stream that logs the Throwable at error level under the
 * LiveStreamStateTransitionMonitor tag.
 */
package app.livestream;

import app.logging.Logger2;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

public final class LiveStreamTransitionErrorLogger<T> implements io.reactivex.functions.Consumer {
  public final StateHolder stateHolder;

  public LiveStreamTransitionErrorLogger(StateHolder stateHolder) {
    this.stateHolder = stateHolder;
  }

  @Override
  public void accept(Object t) {
    Throwable throwable = (Throwable) t;
    StateHolder stateHolder = this.stateHolder;
    Intrinsics.checkNotNullExpressionValue(throwable, "it");
    // The holder is only null-checked here; its state is neither read nor changed.
    Objects.requireNonNull(stateHolder);
    Intrinsics.checkNotNullParameter(throwable, "throwable");
    Logger2.error("LiveStreamStateTransitionMonitor", "Unexpected exception is occurred during LiveStreamState transition", throwable);
  }
}
