/*
 * Provider that builds a new DelegatingWorkerFactory on each get call. It pulls the session
 * storage, session backend and push manager from their providers at that moment. The constructor
 * hands storage and backend to both delegate factories and the push manager to the registration
 * factory.
 */
package app.startup;

import app.push.notification.PushManager;
import app.session.SessionBackend;
import app.session.SessionStorage;

import javax.inject.Provider;

public final class DelegatingWorkerFactoryFactory implements Provider {
    public final Provider<SessionStorage> storageProvider;
    public final Provider<SessionBackend> backendProvider;
    public final Provider<PushManager> pushProvider;

    public DelegatingWorkerFactoryFactory(Provider<SessionStorage> storageProvider, Provider<SessionBackend> backendProvider, Provider<PushManager> pushProvider) {
        this.storageProvider = storageProvider;
        this.backendProvider = backendProvider;
        this.pushProvider = pushProvider;
    }

    @Override
    public Object get() {
        return new DelegatingWorkerFactory(this.storageProvider.get(), this.backendProvider.get(), this.pushProvider.get());
    }
}
