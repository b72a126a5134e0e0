/*
 * Creates the WebSocketClientImpl from an Android Context, an OkHttpClient and a
 * WebSocketConnectionListener, each pulled from its Provider on every get. Each call therefore
 * yields a separate client object.
 */
package app.signalling.di;

import android.content.Context;

import com.quarolor.answer.signalling.WebSocketClientImpl;

import app.signalling.connection.WebSocketConnectionListener;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.OkHttpClient;

import java.util.Objects;

public final class WebSocketClientImplProvider implements javax.inject.Provider {
  public final SignallingModule module;
  public final javax.inject.Provider<Context> contextProvider;
  public final javax.inject.Provider<OkHttpClient> okHttpClientProvider;
  public final javax.inject.Provider<WebSocketConnectionListener> signallingConnectionListenerProvider;

  public WebSocketClientImplProvider(SignallingModule module, javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<OkHttpClient> okHttpClientProvider,
      javax.inject.Provider<WebSocketConnectionListener> signallingConnectionListenerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.signallingConnectionListenerProvider = signallingConnectionListenerProvider;
  }

  @Override
  public Object get() {
    SignallingModule module = this.module;
    Context context = contextProvider.get();
    // The OkHttpClient arrives already built, unlike the Builder from OkHttpClientBuilderProvider;
    // which client it is depends only on the binding behind this Provider.
    OkHttpClient okHttpClient = okHttpClientProvider.get();
    WebSocketConnectionListener signallingConnectionListener = signallingConnectionListenerProvider.get();
    Objects.requireNonNull(module);
    // Each check throws a NullPointerException naming the parameter when its Provider yields null,
    // before the client is constructed.
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(okHttpClient, "okHttpClient");
    Intrinsics.checkNotNullParameter(signallingConnectionListener, "signallingConnectionListener");
    return new WebSocketClientImpl(context, okHttpClient, signallingConnectionListener);
  }
}
