/*
 * Builds a DingRepository from the two Retrofit services, resolving each through its provider on
 * every get, so each repository receives whatever instances those providers return at that moment.
 */
package app.di;

import app.ding.DingApi;
import app.ding.DingRepository;
import app.ding.InflightCallsApi;

import javax.inject.Provider;

public final class DingRepositoryProvider implements Provider<DingRepository> {
  public final DependencyModule module;

  public final Provider<DingApi> dingApiProvider;

  public final Provider<InflightCallsApi> inflightCallsApiProvider;

  public DingRepositoryProvider(DependencyModule module, Provider<DingApi> dingApiProvider,
                                Provider<InflightCallsApi> inflightCallsApiProvider) {
    this.module = module;
    this.dingApiProvider = dingApiProvider;
    this.inflightCallsApiProvider = inflightCallsApiProvider;
  }

  @Override
  public DingRepository get() {
    DingApi dingApi = dingApiProvider.get();
    InflightCallsApi inflightCallsApi = inflightCallsApiProvider.get();
    // Argument order matters here: the ding API goes first and the inflight calls API second.
    return new DingRepository(dingApi, inflightCallsApi);
  }
}
