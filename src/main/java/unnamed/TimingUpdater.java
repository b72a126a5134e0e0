/*
 * Builds per-packet callbacks that record timings and counts into the analytics of a
 * NativeMediaSession; the RTP packet is cast but otherwise ignored. Kind 0 stamps startMillis, 1
 * stamps stopMillis, 2 increments eventCount and 3 increments errorCount. Every callback built on
 * one session writes to that session's single analytics object.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.stream.analytics.Analytics;
import app.media.rtp.RtpPacket;
import app.media.session.NativeMediaSession;
import java.util.Objects;

public final class TimingUpdater extends Lambda<Unit> implements Function1<RtpPacket, Unit> {
    public final int kind;
    /**
     * Cast to NativeMediaSession on each call, so an owner of the wrong type fails only when a
     * packet arrives.
     */
    public final Object owner;

    public TimingUpdater(int kind, Object owner) {
        super(1);
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Unit invoke(RtpPacket value) {
        Unit unit = Unit.INSTANCE;
        // kind picks which analytics field of the owner session gets updated
        int selector = kind;
        if (selector != 0) {
            if (selector != 1) {
                if (selector != 2) {
                    if (selector != 3) {
                        throw null;
                    }
                    RtpPacket packet = (RtpPacket) value;
                    ((NativeMediaSession) owner).analytics.errorCount++;
                    return unit;
                }
                RtpPacket packet = (RtpPacket) value;
                ((NativeMediaSession) owner).analytics.eventCount++;
                return unit;
            }
            RtpPacket packet = (RtpPacket) value;
            Analytics analytics = ((NativeMediaSession) owner).analytics;
            // requireNonNull throws a NullPointerException here if the session has no analytics,
            // which leaves the timestamp unset.
            Objects.requireNonNull(analytics);
            // Wall-clock time, so each later call overwrites the earlier stopMillis, and the value
            // follows any change to the system clock.
            analytics.stopMillis = System.currentTimeMillis();
            return unit;
        }
        RtpPacket packet = (RtpPacket) value;
        Analytics analytics = ((NativeMediaSession) owner).analytics;
        Objects.requireNonNull(analytics);
        analytics.startMillis = System.currentTimeMillis();
        return unit;
    }
}
