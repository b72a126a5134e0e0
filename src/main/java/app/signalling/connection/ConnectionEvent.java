/*
 * Two event types for the signalling socket's lifecycle: WebSocketConnectionListener posts Opened
 * when the socket opens and Closed when it closes or fails.
 */
package app.signalling.connection;

import kotlin.jvm.internal.DefaultConstructorMarker;

import okhttp3.Response;

public abstract class ConnectionEvent {
    public ConnectionEvent() {}

    public ConnectionEvent(DefaultConstructorMarker marker) {}

    public static final class Opened extends ConnectionEvent {
        public Opened(Response response) {
            super(null);
        }
    }

    public static final class Closed extends ConnectionEvent {
        public Closed(String reason) {
            super(null);
        }
    }
}
