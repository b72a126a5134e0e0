/*
 * Provider that builds a new BackendStorageHolder on each get(), asking the backend provider first
 * and then the storage provider. It caches nothing itself, so whether instances are shared depends
 * on those two providers.
 */
package app.session.di;

import app.session.SessionBackend;
import app.session.SessionStorage;

public final class BackendStorageHolderFactory implements javax.inject.Provider {

    public final javax.inject.Provider<SessionBackend> backendProvider;

    public final javax.inject.Provider<SessionStorage> storageProvider;

    public BackendStorageHolderFactory(javax.inject.Provider<SessionBackend> backendProvider, javax.inject.Provider<SessionStorage> storageProvider) {
        this.backendProvider = backendProvider;
        this.storageProvider = storageProvider;
    }

    @Override
    public Object get() {
        return new BackendStorageHolder(backendProvider.get(), storageProvider.get());
    }
}
