/*
 * Supplies the shared LiveStreamMonitorFactory.INSTANCE as the StateHolder factory function, so
 * every injection point gets the same function object rather than a new one.
 */
package app.di;

import app.livestream.StateHolder;

import javax.inject.Provider;

public final class LiveStreamMonitorFactoryProvider implements Provider<kotlin.jvm.functions.Function0<StateHolder>> {
  public final DependencyModule module;

  public LiveStreamMonitorFactoryProvider(DependencyModule module) {
    this.module = module;
  }

  @Override
  public kotlin.jvm.functions.Function0<StateHolder> get() {
    return LiveStreamMonitorFactory.INSTANCE;
  }
}
