/*
 * Returns null for any non-null Throwable and does nothing else with it. Modes 0 and 1 act the
 * same.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ErrorIgnoringHandler extends Lambda implements Function1 {
    public static final ErrorIgnoringHandler DEFAULT;
    public static final ErrorIgnoringHandler ALTERNATE;
    public final int mode;

    @Override
    public final Object invoke(Object obj) {
        int modeValue = mode;
        if (modeValue != 0) {
            if (modeValue != 1) {
                // Modes other than 0 and 1 throw.
                throw null;
            }

            // A null argument throws here instead of yielding null.
            Intrinsics.checkNotNullParameter((Throwable) obj, "it");
            return null;
        }
        Intrinsics.checkNotNullParameter((Throwable) obj, "it");
        return null;
    }

    public ErrorIgnoringHandler(int i) {
        super(1);
        mode = i;
    }

    static {
        DEFAULT = new ErrorIgnoringHandler(0);
        ALTERNATE = new ErrorIgnoringHandler(1);
    }

}
