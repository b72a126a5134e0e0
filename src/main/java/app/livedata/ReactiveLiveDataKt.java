/*
 * Bridges RxJava sources into LiveData. toLiveData turns an Observable into a Flowable and wraps
 * it with LiveDataReactiveStreams. The reflect helpers then add that LiveData as a source of a
 * MediatorLiveData, which mirrors each value while it has active observers.
 */
package app.livedata;

import androidx.lifecycle.LiveData;

import androidx.lifecycle.LiveDataReactiveStreams;
import androidx.lifecycle.MediatorLiveData;

import io.reactivex.Observable;
import io.reactivex.Single;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.BackpressureStrategy;

public final class ReactiveLiveDataKt {
    /**
     * LATEST keeps only the newest item when the consumer falls behind and drops the ones in
     * between.
     */
    public static final BackpressureStrategy defaultStrategy = BackpressureStrategy.LATEST;

    /**
     * Returns the new source LiveData, not the mediator. Each call adds another source, so
     * repeated calls feed the mediator from several subscriptions.
     */
    public static LiveData pipe$default(Observable observable, MediatorLiveData to, BackpressureStrategy strategy, int mask) {
        // Bit 2 of the mask selects the default strategy.
        if ((mask & 2) != 0) {
            strategy = defaultStrategy;
        }
        // The strategy is defaulted before this check, so a null strategy passes when bit 2 is
        // set.
        Intrinsics.checkNotNullParameter(observable, "$this$pipe");
        Intrinsics.checkNotNullParameter(to, "to");
        Intrinsics.checkNotNullParameter(strategy, "strategy");
        LiveData liveData = toLiveData(observable, strategy);
        to.addSource(liveData, new LiveDataPoster(to));
        return liveData;
    }

    public static final <T> LiveData<T> reflectObservable(MediatorLiveData<T> mediator, Observable<T> observable) {
        Intrinsics.checkNotNullParameter(mediator, "$this$reflects");
        Intrinsics.checkNotNullParameter(observable, "observable");
        // Mask 2 turns the null strategy into LATEST.
        return pipe$default(observable, mediator, null, 2);
    }

    public static final <T> LiveData<T> reflectSingle(MediatorLiveData<T> mediator, Single<T> single) {
        Intrinsics.checkNotNullParameter(mediator, "$this$reflects");
        Intrinsics.checkNotNullParameter(single, "single");
        Intrinsics.checkNotNullParameter(single, "$this$pipe");
        Intrinsics.checkNotNullParameter(mediator, "to");
        Intrinsics.checkNotNullParameter(single, "$this$toLiveData");
        // A Single emits at most one item, so toFlowable needs no strategy. Unlike pipe, this
        // updates the mediator with setValue.
        LiveData liveData = LiveDataReactiveStreams.fromPublisher(single.toFlowable());
        Intrinsics.checkNotNullExpressionValue(liveData, "LiveDataReactiveStreams.…omPublisher(toFlowable())");
        mediator.addSource(liveData, new LiveDataSingleSetter(mediator));
        return liveData;
    }

    public static final <T> LiveData<T> toLiveData(Observable<T> observable, BackpressureStrategy strategy) {
        Intrinsics.checkNotNullParameter(observable, "$this$toLiveData");
        Intrinsics.checkNotNullParameter(strategy, "strategy");
        // fromPublisher subscribes when the LiveData gains an active observer and cancels when it
        // has none, so the Observable is subscribed afresh each time.
        LiveData liveData = LiveDataReactiveStreams.fromPublisher(observable.toFlowable(strategy));
        Intrinsics.checkNotNullExpressionValue(liveData, "LiveDataReactiveStreams.…her(toFlowable(strategy))");
        return liveData;
    }

    /**
     * Mask 1 swaps in LATEST. With mask 0 the argument is used as given, and a null one fails in
     * toLiveData.
     */
    public static LiveData toLiveDataDefault$default(Observable observable, BackpressureStrategy strategy, int mask) {
        // Bit 1 of the mask selects the default strategy.
        if ((mask & 1) != 0) {
            strategy = defaultStrategy;
        }
        return toLiveData(observable, strategy);
    }
}
