package app.di;

import app.media.audio.AudioCapture;

import javax.inject.Provider;

/**
 * Always hands out the shared ApiClientFactory singleton, never a new factory.
 */
public final class ApiClientFactoryProvider implements Provider<kotlin.jvm.functions.Function0<AudioCapture>> {
  public final DependencyModule module;

  public ApiClientFactoryProvider(DependencyModule module) {
    this.module = module;
  }

  @Override
  public kotlin.jvm.functions.Function0<AudioCapture> get() {
    return ApiClientFactory.INSTANCE;
  }
}
