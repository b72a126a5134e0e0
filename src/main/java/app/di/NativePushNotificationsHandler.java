package app.di;

import android.app.PendingIntent;
import android.content.Intent;

import app.analytics.AnalyticsRegistry;
import app.call.MediaSessionDependencies;
import app.ding.DingFetcher;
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

import g0.a.x.a;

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
  public final NotificationHelper notificationsHandler;
  public final SessionStorage storage;
  public final LiveStreamSessionManager liveStreamManager;
  /**
   * Holds the session-lookup subscriptions that each push starts in onPushReceived.
   */
  public a disposables = new a();

  public NativePushNotificationsHandler(NotificationHelper notificationsHandler,
                                        SessionStorage storage,
                                        LiveStreamSessionManager liveStreamManager) {
    this.notificationsHandler = notificationsHandler;
    this.storage = storage;
    this.liveStreamManager = liveStreamManager;
  }

  /**
   * Runs two independent steps: make sure the ding's device has a live view session, then resolve
   * the stored session and show a notification. The notification does not wait on the first step.
   */
  @Override
  @SuppressWarnings({"unchecked", "rawtypes"})
  public void onPushReceived(final PushData push) {
    // start a livestream session if not already active
    LiveStreamSessionManager manager = liveStreamManager;
    PushDingInfo ding = push.ding;
    long dingId = ding.dingId;
    long deviceId = ding.deviceId;
    LiveViewSession existing = manager.sessions.get(deviceId);
    // A session that exists and has not finished is left as it is, so repeated pushes for one
    // device do not restart its ding fetch.
    if (existing == null || existing.finished) {
      DingFetcher dingFetcher = new DingFetcher(deviceId, manager.webrtcEnabled,
          manager.inflightCallsEnabled, manager.dingRepository);
      MediaSessionDependencies mediaSessionFactory = manager.mediaSessionFactory;
      LiveStreamAnalytics analytics = new LiveStreamAnalytics();
      StateHolder monitor = (StateHolder) manager.liveStreamStateTransitionMonitorFactory.invoke();
      LiveViewSession liveViewSession =
          new LiveViewSession(dingFetcher, mediaSessionFactory, analytics, monitor);
      g0.a.x.b previous = liveViewSession.dingDisposable;
      if (previous != null) {
        previous.dispose();
      }
      DingFetcher fetcher = liveViewSession.dingFetcher;
      g0.a.r request;
      // The inflight calls API, keyed by device id, is used only when both flags are set;
      // otherwise only the ding id goes to dingApi. Either request is wrapped in retryWithDelay
      // with 5 and 1000 ms.
      if (fetcher.webrtcEnabled && fetcher.inflightCallsEnabled) {
        DingRepository repository = fetcher.dingRepository;
        request = repository.wrapRequest(RxExtensionsKt.retryWithDelay(
            repository.inflightCallsApi.getDing(fetcher.deviceId, dingId), 5, 1000L, TimeUnit.MILLISECONDS));
      } else {
        DingRepository repository = fetcher.dingRepository;
        request = repository.wrapRequest(RxExtensionsKt.retryWithDelay(
            repository.dingApi.getDing(dingId), 5, 1000L, TimeUnit.MILLISECONDS));
      }
      g0.a.r tracked = request.e(new DingUpdater<>(fetcher)).d(new ErrorStateReset<>(fetcher));
      g0.a.r onMain = tracked.q(g0.a.g0.a.c).k(g0.a.w.b.a.a());
      DingSubscriber subscriber = new DingSubscriber(liveViewSession);
      // The disposable is kept on the session, so disposing it cancels this fetch; errors go to
      // IgnoreErrorHandler.
      liveViewSession.dingDisposable = g0.a.f0.d_2.e(onMain, IgnoreErrorHandler.INSTANCE, subscriber);
      // Stored only after the fetch is wired, keyed by device id; this replaces any finished
      // session for that device.
      manager.sessions.put(deviceId, liveViewSession);
    }

    // show native notification
    Callable<Session> resolveSession = new Callable<Session>() {
      @Override public Session call() throws NoSessionException {
        User user = storage.getUser();
        if (user == null) {
          throw new NoSessionException();
        }
        Oauth oauth = storage.getOauth();
        if (oauth == null) {
          storage.clear();
          throw new NoSessionException();
        }
        return new Session(user, oauth);
      }
    };
    g0.a.b0.e.f.i sessionSingle = new g0.a.b0.e.f.i<>(resolveSession);

    // Runs with the resolved session. If the lookup fails, SessionErrorLogger gets the error and
    // no notification is shown.
    final class ShowNotification extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<Session, kotlin.Unit> {
      @Override
      public kotlin.Unit g(Session session) {
        NotificationHelper helper = notificationsHandler;
        long pushDeviceId = push.ding.deviceId;
        User user = session.getUser();
        // A locally stored setting wins, and only a null one falls back to the user's account
        // value.
        Boolean richEnabled = helper.storage.isRichNotificationsEnabled();
        if (richEnabled == null) {
          richEnabled = user.isRichNotificationsEnabled();
        }
        boolean richNotificationsEnabled = richEnabled;
        App app = App.instance;
        // getActivities puts the last intent on top, so backing out of LiveStreamActivity lands on
        // MainActivity.
        Intent[] intents = new Intent[2];
        intents[0] = new Intent(helper.context, MainActivity.class);
        long receivedTs = System.currentTimeMillis();
        boolean richPush = AppExtensionsKt.isRichNotification(push);
        Intent liveStreamIntent = new Intent(helper.context, LiveStreamActivity.class)
            .putExtra("device_id", pushDeviceId)
            .putExtra("started_from",
                richPush ? LiveViewStartedFrom.RichNotification : LiveViewStartedFrom.Notification)
            .putExtra("notification_received_ts", receivedTs);
        // PendingIntent matching ignores extras, so a per-call action keeps this push's device id
        // and timestamp from resolving to an earlier intent under request code 196.
        liveStreamIntent.setAction(String.valueOf(System.currentTimeMillis()));
        liveStreamIntent.setFlags(335544320);
        intents[1] = liveStreamIntent;
        PendingIntent contentIntent = PendingIntent.getActivities(app, 196, intents, 134217728);
        e0.h.b.k builder = new e0.h.b.k(helper.context, helper.channelId(push.type));
        builder.x.icon = com.quarolor.answer.R.drawable.ic_ring_answer_notification_icon;
        builder.p = helper.context.getColor(com.quarolor.answer.R.color.ring_blue_100);
        builder.x.vibrate = new long[]{300L, 500L, 300L};
        builder.g(helper.title(push.type));
        builder.i = 4;
        builder.e(16, true);
        builder.f = contentIntent;
        builder.l = "com.quarolor.answer.RING_NOTIFICATIONS_GROUP";

        // notification id: ding id plus its kind, generic kinds count as no kind
        String kind = push.ding.kind;
        String lowerKind;
        if (kind != null) {
          lowerKind = kind.toLowerCase(Locale.ENGLISH);
        } else {
          lowerKind = null;
        }
        String idKind;
        if (lowerKind != null) {
          // Kinds are compared in lowercase, so "MOTION" counts as generic, and so does the
          // literal text "null".
          switch (lowerKind) {
            case "motion":
            case "null":
            case "stream_broken":
              idKind = "";
              break;
            default:
              idKind = push.ding.kind;
              break;
          }
        } else {
          idKind = "";
        }
        // Example: ding 42 with kind "Motion" hashes "42", and kind "ding" hashes "42ding".
        // Non-generic kinds keep their original case, so "Ding" and "ding" give different ids.
        int notificationId = (push.ding.dingId + idKind).hashCode();

        // If i0.w.j.j rejects the body, the incoming-call string is shown instead.
        if (!i0.w.j.j(push.notification.body)) {
          builder.d(push.notification.body);
        } else {
          builder.d(helper.context.getString(com.quarolor.answer.R.string.notification_incoming_call_text));
        }

        // Images load asynchronously. Each consumer gets the builder and notificationId, so it
        // addresses the same notification once its image arrives.
        if (richNotificationsEnabled && AppExtensionsKt.isRichNotification(push)) {
          builder.u = NotificationHelper.richNotificationStyle;
          RichNotificationLoader loader = helper.richNotificationLoader;
          // With both images, nothing is delivered until both loads finish and are paired. A
          // failure reaches ErrorLogConsumer.COMBINED.
          if (AppExtensionsKt.hasSceneImage(push) && AppExtensionsKt.hasFaceCrop(push)) {
            g0.a.r faceCropSource = loader.faceCropSingle(push);
            g0.a.r faceCropMapped = new g0.a.b0.e.f.k<>(faceCropSource, BitmapWrapper.FACE_CROP)
                .m(ErrorWrapper.FACE_CROP);
            g0.a.q io = g0.a.g0.a.c;
            g0.a.r faceCrop = faceCropMapped.q(io);
            g0.a.r sceneSource = loader.sceneSingle(push);
            g0.a.r scene = new g0.a.b0.e.f.k<>(sceneSource, BitmapWrapper.SCENE)
                .m(ErrorWrapper.SCENE).q(io);
            g0.a.r combined = g0.a.r.t(scene, faceCrop, new CombineFunction(PairCombiner.INSTANCE));
            g0.a.r combinedOnMain = AppExtensionsKt.ioToMain(combined);
            DisposeRunnable cleanup = new DisposeRunnable(0, loader, push);
            new g0.a.b0.e.f.b<>(combinedOnMain, cleanup).o(
                new RichNotificationConsumer<>(loader, builder, push, notificationId),
                ErrorLogConsumer.COMBINED);
          } else if (AppExtensionsKt.hasSceneImage(push)) {
            g0.a.r sceneOnMain = AppExtensionsKt.ioToMain(loader.sceneSingle(push));
            DisposeRunnable cleanup = new DisposeRunnable(1, loader, push);
            new g0.a.b0.e.f.b<>(sceneOnMain, cleanup).o(
                new BitmapConsumer<>(0, notificationId, loader, builder, push), ErrorLogConsumer.SCENE);
          } else if (AppExtensionsKt.hasFaceCrop(push)) {
            g0.a.r faceCropOnMain = AppExtensionsKt.ioToMain(loader.faceCropSingle(push));
            DisposeRunnable cleanup = new DisposeRunnable(2, loader, push);
            new g0.a.b0.e.f.b<>(faceCropOnMain, cleanup).o(
                new BitmapConsumer<>(1, notificationId, loader, builder, push), ErrorLogConsumer.FACE_CROP);
          }
        } else {
          // The analytics event is recorded and sent only when the rich path is not taken.
          RichPushReceivedEvent event = AnalyticsRegistry.create(
              AppExtensionsKt.analyticsProperties(push), RichPushReceivedEvent.class);
          event.record();
          event.send();
        }
        // Shown right away with text only; the image loads above finish later and do not delay
        // this.
        helper.showNotification(notificationId, builder, push.type);
        return kotlin.Unit.INSTANCE;
      }

      public ShowNotification() {
        super(1);
      }
    }

    // The session lookup runs through ioToMain, and its subscription is added to disposables.
    g0.a.d0.a.O(disposables, g0.a.f0.d_2.e(AppExtensionsKt.ioToMain(sessionSingle),
        SessionErrorLogger.INSTANCE, new ShowNotification()));
  }
}
