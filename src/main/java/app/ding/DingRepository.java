package app.ding;

import app.rx.RxExtensionsKt;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import io.reactivex.internal.functions.Functions;

import g0.a.b0.e.b.i0_2;

import java.util.Collection;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public final class DingRepository {

    public final DingApi dingApi;
    public final InflightCallsApi inflightCallsApi;

    public DingRepository(DingApi dingApi2, InflightCallsApi inflightCallsApi2) {
        Intrinsics.e(dingApi2, "dingApi");
        Intrinsics.e(inflightCallsApi2, "inflightCallsApi");
        this.dingApi = dingApi2;
        this.inflightCallsApi = inflightCallsApi2;
    }

    public final <T> g0.a.r<T> mapNetworkErrors(g0.a.r<T> rVar) {
        // Every upstream error is replaced by one of three DingError singletons. The original
        // cause is not kept.
        g0.a.r<T> l = rVar.l(NetworkErrorMapper.INSTANCE);
        Intrinsics.d(l, "onErrorResumeNext {\n    \u2026        }\n        )\n    }");
        return l;
    }

    // Repeats the retried request, counting attempts, until an element matches; gives up with a timeout error after 10 s.
    public final <T> g0.a.e<Pair<Integer, T>> retryUntilMatch(g0.a.r<Collection<T>> rVar, Function1<? super T, Boolean> lVar) {
        // Each retried request is a single poll. The 10 s limit set below covers all polls
        // together.
        g0.a.e s = RxExtensionsKt.retryDelayed(rVar, 5, 1000L, TimeUnit.MILLISECONDS).s();
        // Polls are numbered from the seed's 0, so the first poll is 1. A poll passes only if some
        // element matches, and then FindFirstMatch pairs its number with that element.
        g0.a.e taken = new i0_2<>(s, Long.MAX_VALUE).r(new Pair<>(0, i0.m.j.e_3), IndexIncrementer.INSTANCE).h(new CollectionContainsPredicate(lVar)).l(new FindFirstMatch(lVar)).x(1L);
        Objects.requireNonNull(DingError.Timeout.INSTANCE, "throwable is null");
        g0.a.e z = taken.z(10000L, TimeUnit.MILLISECONDS, new g0.a.b0.e.b.k<>(new Functions.f<>(DingError.Timeout.INSTANCE)), g0.a.g0.a.b);
        Intrinsics.d(z, "retryDelayed(MAX_RETRY_C\u2026ngRepoError.VodTimedOut))");
        return z;
    }
}
