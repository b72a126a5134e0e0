/*
 * Holds an OkHttp certificate pinner and an interceptor that reports peer verification failures.
 * The constructor builds the pinner either as the library default or from the given domain and
 * pins. It also stores a listener and a handler bound to the main looper. When proceeding with a
 * request throws SSLPeerUnverifiedException, the interceptor posts the exception to the listener
 * on the main thread and rethrows it, so the caller of the chain still sees the failure.
 */
package app.security.device;

import android.os.Handler;
import android.os.Looper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import okhttp3.CertificatePinner;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.http.RealInterceptorChain;

import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.stream.Collectors;

import javax.net.ssl.SSLPeerUnverifiedException;

public final class CertificatePinning {

    public final Function1<Exception, Unit> errorListener;
    public final Handler mainHandler;

    public final CertificatePinner certificatePinner;
    /**
     * Passes each request on unchanged. Only the peer-unverified exception is caught; any other
     * IOException propagates untouched.
     */
    public final Interceptor client = new Interceptor() {
        @Override
        public final Response intercept(Interceptor.Chain chain) throws IOException {
            Request request;
            final RealInterceptorChain chainFake = (RealInterceptorChain) chain;
            final SSLPeerUnverifiedException peerUnverifiedException;
            try {
                request = chainFake.request();
                return chainFake.proceed(request);
            } catch (SSLPeerUnverifiedException ex) {
                peerUnverifiedException = ex;
                // report the failure on the main thread, then rethrow
                mainHandler.post(new Runnable() {
                    @Override
                    public final void run() {
                        errorListener.invoke(peerUnverifiedException);
                    }
                });
                // The post does not wait, so the listener runs later on the main thread while the
                // exception propagates from here at once.
                throw peerUnverifiedException;
            }
        }
    };

    public CertificatePinning(boolean usePinnedCertificate,
                              String domain,
                              String[] pins,
                              Function1<? super Exception, Unit> listener) {
        // The listener's parameter type is Exception or a supertype, so invoking it with the
        // caught exception fits its declared type.
        errorListener = (Function1<Exception, Unit>) listener;
        mainHandler = new Handler(Looper.getMainLooper());
        // When the flag is false, the pins are copied into a new array and registered for the
        // single given domain. When it is true, the default pinner is used and neither domain nor
        // pins is read.
        certificatePinner = usePinnedCertificate ?
                CertificatePinner.DEFAULT : new CertificatePinner.Builder().add(domain,
                        Arrays.copyOf(pins, pins.length)
        ).build();
    }
}
