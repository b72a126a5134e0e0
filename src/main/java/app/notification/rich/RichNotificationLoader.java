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

import e0.h.b.k;

import g0.a.r;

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

    /**
     * Each loader wraps the given Cancellable in its own RichNotificationFactory, so hint counting
     * is shared through that storage rather than through a factory instance.
     */
    public RichNotificationLoader(Context context, RichPushBitmapRepository richPushBitmapRepository, Cancellable richNotificationsStorage, LivePreviewManager livePreviewManager) {
        this.bitmapRepository = richPushBitmapRepository;
        this.livePreviewManager = livePreviewManager;
        notificationFactory = new RichNotificationFactory(context, richNotificationsStorage);
    }

    /**
     * Return previously saved event.
     */
    public static RichPushReceivedEvent lookupCachedRecord(RichNotificationLoader loader, String trackingId) {
        // Callers write to the returned record without a null check. A RichPushReceivedEvent must
        // therefore be registered under the tracking id before a load finishes.
        return AnalyticsRegistry.get(trackingId, RichPushReceivedEvent.class);
    }

    /**
     * Save bitmap for live preview.
     */
    public static void saveLivePreview(RichNotificationLoader loader, long deviceId, long dingId, Bitmap livePreviewImage) {
        // The save is handed to AppExtensionsKt.applySchedulers and is not returned, so callers
        // can neither wait for it nor see its outcome.
        LivePreviewManager lpm = loader.livePreviewManager;
        LivePreviewSaver saver = new LivePreviewSaver<>(lpm, deviceId, dingId, livePreviewImage);
        g0.a.a completable = new g0.a.b0.e.a.f(saver)
                .h(SaveFailureLogger.INSTANCE)
                .l();
        AppExtensionsKt.applySchedulers(completable)
                .m();
    }

    /**
     * Apply push action to the notification.
     */
    public static void applyPushAction(RichNotificationLoader loader, int notificationId, k builder, PushAction action) {
        builder.e(8, true);

        // Uses the helper on App.instance rather than anything the loader holds, so App.instance
        // must be set before this runs.
        NotificationHelper notificationHelper = App.instance.notificationHelper;
        notificationHelper.showNotification(notificationId, builder, action);
    }

    /**
     * Loads the face crop with RichPushBitmapLoader from the ding's face crop URL and UUID. The
     * tracking id's record gets faceCropLoaded true on success and false on error.
     */
    public r<Bitmap> loadFaceCrop(final PushData pushData) {

        Callable<Bitmap> callable = new Callable<Bitmap>() {
            @Override
            public Bitmap call() throws
                                 SessionException, ServiceException, RichPushBitmapRepository.BitmapRequestException,
                                 IOException, InterruptedException {
                return new RichPushBitmapLoader(
                    bitmapRepository,
                    new RichPushBitmapLoader.RichPushParams(pushData.ding.faceCropUrl,
                                                            pushData.ding.faceCropUuid,
                                                            pushData.ding.deviceId,
                                                            AppExtensionsKt.trackingId(pushData))
                )
                    .loadBitmap(0);
            }
        };

        return new g0.a.b0.e.f.i<>(callable)
            .e(new g0.a.a0.e<Bitmap>() {
                @Override public void accept(Bitmap bitmap) {
                    lookupCachedRecord(RichNotificationLoader.this, AppExtensionsKt.trackingId(pushData)).faceCropLoaded = true;
                }
            })
            .d(new g0.a.a0.e<Throwable>() {
                @Override public void accept(Throwable throwable) {
                    lookupCachedRecord(RichNotificationLoader.this, AppExtensionsKt.trackingId(pushData)).faceCropLoaded = false;
                }
            });
    }

    /**
     * Same pattern as loadFaceCrop, but uses LegacyRichPushBitmapLoader with the scene URL and
     * UUID, and records frameLoaded.
     */
    public r<Bitmap> loadFrame(final PushData pushData) {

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
                                                                        AppExtensionsKt.trackingId(pushData))
                )
                    .loadBitmap(0);
            }
        };

        return new g0.a.b0.e.f.i<>(callable)
            .e(new g0.a.a0.e<Bitmap>() {
                @Override public void accept(Bitmap bitmap) {
                    lookupCachedRecord(RichNotificationLoader.this, AppExtensionsKt.trackingId(pushData)).frameLoaded = true;
                }
            })
            .d(new g0.a.a0.e<Throwable>() {
                @Override public void accept(Throwable throwable) {
                    lookupCachedRecord(RichNotificationLoader.this, AppExtensionsKt.trackingId(pushData)).frameLoaded = false;
                }
            });
    }

    /**
     * The result of one image load: Success carries the bitmap, Failure the error.
     * RichNotificationConsumer treats any other subclass as an unknown error.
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
