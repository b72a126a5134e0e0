package app.livestream;

import app.logging.Logger2;

import i0.q.c.j;

import java.util.Objects;

/**
 * Error handler for the merged state stream. It only logs the throwable and leaves stateHolder
 * unchanged.
 */
public final class LiveStreamTransitionErrorLogger<T> implements g0.a.a0.e {
  public final StateHolder stateHolder;

  public LiveStreamTransitionErrorLogger(StateHolder stateHolder) {
    this.stateHolder = stateHolder;
  }

  @Override
  public void accept(Object t) {
    Throwable throwable = (Throwable) t;
    StateHolder stateHolder = this.stateHolder;
    j.d(throwable, "it");
    Objects.requireNonNull(stateHolder);
    j.e(throwable, "throwable");
    Logger2.error("LiveStreamStateTransitionMonitor", "Unexpected exception is occurred during LiveStreamState transition", throwable);
  }
}
