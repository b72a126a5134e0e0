/*
 * Creates the Retrofit SnapshotApi. It takes a Retrofit.Builder and an OkHttpClient from their
 * providers, sets that client on the builder, builds Retrofit and generates the interface. Each
 * get builds a new Retrofit and a new proxy.
 */
package snapshot;

import java.util.Objects;

import javax.inject.Provider;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class SnapshotApiProvider implements Provider<SnapshotApi> {
    public final Provider<OkHttpClient> clientProvider;
    public final SnapshotModule module;
    public final Provider<Retrofit.Builder> retrofitBuilderProvider;

    public SnapshotApiProvider(SnapshotModule snapshotModule, Provider<Retrofit.Builder> retrofitBuilderProvider, Provider<OkHttpClient> clientProvider) {
        this.module = snapshotModule;
        this.retrofitBuilderProvider = retrofitBuilderProvider;
        this.clientProvider = clientProvider;
    }

    @Override
    public SnapshotApi get() {
        SnapshotModule snapshotModule = this.module;
        Retrofit.Builder builder = this.retrofitBuilderProvider.get();
        OkHttpClient okHttpClient = this.clientProvider.get();
        // The module is only checked for null here, so a missing module fails on the first get
        // rather than at construction.
        Objects.requireNonNull(snapshotModule);
        Intrinsics.checkNotNullParameter(builder, "retrofitBuilder");
        Intrinsics.checkNotNullParameter(okHttpClient, "client");
        // This changes the supplied builder itself. The builder must already have a base URL, or
        // Retrofit's build throws; the relative "snapshots/timestamps" path resolves against it.
        builder.client(okHttpClient);
        Object create = builder.build().create(SnapshotApi.class);
        Intrinsics.checkNotNullExpressionValue(create, "retrofitBuilder\n        …(SnapshotApi::class.java)");
        return (SnapshotApi) create;
    }
}
