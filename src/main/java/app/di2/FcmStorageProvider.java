/*
 * Builds a DeviceMetaProvider for the supplied context with the fixed "fcm" string. A new instance
 * is made on every get call.
 */
package app.di2;

import android.content.Context;

import app.backend.auth.DeviceMetaProvider;

import javax.inject.Provider;

public final class FcmStorageProvider implements Provider {
  public final AppModule module;
  public final Provider<Context> contextProvider;

  public FcmStorageProvider(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Object get() {
    return new DeviceMetaProvider(contextProvider.get(), "fcm");
  }
}
