/*
 * Analytics event for a received push notification. Callers fill in its public fields, and the
 * bitmap loaders set the attempt counters. getProperties turns them into an ordered property map,
 * leaving out unset values and logging a debug line only when the ding id, received date or event
 * type is missing. Load timing comes from the inherited ElapsedTimeTracker fields.
 */
package app.session.richpush;

import app.logging.Logger2;
import app.telemetry.DateFormats;
import app.timing.ElapsedTimeTracker;

import kotlin.jvm.internal.Intrinsics;

import java.time.Instant;
import java.util.LinkedHashMap;
import java.util.Map;

public final class RichPushReceivedEvent extends ElapsedTimeTracker {

    public Long dingId;
    public Instant receivedDate;
    public String eventType;
    public String detectionType;
    public Boolean frameLoaded;
    public Boolean faceCropLoaded;
    /**
     * Both counters start at 1 to match a first try, and each is reported only when its loaded
     * flag is TRUE.
     */
    public int frameAttempt = 1;
    public int faceCropAttempt = 1;

    @Override
    public String getName() {
        return "PN Received";
    }

    @Override
    public Map<String, Object> getProperties() {
        // LinkedHashMap keeps insertion order, so the properties come out in the order they are
        // added below.
        Map<String, Object> linkedHashMap = new LinkedHashMap<>();
        Long dingId = this.dingId;
        if (dingId != null) {
            linkedHashMap.put("Ding Id", Long.valueOf(dingId.longValue()));
        } else {
            Logger2.debug("PNReceivedEvent", "missing Ding Id");
        }
        Instant instant = this.receivedDate;
        if (instant != null) {
            String formatDateUTC = DateFormats.formatter.format(instant);
            Intrinsics.checkNotNullExpressionValue(formatDateUTC, "Utils.formatDateUTC(it)");
            linkedHashMap.put("Received Date", formatDateUTC);
        } else {
            Logger2.debug("PNReceivedEvent", "missing Received Date");
        }
        String eventType = this.eventType;
        if (eventType != null) {
            linkedHashMap.put("Event Type", eventType);
        } else {
            Logger2.debug("PNReceivedEvent", "missing Event Type");
        }
        String detectionType = this.detectionType;
        if (detectionType != null) {
            linkedHashMap.put("Detection Type", detectionType);
        }
        Boolean frameLoaded = this.frameLoaded;
        if (frameLoaded != null) {
            linkedHashMap.put("Is Frame Loaded", Boolean.valueOf(frameLoaded.booleanValue()));
        }
        // When frameLoaded is false, Is Frame Loaded is still reported but Frame Attempt is not;
        // when it is null, neither is reported.
        if (Intrinsics.areEqual(this.frameLoaded, Boolean.TRUE)) {
            linkedHashMap.put("Frame Attempt", Integer.valueOf(this.frameAttempt));
        }
        Boolean faceCropLoaded = this.faceCropLoaded;
        if (faceCropLoaded != null) {
            linkedHashMap.put("Is Face Crop Loaded", Boolean.valueOf(faceCropLoaded.booleanValue()));
        }
        if (Intrinsics.areEqual(this.faceCropLoaded, Boolean.TRUE)) {
            linkedHashMap.put("Face Crop Attempt", Integer.valueOf(this.faceCropAttempt));
        }
        // Reported in seconds, so an elapsed time of 1500 ms becomes 1.5; skipped when timing
        // never started or elapsedMillis is negative.
        if (this.startTime != null && this.elapsedMillis >= 0L) {
            linkedHashMap.put("Loading Duration", this.elapsedMillis / 1000.0);
        }
        return linkedHashMap;
    }
}
