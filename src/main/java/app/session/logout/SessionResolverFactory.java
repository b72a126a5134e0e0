package app.session.logout;

import app.session.SessionStorage;

/**
 * Returns a new SessionResolver on every get(), querying the storage provider each call.
 */
public final class SessionResolverFactory implements h0.a.a {

    public final h0.a.a<SessionStorage> storageProvider;

    public SessionResolverFactory(h0.a.a<SessionStorage> storageProvider) {
        this.storageProvider = storageProvider;
    }

    @Override
    public Object get() {
        return new SessionResolver(storageProvider.get());
    }
}
