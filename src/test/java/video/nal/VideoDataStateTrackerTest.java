/*
 * Feeds a VideoDataStateTracker from three processors the test drives by hand (RTP packets, NAL
 * units and IDR completeness ratios) and checks the states it emits. RxJava's computation
 * scheduler is swapped for a TestScheduler, so timeouts fire only when the test moves the clock.
 * fragmentedIdr reuses the reassembly chain to build an IDR with a lost fragment for the degraded
 * case.
 */
package video.nal;

import app.media.rtp.RtpPacket;
import com.quarolor.nativestreaming.media.video.VideoDataState;
import io.reactivex.Flowable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.processors.PublishProcessor;
import io.reactivex.schedulers.TestScheduler;
import io.reactivex.subscribers.TestSubscriber;
import java.util.List;
import java.util.concurrent.TimeUnit;
import kotlin.collections.EmptyList;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Stream health: complete IDRs give GoodData, incomplete NAL units DegradedData, 3 s without RTP NoData. */
public class VideoDataStateTrackerTest {

    /**
     * Virtual clock; time passes only through advanceTimeBy.
     */
    private final TestScheduler clock = new TestScheduler();
    private final PublishProcessor<RtpPacket> rtp = PublishProcessor.create();
    private final PublishProcessor<NalUnit> nalUnits = PublishProcessor.create();
    private final PublishProcessor<Double> idrCompleteness = PublishProcessor.create();
    private TestSubscriber<VideoDataState> states;

    @Before
    public void track() {
        // Installed before the tracker is built, so any computation scheduler taken while its
        // operators are assembled is this clock.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        states = new VideoDataStateTracker(rtp, nalUnits, idrCompleteness).states.test();
    }

    @After
    public void reset() {
        // Restores the real schedulers so the swap does not leak into other tests.
        RxJavaPlugins.reset();
    }

    private static RtpPacket packet(int sequenceNumber, int... payload) {
        byte[] bytes = new byte[payload.length];
        for (int i = 0; i < payload.length; i++) {
            bytes[i] = (byte) payload[i];
        }
        return new RtpPacket(96, sequenceNumber, 3000, 0L, new byte[12], bytes);
    }

    /** An IDR in FU-A fragments, reassembled as VideoStreamSetup does. */
    @SuppressWarnings("unchecked")
    private static NalUnit fragmentedIdr(RtpPacket... fragments) {
        NalTypeResolver resolver = new NalTypeResolver();
        List<NalUnit> units = (List<NalUnit>) Flowable.fromArray(fragments).map(new RtpToNalUnitMapper(resolver))
                .scan(EmptyList.INSTANCE, NalUnitAccumulator.instance).filter(IncompleteFragmentPredicate.instance)
                .map(new FragmentReassembler(resolver)).toList().blockingGet();
        // The two fragments yield a single IDR, so only the first unit is taken.
        return units.get(0);
    }

    @Test
    public void goodDegradedAndNoDataFollowTheVideo() {
        // A ratio of 0.5 produces no state of its own here; only the complete ratio of 1.0 brings
        // GoodData.
        idrCompleteness.onNext(0.5);
        idrCompleteness.onNext(1.0);
        states.assertValues(VideoDataState.GoodData);

        // Fragment 21 is lost, so this IDR is incomplete and the state drops to DegradedData.
        nalUnits.onNext(fragmentedIdr(packet(20, 0x7c, 0x85, 1), packet(22, 0x7c, 0x45, 3)));
        states.assertValues(VideoDataState.GoodData, VideoDataState.DegradedData);

        rtp.onNext(packet(23, 0x41));
        // Each RTP packet restarts the 3 s silence limit: the second packet arrives 2900 ms after
        // the first, before the limit runs out.
        clock.advanceTimeBy(2900, TimeUnit.MILLISECONDS);
        rtp.onNext(packet(24, 0x41));
        clock.advanceTimeBy(2900, TimeUnit.MILLISECONDS);
        // 5800 ms have passed in all, but only 2900 ms since the last packet, so NoData has not
        // come yet.
        states.assertValueCount(2);
        clock.advanceTimeBy(100, TimeUnit.MILLISECONDS);
        // Another 100 ms makes 3000 ms since the last packet, and NoData follows.
        states.assertValues(VideoDataState.GoodData, VideoDataState.DegradedData, VideoDataState.NoData);
    }
}
