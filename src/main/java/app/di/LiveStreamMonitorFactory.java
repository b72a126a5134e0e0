/*
 * Shared, stateless zero-argument function whose invoke returns a new StateHolder each time, so
 * the single INSTANCE can be handed out freely.
 */
package app.di;

import app.livestream.StateHolder;

public final class LiveStreamMonitorFactory extends kotlin.jvm.internal.Lambda<StateHolder> implements kotlin.jvm.functions.Function0<StateHolder> {
  public static final LiveStreamMonitorFactory INSTANCE = new LiveStreamMonitorFactory();

  public LiveStreamMonitorFactory() {
    super(0);
  }

  @Override public StateHolder invoke() {
    return new StateHolder();
  }
}
