/*
 * Builds the device health Retrofit API. It takes a Retrofit builder and an OkHttp client from its
 * providers, attaches the client, and creates a DeviceHealthApi implementation.
 */
package app.devicehealth;

import okhttp3.OkHttpClient;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DeviceHealthApiFactory implements Provider {
    public final DeviceHealthModule module;
    public final Provider<Retrofit.Builder> retrofitBuilderProvider;
    public final Provider<OkHttpClient> clientProvider;

    public DeviceHealthApiFactory(DeviceHealthModule module, Provider<Retrofit.Builder> retrofitBuilderProvider, Provider<OkHttpClient> clientProvider) {
        this.module = module;
        this.retrofitBuilderProvider = retrofitBuilderProvider;
        this.clientProvider = clientProvider;
    }

    @Override
    public Object get() {
        Retrofit.Builder retrofitBuilder = retrofitBuilderProvider.get();
        OkHttpClient client = clientProvider.get();
        // The client has to be set before build(), because the built Retrofit instance sends its
        // requests through the client it was built with, including that client's interceptors.
        retrofitBuilder.client(client);
        Object deviceHealthApi = retrofitBuilder.build().create(DeviceHealthApi.class);
        return deviceHealthApi;
    }
}
