/*
 * Provides shared function objects that each read one integer counter from an Analytics value. The
 * constant chosen fixes which counter is read, so callers pass a reader instead of naming the
 * field.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.stream.analytics.Analytics;

public final class StatsFieldReader extends Lambda<Integer> implements Function1<Analytics, Integer> {
    /**
     * Kind 0 reads firstCount, 1 reads secondCount and 2 reads thirdCount; reuse these constants
     * instead of building new readers.
     */
    public static final StatsFieldReader FIRST_COUNT_READER = new StatsFieldReader(0);
    public static final StatsFieldReader SECOND_COUNT_READER = new StatsFieldReader(1);
    public static final StatsFieldReader THIRD_COUNT_READER = new StatsFieldReader(2);
    public final int kind;

    public StatsFieldReader(int kind) {
        super(1);
        this.kind = kind;
    }

    @Override
    public final Integer invoke(Analytics value) {
        Analytics receiver;
        // kind picks which counter of the analytics is read
        int selector = kind;
        if (selector != 0) {
            if (selector != 1) {
                if (selector != 2) {
                    throw null;
                }
                receiver = (Analytics) value;
                // checkNotNullParameter throws a NullPointerException naming $receiver when a null
                // analytics is passed, before any field is read.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(receiver, "$receiver");
                // The int counter is boxed to Integer to match the Function1 return type.
                return receiver.thirdCount;
            }
            receiver = (Analytics) value;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(receiver, "$receiver");
            return receiver.secondCount;
        }
        receiver = (Analytics) value;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(receiver, "$receiver");
        return receiver.firstCount;
    }
}
