/*
 * Builds the OkHttp client for device health calls. It takes a builder from its provider, adds the
 * device health logging interceptor, then builds the client.
 */
package app.devicehealth;

import com.quarolor.android.net.core.LoggingInterceptor;

import okhttp3.OkHttpClient;

import javax.inject.Provider;

public final class DeviceHealthClientFactory implements Provider {
    public final DeviceHealthModule module;
    public final Provider<OkHttpClient.Builder> clientBuilderProvider;
    public final Provider<LoggingInterceptor> loggingInterceptorProvider;

    public DeviceHealthClientFactory(DeviceHealthModule module, Provider<OkHttpClient.Builder> clientBuilderProvider, Provider<LoggingInterceptor> loggingInterceptorProvider) {
        this.module = module;
        this.clientBuilderProvider = clientBuilderProvider;
        this.loggingInterceptorProvider = loggingInterceptorProvider;
    }

    @Override
    public Object get() {
        OkHttpClient.Builder clientBuilder = clientBuilderProvider.get();
        LoggingInterceptor deviceHealthLoggingInterceptor = loggingInterceptorProvider.get();
        // addInterceptor changes the builder itself, so it has to run before build() for the
        // client to include it. A builder that the provider hands out more than once would gain
        // one more interceptor on each get().
        clientBuilder.addInterceptor(deviceHealthLoggingInterceptor);
        OkHttpClient client = clientBuilder.build();
        return client;
    }
}
