/*
 * Bridges OkHttp socket callbacks into two Rx streams. Open, close and failure become
 * ConnectionEvent values on sessionEvents, and each text frame goes onto messages, which
 * SessionManager subscribes to. The closing callback only logs. A failure is reported as a Closed
 * event, so subscribers see both kinds of shutdown the same way.
 */
package app.signalling.connection;

import app.logging.Logger2;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * A [WebSocketListener] that will post all connection events to [sessionEvents].
 *
 * This will also provide a stream of incoming messages via [messages].
 */
public final class WebSocketConnectionListener extends WebSocketListener {
    public final Subject<ConnectionEvent> sessionEvents;
    public final Subject<String> messages;

    public WebSocketConnectionListener() {
        // BehaviorSubject replays the latest event to each new subscriber. toSerialized lets
        // OkHttp call onNext from its own threads without overlapping emissions.
        Subject<ConnectionEvent> events = BehaviorSubject.<ConnectionEvent>create().toSerialized();
        this.sessionEvents = events;
        // Because this is also a BehaviorSubject, a subscriber that arrives late still receives
        // the most recent message.
        Subject<String> incoming = BehaviorSubject.<String>create().toSerialized();
        this.messages = incoming;
    }

    @Override
    public void onClosed(WebSocket webSocket, int i, String reason) {
        Logger2.info("WebSocketConnectionListener", "webSocket is closed: code = " + i + ", reason = " + reason);
        this.sessionEvents.onNext(new ConnectionEvent.Closed(reason));
    }

    @Override
    public void onClosing(WebSocket webSocket, int i, String reason) {
        Logger2.info("WebSocketConnectionListener", "webSocket is closing: code = " + i + ", reason = " + reason);
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        String reason;
        Logger2.info("WebSocketConnectionListener", "webSocket is failed: response is " + response + ", t = " + t);
        Subject<ConnectionEvent> events = this.sessionEvents;
        String message = t.getMessage();
        // Throwables often lack a message, so the reason falls back to the cause's text.
        // String.valueOf turns a missing cause into "null" rather than throwing.
        if (message == null) {
            reason = String.valueOf(t.getCause());
        } else {
            reason = message;
        }
        events.onNext(new ConnectionEvent.Closed(reason));
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        Logger2.info("WebSocketConnectionListener", "webSocket got a message: message = " + text);
        // Messages are pushed as raw text; parsing happens in the subscriber.
        this.messages.onNext(text);
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        Logger2.info("WebSocketConnectionListener", "webSocket is open: response is " + response);
        this.sessionEvents.onNext(new ConnectionEvent.Opened(response));
    }
}
