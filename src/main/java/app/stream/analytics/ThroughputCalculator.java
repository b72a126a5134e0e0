/*
 * Computes elapsed time and transfer rate for a stream, measuring time from that stream's stored
 * start.
 */
package app.stream.analytics;

import kotlin.jvm.internal.Intrinsics;

public final class ThroughputCalculator {
    public final LiveStreamAnalytics analytics;

    public ThroughputCalculator(LiveStreamAnalytics live) {
        Intrinsics.checkNotNullParameter(live, "liveStreamAnalytics");
        this.analytics = live;
    }

    public final double secondsSince(long now) {
        // Milliseconds converted to seconds; 2500 ms after the start gives 2.5.
        return ((double) (now - this.analytics.startTimeMillis)) / 1000.0;
    }

    public final double mbps(int bytes, double seconds) {
        // Gives kilobits per second: 125000 bytes over 1.0 s gives 1000.0. Zero seconds gives
        // Infinity, or NaN with zero bytes. bytes*8 is int arithmetic and wraps past 268435455
        // bytes.
        return bytes * 8 / 1000.0 / seconds;
    }
}
