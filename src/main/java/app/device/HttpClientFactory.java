/*
 * Provider that builds the OkHttpClient for device requests. It adds the injected logging
 * interceptor to a builder taken from its provider and then builds the client. The module must be
 * non-null but is not otherwise used.
 */
package app.device;

import com.quarolor.android.net.core.LoggingInterceptor;

import java.util.Objects;

import javax.inject.Provider;

import kotlin.jvm.internal.Intrinsics;
import okhttp3.OkHttpClient;

public final class HttpClientFactory implements Provider {
   public final DeviceModule module;
   public final Provider<OkHttpClient.Builder> clientBuilderProvider;
   public final Provider<LoggingInterceptor> loggingInterceptorProvider;

   @Override
   public Object get() {
      DeviceModule module = this.module;
      OkHttpClient.Builder clientBuilder = this.clientBuilderProvider.get();
      LoggingInterceptor interceptor = this.loggingInterceptorProvider.get();
      Objects.requireNonNull(module);
      Intrinsics.checkNotNullParameter(clientBuilder, "clientBuilder");
      Intrinsics.checkNotNullParameter(interceptor, "deviceLoggingInterceptor");
      // The interceptor must be added before build(), because OkHttp copies the builder's
      // interceptors into the client at build time. Added as an application interceptor, it sees
      // each call once, before retries and redirects.
      clientBuilder.addInterceptor(interceptor);
      OkHttpClient client = clientBuilder.build();
      Intrinsics.checkNotNullExpressionValue(client, "clientBuilder\n          \u2026tor)\n            .build()");
      return client;
   }

   public HttpClientFactory(DeviceModule module, Provider<OkHttpClient.Builder> clientBuilderProvider, Provider<LoggingInterceptor> loggingInterceptorProvider) {
      this.module = module;
      this.clientBuilderProvider = clientBuilderProvider;
      this.loggingInterceptorProvider = loggingInterceptorProvider;
   }
}
