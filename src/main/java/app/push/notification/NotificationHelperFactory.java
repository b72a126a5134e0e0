/*
 * Supplies a NotificationHelper built from three injected providers, reading one value from each
 * provider per request.
 */
package app.push.notification;

import android.content.Context;

import javax.inject.Provider;

import app.notification.rich.RichNotificationLoader;
import app.session.SessionStorage;

public final class NotificationHelperFactory implements Provider {
    public final Provider<Context> contextProvider;
    public final Provider<RichNotificationLoader> richNotificationHandlerProvider;
    public final Provider<SessionStorage> storageProvider;

    public NotificationHelperFactory(Provider<Context> contextProvider, Provider<SessionStorage> storageProvider, Provider<RichNotificationLoader> richNotificationHandlerProvider) {
        this.contextProvider = contextProvider;
        this.storageProvider = storageProvider;
        this.richNotificationHandlerProvider = richNotificationHandlerProvider;
    }

    /**
     * Each call builds a new helper, so the channel creation and cleanup in its constructor run
     * again every time.
     */
    @Override
    public Object get() {
        Context context = this.contextProvider.get();
        SessionStorage sessionStorage = this.storageProvider.get();
        return new NotificationHelper(context, sessionStorage, this.richNotificationHandlerProvider.get());
    }
}
