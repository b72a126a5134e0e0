/*
 * Mutable record of one live stream's analytics. Construction fixes a per-process id, a random
 * UUID and a start time. markStarted fills the ding details once, updatePreviewStatus records how
 * the preview relates to that ding, and the remaining public fields are written directly by
 * callers.
 */
package app.stream.analytics;

import app.ding.DingKind;
import app.livestream.MediaState;
import app.stream.media.device.DeviceKind;

import com.quarolor.nativestreaming.analytics.PreviewIdMatchesLv;
import com.quarolor.nativestreaming.analytics.PreviewSnapshotStatus;
import com.quarolor.nativestreaming.ding.MediaServerType;
import com.quarolor.nativestreaming.livestream.LiveViewFinishReason;
import com.quarolor.nativestreaming.livestream.LiveViewStartedFrom;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public final class LiveStreamAnalytics {
    public Boolean encrypted;
    public Long endedAt;
    public Integer errorCode;
    public String errorMessage;
    public LiveViewFinishReason finishReason;
    public Long firstFrameAt;
    public Long firstPacketAt;
    public int frameCount;
    public Map<Integer, Integer> histogram;
    public MediaState liveState;
    public MediaServerType mediaServerType;
    public PreviewIdMatchesLv previewMatch;
    public PreviewSnapshotStatus previewStatus;
    public int retryCount;
    public LiveViewStartedFrom startedFrom;
    public Long startedAt;
    public Boolean isPreview;
    /**
     * Shared across all instances, so ids keep rising for the life of the process.
     */
    public static AtomicInteger instanceCounter = new AtomicInteger(0);
    /**
     * The first instance gets 1, the next 2, and so on.
     */
    public final int analyticsId = instanceCounter.incrementAndGet();
    public final String uuid;
    /**
     * Wall-clock start; ThroughputCalculator measures elapsed time from this.
     */
    public long startTimeMillis;
    public final List<Analytics> sessions;
    public Long dingId;
    public DingKind dingKind;
    public DeviceKind deviceKind;
    public Integer bitrate;
    public Long previewId;

    public LiveStreamAnalytics() {
        String uuid = UUID.randomUUID().toString();
        Intrinsics.checkNotNullExpressionValue(uuid, "UUID.randomUUID().toString()");
        this.uuid = uuid;
        this.startTimeMillis = System.currentTimeMillis();
        this.sessions = new ArrayList();
    }

    // Default-argument entry point: with bit 2 of mask set, the preview id is passed on as null.
    public static void updatePreviewStatus$default(LiveStreamAnalytics analytics, PreviewSnapshotStatus status, Long previewId, int mask) {
        // Only bit 2 is checked. Mask 2 or 3 drops the given id, and mask 0 or 1 keeps it.
        int defaultsMask = mask & 2;
        analytics.updatePreviewStatus(status, defaultsMask != 0 ? null : previewId);
    }

    public final void markStarted(long dingId, DingKind dingKind, MediaServerType mediaServerType, boolean encrypted, int retryCount) {
        Intrinsics.checkNotNullParameter(dingKind, "dingKind");
        Intrinsics.checkNotNullParameter(mediaServerType, "mediaServerType");
        // Only the first call takes effect, so later calls cannot overwrite the recorded start or
        // ding details.
        if (this.startedAt == null) {
            this.startedAt = System.currentTimeMillis();
            this.dingId = dingId;
            this.dingKind = dingKind;
            this.mediaServerType = mediaServerType;
            this.encrypted = encrypted;
            this.retryCount = retryCount;
        }
    }

    public final void updatePreviewStatus(PreviewSnapshotStatus previewSnapshotStatus, Long previewId) {
        Intrinsics.checkNotNullParameter(previewSnapshotStatus, "status");
        this.previewStatus = previewSnapshotStatus;
        this.previewId = previewId;
        // Example: previewId 42 with dingId 42 gives MATCHED. If markStarted has not run, dingId
        // is null, so previewId 42 gives UNMATCHED. A null previewId gives NO_PREVIEW.
        this.previewMatch = previewId == null ? PreviewIdMatchesLv.NO_PREVIEW : Intrinsics.areEqual(previewId, this.dingId) ? PreviewIdMatchesLv.MATCHED : PreviewIdMatchesLv.UNMATCHED;
    }
}
