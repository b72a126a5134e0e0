/*
 * Rx predicate for timer ticks that passes only while the session's micActivated value is exactly
 * false; true, or no value yet, both block the tick.
 */
package app.media.session;

import io.reactivex.functions.Predicate;
import kotlin.jvm.internal.Intrinsics;

public final class NotActivatedFilter<T> implements Predicate {
    public final NativeMediaSession session;

    public NotActivatedFilter(NativeMediaSession nativeMediaSession) {
        this.session = nativeMediaSession;
    }

    @Override
    public boolean test(Object o) {
        Intrinsics.checkNotNullParameter((Long) o, "it");
        return Intrinsics.areEqual(this.session.micActivated.getValue(), Boolean.FALSE);
    }
}
