/*
 * Creates the InflightCallsApi Retrofit service: each get pulls a Retrofit builder, an
 * OkHttpClient and the current Environment from their providers, then sets the client and the
 * environment's inflight calls URL as the base URL before building.
 */
package app.di;

import app.ding.InflightCallsApi;
import app.environment.Environment;

import javax.inject.Provider;

public final class InflightCallsApiProvider implements Provider<InflightCallsApi> {
  public final DependencyModule module;

  public final Provider<retrofit2.Retrofit.Builder> retrofitBuilderProvider;

  public final Provider<okhttp3.OkHttpClient> clientProvider;

  public final Provider<Environment> environmentProvider;

  public InflightCallsApiProvider(DependencyModule module,
                                  Provider<retrofit2.Retrofit.Builder> retrofitBuilderProvider,
                                  Provider<okhttp3.OkHttpClient> clientProvider, Provider<Environment> environmentProvider) {
    this.module = module;
    this.retrofitBuilderProvider = retrofitBuilderProvider;
    this.clientProvider = clientProvider;
    this.environmentProvider = environmentProvider;
  }

  @Override
  public InflightCallsApi get() {
    retrofit2.Retrofit.Builder retrofitBuilder = retrofitBuilderProvider.get();
    okhttp3.OkHttpClient client = clientProvider.get();
    Environment environment = environmentProvider.get();
    retrofitBuilder.client(client);
    // Retrofit throws on a null base URL, and on one whose path does not end in a slash, when this
    // line runs.
    retrofitBuilder.baseUrl(environment.inflightCallsApiUrl);
    return (InflightCallsApi) retrofitBuilder.build().create(InflightCallsApi.class);
  }
}
