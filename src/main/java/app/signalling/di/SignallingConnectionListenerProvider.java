/*
 * Supplies a WebSocketConnectionListener, creating a new one on every get, so two get calls never
 * return the same listener.
 */
package app.signalling.di;

import app.signalling.connection.WebSocketConnectionListener;

import java.util.Objects;

public final class SignallingConnectionListenerProvider implements javax.inject.Provider {
  public final SignallingModule module;

  public SignallingConnectionListenerProvider(SignallingModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    Objects.requireNonNull(module);
    return new WebSocketConnectionListener();
  }
}
