package app.di;

import com.quarolor.android.net.core.LoggingInterceptor;

import h0.a.a;

import i0.q.c.j;

import java.util.Objects;

/**
 * Each get builds a new j0.z client from the builder the provider returns, after handing that
 * builder the logging interceptor.
 */
public final class HttpClientFactory implements a {
    public final a<j0.z.b> clientBuilderProvider;
    public final a<LoggingInterceptor> loggingInterceptorProvider;
    public final DependencyModule module;

    public HttpClientFactory(DependencyModule dependencyModule, a<j0.z.b> clientBuilderProvider, a<LoggingInterceptor> loggingInterceptorProvider) {
        this.module = dependencyModule;
        this.clientBuilderProvider = clientBuilderProvider;
        this.loggingInterceptorProvider = loggingInterceptorProvider;
    }

    @Override
    public Object get() {
        DependencyModule dependencyModule = this.module;
        j0.z.b clientBuilder = this.clientBuilderProvider.get();
        LoggingInterceptor dingLoggingInterceptor = this.loggingInterceptorProvider.get();
        // The module is only checked for null.
        Objects.requireNonNull( dependencyModule);
        j.e(clientBuilder,  "clientBuilder");
        j.e(dingLoggingInterceptor,  "dingLoggingInterceptor");
        clientBuilder.a( dingLoggingInterceptor);
        j0.z client = new j0.z(clientBuilder);
        j.d(client, "clientBuilder\n          \u2026tor)\n            .build()");
        return client;
    }
}
