package app.devicehealth;

import com.quarolor.android.net.core.LoggingInterceptor;

import j0.z;

import javax.inject.Provider;

/**
 * Adds the device health logging interceptor to the provided builder, then builds a new client
 * from that builder on every call.
 */
public final class DeviceHealthClientFactory implements Provider {
    public final DeviceHealthModule module;
    public final Provider<z.b> clientBuilderProvider;
    public final Provider<LoggingInterceptor> loggingInterceptorProvider;

    public DeviceHealthClientFactory(DeviceHealthModule module, Provider<z.b> clientBuilderProvider, Provider<LoggingInterceptor> loggingInterceptorProvider) {
        this.module = module;
        this.clientBuilderProvider = clientBuilderProvider;
        this.loggingInterceptorProvider = loggingInterceptorProvider;
    }

    @Override
    public Object get() {
        z.b clientBuilder = clientBuilderProvider.get();
        LoggingInterceptor deviceHealthLoggingInterceptor = loggingInterceptorProvider.get();
        clientBuilder.a(deviceHealthLoggingInterceptor);
        z client = new z(clientBuilder);
        return client;
    }
}
