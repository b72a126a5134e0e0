/*
 * Drives LiveStreamStateFlows by hand and checks which MediaStates its liveStreamStates stream
 * emits. Call states and packet-loss samples are pushed through two processors. Time moves only
 * when the test scheduler, installed as the computation scheduler, is advanced. Analytics events
 * go to a registry listener and are collected as text, so the tests can count reported invalid
 * moves. Setup has a fixed order: the scheduler hook, then the listener, then the flows, then the
 * subscription, then the first ding request.
 */
package app.livestream;

import static org.junit.Assert.assertEquals;

import app.analytics.AnalyticsRegistry;
import app.analytics.EventListener;
import app.analytics.event2.Event;
import app.call.CallState;
import app.call.SessionState;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.processors.PublishProcessor;
import io.reactivex.schedulers.TestScheduler;
import io.reactivex.subscribers.TestSubscriber;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** State mapping: the media session's CallStates become the live view's MediaStates, with invalid moves reported. */
@RunWith(RobolectricTestRunner.class)
public class LiveStreamStateFlowsTest {

    /**
     * Time-based steps only move forward when the test calls advanceTimeBy on this scheduler.
     */
    private final TestScheduler clock = new TestScheduler();
    private final PublishProcessor<CallState> callStates = PublishProcessor.create();
    private final PublishProcessor<Double> packetLoss = PublishProcessor.create();
    /**
     * Each entry is an event name followed by its properties. An empty list means no invalid move
     * was reported.
     */
    private final List<String> reported = new ArrayList<>();
    private LiveStreamStateFlows flows;
    private TestSubscriber<MediaState> states;

    @Before
    public void track() {
        // This hook must be in place before the flows are built, or their timed operators would
        // take the real computation scheduler.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        AnalyticsRegistry.listeners.add(new EventListener() {
            @Override
            public void onEvent(Event e) {
                reported.add(e.getName() + " " + e.getProperties());
            }
        });
        flows = new LiveStreamStateFlows(callStates, packetLoss, new StateHolder());
        // The subscription is made before the ding request so the first Idle value is recorded as
        // well.
        states = flows.liveStreamStates.test();
        // A ding request pushes Loading. Every test therefore begins with Idle, Loading before any
        // call state arrives.
        flows.dingRequests.onNext(MediaState.Loading.INSTANCE);
    }

    @After
    public void reset() {
        RxJavaPlugins.reset();
        AnalyticsRegistry.listeners.clear();
    }

    @Test
    public void callStatesMapToLiveStates() {
        callStates.onNext(CallState.Answering.INSTANCE);
        callStates.onNext(CallState.Muted.INSTANCE);
        // A loss of 0.01 held for ten seconds changes nothing: Buffering is followed directly by
        // Seeking in the expected values.
        packetLoss.onNext(0.01);
        clock.advanceTimeBy(10, TimeUnit.SECONDS);
        // A loss of 0.2 held for the next ten seconds moves Buffering to Seeking.
        packetLoss.onNext(0.2);
        clock.advanceTimeBy(10, TimeUnit.SECONDS);
        // A Disconnected with no session state emits nothing. The one carrying Ringing becomes a
        // MediaError holding that session state.
        callStates.onNext(new CallState.Disconnected(null));
        callStates.onNext(new CallState.Disconnected(SessionState.Ringing.INSTANCE));

        states.assertValues(MediaState.Idle.INSTANCE, MediaState.Loading.INSTANCE, MediaState.Stopped.INSTANCE,
                MediaState.Buffering.INSTANCE, MediaState.Seeking.INSTANCE, new MediaState.MediaError(SessionState.Ringing.INSTANCE));
    }

    @Test
    public void aConnectionStuckAnsweringBecomesAnError() {
        callStates.onNext(CallState.Answering.INSTANCE);
        // Staying in Answering (Stopped) for 15 seconds times out into Paused, without any new
        // call state.
        clock.advanceTimeBy(15, TimeUnit.SECONDS);
        states.assertValues(MediaState.Idle.INSTANCE, MediaState.Loading.INSTANCE, MediaState.Stopped.INSTANCE, MediaState.Paused.INSTANCE);
        // Muted after the timeout would be a Paused -> Buffering move. That move is outside the
        // allowed moves, so exactly one event is reported.
        callStates.onNext(CallState.Muted.INSTANCE);
        assertEquals("Paused -> Buffering is reported", 1, reported.size());
    }

    @Test
    public void theMediaSessionsOwnOrderPassesTheTracker() {
        // MediaSessionStateMachine/MediaSessionStateHolder: Answering -> Held (first video packet) -> Active (first NAL) -> Muted
        callStates.onNext(CallState.Answering.INSTANCE);
        callStates.onNext(CallState.Held.INSTANCE);
        callStates.onNext(CallState.Active.INSTANCE);
        callStates.onNext(CallState.Muted.INSTANCE);
        // The session's normal sequence produces no analytics event at all.
        assertEquals(Arrays.asList(), reported);
    }
}
