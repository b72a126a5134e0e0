package unnamed;

import app.stream.analytics.Analytics;
import app.media.rtp.RtpPacket;
import app.media.session.NativeMediaSession;
import java.util.Objects;

/**
 * Kind 0 stamps the session's start time, 1 its stop time, 2 counts an event and 3 counts an
 * error; the packet is never read and the unit value is always returned.
 */
public final class TimingUpdater extends i0.q.c.k implements i0.q.b.l<RtpPacket, i0.l> {
    public final int kind;
    public final Object owner;

    public TimingUpdater(int kind, Object owner) {
        super(1);
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object g(Object value) {
        i0.l unit = i0.l.a;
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
            // A session without an analytics object throws here, before any time is written.
            Objects.requireNonNull(analytics);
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
