/*
 * Holds one shared DateTimeFormatter. withZone(UTC) lets it format an Instant, which has no
 * calendar fields of its own, and keeps the literal Z correct.
 */
package app.telemetry;

import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

/**
 * The UTC date format shared by analytics events (BaseEvent post_date, "PN Received" Received Date).
 */
public final class DateFormats {
    public static final DateTimeFormatter formatter =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);

    private DateFormats() {
    }
}
