/*
 * Creates the DingApi Retrofit service on each get by attaching the injected OkHttpClient to a
 * builder taken from the builder provider.
 */
package app.di;

import app.ding.DingApi;

import javax.inject.Provider;

public final class DingApiProvider implements Provider<DingApi> {
  public final DependencyModule module;

  public final Provider<retrofit2.Retrofit.Builder> retrofitBuilderProvider;

  public final Provider<okhttp3.OkHttpClient> clientProvider;

  public DingApiProvider(DependencyModule module,
                         Provider<retrofit2.Retrofit.Builder> retrofitBuilderProvider,
                         Provider<okhttp3.OkHttpClient> clientProvider) {
    this.module = module;
    this.retrofitBuilderProvider = retrofitBuilderProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public DingApi get() {
    retrofit2.Retrofit.Builder retrofitBuilder = retrofitBuilderProvider.get();
    okhttp3.OkHttpClient client = clientProvider.get();
    // No base URL is set here, so the supplied builder must already carry one or Retrofit's build
    // throws IllegalStateException.
    retrofitBuilder.client(client);
    return (DingApi) retrofitBuilder.build().create(DingApi.class);
  }
}
