/*
 * Builds the signalling SessionManager from a Gson instance, a WebSocketConnectionListener and a
 * WebSocketClientImpl. Each is taken from its Provider on every get, so each call yields a new
 * SessionManager.
 */
package app.signalling.di;

import com.google.gson.Gson;
import com.quarolor.answer.signalling.WebSocketClientImpl;

import app.signalling.connection.WebSocketConnectionListener;
import app.signalling.session.SessionManager;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

public final class SignallingClientProvider implements javax.inject.Provider {
  public final SignallingModule module;
  public final javax.inject.Provider<Gson> gsonProvider;
  public final javax.inject.Provider<WebSocketConnectionListener> signallingConnectionListenerProvider;
  public final javax.inject.Provider<WebSocketClientImpl> webSocketClientProvider;

  public SignallingClientProvider(SignallingModule module, javax.inject.Provider<Gson> gsonProvider,
      javax.inject.Provider<WebSocketConnectionListener> signallingConnectionListenerProvider,
      javax.inject.Provider<WebSocketClientImpl> webSocketClientProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.signallingConnectionListenerProvider = signallingConnectionListenerProvider;
    this.webSocketClientProvider = webSocketClientProvider;
  }

  @Override
  public Object get() {
    SignallingModule module = this.module;
    Gson gson = gsonProvider.get();
    // The listener and the client come from separate Providers. Whether the SessionManager and the
    // client share one listener depends only on what those Providers return, since nothing here
    // links them.
    WebSocketConnectionListener signallingConnectionListener = signallingConnectionListenerProvider.get();
    WebSocketClientImpl webSocketClient = webSocketClientProvider.get();
    Objects.requireNonNull(module);
    // A null from any Provider throws at these checks, naming the parameter, before any
    // SessionManager is created.
    Intrinsics.checkNotNullParameter(gson, "gson");
    Intrinsics.checkNotNullParameter(signallingConnectionListener, "signallingConnectionListener");
    Intrinsics.checkNotNullParameter(webSocketClient, "webSocketClient");
    return new SessionManager(gson, signallingConnectionListener, webSocketClient);
  }
}
