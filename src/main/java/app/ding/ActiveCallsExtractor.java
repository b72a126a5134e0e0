package app.ding;

import io.reactivex.functions.Function;

import java.util.Collections;

import kotlin.jvm.internal.Intrinsics;

public final class ActiveCallsExtractor<T, R> implements Function {
    public static final ActiveCallsExtractor INSTANCE = new ActiveCallsExtractor<>();

    @Override
    public Object apply(Object obj) {
        ActiveInflightDings activeInflightDings = (ActiveInflightDings) obj;
        Intrinsics.checkNotNullParameter(activeInflightDings, "it");
        // Hands back the bare collection for device filtering, or an empty list when the key was
        // missing.
        Object activeCalls = activeInflightDings.getActiveCalls();
        return activeCalls != null ? activeCalls : Collections.emptyList();
    }
}
