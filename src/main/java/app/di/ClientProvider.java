package app.di;

import com.quarolor.android.net.core.LoggingInterceptor;

import h0.a.a;

/**
 * Builds the client from the injected builder with one logging interceptor added. Every get adds
 * the interceptor to whichever builder the provider returns.
 */
public final class ClientProvider implements a<j0.z> {
  public final DependencyModule module;

  public final a<j0.z.b> clientBuilderProvider;

  public final a<LoggingInterceptor> inflightLoggingInterceptorProvider;

  public ClientProvider(DependencyModule module, a<j0.z.b> clientBuilderProvider,
                        a<LoggingInterceptor> inflightLoggingInterceptorProvider) {
    this.module = module;
    this.clientBuilderProvider = clientBuilderProvider;
    this.inflightLoggingInterceptorProvider = inflightLoggingInterceptorProvider;
  }

  @Override
  public j0.z get() {
    j0.z.b clientBuilder = clientBuilderProvider.get();
    LoggingInterceptor interceptor = inflightLoggingInterceptorProvider.get();
    clientBuilder.a(interceptor);
    return new j0.z(clientBuilder);
  }
}
