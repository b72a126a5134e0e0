package app.session.di;

import app.session.SessionBackend;
import app.session.SessionStorage;

/**
 * Each get() returns a new holder. Java evaluates arguments left to right, so the backend provider
 * is queried before the storage provider.
 */
public final class BackendStorageHolderFactory implements h0.a.a {

    public final h0.a.a<SessionBackend> backendProvider;

    public final h0.a.a<SessionStorage> storageProvider;

    public BackendStorageHolderFactory(h0.a.a<SessionBackend> backendProvider, h0.a.a<SessionStorage> storageProvider) {
        this.backendProvider = backendProvider;
        this.storageProvider = storageProvider;
    }

    @Override
    public Object get() {
        return new BackendStorageHolder(backendProvider.get(), storageProvider.get());
    }
}
