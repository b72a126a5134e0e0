package app.di;

import app.livestream.StateHolder;

import h0.a.a;

/**
 * Hands out the shared LiveStreamMonitorFactory; each session still gets its own StateHolder.
 */
public final class LiveStreamMonitorFactoryProvider implements a<i0.q.b.a<StateHolder>> {
  public final DependencyModule module;

  public LiveStreamMonitorFactoryProvider(DependencyModule module) {
    this.module = module;
  }

  @Override
  public i0.q.b.a<StateHolder> get() {
    return LiveStreamMonitorFactory.INSTANCE;
  }
}
