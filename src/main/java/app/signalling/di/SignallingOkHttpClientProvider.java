package app.signalling.di;

import app.auth.interceptors.AuthInterceptor;
import app.session.SessionStorage;

import kotlin.jvm.internal.Intrinsics;

import j0.z;

import java.util.Objects;

/**
 * Builds a separate z with only an AuthInterceptor over the session storage. It does not use the
 * shared builder from OkHttpClientBuilderProvider.
 */
public final class SignallingOkHttpClientProvider implements h0.a.a {
  public final SignallingModule module;
  public final h0.a.a<SessionStorage> storageProvider;

  public SignallingOkHttpClientProvider(SignallingModule module,
      h0.a.a<SessionStorage> storageProvider) {
    this.module = module;
    this.storageProvider = storageProvider;
  }

  @Override
  public Object get() {
    SignallingModule module = this.module;
    SessionStorage storage = storageProvider.get();
    Objects.requireNonNull(module);
    Intrinsics.checkNotNullParameter(storage, "storage");
    z.b builder = new z.b();
    builder.a(new AuthInterceptor(storage));
    return new z(builder);
  }
}
