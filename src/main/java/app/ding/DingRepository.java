/*
 * Fetches dings through two Retrofit APIs. It turns network failures into DingError values and can
 * poll a list endpoint until an element matches.
 */
package app.ding;

import app.rx.RxExtensionsKt;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.Collection;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public final class DingRepository {

    public final DingApi dingApi;
    public final InflightCallsApi inflightCallsApi;

    public DingRepository(DingApi dingApi2, InflightCallsApi inflightCallsApi2) {
        Intrinsics.checkNotNullParameter(dingApi2, "dingApi");
        Intrinsics.checkNotNullParameter(inflightCallsApi2, "inflightCallsApi");
        this.dingApi = dingApi2;
        this.inflightCallsApi = inflightCallsApi2;
    }

    /**
     * Each failure is replaced by a DingError chosen by NetworkErrorMapper, so the Single still
     * fails, but only with NoNetwork, Timeout or Unexpected.
     */
    public final <T> Single<T> mapNetworkErrors(Single<T> rVar) {
        Single<T> l = rVar.onErrorResumeNext(NetworkErrorMapper.INSTANCE);
        Intrinsics.checkNotNullExpressionValue(l, "onErrorResumeNext {\n    \u2026        }\n        )\n    }");
        return l;
    }

    // Repeats the retried request, counting attempts, until an element matches; gives up with a timeout error after 10 s.
    public final <T> Flowable<Pair<Integer, T>> retryUntilMatch(Single<Collection<T>> rVar, Function1<? super T, Boolean> lVar) {
        // Passes 5 and 1000 ms to retryDelayed and converts the result so that it can be repeated
        // as a stream.
        Flowable s = RxExtensionsKt.retryDelayed(rVar, 5, 1000L, TimeUnit.MILLISECONDS).toFlowable();
        // The scan seeds (0, empty), and each fetch adds one to the count. Example: poll 1 returns
        // [A on device 5], and the caller wants device 7, so (1,[A]) is filtered out. Poll 2
        // returns [B on device 7], so (2,[B]) passes, FindFirstMatch emits (2,B), and take(1)
        // stops the repetition.
        Flowable taken = s.repeat(Long.MAX_VALUE).scan(new Pair<>(0, kotlin.collections.CollectionsKt.emptyList()), IndexIncrementer.INSTANCE).filter(new CollectionContainsPredicate(lVar)).map(new FindFirstMatch(lVar)).take(1L);
        Objects.requireNonNull(DingError.Timeout.INSTANCE, "throwable is null");
        // The timeout only sees items that survive the filter. If no match arrives within 10 s,
        // the stream switches to an error with the shared Timeout instance.
        Flowable z = taken.timeout(10000L, TimeUnit.MILLISECONDS, Schedulers.computation(), Flowable.error(DingError.Timeout.INSTANCE));
        Intrinsics.checkNotNullExpressionValue(z, "retryDelayed(MAX_RETRY_C\u2026ngRepoError.VodTimedOut))");
        return z;
    }
}
