/*
 * OkHttp interceptor that sets one fixed header, given at construction, on every outgoing request,
 * replacing any existing value for that key.
 */
package app.auth.interceptors;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.http.RealInterceptorChain;

import java.io.IOException;

public final class HeaderInterceptor implements Interceptor {
    public final String headerKey;
    public final String headerValue;

    /**
     * Both arguments must be non-null, because intercept calls length() on them.
     */
    public HeaderInterceptor(String headerKey, String headerVal) {
        this.headerKey = headerKey;
        this.headerValue = headerVal;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        RealInterceptorChain realChain = (RealInterceptorChain) chain;
        Request originalRequest = realChain.request();
        // the header is only added when both key and value are non-empty
        if (this.headerKey.length() != 0 && this.headerValue.length() != 0) {
            Request.Builder builder = originalRequest.newBuilder();
            builder.header(this.headerKey, this.headerValue);
            return realChain.proceed(builder.build());
        }
        return realChain.proceed(originalRequest);
    }
}
