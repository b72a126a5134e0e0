/*
 * Stamps frame timing into a media session's Analytics: kind 0 sets firstFrameTime and kind 1 sets
 * finishTime to the current wall-clock time. The NAL unit passed in is not read.
 */
package unnamed;

import app.media.session.NativeMediaSession;
import app.stream.analytics.Analytics;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import video.nal.NalUnit;

public final class TimestampUpdater extends Lambda<Unit> implements Function1<NalUnit, Unit> {
    public final int kind;
    public final Object owner;

    @Override
    public final Unit invoke(NalUnit obj) {
        Unit unit = Unit.INSTANCE;
        int kindValue = kind;
        if (kindValue != 0) {

            if (kindValue != 1) {
                // Kinds other than 0 and 1 throw.
                throw null;
            }
            NalUnit nalUnit = (NalUnit) obj;
            Analytics analytics = ((NativeMediaSession) owner).analytics;
            long currentTimeMillis = System.currentTimeMillis();
            // finishTime holds the time of the latest kind 1 call, since each call overwrites it.
            analytics.finishTime = currentTimeMillis;
            return unit;
        }
        NalUnit nalUnit = (NalUnit) obj;
        Analytics analytics2 = ((NativeMediaSession) owner).analytics;
        long currentTimeMillis2 = System.currentTimeMillis();
        // Each call overwrites firstFrameTime, so it keeps the first frame's time only if kind 0
        // runs once per session.
        analytics2.firstFrameTime = currentTimeMillis2;
        return unit;
    }

    public TimestampUpdater(int i, Object obj) {
        super(1);
        this.kind = i;
        this.owner = obj;
    }

}
