/*
 * Provider that builds a new AuthInterceptor on every get(), taking the SessionStorage from its
 * provider at that moment.
 */
package app.auth.interceptors;

import app.session.SessionStorage;

import javax.inject.Provider;

public final class AuthInterceptorFactory implements Provider {
    public final Provider<SessionStorage> storageProvider;

    public AuthInterceptorFactory(Provider<SessionStorage> storageProvider) {
        this.storageProvider = storageProvider;
    }

    @Override
    public Object get() {
        return new AuthInterceptor(this.storageProvider.get());
    }
}
