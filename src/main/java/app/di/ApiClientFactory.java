package app.di;

import app.media.audio.AudioCapture;

/**
 * Each invoke returns a new AudioCapture; the singleton itself holds no state.
 */
public final class ApiClientFactory extends kotlin.jvm.internal.Lambda<AudioCapture> implements kotlin.jvm.functions.Function0<AudioCapture> {
  public static final ApiClientFactory INSTANCE = new ApiClientFactory();

  public ApiClientFactory() {
    super(0);
  }

  @Override public AudioCapture invoke() {
    return new AudioCapture();
  }
}
