/*
 * One step of a signalling session. handleMessage checks the message body and then picks the
 * session that handles the next message: either this one or a new ActiveSession. The peer name,
 * WebSocket client and Gson pass to the replacement as they are. Only disposables belongs to a
 * single session, and it ends when that session is replaced.
 */
package app.signalling.session;

import app.logging.Logger2;
import app.signalling.connection.WebSocketClient;
import app.video.stream.signalling.models.SignallingMessage;

import com.google.gson.Gson;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Signalling session with a peer.
 *
 * Processes incoming signalling messages and returns the session that takes the place of this one.
 */
public abstract class SignallingSession {
    public final WebSocketClient webSocketClient;
    public final Gson gson;
    public final long sessionId;
    /**
     * Unlike the other fields this one is not final, and the value it holds at replacement time is
     * the one the next session receives.
     */
    public String peerName;
    /**
     * Disposed when ordinal 12 replaces the session, so subscriptions added here end with it.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    public SignallingSession(long sessionId, String peerName, WebSocketClient webSocketClient, Gson gson) {
        this.sessionId = sessionId;
        this.peerName = peerName;
        this.webSocketClient = webSocketClient;
        this.gson = gson;
    }

    /**
     * Both the doorbot id and the body's session id must be present, or IllegalStateException is
     * thrown before any dispatch.
     */
    public SignallingSession handleMessage(SignallingMessage signallingMessage) {
        Number doorbotId = signallingMessage.getBody().getDoorbotId();
        if (doorbotId == null) {
            throw new IllegalStateException("Required value was null.".toString());
        }
        // longValue truncates a fractional Number; for example, 7.9 becomes 7.
        long longValue = doorbotId.longValue();
        String sessionId = signallingMessage.getBody().getSessionId();
        if (sessionId == null) {
            throw new IllegalStateException("Required value was null.".toString());
        }
        // dispatch on the ordinal of the message method
        switch (signallingMessage.getMethod().ordinal()) {
            // Ordinals 2, 4 and 5 keep this session unchanged.
            case 2:
                return this;
            case 4:
                return this;
            case 5:
                return this;
            // The replacement ActiveSession takes the doorbot id as its session id.
            case 12:
                // Disposing first ends the subscriptions added to this session before the
                // replacement is returned.
                this.disposables.dispose();
                return new ActiveSession(longValue, peerName, this.webSocketClient, this.gson);
            // Any other ordinal is only logged and keeps this session.
            default:
                Logger2.debug("Session", "received message type " + signallingMessage.getMethod());
                return this;
        }
    }
}
