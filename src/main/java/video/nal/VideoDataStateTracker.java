/*
 * Derives one stream of VideoDataState from three inputs: three seconds without RTP packets yields
 * NoData, an IDR completeness of at least 0.99999 yields GoodData, and a NalUnit whose source info
 * is incomplete yields DegradedData. The three streams are merged into states, which logs errors
 * and drops consecutive repeats. The constructor only assembles the operators and subscribes to
 * nothing.
 */
package video.nal;

import app.media.rtp.RtpPacket;
import app.rx.RxExtensionsKt;

import com.quarolor.nativestreaming.media.video.VideoDataState;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.TimeUnit;

/**
 * Tracks NAL unit state and emits the corresponding VideoDataState
 */
public final class VideoDataStateTracker {

    public final Flowable<VideoDataState> idrState;
    public final Flowable<VideoDataState> nalState;
    public final Flowable<VideoDataState> timeoutState;
    public final Flowable<VideoDataState> states;

    public VideoDataStateTracker(Flowable<RtpPacket> rtpPackets, Flowable<NalUnit> nalUnits, Flowable<Double> idrCompleteness) {
        Intrinsics.checkNotNullParameter(rtpPackets, "rtpPackets");
        Intrinsics.checkNotNullParameter(nalUnits, "nalUnits");
        Intrinsics.checkNotNullParameter(idrCompleteness, "idrCompleteness");

        // debounce emits a packet only after three seconds pass with no newer one, so packets at 0
        // s and 1 s followed by silence give NoData at about 4 s.
        Flowable noData = RxExtensionsKt.onErrorComplete(rtpPackets).debounce(3L, TimeUnit.SECONDS).map(NoDataMapper.instance);
        Intrinsics.checkNotNullExpressionValue(noData, "rtpPackets\n        .onEr…{ VideoDataState.NoData }");
        this.timeoutState = noData;

        Flowable goodData = RxExtensionsKt.onErrorComplete(idrCompleteness).filter(HighCompletenessPredicate.instance).map(GoodDataMapper.instance);
        Intrinsics.checkNotNullExpressionValue(goodData, "idrCompleteness\n        …VideoDataState.GoodData }");
        this.idrState = goodData;

        Flowable degradedData = RxExtensionsKt.onErrorComplete(nalUnits).filter(NonEmptyNalFilter.instance).map(DegradedDataMapper.instance);
        Intrinsics.checkNotNullExpressionValue(degradedData, "nalUnits\n        .onErro…oDataState.DegradedData }");
        this.nalState = degradedData;

        // flatMap with identity and a concurrency limit of 3 subscribes to all three sources at
        // once and interleaves their states.
        Flowable<VideoDataState> merged = Flowable.fromArray(this.timeoutState, this.idrState, this.nalState)
                .flatMap((Function) Functions.identity(), false, 3, Flowable.bufferSize());

        LogErrorConsumer errorConsumer = LogErrorConsumer.instance;
        Flowable<VideoDataState> distinctStates = merged.doOnError(errorConsumer)
                .distinctUntilChanged();
        Intrinsics.checkNotNullExpressionValue(distinctStates, "Flowable\n        .merge(\u2026  .distinctUntilChanged()");
        this.states = distinctStates;
    }
}
