package app.di;

import app.media.session.MediaSessionStateHolder;

/**
 * Returns a new MediaSessionStateHolder on every invoke; nothing is cached between calls.
 */
public final class MediaSessionFactoryProvider extends kotlin.jvm.internal.Lambda<MediaSessionStateHolder> implements kotlin.jvm.functions.Function0<MediaSessionStateHolder> {
  public static final MediaSessionFactoryProvider INSTANCE = new MediaSessionFactoryProvider();

  public MediaSessionFactoryProvider() {
    super(0);
  }

  @Override
  public MediaSessionStateHolder invoke() {
    return new MediaSessionStateHolder();
  }
}
