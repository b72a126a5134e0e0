package app.auth.network;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import i0.q.c.j;

import j0.b0;
import j0.g0_2;
import j0.m0.h.f;
import j0.w;

import java.io.IOException;
import java.util.Objects;

/**
 * Sends each request on with a User-Agent value built once from the app's package info.
 */
public final class UserAgentInterceptor implements w {
    public final String HEADER_NAME;
    public final String headerValue;

    public UserAgentInterceptor(Context context) {
        try {
            j.f(context, "context");
            String headerName = "User-Agent"
                    ;
            this.HEADER_NAME = headerName;
            Context applicationContext = context.getApplicationContext();
            j.b(applicationContext, "context.applicationContext");
            String packageName = applicationContext.getPackageName();
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            int versionCode = packageInfo.versionCode;
            String versionName = packageInfo.versionName;
            // With versionName "1.2.3" and versionCode 45, this gives
            // "android:<package>:1.2.3(45)". A null versionName is appended as "null".
            String userAgent = new StringBuilder().append("android:").append(packageName).append(":").append(versionName).append("(").append(versionCode).append(")").toString();
            this.headerValue = userAgent;
        } catch (Throwable thrown) {
            // NameNotFoundException from getPackageInfo leaves the constructor unwrapped.
            throw rethrow(thrown);
        }
    }

    @Override
    public g0_2 a(w.a chain) throws IOException {
        j.f(chain, "chain");
        // The chain must be an f instance, or this cast throws ClassCastException.
        b0 request = ((f)chain).e;
        Objects.requireNonNull(request);
        b0.a aVar = new b0.a(request);
        aVar.b(this.HEADER_NAME, this.headerValue);
        // The rebuilt request is sent in place of the original.
        g0_2 response = ((f)chain).a(aVar.a());
        j.b(response, "chain.proceed(updatedRequest)");
        return response;
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
