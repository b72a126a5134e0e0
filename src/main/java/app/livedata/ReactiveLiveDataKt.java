package app.livedata;

import androidx.lifecycle.LiveData;

import e0.o.o;
import e0.o.p;

import g0.a.m;
import g0.a.r;

import i0.q.c.j;

import io.reactivex.BackpressureStrategy;

public final class ReactiveLiveDataKt {
    /**
     * LATEST keeps only the newest item while a slow consumer catches up.
     */
    public static final BackpressureStrategy defaultStrategy = BackpressureStrategy.LATEST;

    /**
     * Returns the LiveData built from the observable, not the to argument.
     */
    public static LiveData pipe$default(m observable, p to, BackpressureStrategy strategy, int mask) {
        // Bit 2 of the mask selects the default strategy.
        if ((mask & 2) != 0) {
            strategy = defaultStrategy;
        }
        j.e(observable, "$this$pipe");
        j.e(to, "to");
        j.e(strategy, "strategy");
        LiveData liveData = toLiveData(observable, strategy);
        to.m(liveData, new LiveDataPoster(to));
        return liveData;
    }

    public static final <T> LiveData<T> reflectObservable(p<T> mediator, m<T> observable) {
        j.e(mediator, "$this$reflects");
        j.e(observable, "observable");
        // Mask 2 makes the null strategy fall back to defaultStrategy.
        return pipe$default(observable, mediator, null, 2);
    }

    public static final <T> LiveData<T> reflectSingle(p<T> mediator, r<T> single) {
        j.e(mediator, "$this$reflects");
        j.e(single, "single");
        j.e(single, "$this$pipe");
        j.e(mediator, "to");
        j.e(single, "$this$toLiveData");
        // A single has one value at most, so no backpressure strategy is needed.
        o liveData = new o(single.s());
        j.d(liveData, "LiveDataReactiveStreams.…omPublisher(toFlowable())");
        mediator.m(liveData, new LiveDataSingleSetter(mediator));
        return liveData;
    }

    public static final <T> LiveData<T> toLiveData(m<T> observable, BackpressureStrategy strategy) {
        j.e(observable, "$this$toLiveData");
        j.e(strategy, "strategy");
        o liveData = new o(observable.u(strategy));
        j.d(liveData, "LiveDataReactiveStreams.…her(toFlowable(strategy))");
        return liveData;
    }

    /**
     * Mask 1 swaps the passed strategy, even a null one, for defaultStrategy.
     */
    public static LiveData toLiveDataDefault$default(m observable, BackpressureStrategy strategy, int mask) {
        // Bit 1 of the mask selects the default strategy.
        if ((mask & 1) != 0) {
            strategy = defaultStrategy;
        }
        return toLiveData(observable, strategy);
    }
}
