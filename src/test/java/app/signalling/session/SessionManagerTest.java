/*
 * Wires a SessionManager to a WebSocketConnectionListener and to a socket that only records what
 * is sent, then pushes raw frames into the listener. An unknown method is answered with a failed
 * "notification", and an sdp message without its payload for a doorbot in manager.sessions is
 * answered with "close" reason code 3 while the session stays. The same sdp message for a doorbot
 * with no session, and an empty frame, get no reply.
 */
package app.signalling.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.signalling.connection.WebSocketClient;
import app.signalling.connection.WebSocketConnectionListener;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Signalling sessions: SessionManager answers unknown methods and invalid payloads for a known doorbot, and skips empty frames. */
@RunWith(RobolectricTestRunner.class)
public class SessionManagerTest {

    private final List<String> sent = new ArrayList<>();
    /**
     * Only send is overridden, so every message the manager writes lands in sent, in order.
     */
    private final WebSocketClient socket = new WebSocketClient() {
        @Override
        public void send(String message) {
            sent.add(message);
        }
    };

    @Test
    public void unknownMethodsAndInvalidPayloadsAreAnswered() {
        Gson gson = new Gson();
        WebSocketConnectionListener listener = new WebSocketConnectionListener();
        SessionManager manager = new SessionManager(gson, listener, socket);
        // Keyed by doorbot 1001 but built with 55; the close reply carries 55, so its doorbot_id
        // does not come from the message body.
        manager.sessions.put(1001L, new ActiveSession(55, "peer-a", socket, gson));

        listener.onMessage(null, ""); // an empty frame is skipped, and later messages are still answered
        listener.onMessage(null, "{\"method\":\"dance\",\"body\":{\"doorbot_id\":1001,\"session_id\":\"s\"}}");
        listener.onMessage(null, "{\"method\":\"sdp\",\"body\":{\"doorbot_id\":1001,\"session_id\":\"s\"}}");
        // Doorbot 2002 has no session, and the count of two below shows this message gets no
        // reply.
        listener.onMessage(null, "{\"method\":\"sdp\",\"body\":{\"doorbot_id\":2002,\"session_id\":\"s\"}}");

        assertEquals(2, sent.size());
        JsonObject notification = JsonParser.parseString(sent.get(0)).getAsJsonObject();
        assertEquals("notification", notification.get("method").getAsString());
        assertFalse(notification.getAsJsonObject("body").get("is_ok").getAsBoolean());
        assertEquals("Unknown Method received: dance", notification.getAsJsonObject("body").get("text").getAsString());

        JsonObject close = JsonParser.parseString(sent.get(1)).getAsJsonObject();
        assertEquals("close", close.get("method").getAsString());
        assertEquals(55, close.getAsJsonObject("body").get("doorbot_id").getAsLong());
        assertEquals(3, close.getAsJsonObject("body").getAsJsonObject("reason").get("code").getAsInt());
        // Answering the invalid payload leaves the session in place.
        assertTrue(manager.sessions.get(1001L) instanceof ActiveSession);
    }
}
