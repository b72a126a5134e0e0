/*
 * Filters NAL units in an RxJava stream. Kind 0 passes only SPS units, and kind 1 passes only
 * units whose source info counts as complete. The two static instances cover these two kinds.
 */
package unnamed;

import app.helpers.AppExtensionsKt;
import kotlin.jvm.internal.Intrinsics;
import video.nal.NalUnit;
import video.nal.NalUnitType;

public final class StreamFilter<T> implements io.reactivex.functions.Predicate {
    public static final StreamFilter DEFAULT;
    public static final StreamFilter ALTERNATE;
    public final int kind;

    @Override
    public final boolean test(Object obj) {
        int kindValue = kind;
        if (kindValue != 0) {
            if (kindValue != 1) {
                // Kinds other than 0 and 1 throw.
                throw null;
            }
            // A null unit throws here, in both kinds.
            Intrinsics.checkNotNullParameter((NalUnit) obj, "it");
            return AppExtensionsKt.isComplete(((NalUnit) obj).sourceInfo);
        }
        Intrinsics.checkNotNullParameter((NalUnit) obj, "it");
        // The match uses equality against the single SpsNalUnit instance, so every other unit type
        // is dropped.
        return Intrinsics.areEqual(((NalUnit) obj).type, (Object) NalUnitType.SpsNalUnit.instance);
    }

    public StreamFilter(int i) {
        kind = i;
    }

    static {
        DEFAULT = new StreamFilter(0);
        ALTERNATE = new StreamFilter(1);
    }
}
