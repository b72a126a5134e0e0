/*
 * Loads the two notification images, the face crop and the scene frame, as lazy Singles. Each
 * Single records on the RichPushReceivedEvent cached under the push's tracking id whether its load
 * succeeded. Static helpers post the finished builder through NotificationHelper and save a frame
 * as the live preview. RichNotificationConsumer calls them once both loads are combined, and the
 * owned RichNotificationFactory does the image layout.
 */
package app.notification.rich;

import android.content.Context;
import android.graphics.Bitmap;

import app.analytics.AnalyticsRegistry;
import app.helpers.AppExtensionsKt;
import app.livepreview.LivePreviewManager;
import app.livepreview.LivePreviewSaver;
import app.livepreview.SaveFailureLogger;
import app.push.notification.NotificationHelper;
import app.session.ServiceException;
import app.session.SessionException;
import app.session.richpush.Cancellable;
import app.session.richpush.LegacyRichPushBitmapLoader;
import app.session.richpush.RichPushBitmapLoader;
import app.session.richpush.RichPushBitmapRepository;
import app.session.richpush.RichPushReceivedEvent;
import app.push.event.PushData;

import com.quarolor.answer.app.App;
import com.quarolor.pn_parser.PushAction;

import androidx.core.app.NotificationCompat;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.util.concurrent.Callable;

/**
 * Load desired images and its presentation to the notification.
 */
@SuppressWarnings("unused")
public final class RichNotificationLoader {

    public final RichPushBitmapRepository bitmapRepository;
    public final RichNotificationFactory notificationFactory;
    public final LivePreviewManager livePreviewManager;

    public RichNotificationLoader(Context context, RichPushBitmapRepository richPushBitmapRepository, Cancellable richNotificationsStorage, LivePreviewManager livePreviewManager) {
        this.bitmapRepository = richPushBitmapRepository;
        this.livePreviewManager = livePreviewManager;
        // The factory is created here and shares the same Cancellable, so the tip count is
        // consulted per loader.
        notificationFactory = new RichNotificationFactory(context, richNotificationsStorage);
    }

    /**
     * Return previously saved event.
     */
    public static RichPushReceivedEvent lookupCachedRecord(RichNotificationLoader loader, String trackingId) {
        // The loader argument is unused. Callers set a field on the result directly, so an event
        // must already be registered for this tracking id.
        return AnalyticsRegistry.get(trackingId, RichPushReceivedEvent.class);
    }

    /**
     * Save bitmap for live preview.
     */
    public static void saveLivePreview(RichNotificationLoader loader, long deviceId, long dingId, Bitmap livePreviewImage) {
        // The save is handed to AppExtensionsKt.ioToMainScheduler and is not returned, so callers
        // can neither wait for it nor see its outcome.
        LivePreviewManager lpm = loader.livePreviewManager;
        LivePreviewSaver saver = new LivePreviewSaver<>(lpm, deviceId, dingId, livePreviewImage);
        // A save error is logged by SaveFailureLogger and then turned into completion, so the
        // subscription below never receives an error.
        Completable completable = Completable.fromCallable(saver)
                .doOnError(SaveFailureLogger.INSTANCE)
                .onErrorComplete();
        AppExtensionsKt.ioToMainScheduler(completable)
                .subscribe();
    }

    /**
     * Apply push action to the notification.
     */
    public static void applyPushAction(RichNotificationLoader loader, int notificationId, NotificationCompat.Builder builder, PushAction action) {
        // Lets the rich update of an already shown notification with the same id post again
        // without another sound or vibration.
        builder.setOnlyAlertOnce(true);

        // Uses the process-wide App instance, not a dependency of this loader.
        NotificationHelper notificationHelper = App.instance.notificationHelper;
        notificationHelper.showNotification(notificationId, builder, action);
    }

    /**
     * Nothing loads until the Single is subscribed. Each subscription builds a new
     * RichPushBitmapLoader from the ding's face crop URL, UUID, device id and tracking id.
     */
    public Single<Bitmap> loadFaceCrop(final PushData pushData) {

        Callable<Bitmap> callable = new Callable<Bitmap>() {
            @Override
            public Bitmap call() throws
                                 SessionException, ServiceException, RichPushBitmapRepository.BitmapRequestException,
                                 IOException, InterruptedException {
                return new RichPushBitmapLoader(
                    bitmapRepository,
                    new RichPushBitmapLoader.Params(pushData.ding.faceCropUrl,
                                                            pushData.ding.faceCropUuid,
                                                            pushData.ding.deviceId,
                                                            AppExtensionsKt.getTrackingId(pushData))
                )
                    .loadBitmap(0);
            }
        };

        // These hooks only record the outcome on the analytics event. The bitmap or the error
        // still reaches the subscriber unchanged.
        return Single.fromCallable(callable)
            .doOnSuccess(new Consumer<Bitmap>() {
                @Override public void accept(Bitmap bitmap) {
                    lookupCachedRecord(RichNotificationLoader.this, AppExtensionsKt.getTrackingId(pushData)).faceCropLoaded = true;
                }
            })
            .doOnError(new Consumer<Throwable>() {
                @Override public void accept(Throwable throwable) {
                    lookupCachedRecord(RichNotificationLoader.this, AppExtensionsKt.getTrackingId(pushData)).faceCropLoaded = false;
                }
            });
    }

    /**
     * Same shape as loadFaceCrop, but uses LegacyRichPushBitmapLoader with the ding's scene URL
     * and UUID, and records frameLoaded.
     */
    public Single<Bitmap> loadFrame(final PushData pushData) {

        Callable<Bitmap> callable = new Callable<Bitmap>() {
            @Override public Bitmap call() throws
                                           SessionException, ServiceException,
                                           RichPushBitmapRepository.BitmapRequestException,
                                           IOException, InterruptedException {
                return new LegacyRichPushBitmapLoader(
                    bitmapRepository,
                    new LegacyRichPushBitmapLoader.LegacyRichPushParams(pushData.ding.sceneUrl,
                                                                        pushData.ding.sceneUuid,
                                                                        pushData.ding.deviceId,
                                                                        AppExtensionsKt.getTrackingId(pushData))
                )
                    .loadBitmap(0);
            }
        };

        return Single.fromCallable(callable)
            .doOnSuccess(new Consumer<Bitmap>() {
                @Override public void accept(Bitmap bitmap) {
                    lookupCachedRecord(RichNotificationLoader.this, AppExtensionsKt.getTrackingId(pushData)).frameLoaded = true;
                }
            })
            .doOnError(new Consumer<Throwable>() {
                @Override public void accept(Throwable throwable) {
                    lookupCachedRecord(RichNotificationLoader.this, AppExtensionsKt.getTrackingId(pushData)).frameLoaded = false;
                }
            });
    }

    /**
     * Result of one image load. Success carries the bitmap and Failure the error.
     * RichNotificationConsumer branches on these two subclasses with instanceof.
     */
    public abstract static class LoadResult {

        public LoadResult() {
        }

        public static final class Success extends LoadResult {
            public final Bitmap bitmap;

            public Success(Bitmap bitmap) {
                super();
                this.bitmap = bitmap;
            }
        }

        public static final class Failure extends LoadResult {
            public final Throwable throwable;

            public Failure(Throwable throwable) {
                super();
                this.throwable = throwable;
            }
        }
    }

}
