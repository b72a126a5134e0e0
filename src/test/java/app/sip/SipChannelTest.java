/*
 * Runs SipChannel over plain TCP against a one-connection ServerSocket on loopback, whose
 * accepting side runs on a single-thread executor. peer() writes a fixed script and can read back
 * what the channel wrote. Messages come out of channel.sharedFlowable, which completes when the
 * peer hangs up and errors when the connection is refused. The tests cover compact and custom
 * header names, bodies measured in bytes by Content-Length, a request queued before connecting, a
 * message cut off before its blank line, and how status lines map to StatusCode values. Each test
 * gets a fresh server socket on a port the OS picks.
 */
package app.sip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import app.helpers.AppExtensionsKt;
import app.sip.message.HeaderName;
import app.sip.message.SipHeader;
import app.sip.message.SipMessage;
import app.sip.message.StatusCode;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import javax.net.SocketFactory;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** SIP messages: SipChannel reads responses and requests off the socket and writes requests onto it. */
@RunWith(RobolectricTestRunner.class)
public class SipChannelTest {

    /**
     * Backlog 1 is enough since each test connects once.
     */
    private ServerSocket server;
    /**
     * peer() jobs run here so that accept and the scripted write do not block the test thread.
     */
    private final ExecutorService peer = Executors.newSingleThreadExecutor();

    @Before
    public void listen() throws Exception {
        server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
    }

    @After
    public void close() throws Exception {
        // Closing the server first makes a pending accept fail, so shutdownNow can stop the
        // executor thread.
        server.close();
        peer.shutdownNow();
    }

    private SipChannel channel() {
        // A plain socket from the default factory, to the port the OS picked for the server.
        return new SipChannel("127.0.0.1", server.getLocalPort(), SocketFactory.getDefault());
    }

    /** The peer sends the given text, then reads until it has seen `until` (if any) and hangs up. */
    private Future<String> peer(final String send, final String until) {
        return peer.submit(new Callable<String>() {
            @Override
            public String call() throws Exception {
                // Closing the socket on return is the hang-up that ends the channel's stream.
                try (Socket socket = server.accept()) {
                    socket.getOutputStream().write(send.getBytes(StandardCharsets.UTF_8));
                    socket.getOutputStream().flush();
                    ByteArrayOutputStream received = new ByteArrayOutputStream();
                    InputStream in = socket.getInputStream();
                    // With until null the loop never runs and the peer hangs up right after
                    // writing; otherwise the whole buffer is decoded again after each byte.
                    while (until != null && !received.toString("UTF-8").contains(until)) {
                        int b = in.read();
                        // -1 means the channel closed first, so whatever was read is returned.
                        if (b < 0) {
                            break;
                        }
                        received.write(b);
                    }
                    return received.toString("UTF-8");
                }
            }
        });
    }

    @Test
    public void responsesAndRequestsAreReadWithHeadersAndBody() throws Exception {
        // The 200 uses the compact c: for Content-Type, a space before a custom header's colon and
        // a lower-case content-length of 5, and is followed in the same stream by a BYE with the
        // compact l: 0.
        peer("SIP/2.0 200 OK\r\n"
                + "Via: SIP/2.0/TLS 10.0.0.2:55678;branch=z9hG4bK.abc;rport\r\n"
                + "c: application/sdp\r\n"
                + "X-Custom : yes\r\n"
                + "content-length: 5\r\n"
                + "\r\n"
                + "v=0\r\n"
                + "BYE sip:me@10.0.0.2 SIP/2.0\r\n"
                + "l: 0\r\n"
                + "\r\n", null);

        SipChannel channel = channel();
        // toList only returns once the stream completes, which happens when the peer hangs up
        // after writing.
        List<SipMessage> messages = channel.sharedFlowable.toList().blockingGet();
        channel.close();

        assertEquals(2, messages.size());
        SipMessage ok = messages.get(0);
        assertEquals("SIP/2.0 200 OK", ok.getStartLine());
        // A response keeps its status line in startLine with a null requestUri; a request is the
        // reverse, as bye shows.
        assertNull(ok.getRequestUri());
        // Compact and lower-case names map to the known header kinds, the space before the colon
        // is trimmed, and an unknown name becomes Other with its spelling kept.
        assertEquals(Arrays.asList(
                new SipHeader(HeaderName.Via.INSTANCE, "SIP/2.0/TLS 10.0.0.2:55678;branch=z9hG4bK.abc;rport"),
                new SipHeader(HeaderName.ContentType.INSTANCE, "application/sdp"),
                new SipHeader(new HeaderName.Other("X-Custom"), "yes"),
                new SipHeader(HeaderName.ContentLength.INSTANCE, "5")), ok.getHeaders());
        // Exactly content-length bytes form the body, so the BYE after it is parsed as the next
        // message.
        assertEquals("v=0\r\n", ok.getBody());
        assertSame(StatusCode.Ok.INSTANCE, AppExtensionsKt.getStatusCode(ok));
        assertEquals("application/sdp", AppExtensionsKt.getHeader(ok, HeaderName.ContentType.INSTANCE));

        SipMessage bye = messages.get(1);
        assertNull(bye.getStartLine());
        assertEquals("BYE sip:me@10.0.0.2 SIP/2.0", bye.getRequestUri());
        // With l: 0 the body is null, not an empty string.
        assertNull(bye.getBody());
    }

    @Test
    public void aBodyIsReadByItsLengthInBytes() throws Exception {
        // é takes two bytes in UTF-8, so with \r\n the body is 4 bytes but 3 characters; counting
        // characters would pull the B of BYE into the body.
        peer("SIP/2.0 200 OK\r\ncontent-length: 4\r\n\r\n\u00e9\r\n"
                + "BYE sip:me@10.0.0.2 SIP/2.0\r\nl: 0\r\n\r\n", null);

        SipChannel channel = channel();
        List<SipMessage> messages = channel.sharedFlowable.toList().blockingGet();
        channel.close();

        assertEquals(2, messages.size());
        assertEquals("\u00e9\r\n", messages.get(0).getBody());
        assertEquals("BYE sip:me@10.0.0.2 SIP/2.0", messages.get(1).getRequestUri());
    }

    @Test
    public void statusLinesMapToTheCodesTheCallStateFollows() {
        assertSame(StatusCode.TemporarilyUnavailable.INSTANCE, AppExtensionsKt.getStatusCode(response("SIP/2.0 480 Temporarily Unavailable")));
        assertSame(StatusCode.SessionProgress.INSTANCE, AppExtensionsKt.getStatusCode(response("SIP/2.0 183 Session Progress")));
        // A code with no object of its own becomes Other holding the number, e.g. 486.
        assertEquals(new StatusCode.Other(486), AppExtensionsKt.getStatusCode(response("SIP/2.0 486 Busy Here")));
        // A message with only a request line has no status code.
        assertNull(AppExtensionsKt.getStatusCode(new SipMessage(null, "BYE sip:a@b SIP/2.0", Collections.<SipHeader>emptyList(), null)));
    }

    private static SipMessage response(String statusLine) {
        return new SipMessage(statusLine, null, Collections.<SipHeader>emptyList(), null);
    }

    @Test
    public void aRequestQueuedBeforeConnectingIsWrittenWithItsOwnContentLength() throws Exception {
        // The peer sends nothing and reads until it has seen the body "abc", then hangs up, which
        // completes the stream.
        Future<String> wire = peer("", "abc");
        SipChannel channel = channel();
        // Queued before the stream is subscribed; it is written once the connection opens.
        channel.enqueue(new SipMessage(null, "MESSAGE sip:s1@127.0.0.1 SIP/2.0", Arrays.asList(
                new SipHeader(HeaderName.ContentLength.INSTANCE, "999"),
                new SipHeader(HeaderName.CSeq.INSTANCE, "20 MESSAGE"),
                new SipHeader(HeaderName.ContentType.INSTANCE, "application/json")), "abc"));

        channel.sharedFlowable.test().awaitDone(5, TimeUnit.SECONDS).assertComplete();
        channel.close();

        // The 999 header is dropped and Content-Length:3, computed from "abc", is written last;
        // the other headers keep their order and are written as name:value with no space.
        assertEquals("MESSAGE sip:s1@127.0.0.1 SIP/2.0\r\n"
                + "CSeq:20 MESSAGE\r\n"
                + "Content-Type:application/json\r\n"
                + "Content-Length:3\r\n"
                + "\r\n"
                + "abc", wire.get(5, TimeUnit.SECONDS));
    }

    @Test
    public void aMessageCutOffBeforeItsBlankLineIsDropped() throws Exception {
        // No blank line follows the headers, so the hang-up leaves an unfinished message that is
        // not emitted, and the stream completes instead of erroring.
        peer("SIP/2.0 100 Trying\r\nCSeq: 20 INVITE\r\n", null);
        SipChannel channel = channel();
        channel.sharedFlowable.test().awaitDone(5, TimeUnit.SECONDS).assertNoValues().assertComplete();
        channel.close();
    }

    @Test
    public void aRefusedConnectionIsAnError() throws Exception {
        SipChannel channel = channel();
        // The server is closed after the channel is built but before the stream is subscribed, and
        // the refusal still shows, so the channel connects on subscription.
        server.close();
        channel.sharedFlowable.test().awaitDone(5, TimeUnit.SECONDS).assertError(java.net.ConnectException.class);
        // A failed connection leaves no socket behind.
        assertNull(channel.socket);
    }
}
