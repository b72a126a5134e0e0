/*
 * Provider that wraps a freshly requested SessionStorage in a new StorageHolder on each get(); as
 * a raw Provider it returns Object.
 */
package app.session.di;

import app.session.SessionStorage;

public final class StorageHolderFactory implements javax.inject.Provider {

    public final javax.inject.Provider<SessionStorage> storageProvider;

    public StorageHolderFactory(javax.inject.Provider<SessionStorage> storageProvider) {
        this.storageProvider = storageProvider;
    }

    @Override
    public Object get() {
        return new StorageHolder(storageProvider.get());
    }
}
