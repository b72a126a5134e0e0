/*
 * Error callback for the session lookup in NativePushNotificationsHandler: it logs the throwable
 * as an error under that class's name and returns Unit, so the failure ends there.
 */
package app.di;

import app.logging.Logger2;

public final class SessionErrorLogger extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<Throwable, kotlin.Unit> {
  public static final SessionErrorLogger INSTANCE = new SessionErrorLogger();

  public SessionErrorLogger() {
    super(1);
  }

  @Override public kotlin.Unit invoke(Throwable throwable) {
    Logger2.e("NativePushNotificationsHandler", "Error in fetching user session", throwable);
    return kotlin.Unit.INSTANCE;
  }
}
