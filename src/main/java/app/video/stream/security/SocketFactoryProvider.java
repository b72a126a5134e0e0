/*
 * Kotlin Function0 that builds a TLS SSLSocketFactory trusting servers through
 * MediaServerTrustManager alone, for use as a lazy initializer. Setup failures are logged and
 * rethrown unchanged, even though invoke declares no checked exceptions.
 */
package app.video.stream.security;

import app.logging.Logger2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

public final class SocketFactoryProvider extends Lambda<SSLSocketFactory> implements Function0<SSLSocketFactory> {
    public static final SocketFactoryProvider INSTANCE = new SocketFactoryProvider();

    public SocketFactoryProvider() {
        // Arity 0, matching Function0.
        super(0);
    }

    @Override
    public SSLSocketFactory invoke() {
        try {
            TrustManager[] array = {MediaServerTrustManager.INSTANCE};
            SSLContext instance = SSLContext.getInstance("TLS");
            // The empty KeyManager array means no client certificate is offered during the
            // handshake; MediaServerTrustManager is the only trust manager this context uses.
            instance.init(new KeyManager[0], array, new SecureRandom());
            Intrinsics.checkNotNullExpressionValue(instance, "context");
            return instance.getSocketFactory();
        } catch (KeyManagementException e) {
            Logger2.error("SSLSocketFactory", "No SSL algorithm support: " + e.getMessage(), e);
            // sneakyThrow never returns; the throw only satisfies the compiler, and the original
            // KeyManagementException reaches the caller.
            throw sneakyThrow(e);
        } catch (NoSuchAlgorithmException e2) {
            Logger2.error("SSLSocketFactory", "Exception when setting up the Naive key management.", e2);
            throw sneakyThrow(e2);
        }
    }

    // Rethrows a checked exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
