package app.di;

import app.logging.Logger2;

import i0.q.c.j;

/**
 * Logs a snapshot request failure under the LiveStreamAssistant tag. It returns normally and never
 * rethrows.
 */
public final class SnapshotErrorLogger extends i0.q.c.k implements i0.q.b.l<Throwable, i0.l> {
    public static final SnapshotErrorLogger INSTANCE = new SnapshotErrorLogger();

    public SnapshotErrorLogger() {
        super(1);
    }

    @Override
    public i0.l g(Throwable th) {
        Throwable it = th;
        j.e(it, "it");
        Logger2.error("LiveStreamAssistant", "Error occurrend when requesting snapshots", it);
        return i0.l.a;
    }
}
