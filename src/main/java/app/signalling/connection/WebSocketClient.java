package app.signalling.connection;

/**
 * Sends signalling messages to the peer.
 */
public interface WebSocketClient {
    /**
     * Callers here pass a SignallingMessage serialised to JSON by Gson.
     */
    void send(String message);
}
