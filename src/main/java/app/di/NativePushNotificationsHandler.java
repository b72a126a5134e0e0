/*
 * Reacts to a ding push in two independent steps. First it makes sure the live stream session
 * manager holds a live view session for the push's device, creating one and starting its ding
 * fetch when needed. Then it builds and posts an Android notification, but only after the stored
 * user and OAuth tokens resolve into a Session. If that lookup fails, SessionErrorLogger logs the
 * error and no notification is shown. Rich pushes may also load a scene frame, a face crop or
 * both, and hand them to consumers together with the same builder and notification id used for the
 * plain notification.
 */
package app.di;

import android.app.PendingIntent;
import android.content.Intent;

import app.analytics.AnalyticsRegistry;
import app.call.MediaSessionDependencies;
import app.ding.DingSession;
import app.ding.DingRepository;
import app.ding.DingUpdater;
import app.ding.ErrorStateReset;
import app.helpers.AppExtensionsKt;
import app.livestream.DingSubscriber;
import app.livestream.IgnoreErrorHandler;
import app.stream.analytics.LiveStreamAnalytics;
import app.livestream.LiveStreamSessionManager;
import app.livestream.LiveViewSession;
import app.livestream.StateHolder;
import app.notification.rich.CombineFunction;
import app.notification.rich.PairCombiner;
import app.notification.rich.RichNotificationConsumer;
import app.notification.rich.RichNotificationLoader;
import app.push.event.PushData;
import app.push.event.PushDingInfo;
import app.push.notification.NotificationHelper;
import app.push.notification.PushNotificationsHandler;
import app.rx.RxExtensionsKt;
import app.session.SessionStorage;
import app.session.logout.NoSessionException;
import app.session.richpush.RichPushReceivedEvent;

import com.quarolor.answer.app.App;
import com.quarolor.answer.domain.entity.Oauth;
import com.quarolor.answer.domain.entity.Session;
import com.quarolor.answer.domain.entity.User;
import com.quarolor.answer.presentation.main.MainActivity;
import com.quarolor.answer.streaming.ui.LiveStreamActivity;
import com.quarolor.nativestreaming.livestream.LiveViewStartedFrom;

import androidx.core.app.NotificationCompat;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import unnamed.BitmapConsumer;
import unnamed.BitmapWrapper;
import unnamed.DisposeRunnable;
import unnamed.ErrorLogConsumer;
import unnamed.ErrorWrapper;

import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * Handles push notification and starts a live stream session if not already running or has ended
 */
public final class NativePushNotificationsHandler implements PushNotificationsHandler {
  /**
   * Provides the context, stored settings, channel ids, titles and rich-image loader used by
   * ShowNotification, and posts the final notification.
   */
  public final NotificationHelper notificationsHandler;
  /**
   * Source of the signed-in user and OAuth tokens; its user is cleared when the tokens are
   * missing.
   */
  public final SessionStorage storage;
  /**
   * Owns sessionsById, keyed by device id, plus the flags, repository and factories that new live
   * view sessions are built from.
   */
  public final LiveStreamSessionManager liveStreamManager;
  /**
   * Collects the subscriptions for the session lookup; live view ding fetches are kept on each
   * session in its dingFetchSubscription instead.
   */
  public CompositeDisposable disposables = new CompositeDisposable();

  public NativePushNotificationsHandler(NotificationHelper notificationsHandler,
                                        SessionStorage storage,
                                        LiveStreamSessionManager liveStreamManager) {
    this.notificationsHandler = notificationsHandler;
    this.storage = storage;
    this.liveStreamManager = liveStreamManager;
  }

  /**
   * Returns once the ding fetch and the session lookup have been subscribed; the notification
   * itself is built later, when the lookup succeeds.
   */
  @Override
  @SuppressWarnings({"unchecked", "rawtypes"})
  public void onPushReceived(final PushData push) {
    // start a livestream session if not already active
    LiveStreamSessionManager manager = liveStreamManager;
    PushDingInfo ding = push.ding;
    long dingId = ding.dingId;
    long deviceId = ding.deviceId;
    // A device whose session is still unfinished keeps it, so repeated pushes for that device do
    // not start a second fetch; a finished session is replaced.
    LiveViewSession existing = manager.sessionsById.get(deviceId);
    if (existing == null || existing.finished) {
      DingSession dingFetcher = new DingSession(deviceId, manager.isEnabled,
          manager.isAutoRetry, manager.dingRepository);
      MediaSessionDependencies mediaSessionFactory = manager.mediaSessionFactory;
      LiveStreamAnalytics analytics = new LiveStreamAnalytics();
      // The manager's factory function is invoked once per new session, so sessions do not share a
      // StateHolder.
      StateHolder monitor = (StateHolder) manager.liveStreamStateTransitionMonitorFactory.invoke();
      LiveViewSession liveViewSession =
          new LiveViewSession(dingFetcher, mediaSessionFactory, analytics, monitor);
      Disposable previous = liveViewSession.dingFetchSubscription;
      if (previous != null) {
        previous.dispose();
      }
      DingSession fetcher = liveViewSession.dingFetcher;
      Single request;
      // Live-enabled, recording sessions query the inflight calls API with the session's dingId
      // and the push's ding id; every other case fetches the ding by the push's ding id alone.
      // Both requests pass through retryDelayed with 5 and 1000 ms, then through mapNetworkErrors.
      if (fetcher.liveEnabled && fetcher.recording) {
        DingRepository repository = fetcher.dingRepository;
        request = repository.mapNetworkErrors(RxExtensionsKt.retryDelayed(
            repository.inflightCallsApi.getInflightDing(fetcher.dingId, dingId), 5, 1000L, TimeUnit.MILLISECONDS));
      } else {
        DingRepository repository = fetcher.dingRepository;
        request = repository.mapNetworkErrors(RxExtensionsKt.retryDelayed(
            repository.dingApi.getDing(dingId), 5, 1000L, TimeUnit.MILLISECONDS));
      }
      // The success hook runs before the subscriber sees the ding, and the error hook runs before
      // IgnoreErrorHandler receives the error.
      Single tracked = request.doOnSuccess(new DingUpdater<>(fetcher)).doOnError(new ErrorStateReset<>(fetcher));
      // The request is subscribed on the IO scheduler and its result is delivered on the Android
      // main thread, where DingSubscriber runs.
      Single onMain = tracked.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
      DingSubscriber subscriber = new DingSubscriber(liveViewSession);
      // subscribeBy takes the error handler first and the success handler second; the disposable
      // is stored on the session so it can be disposed through the session later.
      liveViewSession.dingFetchSubscription = io.reactivex.rxkotlin.SubscribersKt.subscribeBy((Single<app.ding.Ding>) onMain, IgnoreErrorHandler.instance, subscriber);
      manager.sessionsById.put(deviceId, liveViewSession);
    }

    // show native notification
    Callable<Session> resolveSession = new Callable<Session>() {
      // Runs when the Single is subscribed and fails with NoSessionException if either the user or
      // the tokens are missing.
      @Override public Session call() throws NoSessionException {
        User user = storage.getUser();
        if (user == null) {
          throw new NoSessionException();
        }
        Oauth oauth = storage.getOauth();
        // A user without tokens is removed from storage before failing, so a half-stored session
        // does not remain.
        if (oauth == null) {
          storage.clearUser();
          throw new NoSessionException();
        }
        return new Session(user, oauth);
      }
    };
    // Nothing runs until the subscription at the end of this method; an exception from the
    // callable becomes the Single's error.
    Single sessionSingle = new io.reactivex.internal.operators.single.SingleFromCallable<>(resolveSession);

    // Success handler for the session lookup; it reads the push and the handler's fields captured
    // from the enclosing method.
    final class ShowNotification extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<Session, kotlin.Unit> {
      @Override
      public kotlin.Unit invoke(Session session) {
        NotificationHelper helper = notificationsHandler;
        long pushDeviceId = push.ding.deviceId;
        User user = session.getUser();
        // A stored rich-notification setting overrides the user's flag, and the user's flag is
        // used only when storage has none; for example, stored false with user true gives false.
        Boolean richEnabled = helper.storage.isRichNotificationsEnabled();
        if (richEnabled == null) {
          richEnabled = user.isRichNotificationsEnabled();
        }
        boolean richNotificationsEnabled = richEnabled;
        App app = App.instance;
        // Both intents go into one PendingIntent, so a tap starts MainActivity with
        // LiveStreamActivity on top of it, open on the push's device.
        Intent[] intents = new Intent[2];
        intents[0] = new Intent(helper.context, MainActivity.class);
        long receivedTs = System.currentTimeMillis();
        boolean richPush = AppExtensionsKt.isRichPush(push);
        Intent liveStreamIntent = new Intent(helper.context, LiveStreamActivity.class)
            .putExtra("device_id", pushDeviceId)
            .putExtra("started_from",
                richPush ? LiveViewStartedFrom.RichNotification : LiveViewStartedFrom.Notification)
            .putExtra("notification_received_ts", receivedTs);
        // PendingIntent matching compares intent actions, so a time-based action keeps the fixed
        // request code 196 with FLAG_UPDATE_CURRENT from updating an earlier notification's
        // intent.
        liveStreamIntent.setAction(String.valueOf(System.currentTimeMillis()));
        liveStreamIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intents[1] = liveStreamIntent;
        PendingIntent contentIntent = PendingIntent.getActivities(app, 196, intents, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(helper.context, helper.channelIdFor(push.action));
        builder.setSmallIcon(com.quarolor.answer.R.drawable.ic_ring_answer_notification_icon);
        builder.setColor(helper.context.getColor(com.quarolor.answer.R.color.ring_blue_100));
        // Vibration pattern: wait 300 ms, vibrate 500 ms, then pause 300 ms.
        builder.setVibrate(new long[]{300L, 500L, 300L});
        builder.setContentTitle(helper.title(push.action));
        builder.setPriority(4);
        builder.setAutoCancel(true);
        builder.setContentIntent(contentIntent);
        builder.setGroup("com.quarolor.answer.RING_NOTIFICATIONS_GROUP");

        // notification id: ding id plus its kind, generic kinds count as no kind
        String kind = push.subType;
        String lowerKind;
        if (kind != null) {
          // Locale.ENGLISH keeps the lowercasing independent of the device locale, so "MOTION"
          // always matches "motion".
          lowerKind = kind.toLowerCase(Locale.ENGLISH);
        } else {
          lowerKind = null;
        }
        String idKind;
        if (lowerKind != null) {
          switch (lowerKind) {
            case "motion":
            case "null":
            case "stream_broken":
              idKind = "";
              break;
            default:
              idKind = push.subType;
              break;
          }
        } else {
          idKind = "";
        }
        // With ding id 42, a subType of "MOTION", "null", "stream_broken" or no subType at all
        // gives "42".hashCode(), while "Ding" keeps its original casing and gives
        // "42Ding".hashCode(); pushes with the generic kinds for the same ding therefore share one
        // id.
        int notificationId = (push.ding.dingId + idKind).hashCode();

        // If StringsKt.isBlank rejects the body, the incoming-call string is shown instead.
        if (!kotlin.text.StringsKt.isBlank(push.aps.notificationMsg)) {
          builder.setContentText(push.aps.notificationMsg);
        } else {
          builder.setContentText(helper.context.getString(com.quarolor.answer.R.string.notification_incoming_call_text));
        }

        // Rich handling needs both the setting and a rich push; otherwise the rich-push analytics
        // event registered under the push's tracking id is stopped and dispatched.
        if (richNotificationsEnabled && AppExtensionsKt.isRichPush(push)) {
          builder.setStyle(NotificationHelper.richNotificationStyle);
          RichNotificationLoader loader = helper.richNotificationHandler;
          // The branches are tried in order: both images together first, then the thumbnail alone,
          // then the face crop alone; a rich push with neither gets the rich style but loads no
          // image.
          if (AppExtensionsKt.getHasThumbnail(push) && AppExtensionsKt.getHasFaceCrop(push)) {
            Single faceCropSource = loader.loadFaceCrop(push);
            // onErrorReturn turns a failed load into a wrapped value, so one missing image does
            // not fail the zip and lose the other image.
            Single faceCropMapped = faceCropSource.map(BitmapWrapper.DEFAULT)
                .onErrorReturn(ErrorWrapper.DEFAULT);
            io.reactivex.Scheduler io = Schedulers.io();
            Single faceCrop = faceCropMapped.subscribeOn(io);
            Single sceneSource = loader.loadFrame(push);
            Single scene = sceneSource.map(BitmapWrapper.ALTERNATE)
                .onErrorReturn(ErrorWrapper.ALTERNATE).subscribeOn(io);
            // Both sources are subscribed on IO, so the frame and the face crop load concurrently,
            // and zip emits once both have produced a value.
            Single combined = Single.zip(scene, faceCrop, new CombineFunction(PairCombiner.INSTANCE));
            Single combinedOnMain = AppExtensionsKt.ioToMainScheduler(combined);
            // doFinally runs this cleanup after success, error or disposal of the combined load.
            DisposeRunnable cleanup = new DisposeRunnable(0, loader, push);
            combinedOnMain.doFinally(cleanup).subscribe(
                new RichNotificationConsumer<>(loader, builder, push, notificationId),
                ErrorLogConsumer.RICH_NOTIFICATION);
          } else if (AppExtensionsKt.getHasThumbnail(push)) {
            // Unlike the combined branch, a failed frame load here is not converted into a value
            // and goes to ErrorLogConsumer.THUMBNAIL.
            Single sceneOnMain = AppExtensionsKt.ioToMainScheduler(loader.loadFrame(push));
            DisposeRunnable cleanup = new DisposeRunnable(1, loader, push);
            sceneOnMain.doFinally(cleanup).subscribe(
                new BitmapConsumer<>(0, notificationId, loader, builder, push), ErrorLogConsumer.THUMBNAIL);
          } else if (AppExtensionsKt.getHasFaceCrop(push)) {
            // A failed face-crop load goes to ErrorLogConsumer.FACE_CROP.
            Single faceCropOnMain = AppExtensionsKt.ioToMainScheduler(loader.loadFaceCrop(push));
            DisposeRunnable cleanup = new DisposeRunnable(2, loader, push);
            faceCropOnMain.doFinally(cleanup).subscribe(
                new BitmapConsumer<>(1, notificationId, loader, builder, push), ErrorLogConsumer.FACE_CROP);
          }
        } else {
          RichPushReceivedEvent event = AnalyticsRegistry.get(
              AppExtensionsKt.getTrackingId(push), RichPushReceivedEvent.class);
          event.stop();
          event.dispatch();
        }
        // The notification is posted now with its text; the image consumers above hold the same
        // builder and id and run only when their loads finish.
        helper.showNotification(notificationId, builder, push.action);
        return kotlin.Unit.INSTANCE;
      }

      public ShowNotification() {
        super(1);
      }
    }

    // Failure of the session lookup goes to SessionErrorLogger, so a missing session is only
    // logged and no notification is built.
    disposables.add(io.reactivex.rxkotlin.SubscribersKt.subscribeBy(AppExtensionsKt.ioToMainScheduler(sessionSingle),
        SessionErrorLogger.INSTANCE, new ShowNotification()));
  }
}
