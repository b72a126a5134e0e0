package app.di;

import app.logging.Logger;

/**
 * Logs session lookup failures from onPushReceived; no notification follows such a failure.
 */
public final class SessionErrorLogger extends i0.q.c.k implements i0.q.b.l<Throwable, i0.l> {
  public static final SessionErrorLogger INSTANCE = new SessionErrorLogger();

  public SessionErrorLogger() {
    super(1);
  }

  @Override public i0.l g(Throwable throwable) {
    Logger.e("NativePushNotificationsHandler", "Error in fetching user session", throwable);
    return i0.l.a;
  }
}
