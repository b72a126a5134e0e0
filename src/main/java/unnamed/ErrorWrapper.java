/*
 * Turns a Throwable into a RichNotificationLoader.LoadResult.Failure, so a failed load is carried
 * as a result value just as BitmapWrapper carries a Success. Both static instances behave the
 * same.
 */
package unnamed;

import app.notification.rich.RichNotificationLoader;
import kotlin.jvm.internal.Intrinsics;

public final class ErrorWrapper<T, R> implements io.reactivex.functions.Function {
    public static final ErrorWrapper DEFAULT;
    public static final ErrorWrapper ALTERNATE;
    public final int mode;

    @Override
    public final Object apply(Object obj) {
        int modeValue = mode;
        if (modeValue != 0) {
            if (modeValue != 1) {
                // Modes other than 0 and 1 throw.
                throw null;
            }
            // A null Throwable throws before a Failure is built.
            Intrinsics.checkNotNullParameter((Throwable) obj, "it");
            return new RichNotificationLoader.LoadResult.Failure((Throwable) obj);
        }
        Intrinsics.checkNotNullParameter((Throwable) obj, "it");
        return new RichNotificationLoader.LoadResult.Failure((Throwable) obj);
    }

    public ErrorWrapper(int i) {
        mode = i;
    }

    static {
        DEFAULT = new ErrorWrapper(0);
        ALTERNATE = new ErrorWrapper(1);
    }
}
