package app.push.notification;

import android.content.Context;

import app.notification.rich.RichNotificationLoader;
import app.session.SessionStorage;

/**
 * Builds a new NotificationHelper on every get(), so each call re-creates the channels and deletes
 * unknown ones. The three providers are resolved per call, not cached.
 */
public final class NotificationHelperFactory implements h0.a.a {
    public final h0.a.a<Context> contextProvider;
    public final h0.a.a<RichNotificationLoader> richNotificationHandlerProvider;
    public final h0.a.a<SessionStorage> storageProvider;

    public NotificationHelperFactory(h0.a.a<Context> contextProvider, h0.a.a<SessionStorage> storageProvider, h0.a.a<RichNotificationLoader> richNotificationHandlerProvider) {
        this.contextProvider = contextProvider;
        this.storageProvider = storageProvider;
        this.richNotificationHandlerProvider = richNotificationHandlerProvider;
    }

    @Override
    public Object get() {
        Context context = this.contextProvider.get();
        SessionStorage sessionStorage = this.storageProvider.get();
        return new NotificationHelper(context, sessionStorage, this.richNotificationHandlerProvider.get());
    }
}
