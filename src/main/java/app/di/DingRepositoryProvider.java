package app.di;

import app.ding.DingApi;
import app.ding.DingRepository;
import app.ding.InflightCallsApi;

import h0.a.a;

/**
 * Puts both APIs in one repository. DingFetcher uses inflightCallsApi only when webrtc and
 * inflight calls are both enabled, and dingApi otherwise.
 */
public final class DingRepositoryProvider implements a<DingRepository> {
  public final DependencyModule module;

  public final a<DingApi> dingApiProvider;

  public final a<InflightCallsApi> inflightCallsApiProvider;

  public DingRepositoryProvider(DependencyModule module, a<DingApi> dingApiProvider,
                                a<InflightCallsApi> inflightCallsApiProvider) {
    this.module = module;
    this.dingApiProvider = dingApiProvider;
    this.inflightCallsApiProvider = inflightCallsApiProvider;
  }

  @Override
  public DingRepository get() {
    DingApi dingApi = dingApiProvider.get();
    InflightCallsApi inflightCallsApi = inflightCallsApiProvider.get();
    return new DingRepository(dingApi, inflightCallsApi);
  }
}
