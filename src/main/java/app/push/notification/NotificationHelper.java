/*
 * Owns the app's notification channels and the posting of notifications. On Android O and later,
 * the constructor creates a ring channel and a motion channel, each with its own raw sound, and
 * deletes every other channel the app has. channelIdFor, title and soundUriFor map a PushAction by
 * ordinal to the matching channel id, title string and sound. The two enabled checks combine the
 * app-wide switch with the channel's importance. showNotification posts a notification and, from
 * API 24, reposts a shared group summary.
 */
package app.push.notification;

import android.app.NotificationChannel;
import android.content.Context;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;

import com.quarolor.answer.R;
import com.quarolor.pn_parser.PushAction;

import app.helpers.AppExtensionsKt;
import app.notification.rich.RichNotificationLoader;
import app.session.SessionStorage;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public final class NotificationHelper {
    /**
     * Seven days in milliseconds: 604800000.
     */
    public static final long RETENTION_PERIOD = TimeUnit.DAYS.toMillis(7);

    /**
     * The style a rich notification has until its images arrive: the system decoration around the
     * builder's content views.
     */
    public static final NotificationCompat.Style richNotificationStyle = new NotificationCompat.DecoratedCustomViewStyle();

    public final Context context;
    public final NotificationManagerCompat notificationManager;

    public final RichNotificationLoader richNotificationHandler;
    public final SessionStorage storage;

    public NotificationHelper(
            Context context,
            SessionStorage storage,
            RichNotificationLoader richNotificationHandler
    ) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(storage, "storage");
        Intrinsics.checkNotNullParameter(richNotificationHandler, "richNotificationHandler");
        this.context = context;
        this.storage = storage;
        this.richNotificationHandler = richNotificationHandler;
        NotificationManagerCompat from = NotificationManagerCompat.from(context);
        Intrinsics.checkNotNullExpressionValue(from, "NotificationManagerCompat.from(context)");
        this.notificationManager = from;
        // Channels exist only from Android O; below it, no channel is created and the enabled
        // checks fall back to the app-wide switch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AudioAttributes build = new AudioAttributes.Builder().setUsage(5).build();
            // These channel ids are repeated as literals in knownChannelIds, channelIdFor and the
            // enabled checks, so changing one means changing all of them.
            NotificationChannel notificationChannel = new NotificationChannel("ring notification channel", context.getString(R.string.ring_alerts_notifications_channel), 4);
            notificationChannel.setSound(soundUriFor(PushAction.DING), build);
            NotificationChannel notificationChannel2 = new NotificationChannel("motion notification channel", context.getString(R.string.motion_alerts_notifications_channel), 4);
            notificationChannel2.setSound(soundUriFor(PushAction.MOTION), build);
            List channels = CollectionsKt.listOf(new NotificationChannel[]{notificationChannel, notificationChannel2});
            Objects.requireNonNull(this.notificationManager);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                this.notificationManager.createNotificationChannels(channels);
            }
            List<String> knownChannelIds = CollectionsKt.listOf(new String[]{"ring notification channel", "motion notification channel"});
            // remove every channel that is not one of the two above
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Objects.requireNonNull(this.notificationManager);
                Iterable<NotificationChannel> notificationChannels = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? this.notificationManager.getNotificationChannels() : Collections.emptyList();
                Intrinsics.checkNotNullExpressionValue(notificationChannels, "notificationManager.notificationChannels");
                // Every channel whose id is not one of the two known ids is deleted, including
                // channels created elsewhere in the app.
                for (NotificationChannel existingChannel : notificationChannels) {
                    Intrinsics.checkNotNullExpressionValue(existingChannel, "it");
                    String id = existingChannel.getId();
                    Intrinsics.checkNotNullExpressionValue(id, "it.id");
                    if (!knownChannelIds.contains(id)) {
                        NotificationManagerCompat manager = this.notificationManager;
                        String id2 = existingChannel.getId();
                        Objects.requireNonNull(manager);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            manager.deleteNotificationChannel(id2);
                        }
                    }
                }
            }
        }
    }

    /**
     * False when app notifications are off, or when the motion channel exists with importance 0; a
     * channel that is missing counts as enabled.
     */
    public final boolean isMotionChannelEnabled() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManagerCompat manager = this.notificationManager;
            Objects.requireNonNull(manager);
            NotificationChannel notificationChannel = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? manager.getNotificationChannel("motion notification channel") : null;
            if (!this.notificationManager.areNotificationsEnabled() || (notificationChannel != null && notificationChannel.getImportance() == 0)) {
                return false;
            }
            return true;
        }
        return this.notificationManager.areNotificationsEnabled();
    }

    /**
     * Same rule as isMotionChannelEnabled, applied to the ring channel.
     */
    public final boolean isRingChannelEnabled() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManagerCompat manager = this.notificationManager;
            Objects.requireNonNull(manager);
            NotificationChannel notificationChannel = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? manager.getNotificationChannel("ring notification channel") : null;
            if (!this.notificationManager.areNotificationsEnabled() || (notificationChannel != null && notificationChannel.getImportance() == 0)) {
                return false;
            }
            return true;
        }
        return this.notificationManager.areNotificationsEnabled();
    }

    /**
     * Ordinal 0 maps to the ring channel id and 1 to the motion id, and any other ordinal throws;
     * reordering PushAction would change this mapping.
     */
    public final String channelIdFor(PushAction pushAction) {
        int ordinal = pushAction.ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                throw new kotlin.NoWhenBranchMatchedException();
            }
            return "motion notification channel";
        }
        return "ring notification channel";
    }

    /**
     * The notification title for a push: a ring or a motion, with the same ordinal mapping as
     * channelIdFor.
     */
    public final String title(PushAction pushAction) {
        int ordinal = pushAction.ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                throw new kotlin.NoWhenBranchMatchedException();
            }
            return context.getString(R.string.motion_notification_title);
        }
        return context.getString(R.string.ring_notification_title);
    }

    /**
     * Uses the same ordinal mapping as channelIdFor and resolves each sound by its raw resource
     * name.
     */
    public final Uri soundUriFor(PushAction pushAction) {
        int ordinal = pushAction.ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                throw new kotlin.NoWhenBranchMatchedException();
            }
            return AppExtensionsKt.getRawUri(context, "aaa_motion");
        }
        return AppExtensionsKt.getRawUri(context, "aaa_doorbot");
    }

    /**
     * Posting under id i replaces any notification already shown with that id. The summary always
     * uses id 12345, so each call replaces the one summary, and it is posted to the channel of the
     * latest pushAction. The summary only collects notifications whose builders were given the
     * same group key before being passed in.
     */
    public final void showNotification(int i, NotificationCompat.Builder notificationBuilder, PushAction pushAction) {
        int sdkInt = Build.VERSION.SDK_INT;
        this.notificationManager.notify(i, notificationBuilder.build());
        // group summary notification
        if (sdkInt >= 24) {
            NotificationManagerCompat manager = this.notificationManager;
            NotificationCompat.Builder summaryBuilder = new NotificationCompat.Builder(this.context, channelIdFor(pushAction));
            summaryBuilder.setSmallIcon(R.drawable.ic_ring_answer_notification_icon);
            summaryBuilder.setColor(ContextCompat.getColor(this.context, R.color.ring_blue_100));
            summaryBuilder.setAutoCancel(true);
            summaryBuilder.setStyle(new NotificationCompat.InboxStyle());
            summaryBuilder.setGroup("com.quarolor.answer.RING_NOTIFICATIONS_GROUP");
            summaryBuilder.setGroupSummary(true);
            summaryBuilder.setGroupAlertBehavior(2);
            manager.notify(12345, summaryBuilder.build());
        }
    }
}
