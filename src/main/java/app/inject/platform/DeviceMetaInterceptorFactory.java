/*
 * Wraps a MetaDataProvider in a new DeviceHeadersInterceptor. The provider is queried on each
 * get(), so each interceptor gets whatever MetaDataProvider instance the provider returns at that
 * time.
 */
package app.inject.platform;

import app.backend.auth.MetaDataProvider;
import app.auth.interceptors.DeviceHeadersInterceptor;

import javax.inject.Provider;

public final class DeviceMetaInterceptorFactory implements Provider {
    public final NetworkModule module;
    public final Provider<MetaDataProvider> deviceMetaProviderProvider;

    public DeviceMetaInterceptorFactory(NetworkModule module, Provider<MetaDataProvider> deviceMetaProviderProvider) {
        this.module = module;
        this.deviceMetaProviderProvider = deviceMetaProviderProvider;
    }

    @Override
    public Object get() {
        MetaDataProvider deviceMetaProvider = deviceMetaProviderProvider.get();
        return new DeviceHeadersInterceptor(deviceMetaProvider);
    }
}
