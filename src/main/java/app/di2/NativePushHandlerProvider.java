/*
 * Wires push handling to notifications, session storage and live stream session management by
 * constructing NativePushNotificationsHandler in get. Java evaluates the three provider calls left
 * to right, so the notification helper is fetched first, and a failure there stops the other two
 * from running.
 */
package app.di2;

import app.push.notification.NotificationHelper;
import app.di.NativePushNotificationsHandler;
import app.session.SessionStorage;
import app.livestream.LiveStreamSessionManager;

import javax.inject.Provider;

public final class NativePushHandlerProvider implements Provider {
  public final AppModule module;
  public final Provider<NotificationHelper> notificationsHandlerProvider;
  public final Provider<SessionStorage> storageProvider;
  public final Provider<LiveStreamSessionManager> liveStreamManagerProvider;

  /**
   * The constructor only stores the providers; nothing is fetched until get runs.
   */
  public NativePushHandlerProvider(AppModule module, Provider<NotificationHelper> notificationsHandlerProvider,
      Provider<SessionStorage> storageProvider,
      Provider<LiveStreamSessionManager> liveStreamManagerProvider) {
    this.module = module;
    this.notificationsHandlerProvider = notificationsHandlerProvider;
    this.storageProvider = storageProvider;
    this.liveStreamManagerProvider = liveStreamManagerProvider;
  }

  /**
   * Builds the native push handler from the notification helper, session storage and live-stream
   * manager, in that constructor order. All three are fetched on every call, so any sharing
   * depends on their providers.
   */
  @Override
  public Object get() {
    return new NativePushNotificationsHandler(notificationsHandlerProvider.get(), storageProvider.get(), liveStreamManagerProvider.get());
  }
}
