/*
 * OkHttp interceptor that sets a User-Agent header built from the app's package name and version
 * on every request. The constructor reads the package info once, so each request reuses the same
 * value; for package com.example.app, version name 2.1 and code 42 the value is
 * "android:com.example.app:2.1(42)".
 */
package app.auth.network;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.http.RealInterceptorChain;
import okhttp3.Interceptor;

import java.io.IOException;
import java.util.Objects;

public final class UserAgentInterceptor implements Interceptor {
    public final String HEADER_NAME;
    public final String headerValue;

    /**
     * getPackageInfo throws NameNotFoundException, a checked exception, if the package is unknown;
     * rethrow passes it on undeclared.
     */
    public UserAgentInterceptor(Context context) {
        try {
            Intrinsics.checkParameterIsNotNull(context, "context");
            String headerName = "User-Agent"
                    ;
            this.HEADER_NAME = headerName;
            Context applicationContext = context.getApplicationContext();
            Intrinsics.checkExpressionValueIsNotNull(applicationContext, "context.applicationContext");
            String packageName = applicationContext.getPackageName();
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            int versionCode = packageInfo.versionCode;
            String versionName = packageInfo.versionName;
            String userAgent = new StringBuilder().append("android:").append(packageName).append(":").append(versionName).append("(").append(versionCode).append(")").toString();
            this.headerValue = userAgent;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Intrinsics.checkParameterIsNotNull(chain, "chain");
        // The chain must be OkHttp's RealInterceptorChain, otherwise this cast throws
        // ClassCastException.
        Request request = ((RealInterceptorChain)chain).request();
        Objects.requireNonNull(request);
        Request.Builder requestBuilder = request.newBuilder();
        // header replaces any User-Agent already on the request rather than adding a second one.
        requestBuilder.header(this.HEADER_NAME, this.headerValue);
        // The request passed on is the rebuilt copy; the original request is left unchanged.
        Response response = ((RealInterceptorChain)chain).proceed(requestBuilder.build());
        Intrinsics.checkExpressionValueIsNotNull(response, "chain.proceed(updatedRequest)");
        return response;
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
