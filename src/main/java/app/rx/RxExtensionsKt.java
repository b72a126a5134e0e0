/*
 * Collects small Rx helpers: negating a BehaviorSubject<Boolean>, turning errors into completion,
 * and retrying a Single a bounded number of times with a fixed delay. For the retry, retryDelayed
 * passes a RetryWhenHandler to retryWhen. The handler zips the error stream with numbered attempts
 * through ZipRetryFunction and maps each attempt to a timer through RetryDelayMapper.
 */
package app.rx;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.flowable.FlowableEmpty;
import io.reactivex.internal.operators.flowable.FlowableFromIterable;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;

import org.reactivestreams.Publisher;

import java.util.concurrent.TimeUnit;

public final class RxExtensionsKt {
    public static final void negate(BehaviorSubject<Boolean> subject) {
        Intrinsics.checkNotNullParameter(subject, "$this$negate");
        // A null current value counts as false, so the first negate on a subject with no value
        // emits true.
        subject.onNext(Boolean.valueOf(!Intrinsics.areEqual(subject.getValue(), Boolean.TRUE)));
    }

    public static final <T> Flowable<T> onErrorComplete(Flowable<T> flowable) {
        Intrinsics.checkNotNullParameter(flowable, "$this$onErrorComplete");
        int bufferSize = Flowable.bufferSize();
        // Any upstream error is swapped for an empty source. Subscribers then see normal
        // completion and never receive the error.
        Flowable<T> result = flowable.onErrorResumeNext((Publisher<? extends T>) FlowableEmpty.INSTANCE);
        Intrinsics.checkNotNullExpressionValue(result, "onErrorResumeNext(Flowable.empty())");
        return result;
    }

    public static final <T> Single<T> retryDelayed(Single<T> source, int maxRetries, long delay, TimeUnit unit) {
        Intrinsics.checkNotNullParameter(source, "$this$retryDelayed");
        Intrinsics.checkNotNullParameter(unit, "unit");
        // retryWhen gives the handler the stream of errors. Each item the handler's stream emits
        // resubscribes to source, and an error from it fails the Single.
        Single<T> retried = source.retryWhen(new RetryWhenHandler(maxRetries, delay, unit));
        Intrinsics.checkNotNullExpressionValue(retried, "retryWhen {\n    it.zipWi\u2026le.timer(delay, unit) }\n}");
        return retried;
    }

    // Pairs each error with an attempt number and waits before resubscribing; fails once the retries run out.
    public static final class RetryWhenHandler implements Function {
        /**
         * Counts resubscriptions, not subscriptions: with 2, the source can be subscribed up to
         * three times.
         */
        public final int maxRetries;
        public final long delay;
        public final TimeUnit unit;

        public RetryWhenHandler(int maxRetries, long delay, TimeUnit unit) {
            this.maxRetries = maxRetries;
            this.delay = delay;
            this.unit = unit;
        }

        @Override // io.reactivex.functions.Function
        public Object apply(Object obj) {
            Flowable errors = (Flowable) obj;
            Intrinsics.checkNotNullParameter(errors, "it");
            // Numbers attempts 1 through maxRetries + 1. The extra number lets one error past the
            // limit reach ZipRetryFunction, which rethrows it. For example, maxRetries 2 gives
            // attempts 1, 2 and 3, and the third error fails the Single.
            IntProgression progression = new IntRange(1, maxRetries + 1);
            Intrinsics.checkNotNullParameter(progression, "$this$toFlowable");
            Flowable attempts;
            toFlowable: {
                // A step-1 range whose span fits in an int becomes Flowable.range with count last
                // - first + 1. The count is clamped at 0, so maxRetries -1 (range 1..0) yields no
                // attempts. Any other progression is iterated instead.
                if (progression.getStep() == 1) {
                    int last = progression.getLast();
                    int first = progression.getFirst();
                    if ((long) last - first < Integer.MAX_VALUE) {
                        attempts = Flowable.range(first, Math.max(0, last - first + 1));
                        Intrinsics.checkNotNullExpressionValue(attempts, "Flowable.range(first, Ma\u2026max(0, last - first + 1))");
                        break toFlowable;
                    }
                }
                int bufferSize = Flowable.bufferSize();
                FlowableFromIterable fromIterable = new FlowableFromIterable<>(progression);
                Intrinsics.checkNotNullExpressionValue(fromIterable, "Flowable.fromIterable(this)");
                attempts = fromIterable;
            }
            // Pairs the n-th error with attempt n, so the zipped stream ends once the attempts run
            // out.
            Flowable zipped = errors.zipWith(attempts, new ZipRetryFunction<>(this));
            Intrinsics.checkNotNullExpressionValue(zipped, "zipWith(other, BiFunctio\u2026-> zipper.invoke(t, u) })");
            // Each attempt that passes the zip becomes a timer, and the timer's emission triggers
            // the next subscription to the source.
            return zipped.flatMap(new RetryDelayMapper<>(this));
        }
    }
}
