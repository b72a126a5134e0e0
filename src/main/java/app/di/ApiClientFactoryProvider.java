package app.di;

import app.media.audio.AudioCapture;

import h0.a.a;

/**
 * Always hands out the shared ApiClientFactory singleton, never a new factory.
 */
public final class ApiClientFactoryProvider implements a<i0.q.b.a<AudioCapture>> {
  public final DependencyModule module;

  public ApiClientFactoryProvider(DependencyModule module) {
    this.module = module;
  }

  @Override
  public i0.q.b.a<AudioCapture> get() {
    return ApiClientFactory.INSTANCE;
  }
}
