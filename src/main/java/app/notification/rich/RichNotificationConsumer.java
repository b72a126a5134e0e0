/*
 * Receives the combined frame and face results and adds whatever images loaded to the notification
 * builder. It then shows the notification through RichNotificationLoader.applyPushAction, or logs
 * an error when neither image loaded. A frame that loaded is also saved as the live preview for
 * the ding, whatever branch ran.
 */
package app.notification.rich;

import android.graphics.Bitmap;

import app.push.event.PushData;
import app.push.event.PushDingInfo;
import app.logging.Logger2;

import androidx.core.app.NotificationCompat;

import io.reactivex.functions.Consumer;

import kotlin.Pair;

public final class RichNotificationConsumer<T> implements Consumer {
    public final RichNotificationLoader loader;
    public final int notificationId;
    public final PushData pushData;
    public final NotificationCompat.Builder builder;

    public RichNotificationConsumer(RichNotificationLoader loader, NotificationCompat.Builder builder, PushData pushData, int notificationId) {
        this.loader = loader;
        this.builder = builder;
        this.pushData = pushData;
        this.notificationId = notificationId;
    }

    @Override
    public void accept(Object obj) {
        Pair pair = (Pair) obj;
        // The pair holds the frame result first and the face result second.
        RichNotificationLoader.LoadResult frameResult = (RichNotificationLoader.LoadResult) pair.getFirst();
        RichNotificationLoader.LoadResult faceResult = (RichNotificationLoader.LoadResult) pair.getSecond();
        boolean frameLoaded = frameResult instanceof RichNotificationLoader.LoadResult.Success;
        // Each of the three success branches passes the face and frame in the order
        // applyRichImages expects, with null for a missing image, and then posts the notification.
        if (frameLoaded && (faceResult instanceof RichNotificationLoader.LoadResult.Success)) {
            Bitmap bitmap = ((RichNotificationLoader.LoadResult.Success) faceResult).bitmap;
            Bitmap bitmap2 = ((RichNotificationLoader.LoadResult.Success) frameResult).bitmap;
            loader.notificationFactory.applyRichImages(builder, pushData, bitmap, bitmap2);
            RichNotificationLoader.applyPushAction(loader, notificationId, builder, pushData.action);
        } else if (frameLoaded) {
            Bitmap bitmap3 = ((RichNotificationLoader.LoadResult.Success) frameResult).bitmap;
            loader.notificationFactory.applyRichImages(builder, pushData, null, bitmap3);
            RichNotificationLoader.applyPushAction(loader, notificationId, builder, pushData.action);
        } else if (faceResult instanceof RichNotificationLoader.LoadResult.Success) {
            Bitmap bitmap4 = ((RichNotificationLoader.LoadResult.Success) faceResult).bitmap;
            loader.notificationFactory.applyRichImages(builder, pushData, bitmap4, null);
            RichNotificationLoader.applyPushAction(loader, notificationId, builder, pushData.action);
        } else {
            // The frame's failure is preferred over the face's. A generic Throwable is used only
            // when neither result is a Failure, for example a LoadResult of another subclass.
            Throwable throwable = frameResult instanceof RichNotificationLoader.LoadResult.Failure ? ((RichNotificationLoader.LoadResult.Failure) frameResult).throwable : faceResult instanceof RichNotificationLoader.LoadResult.Failure ? ((RichNotificationLoader.LoadResult.Failure) faceResult).throwable : new Throwable("Unknown error");
            // Nothing is posted on this path, so the builder's earlier state is left as it was.
            Logger2.error("RichNotificationHandler", "Failed to load RN images", throwable);
        }
        // Runs after any branch, so the frame is saved even when the face also loaded or when
        // posting failed to show images.
        if (frameLoaded) {
            PushDingInfo ding = pushData.ding;
            RichNotificationLoader.saveLivePreview(loader, ding.deviceId, ding.dingId, ((RichNotificationLoader.LoadResult.Success) frameResult).bitmap);
        }
    }
}
