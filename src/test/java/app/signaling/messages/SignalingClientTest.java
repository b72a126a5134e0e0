/*
 * Feeds JSON text frames into a SignalingWebSocketListener built on the client's WebSocketProvider
 * and records what SignalingClient.events emits. Initialization, ice, sdp offers and close become
 * events, in order, while stream_options and unknown methods emit nothing. A close message also
 * clears socketOpen. The second test shows that the wss URL uses the server name when one is given
 * and the address otherwise.
 */
package app.signaling.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import io.reactivex.observers.TestObserver;
import java.util.List;
import okhttp3.Request;
import okhttp3.WebSocket;
import okio.ByteString;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** WebRTC signalling client (legacy): incoming JSON messages keyed by "method" become SignalingEvents. */
@RunWith(RobolectricTestRunner.class)
public class SignalingClientTest {

    /**
     * A socket that does nothing and reports every send as successful; the listener only needs
     * some WebSocket to pass along.
     */
    private static final WebSocket SOCKET = new WebSocket() {
        @Override public Request request() { return null; }
        @Override public long queueSize() { return 0; }
        @Override public boolean send(String text) { return true; }
        @Override public boolean send(ByteString bytes) { return true; }
        @Override public boolean close(int code, String reason) { return true; }
        @Override public void cancel() { }
    };

    @Test
    public void messagesBecomeEventsByMethod() {
        // The second argument is the server name; with null the URL falls back to the address.
        SignalingClient client = new SignalingClient("session-1", null, "10.0.0.9", 9002);
        assertEquals("wss://10.0.0.9:9002", client.url);
        SignalingWebSocketListener listener = new SignalingWebSocketListener(client.new WebSocketProvider());
        TestObserver<SignalingEvent> events = client.events.test();
        // Set by hand since no real connection is opened, so that the close message can be seen to
        // clear it.
        client.socketOpen = true;

        listener.onMessage(SOCKET, "{\"method\":\"initialization\"}");
        listener.onMessage(SOCKET, "{\"method\":\"ice\",\"mlineindex\":1,\"candidate\":\"candidate:1 1 udp 1 10.0.0.9 5000 typ host\"}");
        listener.onMessage(SOCKET, "{\"method\":\"sdp\",\"type\":\"offer\",\"sdp\":\"v=0\"}");
        listener.onMessage(SOCKET, "{\"method\":\"stream_options\"}");
        listener.onMessage(SOCKET, "{\"method\":\"something_new\",\"x\":1}");
        // Neither stream_options nor the unknown method closed the socket.
        assertTrue(client.socketOpen);
        listener.onMessage(SOCKET, "{\"method\":\"close\",\"reason\":{\"code\":5,\"text\":\"gone\"}}");

        List<SignalingEvent> received = events.values();
        // Six messages give four events: initialization, ice, sdp and close.
        assertEquals(4, received.size());
        assertSame(SignalingEvent.Connected.INSTANCE, received.get(0));
        SignalingEvent.IceCandidateReceived ice = (SignalingEvent.IceCandidateReceived) received.get(1);
        // mlineindex maps to sdpMLineIndex and candidate to sdp.
        assertEquals(1, ice.iceCandidate.sdpMLineIndex);
        assertEquals("candidate:1 1 udp 1 10.0.0.9 5000 typ host", ice.iceCandidate.sdp);
        assertEquals("v=0", ((SignalingEvent.OfferReceived) received.get(2)).sdpMessage.sdp);
        // The event's reason is the numeric code of the close reason.
        assertEquals(5, ((SignalingEvent.RemoteClosed) received.get(3)).reason);
        assertFalse(client.socketOpen);
    }

    @Test
    public void theServerNameWinsOverTheAddress() {
        assertEquals("wss://media.example:443", new SignalingClient("s", "media.example", "10.0.0.9", 443).url);
    }
}
