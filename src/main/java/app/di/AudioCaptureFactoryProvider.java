/*
 * Supplies a Function0 that builds AudioCapture objects, so whoever receives it decides when and
 * how often recorders are created; every get returns the same stateless function object.
 */
package app.di;

import app.media.audio.AudioCapture;

import javax.inject.Provider;

/**
 * Always hands out the shared AudioCaptureFactory singleton, never a new factory.
 */
public final class AudioCaptureFactoryProvider implements Provider<kotlin.jvm.functions.Function0<AudioCapture>> {
  public final DependencyModule module;

  public AudioCaptureFactoryProvider(DependencyModule module) {
    this.module = module;
  }

  @Override
  public kotlin.jvm.functions.Function0<AudioCapture> get() {
    return AudioCaptureFactory.INSTANCE;
  }
}
