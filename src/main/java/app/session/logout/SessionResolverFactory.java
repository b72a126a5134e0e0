/*
 * Provider that builds a new SessionResolver on each get() around storage from the injected
 * provider; SessionResolver does no null check, so a null storage fails only once getSession runs.
 */
package app.session.logout;

import app.session.SessionStorage;

public final class SessionResolverFactory implements javax.inject.Provider {

    public final javax.inject.Provider<SessionStorage> storageProvider;

    public SessionResolverFactory(javax.inject.Provider<SessionStorage> storageProvider) {
        this.storageProvider = storageProvider;
    }

    @Override
    public Object get() {
        return new SessionResolver(storageProvider.get());
    }
}
