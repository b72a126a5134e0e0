/*
 * Checks two RtpSender ends joined over loopback UDP, each wrapping an SrtpChannel. Each channel
 * is given a key for unprotecting what it receives, a key for protecting what it sends, and an
 * SSRC. connect() decides whether the app can unprotect the peer's packets. The tests cover
 * payloads crossing in both directions, keep-alive packets and how they are filtered, and a stream
 * that fails on a packet under the wrong key. close() runs after every test and releases both
 * ends.
 */
package app.media.rtp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.media.session.AudioPacketSender;
import app.media.session.KeepAliveFilter;
import app.media.session.MarkerPacketFilter;
import app.media.session.RegularPacketFilter;
import app.media.session.VideoPacketSender;
import app.resources.network.DatagramChannel;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Test;

/** SRTP channels and keep-alives: RtpSender protects with our key and SSRC, the peer's channel unprotects and parses the packet. */
public class SrtpChannelTest {

    /**
     * Two 30-byte keys with different contents, so the app can be given a key that does not match
     * the one the peer protects with.
     */
    private static final byte[] OUR_KEY = new byte[30];
    private static final byte[] THEIR_KEY = new byte[30];

    static {
        Arrays.fill(OUR_KEY, (byte) 1);
        Arrays.fill(THEIR_KEY, (byte) 2);
    }

    private DatagramSocket ours;
    private DatagramSocket theirs;
    private RtpSender app;
    private RtpSender peer;

    @After
    public void close() {
        app.close();
        peer.close();
    }

    /**
     * The app protects with OUR_KEY, which the peer unprotects with. The peer protects with
     * THEIR_KEY. Passing THEIR_KEY as appDownKey lets the app read the peer's packets, and passing
     * OUR_KEY makes them fail.
     */
    private void connect(byte[] appDownKey) throws Exception {
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        ours = new DatagramSocket(0, loopback);
        theirs = new DatagramSocket(0, loopback);
        // Each socket is bound to a free loopback port and addressed to the other socket's port.
        app = new RtpSender(new SrtpChannel(new DatagramChannel(ours, new InetSocketAddress(loopback, theirs.getLocalPort())),
                appDownKey, OUR_KEY, 0x1234abcd, new SrtpProcessorFactory()), 0x1234abcd);
        peer = new RtpSender(new SrtpChannel(new DatagramChannel(theirs, new InetSocketAddress(loopback, ours.getLocalPort())),
                OUR_KEY, THEIR_KEY, 0x0badcafe, new SrtpProcessorFactory()), 0x0badcafe);
    }

    @Test
    public void payloadsCrossTheChannelInBothDirections() throws Exception {
        connect(THEIR_KEY);
        // Both subscriptions are made before any packet is sent, so nothing arrives unobserved.
        io.reactivex.subscribers.TestSubscriber<RtpPacket> atPeer = peer.parsedPackets.test();
        io.reactivex.subscribers.TestSubscriber<RtpPacket> atApp = app.parsedPackets.test();

        app.sendPayload(0, new byte[] {1, 2, 3}, 160);
        app.sendPayload(0, new byte[] {4}, 320);
        peer.sendPayload(96, new byte[] {0x65, 9}, 90000);

        atPeer.awaitCount(2, io.reactivex.observers.BaseTestConsumer.TestWaitStrategy.SLEEP_10MS, 5000);
        List<RtpPacket> received = atPeer.values();
        assertEquals(2, received.size());
        // Sequence numbers start at 1 and rise with each packet. Payload type, timestamp and
        // payload come through unchanged.
        assertEquals(1, received.get(0).sequenceNumber);
        assertEquals(2, received.get(1).sequenceNumber);
        assertEquals(0, received.get(0).payloadType);
        assertEquals(160, received.get(0).timeStamp);
        assertArrayEquals(new byte[] {1, 2, 3}, received.get(0).payload);

        atApp.awaitCount(1, io.reactivex.observers.BaseTestConsumer.TestWaitStrategy.SLEEP_10MS, 5000);
        assertEquals(96, atApp.values().get(0).payloadType);
        assertArrayEquals(new byte[] {0x65, 9}, atApp.values().get(0).payload);
    }

    @Test
    public void keepAlivesAreEmptyMarkerPacketsThatTheReceiverStrips() throws Exception {
        connect(THEIR_KEY);
        io.reactivex.subscribers.TestSubscriber<RtpPacket> atPeer = peer.parsedPackets.test();
        // Each sender sends one keep-alive: audio with payload type 0 and video with 96.
        new AudioPacketSender(app).invoke(0L);
        new VideoPacketSender(app).invoke(0L);

        atPeer.awaitCount(2, io.reactivex.observers.BaseTestConsumer.TestWaitStrategy.SLEEP_10MS, 5000);
        java.util.Set<Integer> payloadTypes = new java.util.TreeSet<>();
        for (RtpPacket keepAlive : atPeer.values()) {
            payloadTypes.add(keepAlive.payloadType);
            // Every keep-alive has the fixed timestamp asserted here and an empty payload.
            assertEquals(123456789, keepAlive.timeStamp);
            assertEquals(0, keepAlive.payload.length);
            // Keep-alives count as marker packets, are not regular packets, and fail
            // KeepAliveFilter, which removes them from the stream.
            assertTrue(MarkerPacketFilter.INSTANCE.test(keepAlive));
            assertFalse(RegularPacketFilter.INSTANCE.test(keepAlive));
            assertFalse(KeepAliveFilter.INSTANCE.test(keepAlive));
        }
        // The TreeSet sorts the types, so the order of arrival does not matter.
        assertEquals("audio PCMU and video H.264 keep-alives", Arrays.asList(0, 96), new ArrayList<>(payloadTypes));
    }

    @Test
    public void aPacketUnderTheWrongKeyEndsTheStreamAndReleasesTheKeys() throws Exception {
        // The peer still protects with THEIR_KEY, but the app now expects OUR_KEY, so the first
        // packet cannot be unprotected.
        connect(OUR_KEY);
        io.reactivex.subscribers.TestSubscriber<RtpPacket> atApp = app.parsedPackets.test();
        peer.sendPayload(0, new byte[] {7}, 160);
        // The failure ends the stream with a SecurityException instead of dropping the packet.
        atApp.awaitDone(5, TimeUnit.SECONDS).assertError(SecurityException.class);
        // After the failure, both processor handles read 0 on the app's channel.
        assertEquals("the processors are released", 0L, app.srtpChannel.downProcessor.handle);
        assertEquals(0L, app.srtpChannel.upProcessor.handle);
    }
}
