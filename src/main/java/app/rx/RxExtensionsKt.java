package app.rx;

import g0.a.r;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.flowable.FlowableEmpty;
import io.reactivex.internal.operators.flowable.FlowableFromIterable;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;

import org.reactivestreams.Publisher;

import java.util.concurrent.TimeUnit;

public final class RxExtensionsKt {
    public static final void negate(g0.a.h0.a<Boolean> subject) {
        Intrinsics.e(subject, "$this$negate");
        subject.onNext(Boolean.valueOf(!Intrinsics.areEqual(subject.x(), Boolean.TRUE)));
    }

    public static final <T> Flowable<T> onErrorComplete(Flowable<T> flowable) {
        Intrinsics.e(flowable, "$this$onErrorComplete");
        int bufferSize = Flowable.BUFFER_SIZE;
        Flowable<T> result = flowable.p((Publisher<? extends T>) FlowableEmpty.INSTANCE);
        Intrinsics.d(result, "onErrorResumeNext(Flowable.empty())");
        return result;
    }

    public static final <T> r<T> retryDelayed(r<T> source, int maxRetries, long delay, TimeUnit unit) {
        Intrinsics.e(source, "$this$retryDelayed");
        Intrinsics.e(unit, "unit");
        r<T> retried = source.n(new RetryWhenHandler(maxRetries, delay, unit));
        Intrinsics.d(retried, "retryWhen {\n    it.zipWi\u2026le.timer(delay, unit) }\n}");
        return retried;
    }

    // Pairs each error with an attempt number and waits before resubscribing; fails once the retries run out.
    public static final class RetryWhenHandler implements Function {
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
            Intrinsics.e(errors, "it");
            IntProgression progression = new IntRange(1, maxRetries + 1);
            Intrinsics.f(progression, "$this$toFlowable");
            Flowable attempts;
            toFlowable: {
                if (progression.step == 1) {
                    int last = progression.last;
                    int first = progression.first;
                    if ((long) last - first < Integer.MAX_VALUE) {
                        attempts = Flowable.range(first, Math.max(0, last - first + 1));
                        Intrinsics.b(attempts, "Flowable.range(first, Ma\u2026max(0, last - first + 1))");
                        break toFlowable;
                    }
                }
                int bufferSize = Flowable.BUFFER_SIZE;
                FlowableFromIterable fromIterable = new FlowableFromIterable<>(progression);
                Intrinsics.b(fromIterable, "Flowable.fromIterable(this)");
                attempts = fromIterable;
            }
            Flowable zipped = errors.B(attempts, new ZipRetryFunction<>(this));
            Intrinsics.b(zipped, "zipWith(other, BiFunctio\u2026-> zipper.invoke(t, u) })");
            return zipped.l(new RetryDelayMapper<>(this));
        }
    }
}
