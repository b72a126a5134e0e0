/*
 * Builds the OkHttpClient for injection: each get takes a builder from the injected builder
 * provider, adds the LoggingInterceptor from the second provider as an application interceptor,
 * and builds the client from that builder.
 */
package app.di;

import com.quarolor.android.net.core.LoggingInterceptor;

import javax.inject.Provider;

public final class ClientProvider implements Provider<okhttp3.OkHttpClient> {
  public final DependencyModule module;

  public final Provider<okhttp3.OkHttpClient.Builder> clientBuilderProvider;

  public final Provider<LoggingInterceptor> inflightLoggingInterceptorProvider;

  public ClientProvider(DependencyModule module, Provider<okhttp3.OkHttpClient.Builder> clientBuilderProvider,
                        Provider<LoggingInterceptor> inflightLoggingInterceptorProvider) {
    this.module = module;
    this.clientBuilderProvider = clientBuilderProvider;
    this.inflightLoggingInterceptorProvider = inflightLoggingInterceptorProvider;
  }

  @Override
  public okhttp3.OkHttpClient get() {
    okhttp3.OkHttpClient.Builder clientBuilder = clientBuilderProvider.get();
    LoggingInterceptor interceptor = inflightLoggingInterceptorProvider.get();
    // addInterceptor changes the builder it is called on, so the interceptor is added to whatever
    // builder instance the provider returned.
    clientBuilder.addInterceptor(interceptor);
    return clientBuilder.build();
  }
}
