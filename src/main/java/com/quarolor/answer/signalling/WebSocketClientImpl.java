/*
 * Runs a signalling WebSocket whose connection follows the app lifecycle: open() runs on ON_START
 * and closeConnection() on ON_STOP. The upgrade request and its identifying headers are built once
 * in the constructor, so every open and every retry reuses them. Outgoing text goes straight to
 * the socket only while connectionState is CONNECTED; otherwise it is queued in pendingMessages.
 * The ReconnectPolicy is given a callback that calls open(). open() sets that policy's connected
 * flag to true, and closeConnection() sets it to false and disposes its pending reconnect
 * subscription. Socket callbacks go to the listener passed in at construction.
 */
package com.quarolor.answer.signalling;

import android.content.Context;
import android.os.Build;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import app.logging.Logger2;
import app.security.device.DeviceUtils;
import app.signalling.connection.ReconnectPolicy;
import app.signalling.connection.WebSocketClient;
import app.signalling.connection.WebSocketConnectionListener;

import com.quarolor.nativestreaming.signalling.webSocket.SignallingConnectionState;

import io.reactivex.disposables.Disposable;

import kotlin.Unit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;

import java.util.LinkedList;
import java.util.Queue;

public final class WebSocketClientImpl implements WebSocketClient, LifecycleObserver  {
   /**
    * Computed once when the class loads, from the device's build name plus fixed text, and sent as
    * the client-info header on every connection.
    */
   public static final String clientInfo = Build.DEVICE + ",1.30.0,release";
   public Disposable connectionDisposable;
   public final OkHttpClient okHttpClient;
   public final WebSocketConnectionListener listener;
   public final Request request;
   public SignallingConnectionState connectionState;
   public final ReconnectPolicy retryHandler;
   public final Queue<String> pendingMessages;
   public WebSocket webSocket;

   public WebSocketClientImpl(Context context, OkHttpClient okHttpClient, WebSocketConnectionListener webSocketListener) {
      this.okHttpClient = okHttpClient;
      this.listener = webSocketListener;
      // The request is immutable once built, so changing the URL or a header means changing this
      // constructor.
      Request.Builder requestBuilder = (new Request.Builder()).url("wss://ws.service.example/ws");
      requestBuilder.addHeader("X-Sig-API-Version", "4.0");
      String deviceId = DeviceUtils.deviceId(context);
      // The client ID sent to the server is derived from the per-device ID, so it stays the same
      // across connections from this device.
      String clientId = deviceId + ".YOUR_APP_ID";
      requestBuilder.addHeader("X-Sig-Client-ID", clientId);
      requestBuilder.addHeader("X-Sig-Client-Info", clientInfo);
      requestBuilder.addHeader("X-Sig-Auth-Type", "ring_oauth");
      this.request = requestBuilder.build();
      // A new client starts DISCONNECTED. open() moves it to CONNECTING, and the code shown here
      // never sets any other state.
      this.connectionState = SignallingConnectionState.DISCONNECTED;
      // every retry attempt reopens the socket
      this.retryHandler = new ReconnectPolicy(() -> {
         open();
         return Unit.INSTANCE;
      });
      // A FIFO queue: offer() appends, so messages keep the order in which send() was called.
      this.pendingMessages = new LinkedList<>();
   }

   @Override
   public void send(String message) {
      if (this.connectionState == SignallingConnectionState.CONNECTED) {
         WebSocket webSocket = this.webSocket;
         if (webSocket != null) {
            webSocket.send(message);
         }
      } else {
         // kept until the connection is established
         this.pendingMessages.offer(message);
      }
   }

   @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
   public final void closeWhenAppBackground() {
      this.closeConnection("app goes to background");
   }

   /**
    * Status 1000 is the WebSocket normal-closure code, and the reason text is passed to the server
    * along with it.
    */
   public final void closeConnection(String reason) {
      Logger2.log("WebSocketClient", "close websocket connection, reason: " + reason);
      WebSocket webSocket = this.webSocket;
      if (webSocket != null) {
         webSocket.close(1000, reason);
      }

      // The reference is cleared even when no socket was open, so a later send() made while the
      // state is still CONNECTED finds null and skips the socket.
      this.webSocket = null;
      ReconnectPolicy retryHandler = this.retryHandler;
      // The flag is cleared before the reconnect subscription is disposed. Disposing that
      // subscription cancels any retry that would otherwise call open() again.
      retryHandler.connected = false;
      Disposable retryDisposable = retryHandler.reconnectDisposable;
      if (retryDisposable != null) {
         retryDisposable.dispose();
      }
      Logger2.log("RetryHandler", "stop retry, shouldRetry = " + retryHandler.connected);
   }

   @OnLifecycleEvent(Lifecycle.Event.ON_START)
   public final void open() {
      Logger2.log("WebSocketClient", "open websocket:, request = " + this.request);
      // OkHttp's newWebSocket returns immediately and connects in the background. The outcome of
      // the connection is reported through the listener, not returned here.
      this.webSocket = this.okHttpClient.newWebSocket(this.request, this.listener);
      this.connectionState = SignallingConnectionState.CONNECTING;
      ReconnectPolicy retryHandler = this.retryHandler;
      retryHandler.connected = true;
      Logger2.log("RetryHandler", "start retry, shouldRetry = " + retryHandler.connected);
   }
}
