package app.di;

import app.media.audio.AudioCapture;

/**
 * Each invoke returns a new AudioCapture; the singleton itself holds no state.
 */
public final class ApiClientFactory extends i0.q.c.k implements i0.q.b.a<AudioCapture> {
  public static final ApiClientFactory INSTANCE = new ApiClientFactory();

  public ApiClientFactory() {
    super(0);
  }

  @Override public AudioCapture invoke() {
    return new AudioCapture();
  }
}
