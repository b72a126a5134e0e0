package app.session.di;

import app.session.SessionStorage;

/**
 * Builds a new StorageHolder on every get(), querying the provider each time.
 */
public final class StorageHolderFactory implements h0.a.a {

    public final h0.a.a<SessionStorage> storageProvider;

    public StorageHolderFactory(h0.a.a<SessionStorage> storageProvider) {
        this.storageProvider = storageProvider;
    }

    @Override
    public Object get() {
        return new StorageHolder(storageProvider.get());
    }
}
