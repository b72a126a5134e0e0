/*
 * Lazily builds the OkHttp client used by SignalingClient. Every request gets an API header
 * interceptor built from a fixed version string and the session id, plus a logging interceptor set
 * to log nothing. When no domain name is given, TLS uses MediaServerTrustManager and a host name
 * verifier that accepts every host.
 */
package app.signaling.messages;

import app.video.stream.security.MediaServerTrustManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import okhttp3.OkHttpClient;
import okhttp3.internal.platform.Platform;
import okhttp3.logging.HttpLoggingInterceptor;

import java.security.SecureRandom;
import java.util.Objects;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

public final class OkHttpClientProvider extends Lambda<OkHttpClient> implements Function0<OkHttpClient> {
    public final String fqdn;
    public final String sessionId;

    /**
     * The session id comes first and the domain name second; SignalingClient passes them in that
     * order.
     */
    public OkHttpClientProvider(String str, String str2) {
        super(0);
        this.sessionId = str;
        this.fqdn = str2;
    }

    @Override // kotlin.jvm.functions.Function0
    public OkHttpClient invoke() {
        try {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.addInterceptor(new ApiHeaderInterceptor("3.1", this.sessionId));
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
            // With level NONE the logging interceptor writes nothing, though it stays in the
            // chain.
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
            builder.addInterceptor(httpLoggingInterceptor);
            // A null fqdn is the case where SignalingClient builds its URL from the bare IP. With
            // a domain name, the builder keeps its default TLS settings.
            if (this.fqdn == null) {
                MediaServerTrustManager mediaServerTrustManager = MediaServerTrustManager.INSTANCE;
                SSLContext instance = SSLContext.getInstance("SSL");
                // Passing null key managers means no client certificate is presented. Server
                // certificates are checked only by mediaServerTrustManager.
                instance.init(null, new TrustManager[]{mediaServerTrustManager}, new SecureRandom());
                Intrinsics.checkNotNullExpressionValue(instance, "sslContext");
                SSLSocketFactory socketFactory = instance.getSocketFactory();
                Objects.requireNonNull(socketFactory, "sslSocketFactory == null");
                // also sets the certificate chain cleaner built from the trust manager by the platform
                builder.sslSocketFactory(socketFactory, mediaServerTrustManager);
                builder.hostnameVerifier(TrustAllHostnameVerifier.INSTANCE);
            }
            return builder.build();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
