/*
 * Acts as the shared no-argument Kotlin function that makes MediaSessionStateHolder objects;
 * MediaSessionStateHolderFactoryProvider returns INSTANCE, so every consumer holds the same
 * stateless factory.
 */
package app.di;

import app.media.session.MediaSessionStateHolder;

/**
 * Returns a new MediaSessionStateHolder on every invoke; nothing is cached between calls.
 */
public final class MediaSessionStateHolderFactory extends kotlin.jvm.internal.Lambda<MediaSessionStateHolder> implements kotlin.jvm.functions.Function0<MediaSessionStateHolder> {
  public static final MediaSessionStateHolderFactory INSTANCE = new MediaSessionStateHolderFactory();

  public MediaSessionStateHolderFactory() {
    super(0);
  }

  @Override
  public MediaSessionStateHolder invoke() {
    return new MediaSessionStateHolder();
  }
}
