/*
 * Builds the WorkManager configuration with INFO-level logging and a delegating worker factory
 * fetched on each call; all other settings keep the builder's defaults.
 */
package app.di2;

import app.startup.DelegatingWorkerFactory;

import javax.inject.Provider;

public final class WorkConfigurationProvider implements Provider {
  public final AppModule module;
  public final Provider<DelegatingWorkerFactory> delegatingWorkerFactoryProvider;

  public WorkConfigurationProvider(AppModule module,
      Provider<DelegatingWorkerFactory> delegatingWorkerFactoryProvider) {
    this.module = module;
    this.delegatingWorkerFactoryProvider = delegatingWorkerFactoryProvider;
  }

  @Override
  public Object get() {
    DelegatingWorkerFactory workerFactory = delegatingWorkerFactoryProvider.get();
    androidx.work.Configuration.Builder builder = new androidx.work.Configuration.Builder();
    // minimum logging level, android.util.Log.INFO
    builder.setMinimumLoggingLevel(4);
    // Makes WorkManager create workers through this factory instead of its default
    // reflection-based creation.
    builder.setWorkerFactory(workerFactory);
    return builder.build();
  }
}
