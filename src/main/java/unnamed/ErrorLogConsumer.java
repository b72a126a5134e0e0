/*
 * Logs an image-load error under the RichNotificationHandler tag, with the message picked by mode:
 * face crop (0), rich notification images (1) or thumbnail (2). It only logs and returns.
 */
package unnamed;

import app.logging.Logger2;
import io.reactivex.functions.Consumer;

public final class ErrorLogConsumer<T> implements Consumer {
    public static final ErrorLogConsumer FACE_CROP;
    public static final ErrorLogConsumer RICH_NOTIFICATION;
    public static final ErrorLogConsumer THUMBNAIL;
    public final int mode;

    @Override
    public final void accept(Object obj) {
        int modeValue = mode;
        if (modeValue != 0) {

            if (modeValue != 1) {
                if (modeValue != 2) {
                    // Modes outside 0 to 2 throw.
                    throw null;
                }
                // The Throwable is passed to the logger, so its stack trace goes with the message.
                Logger2.error("RichNotificationHandler", "Error loading thumbnail image", (Throwable) obj);
                return;
            }
            Logger2.error("RichNotificationHandler", "Error loading RN images", (Throwable) obj);
            return;
        }
        Logger2.error("RichNotificationHandler", "Error loading face crop image", (Throwable) obj);
    }

    public ErrorLogConsumer(int i) {
        mode = i;
    }

    static {
        FACE_CROP = new ErrorLogConsumer(0);
        RICH_NOTIFICATION = new ErrorLogConsumer(1);
        THUMBNAIL = new ErrorLogConsumer(2);
    }
}
