/*
 * Builds the device HTTP API on each get: it takes a Retrofit builder and an OkHttp client from
 * their providers, attaches the client, builds Retrofit and has it create a DeviceApi
 * implementation.
 */
package app.device;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import javax.inject.Provider;
import java.util.Objects;

public final class DeviceApiProvider implements Provider<DeviceApi> {
    public final Provider<OkHttpClient> clientProvider;
    public final DeviceModule module;
    public final Provider<Retrofit.Builder> retrofitBuilderProvider;

    public DeviceApiProvider(DeviceModule deviceModule, Provider<Retrofit.Builder> retrofitBuilderProvider, Provider<OkHttpClient> clientProvider) {
        this.module = deviceModule;
        this.retrofitBuilderProvider = retrofitBuilderProvider;
        this.clientProvider = clientProvider;
    }

    @Override
    public final DeviceApi get() {
        DeviceModule deviceModule = this.module;
        Retrofit.Builder retrofitBuilder = this.retrofitBuilderProvider.get();
        OkHttpClient client = this.clientProvider.get();
        // The module holds no state; this check only throws NullPointerException early when the
        // provider was built with a null module.
        Objects.requireNonNull(deviceModule);
        // The client has to be set before build so that calls made through the created API use it.
        retrofitBuilder.client(client);
        Object api = retrofitBuilder.build().create(DeviceApi.class);
        return (DeviceApi) api;
    }
}
