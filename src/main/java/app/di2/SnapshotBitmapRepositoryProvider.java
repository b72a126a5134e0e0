/*
 * Supplies the snapshot bitmap repository for rich notifications, combining a Context with the
 * session backend at each get.
 */
package app.di2;

import android.content.Context;

import app.notification.rich.SnapshotBitmapRepository;
import app.session.SessionBackend;

import javax.inject.Provider;

public final class SnapshotBitmapRepositoryProvider implements Provider {
  public final AppModule module;
  public final Provider<Context> contextProvider;
  public final Provider<SessionBackend> backendProvider;

  public SnapshotBitmapRepositoryProvider(AppModule module, Provider<Context> contextProvider,
      Provider<SessionBackend> backendProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.backendProvider = backendProvider;
  }

  /**
   * Returns a new SnapshotBitmapRepository each call, taking the Context and the SessionBackend
   * from their providers.
   */
  @Override
  public Object get() {
    // Java evaluates arguments left to right, so the Context is fetched before the backend;
    // neither is checked for null here.
    return new SnapshotBitmapRepository(contextProvider.get(), backendProvider.get());
  }
}
