/*
 * Launch timing event that adds one dashboard duration on top of the common properties; the
 * duration is given in milliseconds and sent in seconds.
 */
package app.analytics.event;

import java.time.Instant;

public class LaunchTimeEvent extends BaseEvent {

    public LaunchTimeEvent(String connectivity, String carrier, Instant postDate, long durationMillis) {
        super("QVAppStartingTimeEvent", connectivity, carrier, postDate);
        // Dividing by 1000.0 keeps the fraction, so 1534 ms is sent as 1.534, not 1.
        addProperty("mydevicedashboard_activity_time", durationMillis / 1000.0);
    }
}
