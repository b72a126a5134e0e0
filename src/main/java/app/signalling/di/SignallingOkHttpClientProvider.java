/*
 * Builds a ready-to-use OkHttpClient for signalling whose only interceptor is an AuthInterceptor
 * over the injected SessionStorage.
 */
package app.signalling.di;

import app.auth.interceptors.AuthInterceptor;
import app.session.SessionStorage;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.OkHttpClient;

import java.util.Objects;

public final class SignallingOkHttpClientProvider implements javax.inject.Provider {
  public final SignallingModule module;
  public final javax.inject.Provider<SessionStorage> storageProvider;

  public SignallingOkHttpClientProvider(SignallingModule module,
      javax.inject.Provider<SessionStorage> storageProvider) {
    this.module = module;
    this.storageProvider = storageProvider;
  }

  @Override
  public Object get() {
    SignallingModule module = this.module;
    SessionStorage storage = storageProvider.get();
    Objects.requireNonNull(module);
    Intrinsics.checkNotNullParameter(storage, "storage");
    OkHttpClient.Builder builder = new OkHttpClient.Builder();
    // A new AuthInterceptor and a new client are made on each get. Clients from separate calls
    // therefore share no connection pool or dispatcher.
    builder.addInterceptor(new AuthInterceptor(storage));
    return builder.build();
  }
}
