package app.di;

import app.ding.InflightCallsApi;
import app.environment.Environment;

import h0.a.a;

/**
 * Same construction as DingApiProvider, but pointed at the environment's inflight base URL.
 */
public final class InflightCallsApiProvider implements a<InflightCallsApi> {
  public final DependencyModule module;

  public final a<m0.d0_2.b> retrofitBuilderProvider;

  public final a<j0.z> clientProvider;

  public final a<Environment> environmentProvider;

  public InflightCallsApiProvider(DependencyModule module,
                                  a<m0.d0_2.b> retrofitBuilderProvider,
                                  a<j0.z> clientProvider, a<Environment> environmentProvider) {
    this.module = module;
    this.retrofitBuilderProvider = retrofitBuilderProvider;
    this.clientProvider = clientProvider;
    this.environmentProvider = environmentProvider;
  }

  @Override
  public InflightCallsApi get() {
    m0.d0_2.b retrofitBuilder = retrofitBuilderProvider.get();
    j0.z client = clientProvider.get();
    Environment environment = environmentProvider.get();
    retrofitBuilder.c(client);
    // Only this API overrides the base URL on the builder. The URL is read from the environment at
    // each get.
    retrofitBuilder.a(environment.inflightBaseUrl);
    return (InflightCallsApi) retrofitBuilder.b().b(InflightCallsApi.class);
  }
}
