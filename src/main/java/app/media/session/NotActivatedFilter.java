package app.media.session;

public final class NotActivatedFilter<T> implements g0.a.a0.g {
    public final NativeMediaSession session;

    public NotActivatedFilter(NativeMediaSession nativeMediaSession) {
        this.session = nativeMediaSession;
    }

    @Override
    public boolean a(Object o) {
        i0.q.c.j.e((Long) o, "it");
        // Passes only when micActivated compares equal to Boolean.FALSE.
        return i0.q.c.j.a(this.session.micActivated.x(), Boolean.FALSE);
    }
}
