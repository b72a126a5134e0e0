/*
 * Intercepts every OkHttp request and adds three headers: the API version and token given to the
 * constructor, and a client description built once from app, platform, OS, screen density, device,
 * locale and time zone. The description is a run of Name/value segments ended by semicolons.
 * Because it is fixed at construction, later locale or time-zone changes show only in a new
 * interceptor.
 */
package app.signaling.messages;

import android.content.res.Resources;
import android.os.Build;

import app.util.StringHelper;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.http.RealInterceptorChain;

import java.io.IOException;
import java.util.Locale;
import java.util.TimeZone;

public final class ApiHeaderInterceptor implements Interceptor {
    public final String apiVersion;
    public final String apiToken;
    public final String clientInfo;

    public ApiHeaderInterceptor(String apiVersion, String apiToken) {
        Intrinsics.checkNotNullParameter(apiVersion, "apiVersion");
        Intrinsics.checkNotNullParameter(apiToken, "apiToken");
        this.apiVersion = apiVersion;
        this.apiToken = apiToken;
        StringBuilder sb = new StringBuilder();
        sb.append("RapidRing/1.30.0;");
        sb.append("Platform/Android;");
        sb.append(StringHelper.newBuilder("OS/").append(Build.VERSION.RELEASE).append(';').toString());
        Resources system = Resources.getSystem();
        Intrinsics.checkNotNullExpressionValue(system, "Resources.getSystem()");
        sb.append("Density/" + system.getDisplayMetrics().density + ";");
        sb.append("Device/" + Build.MANUFACTURER + "-" + Build.MODEL + ";");
        sb.append("Locale/" + Locale.getDefault().toLanguageTag() + ";");
        TimeZone timeZone = TimeZone.getDefault();
        // This is the last segment, so it has no trailing semicolon; style 0 is TimeZone.SHORT,
        // the short form of the zone name.
        sb.append(StringHelper.newBuilder("TimeZone/").append(timeZone.getDisplayName(timeZone.useDaylightTime(), 0)).toString());
        String sb2 = sb.toString();
        Intrinsics.checkNotNullExpressionValue(sb2, "StringBuilder().apply {\n…HORT)}\")\n    }.toString()");
        this.clientInfo = sb2;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Intrinsics.checkNotNullParameter(chain, "chain");
        // The cast needs the chain type OkHttp itself supplies; any other Chain implementation
        // throws ClassCastException here.
        RealInterceptorChain realChain = (RealInterceptorChain) chain;
        Request request = realChain.request();
        Request.Builder builder = request.newBuilder();
        // addHeader appends, so a header of the same name already on the request is kept and both
        // values are sent.
        builder.addHeader("API_VERSION", this.apiVersion);
        builder.addHeader("API_TOKEN", this.apiToken);
        builder.addHeader("CLIENT_INFO", this.clientInfo);
        // Requests are immutable in OkHttp, so the original is untouched and only the rebuilt copy
        // goes down the chain.
        Response response = realChain.proceed(builder.build());
        Intrinsics.checkNotNullExpressionValue(response, "chain.proceed(newRequest)");
        return response;
    }
}
