/*
 * Feeds the call-state machine through its five input processors and checks the exact sequence of
 * CallState values it emits. Setup routes RxJava's computation scheduler to a virtual clock,
 * records every analytics event into a list, builds the machine, subscribes to its state stream
 * and then pushes Answering. Because of that order, every expected sequence begins with Starting
 * and then Answering. Teardown clears the scheduler hook and the listeners because both are static
 * and would otherwise carry into later tests.
 */
package app.media.session;

import static org.junit.Assert.assertEquals;

import app.analytics.AnalyticsRegistry;
import app.analytics.EventListener;
import app.analytics.event2.Event;
import app.call.CallState;
import app.call.SessionState;
import app.sip.message.SipHeader;
import app.sip.message.SipMessage;
import com.quarolor.nativestreaming.media.video.VideoDataState;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.processors.PublishProcessor;
import io.reactivex.schedulers.TestScheduler;
import io.reactivex.subscribers.TestSubscriber;
import java.io.IOException;
import java.net.DatagramPacket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import video.nal.NalState;
import video.nal.NalUnit;
import video.nal.NalUnitType;

/** Call-state machine: media and SIP inputs become the call's states, and each way of ending gives its reason. */
@RunWith(RobolectricTestRunner.class)
public class MediaSessionStateMachineTest {

    /**
     * Virtual clock: timed operators on the computation scheduler move only when a test calls
     * advanceTimeBy, so the three-second wait after a network error is checked exactly and without
     * real sleeping.
     */
    private final TestScheduler clock = new TestScheduler();
    private final PublishProcessor<DatagramPacket> videoPackets = PublishProcessor.create();
    private final PublishProcessor<NalUnit> nalUnits = PublishProcessor.create();
    private final PublishProcessor<VideoDataState> videoData = PublishProcessor.create();
    private final PublishProcessor<NalUnit> idrs = PublishProcessor.create();
    private final PublishProcessor<SipMessage> sip = PublishProcessor.create();
    /**
     * Each analytics event is recorded as "name properties"; the full-run test expects this list
     * to stay empty.
     */
    private final List<String> invalid = new ArrayList<>();
    private MediaSessionStateMachine machine;
    private TestSubscriber<CallState> states;

    @Before
    public void start() {
        // Must run before the machine is built so that any timer it creates uses the virtual
        // clock.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        AnalyticsRegistry.listeners.add(new EventListener() {
            @Override
            public void onEvent(Event e) {
                invalid.add(e.getName() + " " + e.getProperties());
            }
        });
        machine = new MediaSessionStateMachine(videoPackets, nalUnits, videoData, idrs, sip, new MediaSessionStateHolder());
        // The subscription is made before any input, so the recorded values start with the
        // machine's initial Starting state.
        states = machine.stateStream.test();
        // Answering is pushed after the subscription, which makes it the second recorded value in
        // every test.
        machine.connectingSignal.onNext(CallState.Answering.INSTANCE);
    }

    @After
    public void reset() {
        RxJavaPlugins.reset();
        AnalyticsRegistry.listeners.clear();
    }

    private static NalUnit nal() {
        // Only the arrival of a unit matters to these tests; its content is never asserted.
        return new NalUnit(NalUnitType.IdrNalUnit.instance, 0, new byte[] {0x65}, new NalState.RtpPacketState(1));
    }

    private static SipMessage message(String startLine, String requestLine) {
        // Responses set only the start line and requests only the request line; the other is null,
        // and there are no headers or body.
        return new SipMessage(startLine, requestLine, Collections.<SipHeader>emptyList(), null);
    }

    @Test
    public void aCallRunsFromAnsweringToDisconnected() {
        videoPackets.onNext(new DatagramPacket(new byte[1], 1));
        nalUnits.onNext(nal());
        idrs.onNext(nal());
        videoData.onNext(VideoDataState.DegradedData);
        videoData.onNext(VideoDataState.NoData);
        videoData.onNext(VideoDataState.GoodData);
        machine.disconnectingSignal.onNext(CallState.Busy.INSTANCE);
        videoPackets.onComplete();
        machine.disconnectingSignal.onComplete();

        // The inputs map one to one onto states: first packet gives Held, NAL unit gives Active,
        // IDR gives Muted, degraded data gives Dialing, no data gives Ringing, good data gives
        // Muted again, and the disconnect signal gives Busy. Completing video and then the
        // disconnecting signal ends the sequence with Disconnected carrying a null reason.
        states.assertValues(CallState.Starting.INSTANCE, CallState.Answering.INSTANCE, CallState.Held.INSTANCE,
                CallState.Active.INSTANCE, CallState.Muted.INSTANCE, CallState.Dialing.INSTANCE, CallState.Ringing.INSTANCE,
                CallState.Muted.INSTANCE, CallState.Busy.INSTANCE, new CallState.Disconnected(null));
        assertEquals("[]", invalid.toString());
    }

    @Test
    public void anUnavailableServerEndsTheCallAsConnecting() {
        // A 480 response ends the call straight after Answering, with Connecting as the recorded
        // reason.
        sip.onNext(message("SIP/2.0 480 Temporarily Unavailable", null));
        states.assertValues(CallState.Starting.INSTANCE, CallState.Answering.INSTANCE, new CallState.Disconnected(SessionState.Connecting.INSTANCE));
    }

    @Test
    public void aByeFromTheCameraEndsTheCallAsRinging() {
        // An incoming BYE request ends the call with Ringing as the reason, again with no media
        // states in between.
        sip.onNext(message(null, "BYE sip:me@10.0.0.2:55678 SIP/2.0"));
        states.assertValues(CallState.Starting.INSTANCE, CallState.Answering.INSTANCE, new CallState.Disconnected(SessionState.Ringing.INSTANCE));
    }

    @Test
    public void aNetworkErrorWaitsThreeSecondsForABye() {
        videoPackets.onError(new IOException("network down"));
        // At 2900 ms after the error only Starting and Answering exist; the next 100 ms reach the
        // 3000 ms mark, and the Disconnected state with reason Idle appears then.
        clock.advanceTimeBy(2900, TimeUnit.MILLISECONDS);
        states.assertValueCount(2);
        clock.advanceTimeBy(100, TimeUnit.MILLISECONDS);
        states.assertValues(CallState.Starting.INSTANCE, CallState.Answering.INSTANCE, new CallState.Disconnected(SessionState.Idle.INSTANCE));
    }
}
