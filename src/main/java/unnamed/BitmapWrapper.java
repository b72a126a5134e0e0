/*
 * Wraps a loaded Bitmap in a RichNotificationLoader.LoadResult.Success, so a finished image load
 * travels on as a result value. The two shared instances, with mode 0 and mode 1, behave the same.
 */
package unnamed;

import android.graphics.Bitmap;
import app.notification.rich.RichNotificationLoader;
import kotlin.jvm.internal.Intrinsics;

public final class BitmapWrapper<T, R> implements io.reactivex.functions.Function {
    public static final BitmapWrapper DEFAULT;
    public static final BitmapWrapper ALTERNATE;
    public final int mode;

    @Override
    public final Object apply(Object obj) {
        int modeValue = mode;
        if (modeValue != 0) {
            if (modeValue != 1) {
                // Modes other than 0 and 1 throw, so only the two static instances are usable.
                throw null;
            }

            // A null bitmap fails this Kotlin null check before any Success is built.
            Intrinsics.checkNotNullParameter((Bitmap) obj, "it");
            return new RichNotificationLoader.LoadResult.Success((Bitmap) obj);
        }
        Intrinsics.checkNotNullParameter((Bitmap) obj, "it");
        return new RichNotificationLoader.LoadResult.Success((Bitmap) obj);
    }

    public BitmapWrapper(int i) {
        mode = i;
    }

    static {

        DEFAULT = new BitmapWrapper(0);
        ALTERNATE = new BitmapWrapper(1);
    }
}
