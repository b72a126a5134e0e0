/*
 * Injection provider that builds a new DeviceNetworkRepository on each get(). It pulls the API,
 * the metadata provider and the failure reporter from their providers when get() is called, not at
 * construction. The repository constructor throws on any null dependency, so a provider that
 * returns null fails inside get().
 */
package app.device;

import app.backend.auth.MetaDataProvider;
import app.inject.platform.NetworkFailureReporter;

import javax.inject.Provider;

public final class DeviceNetworkRepositoryFactory implements Provider {
   public final Provider<DeviceApi> deviceApiProvider;
   public final Provider<MetaDataProvider> deviceMetaProviderProvider;
   public final Provider<NetworkFailureReporter> networkAnalyticsProvider;

   @Override
   public Object get() {
      DeviceApi deviceApi = this.deviceApiProvider.get();
      MetaDataProvider deviceMetaProvider = this.deviceMetaProviderProvider.get();
      NetworkFailureReporter networkAnalytics = this.networkAnalyticsProvider.get();
      return new DeviceNetworkRepository(deviceApi, deviceMetaProvider, networkAnalytics);
   }

   public DeviceNetworkRepositoryFactory(Provider<DeviceApi> deviceApiProvider, Provider<MetaDataProvider> deviceMetaProviderProvider, Provider<NetworkFailureReporter> networkAnalyticsProvider) {
      this.deviceApiProvider = deviceApiProvider;
      this.deviceMetaProviderProvider = deviceMetaProviderProvider;
      this.networkAnalyticsProvider = networkAnalyticsProvider;
   }
}
