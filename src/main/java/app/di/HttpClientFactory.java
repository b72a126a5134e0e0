/*
 * Supplies an HTTP client for injection, combining a builder and a logging interceptor that are
 * drawn fresh from their providers on every call.
 */
package app.di;

import com.quarolor.android.net.core.LoggingInterceptor;

import javax.inject.Provider;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

/**
 * Each get builds a new okhttp3.OkHttpClient client from the builder the provider returns, after handing that
 * builder the logging interceptor.
 */
public final class HttpClientFactory implements Provider {
    public final Provider<okhttp3.OkHttpClient.Builder> clientBuilderProvider;
    public final Provider<LoggingInterceptor> loggingInterceptorProvider;
    public final DependencyModule module;

    public HttpClientFactory(DependencyModule dependencyModule, Provider<okhttp3.OkHttpClient.Builder> clientBuilderProvider, Provider<LoggingInterceptor> loggingInterceptorProvider) {
        this.module = dependencyModule;
        this.clientBuilderProvider = clientBuilderProvider;
        this.loggingInterceptorProvider = loggingInterceptorProvider;
    }

    @Override
    public Object get() {
        DependencyModule dependencyModule = this.module;
        okhttp3.OkHttpClient.Builder clientBuilder = this.clientBuilderProvider.get();
        LoggingInterceptor dingLoggingInterceptor = this.loggingInterceptorProvider.get();
        // A null module, builder or interceptor fails here, before the builder is changed.
        Objects.requireNonNull( dependencyModule);
        Intrinsics.checkNotNullParameter(clientBuilder,  "clientBuilder");
        Intrinsics.checkNotNullParameter(dingLoggingInterceptor,  "dingLoggingInterceptor");
        // addInterceptor appends to the builder's list, so if the builder provider hands back a
        // shared builder, each get adds one more copy of the interceptor.
        clientBuilder.addInterceptor( dingLoggingInterceptor);
        okhttp3.OkHttpClient client = clientBuilder.build();
        Intrinsics.checkNotNullExpressionValue(client, "clientBuilder\n          \u2026tor)\n            .build()");
        return client;
    }
}
