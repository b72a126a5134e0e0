/*
 * Runs a whole SIP call against the MediaPeer inside a BackendStub over TLS. The stub's push for a
 * new ding gives the SIP session id and port, SipCall sends an INVITE with an SDP offer, and the
 * test waits on sipMessages for 100, 183 and a 200 with an answer. Sending DTMF 1 then activates
 * the peer's session, and the peer's request log shows the 200 was acknowledged. A BYE sent with
 * closing set ends the call, and the 200 to it closes the socket. The stub and the trust of its
 * certificate are set up before each test and undone after.
 */
package app.sip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.helpers.AppExtensionsKt;
import app.push.event.PushData;
import app.sip.message.HeaderName;
import app.sip.message.SipHeader;
import app.sip.message.SipMessage;
import app.sip.message.SipMethod;
import app.sip.message.StatusCode;
import com.google.gson.Gson;
import com.quarolor.answer.HostApp;
import io.reactivex.subscribers.TestSubscriber;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubserver.BackendStub;
import stubserver.MediaPeer;

/** SIP call setup, activation and hang-up: SipCall over TLS to the media server of a ding. */
@RunWith(RobolectricTestRunner.class)
public class SipCallTest {

    private static final String OFFER = "v=0\r\no=- 1 1 IN IP4 10.0.0.2\r\ns=Talk\r\nc=IN IP4 10.0.0.2\r\nt=0 0\r\n"
            + "m=audio 7076 RTP/SAVP 0 101\r\na=rtpmap:0 PCMU/8000\r\n"
            + "a=crypto:1 AES_CM_128_HMAC_SHA1_80 inline:AAECAwQFBgcICQoLDA0ODxAREhMUFRYXGBkaGxwd\r\n"
            + "m=video 54126 RTP/SAVP 96\r\na=rtpmap:96 H264/90000\r\n"
            + "a=crypto:1 AES_CM_128_HMAC_SHA1_80 inline:HRwbGhkYFxYVFBMSERAPDg0MCwoJCAcGBQQDAgEA\r\n";

    private BackendStub stub;
    private File trustStore;

    @Before
    public void start() throws Exception {
        stub = BackendStub.start(0);
        // The returned trust store file is kept so stop can hand it back to forgetTrust.
        trustStore = HostApp.trust(stub);
    }

    @After
    public void stop() {
        stub.stop();
        HostApp.forgetTrust(trustStore);
    }

    /**
     * Keeps message order, so the assertion below checks the sequence of responses.
     */
    private static List<StatusCode> statusCodes(List<SipMessage> messages) {
        List<StatusCode> codes = new ArrayList<>();
        for (SipMessage message : messages) {
            codes.add(AppExtensionsKt.getStatusCode(message));
        }
        return codes;
    }

    @Test
    public void anInviteIsAnsweredAcknowledgedActivatedAndHungUp() throws Exception {
        PushData push = AppExtensionsKt.parsePushNotification(stub.pushData(stub.ring(1001)), new Gson());
        String sessionId = push.ding.streamingData.sipSessionId;
        // Addresses the ding's SIP session on loopback at the TLS port from the push data.
        String to = "sip:" + sessionId + "@127.0.0.1:" + push.ding.streamingData.sipServerTlsPort;
        SipCall call = new SipCall("sip:me@sip.example", to, sessionId, new byte[30], new byte[30]);
        // Subscribed before the INVITE is queued so no response is missed.
        TestSubscriber<SipMessage> incoming = call.sipMessages.test();

        call.socket.enqueue(call.buildRequest("INVITE " + to + " SIP/2.0", SipMethod.Invite.INSTANCE, Arrays.asList(
                call.buildViaHeader(),
                new SipHeader(HeaderName.Contact.INSTANCE, "<sip:me@10.0.0.2:55678;transport=tls>"),
                new SipHeader(HeaderName.ContentType.INSTANCE, "application/sdp")), OFFER));
        // awaitCount is cumulative over the subscriber, so the later 4 and 5 each wait for one
        // more message.
        incoming.awaitCount(3);
        assertEquals(Arrays.asList(StatusCode.Trying.INSTANCE, StatusCode.SessionProgress.INSTANCE, StatusCode.Ok.INSTANCE),
                statusCodes(incoming.values()));
        assertTrue(incoming.values().get(2).getBody().contains("m=video"));

        call.sendDtmf(1);
        // The peer's state is only read once a fourth message has arrived after the DTMF.
        incoming.awaitCount(4);
        MediaPeer.Call peerCall = stub.mediaPeer().call(sessionId);
        assertTrue("the 200 OK was acknowledged", stub.mediaPeer().requests().toString().contains("ACK sip:" + sessionId));
        assertTrue("INFO Signal=1 activates the session", peerCall.activated);

        call.closing = true;
        call.socket.enqueue(call.buildRequest("BYE " + to + " SIP/2.0", SipMethod.Bye.INSTANCE,
                Arrays.asList(call.buildViaHeader()), null));
        incoming.awaitCount(5);
        // The fifth message can arrive before the socket is closed and the peer marks the call
        // ended, so this waits briefly before reading both.
        Thread.sleep(200);
        assertTrue(peerCall.ended);
        assertNull("the 200 OK to BYE closes the socket", call.socket.socket);
    }
}
