/*
 * Creates a new PreferenceStorage around the context fetched from its provider on each get call.
 * Nothing is cached here, so every call makes another instance.
 */
package app.di2;

import android.content.Context;

import app.storage.preferences.PreferenceStorage;

import javax.inject.Provider;

public final class PreferenceStorageProvider implements Provider {
  public final AppModule module;
  public final Provider<Context> contextProvider;

  public PreferenceStorageProvider(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Object get() {
    return new PreferenceStorage(contextProvider.get());
  }
}
