/*
 * Puts rich images into a notification builder. On Android N and later this uses custom
 * RemoteViews layouts; on older versions it uses fallback text and a large icon. The Cancellable
 * settings gates a tip: isCancelled() true means the tip may be shown, and cancel() is called each
 * time a tip layout or subtext is used. With RichNotificationPrefsStorage this means a count of
 * shown tips, and the tip stops once 20 have been counted.
 */
package app.notification.rich;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.format.DateUtils;
import android.widget.RemoteViews;

import app.session.richpush.Cancellable;
import app.push.event.PushData;

import com.quarolor.answer.R;

import androidx.core.app.NotificationCompat;

/**
 * Create notification from supplied arguments.
 */
@SuppressWarnings("unused")
public final class RichNotificationFactory {

    public final Context context;
    public final Cancellable settings;

    public RichNotificationFactory(Context context, Cancellable richSettingsStorage) {
        this.context = context;
        this.settings = richSettingsStorage;
    }

    /**
     * The time field shows the current clock time. When kotlin.text.StringsKt.isBlank(text) is true, the incoming call
     * text replaces text. The hint text is set only when hintVisible is true.
     */
    public RemoteViews createRemoteViews(int layout, Bitmap image, String text, boolean
        hintVisible) {
        RemoteViews customView = new RemoteViews(context.getPackageName(), layout);
        CharSequence timestamp = DateUtils.formatDateTime
            (context, System.currentTimeMillis(), DateUtils
                .FORMAT_SHOW_TIME);

        customView.setTextViewText(R.id.notificationTime, timestamp);
        customView.setImageViewBitmap(R.id.notificationImage, image);

        customView.setTextViewText(R.id.notificationText, kotlin.text.StringsKt.isBlank(text) ?
            context.getString(R.string.notification_incoming_call_text) : text);

        if (hintVisible) {
            customView.setTextViewText(R.id.notificationHint,
                                       context.getString(R.string.rich_notification_tip));
        }

        return customView;
    }

    /**
     * Path for versions before N. The content text falls back to the incoming-call string when the
     * message is blank.
     */
    public void applyFallbackText(String text, NotificationCompat.Builder builder) {
        builder
            .setContentText(!kotlin.text.StringsKt.isBlank(text) ?
               text : context.getString(R.string.notification_incoming_call_text));

        // The tip subtext is added, and counted through cancel(), only while isCancelled() is
        // true.
        if (!settings.isCancelled()) {
            return;
        }

        builder.setSubText(context.getString(R.string.rich_notification_tip));
        settings.cancel();
    }

    public void applyRichImages(NotificationCompat.Builder builder, PushData pushData, Bitmap face, Bitmap frame) {
        // Four cases. Both images give a big frame picture plus the face custom view, which may
        // use the hint layout. A face alone never uses the face hint layout. A frame alone gives a
        // big picture with a frame layout. Neither image leaves the builder untouched.
        if (face != null && frame != null) {
            NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
            bigPictureStyle.bigPicture(frame);
            builder.setStyle(bigPictureStyle);
            applyFaceImage(pushData, builder, face, false);
        } else if (face != null) {
            applyFaceImage(pushData, builder, face, true);
        } else if (frame != null) {
            NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
            bigPictureStyle.bigPicture(frame);
            builder.setStyle(bigPictureStyle);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                boolean hintsVisible = settings.isCancelled();
                int layout;
                // Choosing the hint layout is what consumes one tip through cancel(). The plain
                // layout does not count.
                if (!hintsVisible) {
                    layout = R.layout.rich_notification_frame;
                } else {
                    layout = R.layout.rich_notification_frame_hint;
                    settings.cancel();
                }

                RemoteViews customView = createRemoteViews(layout, frame, pushData.aps.notificationMsg,
                    hintsVisible);

                // One view serves both the collapsed and the expanded content.
                builder.setCustomBigContentView(customView);
                builder.setCustomContentView(customView);
            } else {
                applyFallbackText(pushData.aps.notificationMsg, builder);
                builder.setLargeIcon(frame);
            }
        }
    }

    public void applyFaceImage(PushData pushData, NotificationCompat.Builder builder, Bitmap
        image, boolean disabledHint) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            boolean hintsVisible = settings.isCancelled();
            int layout;
            // When disabledHint is true the plain face layout is used and cancel() is not called,
            // but hintsVisible still controls whether createRemoteViews fills the hint text.
            if (!hintsVisible || disabledHint) {
                layout = R.layout.rich_notification_face;
            } else {
                layout = R.layout.rich_notification_face_hint;
                settings.cancel();
            }

            RemoteViews customView = createRemoteViews(layout, image, pushData.aps.notificationMsg,
                hintsVisible);

            builder.setCustomBigContentView(customView);
            builder.setCustomContentView(customView);
        } else {
            applyFallbackText(pushData.aps.notificationMsg, builder);
            builder.setLargeIcon(image);
        }
    }
}
