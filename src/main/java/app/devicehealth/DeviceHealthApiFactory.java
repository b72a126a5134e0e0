package app.devicehealth;

import j0.z;

import javax.inject.Provider;

import m0.d0_2;

/**
 * Every get() takes a fresh builder and client from the providers and creates a new
 * DeviceHealthApi, so nothing is cached here.
 */
public final class DeviceHealthApiFactory implements Provider {
    public final DeviceHealthModule module;
    public final Provider<d0_2.b> retrofitBuilderProvider;
    public final Provider<z> clientProvider;

    public DeviceHealthApiFactory(DeviceHealthModule module, Provider<d0_2.b> retrofitBuilderProvider, Provider<z> clientProvider) {
        this.module = module;
        this.retrofitBuilderProvider = retrofitBuilderProvider;
        this.clientProvider = clientProvider;
    }

    @Override
    public Object get() {
        d0_2.b retrofitBuilder = retrofitBuilderProvider.get();
        z client = clientProvider.get();
        retrofitBuilder.c(client);
        Object deviceHealthApi = retrofitBuilder.b().b(DeviceHealthApi.class);
        return deviceHealthApi;
    }
}
