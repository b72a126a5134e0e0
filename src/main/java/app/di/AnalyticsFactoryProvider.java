/*
 * Supplies a new MediaSessionFactory on every get call; the stored module reference is not used by
 * get.
 */
package app.di;

import app.stream.analytics.MediaSessionFactory;

import javax.inject.Provider;

public final class AnalyticsFactoryProvider implements Provider<MediaSessionFactory> {
  public final DependencyModule module;

  public AnalyticsFactoryProvider(DependencyModule module) {
    this.module = module;
  }

  @Override
  public MediaSessionFactory get() {
    return new MediaSessionFactory();
  }
}
