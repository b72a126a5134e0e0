/*
 * Supplies an OkHttp HttpLoggingInterceptor set to Level.NONE, at which it logs neither requests
 * nor responses; any client using this interceptor logs at whatever level is set here.
 */
package app.inject.platform;

import javax.inject.Provider;

import okhttp3.logging.HttpLoggingInterceptor;

public final class HttpLogInterceptorFactory implements Provider {
    public final NetworkModule module;

    public HttpLogInterceptorFactory(NetworkModule module) {
        this.module = module;
    }

    @Override
    public Object get() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        return interceptor;
    }
}
