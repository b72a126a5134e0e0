/*
 * Holds the ids, flags and repository for one ding, plus the latest Ding, which consumers update
 * and clear.
 */
package app.ding;

import kotlin.jvm.internal.Intrinsics;

public final class DingSession {
    /**
     * Mutable with no synchronization. DingUpdater and PairDingUpdater set it, and the error
     * consumers reset it to null.
     */
    public Ding currentDing;
    public final long dingId;
    public final boolean liveEnabled;
    public final boolean recording;
    public final DingRepository dingRepository;

    public DingSession(long dingId, boolean liveEnabled, boolean recording, DingRepository dingRepository) {
        Intrinsics.checkNotNullParameter(dingRepository, "dingRepository");
        this.dingId = dingId;
        this.liveEnabled = liveEnabled;
        this.recording = recording;
        this.dingRepository = dingRepository;
    }
}
