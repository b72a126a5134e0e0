/*
 * X509TrustManager singleton that passes server certificate checks to the platform's default trust
 * manager and logs each check. It refuses every client certificate check. The platform manager is
 * looked up again on each server check, and lookup failures surface as CertificateException.
 */
package app.video.stream.security;

import app.logging.Logger2;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class MediaServerTrustManager implements X509TrustManager {
    public static final MediaServerTrustManager INSTANCE = new MediaServerTrustManager();

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        Logger2.debug("MediaServerTrustManager", "Checking if server certificate is trusted...");
        platformTrustManager().checkServerTrusted(chain, authType);
    }

    private static X509TrustManager platformTrustManager() throws CertificateException {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trust store.
            factory.init((KeyStore) null);
            // The first X509TrustManager the factory returns is used; if there is none, the method
            // ends in the exception below.
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (NoSuchAlgorithmException | KeyStoreException e) {
            // Wraps lookup failures so the method keeps the CertificateException signature that
            // X509TrustManager requires.
            throw new CertificateException(e);
        }
        throw new CertificateException("No X509TrustManager available");
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        throw new CertificateException("Client certificates not supported!");
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }
}
