/*
 * The end state of a session. handleMessage hands back the same instance, so SessionManager keeps
 * storing it and no later message changes anything.
 */
package app.signalling.session;

import app.signalling.connection.WebSocketClient;
import app.video.stream.signalling.models.SignallingMessage;

import com.google.gson.Gson;

/**
 * Session that ignores all further messages.
 */
public final class ActiveSession extends SignallingSession {
    public ActiveSession(long sessionId, String peerName, WebSocketClient webSocketClient, Gson gson) {
        super(sessionId, peerName, webSocketClient, gson);
    }

    @Override
    public SignallingSession handleMessage(SignallingMessage signallingMessage) {
        // Returning this keeps the session unchanged when the manager puts the result back.
        return this;
    }
}
