/*
 * Reacts to WebSocket connection events for one WebSocketClientImpl by updating its connection
 * state and driving its ReconnectPolicy. An Opened event marks the client connected, cancels any
 * scheduled reconnect, resets the retry delay and drains the queued messages through the socket. A
 * Closed event marks the client disconnected, drops the socket and, when the policy's connected
 * flag is set, schedules a reconnect. Any other event is only logged as an error.
 */
package app.signalling.di;

import io.reactivex.functions.Consumer;
import com.quarolor.answer.signalling.WebSocketClientImpl;
import com.quarolor.nativestreaming.signalling.webSocket.SignallingConnectionState;

import app.logging.Logger2;
import app.signalling.connection.ConnectionEvent;
import app.signalling.connection.ReconnectPolicy;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.internal.functions.Functions;

import okhttp3.WebSocket;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import unnamed.RetryDelayConsumer;

public final class ConnectionStateHandler<T> implements Consumer {
    public final WebSocketClientImpl webSocketClient;

    @Override
    public void accept(Object obj) {
        // The cast throws ClassCastException for an object that is not a ConnectionEvent.
        ConnectionEvent connectionEvent = (ConnectionEvent) obj;
        WebSocketClientImpl webSocketClientImpl = this.webSocketClient;
        Intrinsics.checkNotNullExpressionValue(connectionEvent, "it");
        String clientInfo = WebSocketClientImpl.clientInfo;
        Objects.requireNonNull(webSocketClientImpl);
        if (connectionEvent instanceof ConnectionEvent.Opened) {
            webSocketClientImpl.connectionState = SignallingConnectionState.CONNECTED;
            ReconnectPolicy retryHandler = webSocketClientImpl.retryHandler;
            Disposable retryDisposable = retryHandler.reconnectDisposable;
            if (retryDisposable != null) {
                // Disposing stops a pending reconnect timer from firing once the connection is
                // already back.
                retryDisposable.dispose();
            }
            // The delay returns to 100 ms, so the next disconnect waits the shortest delay again.
            retryHandler.retryDelay = 100L;
            Logger2.info("RetryHandler", "retry sleep time is reset");
            // flush the messages queued while the socket was down
            while (webSocketClientImpl.connectionState == SignallingConnectionState.CONNECTED && !webSocketClientImpl.pendingMessages.isEmpty()) {
                WebSocket socket = webSocketClientImpl.webSocket;
                if (socket != null) {
                    String message = webSocketClientImpl.pendingMessages.poll();
                    if (message != null) {
                        socket.send(message);
                    }
                }
            }
            Logger2.info("WebSocketClient", "WebSocket is connected!");
        } else if (connectionEvent instanceof ConnectionEvent.Closed) {
            webSocketClientImpl.connectionState = SignallingConnectionState.DISCONNECTED;
            webSocketClientImpl.webSocket = null;
            ReconnectPolicy retryHandler = webSocketClientImpl.retryHandler;
            if (retryHandler.connected) {
                Disposable retryDisposable = retryHandler.reconnectDisposable;
                // Any earlier timer is cancelled first, so only one reconnect is pending at a
                // time.
                if (retryDisposable != null) {
                    retryDisposable.dispose();
                }
                // wait the current retry delay, then run the retry on the main thread
                Single<Long> timer = Single.timer(retryHandler.retryDelay, TimeUnit.MILLISECONDS);
                RetryDelayConsumer onTimer = new RetryDelayConsumer<>(0, retryHandler);
                Single<Long> delayed = timer.doOnSuccess(onTimer);
                Scheduler mainThread = AndroidSchedulers.mainThread();
                // The consumer built with 0 runs on the timer's thread when the delay ends, before
                // the hop to the main thread. The Disposable is stored so the next Opened or
                // Closed event can cancel it.
                retryHandler.reconnectDisposable = delayed.observeOn(mainThread).subscribe(new RetryDelayConsumer<>(1, retryHandler), Functions.ON_ERROR_MISSING);
            }
            Logger2.info("WebSocketClient", "WebSocket is disconnected!");
        } else {
            Logger2.error("WebSocketClient", "wrong argument sent to function handleStateChange");
        }
    }

    public ConnectionStateHandler(WebSocketClientImpl webSocketClientImpl) {
        this.webSocketClient = webSocketClientImpl;
    }
}
