/*
 * Provider that builds a new TokenRefreshAuthenticator on every get(), taking the storage and
 * backend from their providers at that moment.
 */
package app.auth.interceptors;

import app.session.SessionBackend;
import app.session.SessionStorage;

import javax.inject.Provider;

public final class TokenRefreshAuthenticatorFactory implements Provider {
    public final Provider<SessionBackend> backendProvider;
    public final Provider<SessionStorage> storageProvider;

    public TokenRefreshAuthenticatorFactory(Provider<SessionStorage> storageProvider, Provider<SessionBackend> backendProvider) {
        this.storageProvider = storageProvider;
        this.backendProvider = backendProvider;
    }

    @Override
    public Object get() {
        // The arguments follow the constructor's order, storage first and then backend.
        return new TokenRefreshAuthenticator(this.storageProvider.get(), this.backendProvider.get());
    }
}
