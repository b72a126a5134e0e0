package app.signalling.di;

import android.content.Context;

import com.quarolor.answer.signalling.WebSocketClientImpl;

import app.signalling.connection.WebSocketConnectionListener;

import kotlin.jvm.internal.Intrinsics;

import j0.z;

import java.util.Objects;

/**
 * Builds the WebSocket client from the context, an HTTP client and the connection listener. All
 * three are fetched from their providers before any check runs. Which z it receives depends on how
 * okHttpClientProvider is bound, for example the auth-only client from
 * SignallingOkHttpClientProvider.
 */
public final class WebSocketClientImplProvider implements h0.a.a {
  public final SignallingModule module;
  public final h0.a.a<Context> contextProvider;
  public final h0.a.a<z> okHttpClientProvider;
  public final h0.a.a<WebSocketConnectionListener> signallingConnectionListenerProvider;

  public WebSocketClientImplProvider(SignallingModule module, h0.a.a<Context> contextProvider,
      h0.a.a<z> okHttpClientProvider,
      h0.a.a<WebSocketConnectionListener> signallingConnectionListenerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.signallingConnectionListenerProvider = signallingConnectionListenerProvider;
  }

  @Override
  public Object get() {
    SignallingModule module = this.module;
    Context context = contextProvider.get();
    z okHttpClient = okHttpClientProvider.get();
    WebSocketConnectionListener signallingConnectionListener = signallingConnectionListenerProvider.get();
    Objects.requireNonNull(module);
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(okHttpClient, "okHttpClient");
    Intrinsics.checkNotNullParameter(signallingConnectionListener, "signallingConnectionListener");
    return new WebSocketClientImpl(context, okHttpClient, signallingConnectionListener);
  }
}
