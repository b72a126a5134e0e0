/*
 * Event base class that measures elapsed time: stop sets elapsedMillis to the current time minus
 * startTime, so a start of 1000 and a stop at 1250 give 250.
 */
package app.timing;

import app.analytics.event2.Event;

public abstract class ElapsedTimeTracker extends Event {
    public Long startTime;
    /**
     * Stays -1 until stop runs with startTime set.
     */
    public long elapsedMillis = -1;

    public final ElapsedTimeTracker stop() {
        Number number = this.startTime;
        if (number != null) {
            this.elapsedMillis = System.currentTimeMillis() - number.longValue();
        }
        return this;
    }
}
