/*
 * OkHttp interceptor that stamps every request with the device UUID and app source from
 * MetaDataProvider, plus the current locale language.
 */
package app.auth.interceptors;

import app.backend.auth.MetaDataProvider;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.http.RealInterceptorChain;

import java.io.IOException;
import java.util.Locale;

public final class DeviceHeadersInterceptor implements Interceptor {
    public final String hardwareId;
    public final String appBrand;

    public DeviceHeadersInterceptor(MetaDataProvider deviceMetaProvider) {
        // build() is called once for each field, and both values are fixed at construction and
        // reused on every request.
        this.hardwareId = deviceMetaProvider.build().deviceUuid;
        this.appBrand = deviceMetaProvider.build().source;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        RealInterceptorChain realChain = (RealInterceptorChain) chain;
        Request originalRequest = realChain.request();
        Request.Builder newBuilder = originalRequest.newBuilder();
        newBuilder.header("Hardware_ID", this.hardwareId);
        newBuilder.header("app_brand", this.appBrand);
        // The locale is read for each request, so a change of language shows up on the next call
        // as an ISO code such as "en".
        Locale locale = Locale.getDefault();
        newBuilder.header("X-API-LANG", locale.getLanguage());
        return realChain.proceed(newBuilder.build());
    }
}
