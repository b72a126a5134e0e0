/*
 * Creates a new SelectedEnvStore from the context supplied at call time. Nothing is cached here,
 * so each get call yields a separate store.
 */
package app.di2;

import android.content.Context;

import app.environment.SelectedEnvStore;

import javax.inject.Provider;

public final class EnvironmentStorageProvider implements Provider {
  public final AppModule module;
  public final Provider<Context> contextProvider;

  public EnvironmentStorageProvider(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Object get() {
    return new SelectedEnvStore(contextProvider.get());
  }
}
