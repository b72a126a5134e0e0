package app.media.session;

import kotlin.jvm.internal.Intrinsics;

public final class NotActivatedFilter<T> implements g0.a.a0.g {
    public final NativeMediaSession session;

    public NotActivatedFilter(NativeMediaSession nativeMediaSession) {
        this.session = nativeMediaSession;
    }

    @Override
    public boolean a(Object o) {
        Intrinsics.checkNotNullParameter((Long) o, "it");
        // Passes only when micActivated compares equal to Boolean.FALSE.
        return Intrinsics.areEqual(this.session.micActivated.x(), Boolean.FALSE);
    }
}
