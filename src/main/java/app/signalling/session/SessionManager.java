/*
 * Parses each text from the listener's messages stream with Gson and picks the stored session by
 * the body's doorbot id. The messages subject is serialized, so a message is handled only after
 * the previous one finishes. A message that passes the check goes to the session's handleMessage,
 * and the returned session replaces the stored one. A message that fails the check and has a
 * stored session gets a CLOSE reply, and its entry becomes an ActiveSession, so later messages for
 * that id change nothing.
 */
package app.signalling.session;

import app.logging.Logger2;
import app.signalling.connection.WebSocketClient;
import app.signalling.connection.WebSocketConnectionListener;
import app.video.stream.signalling.models.MessageBody;
import app.video.stream.signalling.models.SignallingMessage;
import app.video.stream.signalling.models.SignallingReason;

import com.google.gson.Gson;
import com.quarolor.nativestreaming.signalling.models.CloseCode;
import com.quarolor.nativestreaming.signalling.models.Method;

import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tracks signalling sessions by doorbot id and routes incoming messages to them.
 *
 * A message without a known method is answered with a warning notification; a message
 * with an invalid payload closes its session via the session's [webSocketClient].
 */
public final class SessionManager {
    public final Gson gson;
    public final WebSocketClient webSocketClient;
    /**
     * Keyed by doorbot id; each value is the current state of that session and is replaced after
     * each routed message.
     */
    public final ConcurrentHashMap<Long, SignallingSession> sessions = new ConcurrentHashMap<>();

    public SessionManager(Gson gson, WebSocketConnectionListener signallingConnectionListener, WebSocketClient webSocketClient) {
        this.gson = gson;
        this.webSocketClient = webSocketClient;
        // Subscribing here means routing starts as soon as the manager is built.
        signallingConnectionListener.messages.subscribe(new Consumer<String>() {

            @Override
            public void accept(String it) throws JSONException {
                Number sessionId;
                MessageBody body;
                String msg = it;
                Logger2.info("SessionManager", "onMessageReceived - " + msg);
                // Gson returns null for empty input, which the null checks below handle.
                SignallingMessage message2 = gson.fromJson(msg, SignallingMessage.class);
                if (message2 != null && (body = message2.getBody()) != null) {
                    sessionId = body.getDoorbotId();
                } else {
                    sessionId = null;
                }
                // With no method, the reply needs a stored session; without one, the message is
                // just dropped.
                if (message2 == null || message2.getMethod() == null) {
                    if (sessionId != null) {
                        sessionId.longValue();
                        SignallingSession session2 = sessions.get(sessionId);
                        if (session2 != null) {
                            // The text is parsed again as a JSONObject to recover the raw method
                            // string, since the parsed message has none. The name defaults to
                            // "UNKNOWN".
                            String title = "Unknown Method received: " + new JSONObject(it).optString("method", "UNKNOWN");
                            long sessionId2 = session2.sessionId;
                            String peerName = session2.peerName;
                            SignallingMessage message3 = new SignallingMessage(Method.NOTIFICATION,
                                    new MessageBody(sessionId2, peerName, null, null, null, null, null,
                                            null, null, null, null, Boolean.FALSE, title, null, 10236));
                            // The reply goes through the session's own client and Gson, not the
                            // manager's fields.
                            session2.webSocketClient.send(session2.gson.toJson(message3));
                        }
                    }
                    return;
                }
                // For example, a body with doorbotId 7 and a method whose ordinal is 5 but no sdp
                // fails this check. A matching message that carries an sdp passes it.
                boolean valid = false;
                if (message2.getMethod() != null) {
                    MessageBody body2 = message2.getBody();
                    Method method = message2.getMethod();
                    // ordinal 5 additionally requires an sdp in the body
                    valid = body2 != null && body2.getDoorbotId() != null && (method.ordinal() != 5 || body2.getSdp() != null);
                }
                SignallingSession updatedSession = null;
                // Invalid messages without a doorbot id, or for an id with no stored session, send
                // nothing and leave the map alone.
                if (!valid) {
                    if (sessionId != null) {
                        long longValue = sessionId.longValue();
                        SignallingSession session3 = sessions.get(longValue);
                        if (session3 != null) {
                            CloseCode closeCode = CloseCode.INVALID_MESSAGE_PAYLOAD;
                            SignallingMessage close = new SignallingMessage(
                                    Method.CLOSE, new MessageBody(session3.sessionId, session3.peerName,
                                    null, null, null, null, null, null, null, null,
                                    null, null, null, new SignallingReason.CloseReason(closeCode,
                                    closeCode.getDescription()), 8188));
                            WebSocketClient webSocketClient = session3.webSocketClient;
                            String json = session3.gson.toJson(close);
                            webSocketClient.send(json);
                            Logger2.info("Session", "close message sent - " + closeCode);
                            // After the CLOSE is sent, the session is swapped for an ActiveSession
                            // with the same id, peer, client and Gson.
                            updatedSession = new ActiveSession(session3.sessionId, session3.peerName, session3.webSocketClient, session3.gson);
                        }
                        if (updatedSession != null) {
                            sessions.put(longValue, updatedSession);
                        }
                    }
                } else {
                    if (sessionId != null) {
                        sessionId.longValue();
                        SignallingSession session = sessions.get(sessionId);
                        if (session != null) {
                            // handleMessage returns the next state, which may be the same session
                            // or a new one.
                            updatedSession = session.handleMessage(message2);
                        }
                    }
                    // If no session was found, the map is not touched; the log below then shows
                    // null.
                    if (updatedSession != null) {
                        ((Map) sessions).put(sessionId, updatedSession);
                    }
                    Logger2.info("SessionManager", "session updated to " + updatedSession);
                }
            }
        }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
    }
}
