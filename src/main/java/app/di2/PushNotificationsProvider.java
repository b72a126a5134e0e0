/*
 * Wraps a PushNotificationsHandler in a new FcmPushManager. The handler is fetched from its
 * provider on every get call, so repeated calls build separate managers around whatever that
 * provider returns.
 */
package app.di2;

import app.push.notification.FcmPushManager;
import app.push.notification.PushNotificationsHandler;

import javax.inject.Provider;

public final class PushNotificationsProvider implements Provider {
  public final AppModule module;
  public final Provider<PushNotificationsHandler> pushNotificationsHandlerProvider;

  public PushNotificationsProvider(AppModule module,
      Provider<PushNotificationsHandler> pushNotificationsHandlerProvider) {
    this.module = module;
    this.pushNotificationsHandlerProvider = pushNotificationsHandlerProvider;
  }

  @Override
  public Object get() {
    return new FcmPushManager(pushNotificationsHandlerProvider.get());
  }
}
