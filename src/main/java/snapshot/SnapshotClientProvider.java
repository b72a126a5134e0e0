/*
 * Builds an OkHttpClient for snapshot calls by adding a LoggingInterceptor from its own provider
 * to an OkHttpClient.Builder and then building it. Each get reads both providers again and builds
 * a new client.
 */
package snapshot;

import com.quarolor.android.net.core.LoggingInterceptor;

import java.util.Objects;

import javax.inject.Provider;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.OkHttpClient;

public final class SnapshotClientProvider implements Provider<OkHttpClient> {
    public final Provider<OkHttpClient.Builder> clientBuilderProvider;
    public final Provider<LoggingInterceptor> interceptorProvider;
    public final SnapshotModule module;

    public SnapshotClientProvider(SnapshotModule snapshotModule, Provider<OkHttpClient.Builder> clientBuilderProvider, Provider<LoggingInterceptor> interceptorProvider) {
        this.module = snapshotModule;
        this.clientBuilderProvider = clientBuilderProvider;
        this.interceptorProvider = interceptorProvider;
    }

    @Override
    public OkHttpClient get() {
        SnapshotModule snapshotModule = this.module;
        OkHttpClient.Builder builder = this.clientBuilderProvider.get();
        LoggingInterceptor loggingInterceptor = this.interceptorProvider.get();
        // Both providers are read before these checks, so a null module throws only after a
        // builder and an interceptor have been created.
        Objects.requireNonNull(snapshotModule);
        Intrinsics.checkNotNullParameter(builder, "clientBuilder");
        Intrinsics.checkNotNullParameter(loggingInterceptor, "deviceLoggingInterceptor");
        // The interceptor is added as an application interceptor on the given builder itself,
        // which is changed in place. Each get adds one more interceptor to whatever builder the
        // provider returns.
        builder.addInterceptor(loggingInterceptor);
        OkHttpClient build = builder.build();
        Intrinsics.checkNotNullExpressionValue(build, "clientBuilder\n          …tor)\n            .build()");
        return build;
    }
}
