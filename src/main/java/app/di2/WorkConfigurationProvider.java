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

  /**
   * Each call makes a new configuration from a fresh builder that holds the injected
   * DelegatingWorkerFactory; the worker factory is fetched before the builder is created.
   */
  @Override
  public Object get() {
    DelegatingWorkerFactory workerFactory = delegatingWorkerFactoryProvider.get();
    e0.z.a.a_2 builder = new e0.z.a.a_2();
    // minimum logging level, android.util.Log.INFO
    builder.b = 4;
    builder.a = workerFactory;
    return new e0.z.a(builder);
  }
}
