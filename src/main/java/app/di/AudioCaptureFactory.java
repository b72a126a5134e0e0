/*
 * Acts as a shared no-argument Kotlin function that AudioCaptureFactoryProvider hands to
 * injection.
 */
package app.di;

import app.media.audio.AudioCapture;

/**
 * Each invoke returns a new AudioCapture; the singleton itself holds no state.
 */
public final class AudioCaptureFactory extends kotlin.jvm.internal.Lambda<AudioCapture> implements kotlin.jvm.functions.Function0<AudioCapture> {
  public static final AudioCaptureFactory INSTANCE = new AudioCaptureFactory();

  public AudioCaptureFactory() {
    // Arity 0 tells the Lambda base class that invoke takes no arguments.
    super(0);
  }

  @Override public AudioCapture invoke() {
    return new AudioCapture();
  }
}
