package app.di;

import app.ding.DingApi;

import h0.a.a;

/**
 * Builds DingApi on the injected client. Unlike InflightCallsApiProvider, it sets no base URL, so
 * the builder's existing one applies.
 */
public final class DingApiProvider implements a<DingApi> {
  public final DependencyModule module;

  public final a<m0.d0_2.b> retrofitBuilderProvider;

  public final a<j0.z> clientProvider;

  public DingApiProvider(DependencyModule module,
                         a<m0.d0_2.b> retrofitBuilderProvider,
                         a<j0.z> clientProvider) {
    this.module = module;
    this.retrofitBuilderProvider = retrofitBuilderProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public DingApi get() {
    m0.d0_2.b retrofitBuilder = retrofitBuilderProvider.get();
    j0.z client = clientProvider.get();
    retrofitBuilder.c(client);
    return (DingApi) retrofitBuilder.b().b(DingApi.class);
  }
}
