/*
 * Runs a whole call against BackendStub. A ring push is parsed for the SIP session id and TLS
 * port, and a NativeMediaSession is built toward that address. The test then wires the pipeline by
 * hand and sends an INVITE with an SDP offer. Once both video NAL units and audio packets are
 * flowing, start must make the peer mark the call activated, and stop must make it mark the call
 * ended. Setup starts the stub on any free port and installs trust for it; teardown stops the stub
 * and removes that trust file.
 */
package app.media.session;

import static org.junit.Assert.assertTrue;

import android.util.Base64;
import app.call.CallState;
import app.helpers.AppExtensionsKt;
import app.push.event.PushData;
import app.resources.media.AudioPermissions;
import app.sdp.SdpConstants;
import app.sip.SipCall;
import app.sip.message.HeaderName;
import app.sip.message.SipHeader;
import app.sip.message.SipMethod;
import app.stream.analytics.Analytics;
import com.google.gson.Gson;
import com.quarolor.answer.HostApp;
import com.quarolor.nativestreaming.ding.MediaServerType;
import com.quarolor.nativestreaming.mediasession.MediaSessionType;
import io.reactivex.subscribers.TestSubscriber;
import java.io.File;
import java.util.Arrays;
import java.util.concurrent.Callable;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubserver.BackendStub;
import stubserver.MediaPeer;
import video.nal.NalUnit;

/** Live call: from INVITE to BYE against the media stand-in, with video NAL units and audio packets arriving. */
@RunWith(RobolectricTestRunner.class)
public class NativeMediaSessionTest {

    private BackendStub stub;
    private File trustStore;

    @Before
    public void start() throws Exception {
        // Port 0 lets the stub take any free port; the push data then reports the port actually
        // used.
        stub = BackendStub.start(0);
        // The returned file is kept only so that stop can hand it back to forgetTrust.
        trustStore = HostApp.trust(stub);
    }

    @After
    public void stop() {
        stub.stop();
        HostApp.forgetTrust(trustStore);
    }

    /**
     * Polls every 25 ms for up to 400 rounds, about 10 seconds. It returns quietly on timeout, so
     * each wait is followed by an assert that carries the failure message.
     */
    private static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400 && !condition.call(); i++) {
            Thread.sleep(25);
        }
    }

    @Test
    public void aCallStreamsVideoAndAudioAndHangsUp() throws Exception {
        PushData push = AppExtensionsKt.parsePushNotification(stub.pushData(stub.ring(1001)), new Gson());
        String sessionId = push.ding.streamingData.sipSessionId;
        String to = "sip:" + sessionId + "@127.0.0.1:" + push.ding.streamingData.sipServerTlsPort;
        NativeMediaSession session = new NativeMediaSession("sip:me@sip.example", to, sessionId, MediaServerType.RingMediaServer,
                new Analytics(MediaSessionType.NativeMedia), new SdpConstants(), null,
                new AudioPermissions(RuntimeEnvironment.getApplication()), new MediaSessionStateHolder());
        // All three subscriptions are made before any traffic so that no early NAL unit, audio
        // packet or state is missed.
        TestSubscriber<NalUnit> nalUnits = session.pipe.nalUnit.test();
        // The map to Object only widens the element type so the packets fit a TestSubscriber of
        // Object.
        TestSubscriber<Object> audio = session.pipe.orderedRtpAudioPackets.map(p -> (Object) p).test();
        TestSubscriber<CallState> states = session.sessionState.test();

        // As LiveViewSession starts it
        session.pipeline.connectingSignal.onNext(CallState.Answering.INSTANCE);
        // The connecting signal gets Answering and then completes, leaving the machine to wait for
        // media input.
        session.pipeline.connectingSignal.onComplete();
        // Forwards every SIP message from the socket into the pipe, where the state machine and
        // the receiver below both read it.
        session.sipMessenger.sipMessages.subscribe(session.pipe.sipMessages);
        // The receiver's subscription is held in videoDisposable together with the session's other
        // subscriptions.
        session.videoDisposable.add(session.pipe.sipMessages.subscribe(new ConsumerAdapter(new SipMessageReceiver(session))));
        SipCall call = session.sipMessenger;
        // SDP lines must end in CRLF, so the offer is written with \n and converted at the end.
        // Audio offers payload 0 as PCMU and 101 as telephone-event; video offers 96 as H264. Each
        // stream carries its own crypto key from the call, Base64-encoded with flag 2, which is
        // NO_WRAP.
        String offer = ("v=0\no=" + call.localUser + " 3245 759 IN IP4 " + call.localAddress + "\ns=Talk\nc=IN IP4 " + call.localAddress
                + "\nt=0 0\nm=audio 7076 RTP/SAVP 0 101\na=rtpmap:0 PCMU/8000\na=rtpmap:101 telephone-event/8000\na=fmtp:101 0-16"
                + "\na=crypto:1 AES_CM_128_HMAC_SHA1_80 inline:" + Base64.encodeToString(call.audioCryptoKey, 2)
                + "\nm=video 54126 RTP/SAVP 96\na=rtpmap:96 H264/90000\na=crypto:1 AES_CM_128_HMAC_SHA1_80 inline:"
                + Base64.encodeToString(call.videoCryptoKey, 2) + "\n").replace("\n", "\r\n");
        // The INVITE carries the Via header, a Contact header with TLS transport and the SDP
        // content type, and it is queued on the call's socket.
        call.socket.enqueue(call.buildRequest("INVITE " + to + " SIP/2.0", SipMethod.Invite.INSTANCE, Arrays.asList(call.buildViaHeader(),
                new SipHeader(HeaderName.Contact.INSTANCE, "<sip:" + call.localUser + "@" + call.localAddress + ":55678;transport=tls>"),
                new SipHeader(HeaderName.ContentType.INSTANCE, "application/sdp")), offer));

        // Continues only when both counts exceed five, or when waitUntil times out.
        waitUntil(() -> nalUnits.values().size() > 5 && audio.values().size() > 5);
        assertTrue("video NAL units arrive: " + nalUnits.values().size(), nalUnits.values().size() > 5);
        assertTrue("audio packets arrive: " + audio.values().size(), audio.values().size() > 5);

        // Start is called only after media already flows; the peer should then see the INFO with
        // Signal=1 named in the assert message.
        session.start();
        MediaPeer.Call peerCall = stub.mediaPeer().call(sessionId);
        waitUntil(() -> peerCall.activated);
        assertTrue("activated with INFO Signal=1", peerCall.activated);

        // Stop should send the BYE that makes the peer record the call as ended.
        session.stop();
        waitUntil(() -> peerCall.ended);
        assertTrue("hung up with BYE", peerCall.ended);
        // Held is the state the first video packet produces, so its presence shows that media
        // reached the state machine.
        assertTrue(states.values().toString(), states.values().contains(CallState.Held.INSTANCE));
    }
}
