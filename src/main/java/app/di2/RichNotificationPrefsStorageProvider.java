/*
 * Creates a RichNotificationPrefsStorage around the context supplied at call time. Nothing is
 * cached here, so every get call builds another instance.
 */
package app.di2;

import android.content.Context;

import app.notification.rich.RichNotificationPrefsStorage;

import javax.inject.Provider;

public final class RichNotificationPrefsStorageProvider implements Provider {
  public final AppModule module;
  public final Provider<Context> contextProvider;

  public RichNotificationPrefsStorageProvider(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Object get() {
    return new RichNotificationPrefsStorage(contextProvider.get());
  }
}
