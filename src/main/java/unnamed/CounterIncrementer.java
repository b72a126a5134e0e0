/*
 * Adds a reported frame count to a media session's Analytics totals: kind 0 adds to videoFrames
 * and kind 1 to audioFrames. The totals accumulate across calls, so a count passed twice is
 * counted twice.
 */
package unnamed;

import app.media.session.NativeMediaSession;
import app.stream.analytics.Analytics;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CounterIncrementer extends Lambda<Unit> implements Function1<Integer, Unit> {
    public final int kind;
    public final Object owner;

    @Override
    public final Unit invoke(Integer obj) {
        Unit unit = Unit.INSTANCE;
        int kindValue = kind;
        if (kindValue != 0) {

            if (kindValue != 1) {
                // Kinds other than 0 and 1 throw.
                throw null;
            }
            Analytics analytics = ((NativeMediaSession) owner).analytics;
            // A null count throws here, before the total is touched.
            Intrinsics.checkNotNullExpressionValue((Integer) obj, "it");
            analytics.audioFrames += ((Number) obj).intValue();
            return unit;
        }
        Analytics analytics2 = ((NativeMediaSession) owner).analytics;
        Intrinsics.checkNotNullExpressionValue((Integer) obj, "it");
        // A negative value would lower the total, since the value is added without a range check.
        analytics2.videoFrames += ((Number) obj).intValue();
        return unit;
    }

    public CounterIncrementer(int i, Object obj) {
        super(1);
        this.kind = i;
        this.owner = obj;
    }

}
