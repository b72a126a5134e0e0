/*
 * Completes a rich notification once an image bitmap arrives from an RxJava stream. Kind 1 passes
 * the bitmap to the notification factory as the first bitmap argument, and kind 0 passes it as the
 * second. Both kinds then apply the push action to the same builder. The owner, key and request
 * fields must be the RichNotificationLoader, the NotificationCompat.Builder and the PushData,
 * because accept casts them without checks.
 */
package unnamed;

import android.graphics.Bitmap;
import androidx.core.app.NotificationCompat;
import app.notification.rich.RichNotificationLoader;
import app.push.event.PushData;
import io.reactivex.functions.Consumer;

public final class BitmapConsumer<T> implements Consumer {
    public final int kind;
    public final int position;
    public final Object owner;
    public final Object key;
    public final Object request;

    @Override
    public final void accept(Object obj) {
        int kindValue = kind;
        if (kindValue != 0) {
            if (kindValue != 1) {
                // Only kinds 0 and 1 are handled; any other kind throws.
                throw null;
            }
            Bitmap bitmap2 = (Bitmap) obj;
            ((RichNotificationLoader) owner).notificationFactory.applyRichImages((NotificationCompat.Builder) key, (PushData) request, bitmap2, null);
            // position is passed unchanged to applyPushAction, together with the action carried by
            // the push.
            RichNotificationLoader.applyPushAction((RichNotificationLoader) owner, position, (NotificationCompat.Builder) key, ((PushData) request).action);
            return;
        }
        Bitmap bitmap = (Bitmap) obj;
        ((RichNotificationLoader) owner).notificationFactory.applyRichImages((NotificationCompat.Builder) key, (PushData) request, null, bitmap);
        RichNotificationLoader.applyPushAction((RichNotificationLoader) owner, position, (NotificationCompat.Builder) key, ((PushData) request).action);
        // Only kind 0 saves a live preview, and only when the bitmap is non-null. The preview is
        // keyed by the push's device id and ding id.
        if (bitmap != null) {
            RichNotificationLoader.saveLivePreview((RichNotificationLoader) owner, ((PushData) request).ding.deviceId, ((PushData) request).ding.dingId, bitmap);
        }
    }

    public BitmapConsumer(int i, int i2, Object obj, Object obj2, Object obj3) {
        kind = i;
        this.position = i2;
        this.owner = obj;
        this.key = obj2;
        this.request = obj3;
    }

}
