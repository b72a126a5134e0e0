package app.di;

import app.media.session.MediaSessionStateHolder;

/**
 * Returns a new MediaSessionStateHolder on every invoke; nothing is cached between calls.
 */
public final class MediaSessionFactoryProvider extends i0.q.c.k implements i0.q.b.a<MediaSessionStateHolder> {
  public static final MediaSessionFactoryProvider INSTANCE = new MediaSessionFactoryProvider();

  public MediaSessionFactoryProvider() {
    super(0);
  }

  @Override
  public MediaSessionStateHolder invoke() {
    return new MediaSessionStateHolder();
  }
}
