package app.signalling.di;

import com.quarolor.answer.signalling.WebSocketClientImpl;
import com.quarolor.nativestreaming.signalling.webSocket.SignallingConnectionState;

import app.logging.Logger2;
import app.signalling.connection.ConnectionEvent;
import app.signalling.connection.ReconnectPolicy;

import g0.a.q;
import g0.a.r;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.internal.functions.Functions;

import j0.k0_2;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import unnamed.RetryDelayConsumer;

/**
 * Applies ConnectionEvent updates to a WebSocketClientImpl. The state field, the retry timer and
 * the pending queue are all changed here.
 */
public final class ConnectionStateHandler<T> implements g0.a.a0.e {
    public final WebSocketClientImpl webSocketClient;

    @Override
    public void accept(Object obj) {
        ConnectionEvent connectionEvent = (ConnectionEvent) obj;
        WebSocketClientImpl webSocketClientImpl = this.webSocketClient;
        Intrinsics.checkNotNullExpressionValue(connectionEvent, "it");
        String clientInfo = WebSocketClientImpl.clientInfo;
        Objects.requireNonNull(webSocketClientImpl);
        if (connectionEvent instanceof ConnectionEvent.Connected) {
            webSocketClientImpl.connectionState = SignallingConnectionState.CONNECTED;
            // On connect, any pending retry timer is cancelled. The next disconnect then starts
            // again from a 100 ms delay.
            ReconnectPolicy retryHandler = webSocketClientImpl.retryHandler;
            g0.a.x.b retryDisposable = retryHandler.retryDisposable;
            if (retryDisposable != null) {
                retryDisposable.dispose();
            }
            retryHandler.sleepTimeMs = 100L;
            Logger2.info("RetryHandler", "retry sleep time is reset");
            // flush the messages queued while the socket was down
            while (webSocketClientImpl.connectionState == SignallingConnectionState.CONNECTED && !webSocketClientImpl.pendingMessages.isEmpty()) {
                k0_2 socket = webSocketClientImpl.webSocket;
                if (socket != null) {
                    // Messages leave in queue order, oldest first. A null poll result is skipped.
                    String message = webSocketClientImpl.pendingMessages.poll();
                    if (message != null) {
                        socket.a(message);
                    }
                }
            }
            Logger2.info("WebSocketClient", "WebSocket is connected!");
        } else if (connectionEvent instanceof ConnectionEvent.Disconnected) {
            webSocketClientImpl.connectionState = SignallingConnectionState.DISCONNECTED;
            // The socket reference is cleared so no message is sent on the closed socket.
            webSocketClientImpl.webSocket = null;
            ReconnectPolicy retryHandler = webSocketClientImpl.retryHandler;
            if (retryHandler.retryEnabled) {
                // Any earlier retry timer is disposed first, so at most one retry is pending at a
                // time.
                g0.a.x.b retryDisposable = retryHandler.retryDisposable;
                if (retryDisposable != null) {
                    retryDisposable.dispose();
                }
                // wait the current retry delay, then run the retry on the main thread
                r timer = r.r(retryHandler.sleepTimeMs, TimeUnit.MILLISECONDS);
                RetryDelayConsumer onTimer = new RetryDelayConsumer<>(0, retryHandler);
                g0.a.b0.e.f.e delayed = new g0.a.b0.e.f.e<>(timer, onTimer);
                q mainThread = g0.a.w.b.a.a();
                retryHandler.retryDisposable = new g0.a.b0.e.f.l<>(delayed, mainThread).o(new RetryDelayConsumer<>(1, retryHandler), Functions.e);
            }
            Logger2.info("WebSocketClient", "WebSocket is disconnected!");
        } else {
            // Any other event type changes no state and only logs.
            Logger2.error("WebSocketClient", "wrong argument sent to function handleStateChange");
        }
    }

    public ConnectionStateHandler(WebSocketClientImpl webSocketClientImpl) {
        this.webSocketClient = webSocketClientImpl;
    }
}
