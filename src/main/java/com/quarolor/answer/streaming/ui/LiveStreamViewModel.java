/*
 * Drives the live stream screen for one device at a time. startStream finds or creates a
 * LiveViewSession for the device id and builds the light and siren controls. It also loads device
 * details, the preview image and device health, and binds the session's Rx subjects to the
 * LiveData fields the UI observes. restartStream tears down the previous subscriptions and
 * controls before binding again, and onCleared disposes everything and finishes the session. Every
 * accessor goes through getLiveStream, so startStream (directly or via restoreState) must run
 * before any other member touches the session.
 */
package com.quarolor.answer.streaming.ui;

import android.app.Application;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import app.call.MediaSessionDependencies;
import app.call.VideoStreamController;
import app.config.RemoteConfigFlags;
import app.device.Device;
import app.device.DeviceByIdFinder;
import app.device.DeviceManager;
import app.device.DevicePollingMapper;
import app.device.DeviceStateUpdater;
import app.device.DeviceStreamingConfig;
import app.device.HasDeviceIdPredicate;
import app.device.HasLightOrSirenPredicate;
import app.device.HasLightsMapper;
import app.device.HasSirenMapper;
import app.device.LightsControllableFilter;
import app.device.ObserveErrorLogger;
import app.device.PollErrorLogger;
import app.device.StreamingEndpoint;
import app.devicehealth.DeviceHealth;
import app.devicehealth.DeviceHealthExtractor;
import app.devicehealth.DeviceHealthRepository;
import app.ding.DingSession;
import app.feedback.LiveStreamFeedbackManager;
import app.helpers.AppExtensionsKt;
import app.livedata.LiveDataSetter;
import app.livedata.ReactiveLiveDataKt;
import app.livedata.ValueMapper;
import app.livepreview.LivePreviewLoader;
import app.livepreview.LivePreviewManager;
import app.livepreview.LivePreviewState;
import app.livepreview.LoadFailureLogger;
import app.livestream.LiveStreamSessionManager;
import app.livestream.LiveViewSession;
import app.livestream.MediaState;
import app.livestream.RpcSender;
import app.livestream.StateHolder;
import app.resources.media.AudioPermissions;
import app.review.di.ReviewPromptStorage;
import app.review.di.ReviewPromptTracker;
import app.session.SessionStorage;
import app.signalling.session.SessionManager;
import app.stream.analytics.LiveStreamAnalytics;
import app.stream.analytics.Analytics;
import app.streaming.pip.CallStatusArgs;
import app.streaming.pip.CallStatusViewModel;
import app.streaming.pip.DeviceControlsViewModel;
import app.streaming.pip.ElapsedLabelMapper;
import app.streaming.pip.ContextHolder;
import app.ui.viewmodel.BaseViewModel;
import prompt.MicPermissionAnalytics;

import com.quarolor.answer.device.DeviceKind;
import com.quarolor.answer.device.LiveViewActionsManager;
import com.quarolor.nativestreaming.analytics.PreviewSnapshotStatus;
import com.quarolor.nativestreaming.livestream.LiveViewFinishReason;
import com.quarolor.nativestreaming.livestream.LiveViewStartedFrom;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.io.Serializable;
import java.time.Clock;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

/**
 * liveStream is assigned only in startStream; until then getLiveStream throws, so restoreState or
 * startStream must be called first.
 */
public final class LiveStreamViewModel extends BaseViewModel {
  /**
   * Derived in startStream: DISABLED whenever audio permission is missing, otherwise ACTIVE or
   * PASSIVE from the session's micActivated value.
   */
  public enum MicState {
    ACTIVE, PASSIVE, DISABLED
  }

  /**
   * Streaming events that should trigger a side effect.
   */
  public static abstract class ViewAction {
    public ViewAction() {}

    public final static class GoToMainApp extends ViewAction {
      public static final GoToMainApp INSTANCE = new GoToMainApp();
      public GoToMainApp() { super(); }
    }

    public final static class Dismiss extends ViewAction {
      public static final Dismiss INSTANCE = new Dismiss();
      public Dismiss() { super(); }
    }

    public final static class Finished extends ViewAction {
      public static final Finished INSTANCE = new Finished();
      public Finished() { super(); }
    }
  }

  /**
   * Siren events that should trigger a side effect.
   */
  public static abstract class SirenEvent {
    public SirenEvent() {}

    public static final class SirenOn extends SirenEvent {
      public static final SirenOn INSTANCE = new SirenOn();
      public SirenOn() { super(); }
    }

    public static final class SirenOff extends SirenEvent {
      public static final SirenOff INSTANCE = new SirenOff();
      public SirenOff() { super(); }
    }

    /**
     * Posted when the inactive siren button is clicked.
     */
    public static final class InactiveSirenClicked extends SirenEvent {
      public static final InactiveSirenClicked INSTANCE = new InactiveSirenClicked();
      public InactiveSirenClicked() { super(); }
    }
  }

  public final AudioPermissions permissionManager;
  public final MicPermissionAnalytics permissionAnalytics;
  public final DeviceManager deviceManager;

  public final CallStatusViewModel actions;

  /**
   * Returns the current session or throws UninitializedPropertyAccessException when startStream
   * has not yet assigned one; the throw null after it is never reached.
   */
  public static final LiveViewSession getLiveStream(LiveStreamViewModel model) {
    LiveViewSession liveViewSession = model.liveStream;
    if (liveViewSession == null) {
      Intrinsics.throwUninitializedPropertyAccessException("liveStream");
      throw null;
    }
    return liveViewSession;
  }

  /**
   * True only when the session state is a streaming state and the current controls'
   * isAnyDeviceActive holds TRUE; a missing controls object, missing LiveData or null value all
   * count as false. Both isReady observers call this, so either source changing re-evaluates the
   * full condition.
   */
  public static final boolean isStreamingReady(LiveStreamViewModel model) {
    LiveViewSession liveViewSession = getLiveStream(model);
    Boolean anyDeviceActive = null;
    MediaState x = (MediaState) liveViewSession.liveStreamState.getValue();
    if (x != null && AppExtensionsKt.isStreaming(x)) {
      DeviceControlsViewModel vs = model.actionsState.getValue();
      if (vs != null) {
        LiveData activeData = vs.isAnyDeviceActive;
        if (activeData != null) {
          anyDeviceActive = (Boolean) activeData.getValue();
        }
      }
      if (Intrinsics.areEqual(anyDeviceActive, Boolean.TRUE)) {
        return true;
      }
    }
    return false;
  }

  public LiveViewSession liveStream;
  public final LiveStreamSessionManager liveStreamManager;
  public final LiveStreamFeedbackManager liveStreamFeedbackManager;
  public final LivePreviewManager livePreviewManager;
  public final DeviceHealthRepository deviceHealthRepository;
  public final Clock clock;
  public final Function0<DeviceControlsViewModel> liveViewActionsFactory;
  public final ReviewPromptTracker reviewPromptHelper;
  public final SessionStorage storage;

  /**
   * Set by startStream and read by the retry callback so a manual retry restarts the same device.
   */
  public long deviceId;

  /**
   * Streaming events that should trigger a side effect.
   */
  public final MutableLiveData<ViewAction> stateEvents = new MutableLiveData<>();

  /**
   * Siren events that should trigger a side effect.
   */
  public final MutableLiveData<SirenEvent> sirenEvents = new MutableLiveData<>();

  public final MediatorLiveData<Boolean> isStreamReady = new MediatorLiveData<>();

  public final MediatorLiveData<Boolean> isLoading = new MediatorLiveData<>();

  public final MediatorLiveData<Boolean> isConnecting = new MediatorLiveData<>();

  public final MediatorLiveData<Boolean> isSharedActive = new MediatorLiveData<>();

  public final MediatorLiveData<Boolean> isPlaybackActive = new MediatorLiveData<>();

  public final MediatorLiveData<LiveStreamViewModel.MicState> micState = new MediatorLiveData<>();

  /**
   * Fed by two sources added in startStream, the controls' isAnyDeviceActive and the session
   * state; restartStream removes only the first before new controls are attached.
   */
  public final MediatorLiveData<Boolean> isReady = new MediatorLiveData<>();

  public final MediatorLiveData<Boolean> isStopped = new MediatorLiveData<>();
  public final MediatorLiveData<VideoStreamController> mediaSessionState = new MediatorLiveData<>();

  public final MediatorLiveData<String> streamUrl = new MediatorLiveData<>();

  public final MediatorLiveData<String> resolutionLabel = new MediatorLiveData<>();

  /**
   * Created only when the streaming device status flag is on and the device has a streaming config
   * with an endpoint; otherwise it stays null or keeps the value from an earlier start.
   */
  public RpcSender streamingDevice;

  public final PictureInPictureViewModel pictureInPictureViewModel = new PictureInPictureViewModel();

  public final MutableLiveData<LivePreviewState.Loaded> previewState = new MutableLiveData<>();

  public final LiveData<Bitmap> previewBitmap;

  public final LiveData<String> previewAge;

  public final MediatorLiveData<Boolean> isFinished = new MediatorLiveData<>();

  /**
   * Holds the controls built by the latest startStream; restartStream and onCleared read it to
   * dispose the previous controls.
   */
  public final MutableLiveData<DeviceControlsViewModel> actionsState = new MutableLiveData<>();

  public final MediatorLiveData<Boolean> streamingDeviceStatus = new MediatorLiveData<>();

  public final MutableLiveData<Boolean> isPaused = new MutableLiveData<>(false);
  /**
   * isPaused starts as false, so isResumed starts as true.
   */
  public final LiveData<Boolean> isResumed = AppExtensionsKt.map(this.isPaused, BooleanNegator.INSTANCE);
  public final String TAG = "LiveStreamViewModel";
  /**
   * Holds subscriptions owned by this view model; restartStream clears it so it can still accept
   * new ones, and onCleared disposes it for good.
   */
  public final CompositeDisposable disposables = new CompositeDisposable();

  @Override
  public void onCleared() {
    // After dispose, anything added to this CompositeDisposable is disposed at once, which is why
    // this is done only here and not on restart.
    this.disposables.dispose();
    DeviceControlsViewModel vs = this.actionsState.getValue();
    if (vs != null) {
      vs.disposables.dispose();
      LiveViewActionsManager liveViewActionsManager = vs.liveViewActions;
      if (liveViewActionsManager != null) {
        // Clearing the manager's device id and disposing its subscriptions stops device polling
        // and observation for the controls.
        liveViewActionsManager.deviceId = null;
        liveViewActionsManager.compositeDisposable.dispose();
      }
    }
    LiveViewSession liveViewSession = getLiveStream(this);
    // Throws if startStream never ran, because getLiveStream requires an assigned session.
    liveViewSession.finish(LiveViewFinishReason.AppWentToBackground);
  }

  @Override public String getName() { return this.TAG; }

  @Override
  public void restoreState(Bundle bundle) {
    // Both keys must be present; a missing one throws IllegalArgumentException before any state
    // changes.
    if (!bundle.containsKey("device_id"))
      throw new IllegalArgumentException("Device id is not provided to LiveStreamViewModel");
    if (!bundle.containsKey("started_from"))
      throw new IllegalArgumentException("StartedFrom is not provided to LiveStreamViewModel");
    // A device_id of 0 reads as null and is rejected even though the key exists; for example, a
    // bundle with device_id = 0 fails here.
    Long deviceId = getDeviceIdArg(bundle);
    if (deviceId == null)
      throw new IllegalArgumentException("null device Id provided to LiveStreamViewModel");
    long longValue = ((Number)deviceId).longValue();
    this.deviceId = longValue;
    Serializable serializable = bundle.getSerializable("started_from");
    // A started_from value that is not a LiveViewStartedFrom becomes null and throws
    // NullPointerException.
    LiveViewStartedFrom startedFrom = (LiveViewStartedFrom)(serializable instanceof LiveViewStartedFrom ? serializable : null);
    if (startedFrom == null)
      throw new NullPointerException();
    // A missing or zero notification timestamp is passed on as null.
    startStream(longValue, startedFrom, getNotificationTimestampArg(bundle));
  }

  public final void onCloseButtonClicked() {
    // The ratio is computed only when the session analytics are in the Buffering state; in any
    // other state the close goes straight to Finished.
    Double packetLossRatio = null;
    if (Intrinsics.areEqual(getLiveStream(this).analytics.liveState, MediaState.Buffering.INSTANCE)) {
      LiveStreamAnalytics analytics = getLiveStream(this).analytics;
      // Sums videoFrames over all sessions into lost, and a second pass sums errorCount into
      // received.
      Iterator<Analytics> lostIterator = analytics.sessions.iterator();
      int received = 0;
      int lost = 0;
      while (lostIterator.hasNext()) {
        lost += lostIterator.next().videoFrames;
      }
      Iterator<Analytics> receivedIterator = analytics.sessions.iterator();
      while (receivedIterator.hasNext()) {
        received += receivedIterator.next().errorCount;
      }
      // With received at 0 the ratio stays null, so there is no division and no prompt count
      // change. For example, lost = 1 and received = 199 gives 1 / 200 = 0.005, which is below
      // 0.01, so the count goes up by one.
      if (received != 0) {
        packetLossRatio = (double) lost / (lost + received);
      }
      if (packetLossRatio != null) {
        double ratio = packetLossRatio.doubleValue();
        ReviewPromptTracker tracker = this.reviewPromptHelper;
        // Streams with under 1% video packet loss count towards the review prompt
        if (ratio < 0.01) {
          ReviewPromptStorage promptStorage = tracker.storage;
          promptStorage.setPromptCount(promptStorage.getPromptCount() + 1);
        }
      }
    }
    // Finished is posted in every case, whether or not the prompt count changed.
    this.stateEvents.setValue(ViewAction.Finished.INSTANCE);
  }

  public final void restartStream(long deviceId, LiveViewStartedFrom startedFrom, Long notificationReceivedTimestamp) {
    // clear() rather than dispose() so startStream can add new subscriptions to the same
    // container.
    this.disposables.clear();
    DeviceControlsViewModel vs = this.actionsState.getValue();
    if (vs != null) {
      vs.disposables.dispose();
      LiveViewActionsManager liveViewActionsManager = vs.liveViewActions;
      if (liveViewActionsManager != null) {
        liveViewActionsManager.deviceId = null;
        liveViewActionsManager.compositeDisposable.dispose();
      }
      // Detaches the old controls' activity LiveData from isReady so it stops feeding readiness
      // before the new controls are added as a source.
      MediatorLiveData<Boolean> pVar = this.isReady;
      pVar.removeSource(vs.isAnyDeviceActive);
    }
    // Reuses the device's existing session if it is still unfinished; otherwise startStream
    // creates a new one.
    startStream(deviceId, startedFrom, notificationReceivedTimestamp);
  }

  public final void startStream(long deviceId, LiveViewStartedFrom startedFrom, Long notificationReceivedTimestamp) {
    this.deviceId = deviceId;
    LiveStreamSessionManager liveStreamSessionManager = this.liveStreamManager;
    // A session is shared per device id through the manager's map; a finished or absent one is
    // replaced by a new session built from the manager's dependencies and stored under the same
    // id.
    LiveViewSession liveStream2 = liveStreamSessionManager.sessionsById.get(deviceId);
    if (liveStream2 == null || liveStream2.finished) {
      DingSession dingSession = new DingSession(deviceId, liveStreamSessionManager.isEnabled, liveStreamSessionManager.isAutoRetry, liveStreamSessionManager.dingRepository);
      MediaSessionDependencies mediaSessionFactory = liveStreamSessionManager.mediaSessionFactory;
      LiveStreamAnalytics sessionAnalytics = new LiveStreamAnalytics();
      StateHolder stateHolder = (StateHolder) liveStreamSessionManager.liveStreamStateTransitionMonitorFactory.invoke();
      liveStream2 = new LiveViewSession(dingSession, mediaSessionFactory, sessionAnalytics, stateHolder);
      liveStreamSessionManager.sessionsById.put(deviceId, liveStream2);
    }
    this.liveStream = liveStream2;

    // Each start builds a fresh controls object; its dismiss callback posts InactiveSirenClicked
    // to sirenEvents.
    DeviceControlsViewModel vs = liveViewActionsFactory.invoke();

    InactiveSirenClick inactiveSirenClick = new InactiveSirenClick(this);
    vs.onDismissRequested = inactiveSirenClick;
    // Any manager already attached to the controls is detached and its subscriptions disposed
    // before a new one is created.
    LiveViewActionsManager liveViewActionsManager_2 = vs.liveViewActions;
    if (liveViewActionsManager_2 != null) {
      liveViewActionsManager_2.deviceId = null;
      liveViewActionsManager_2.compositeDisposable.dispose();
    }
    LiveViewActionsManager liveViewActionsManager = (LiveViewActionsManager) vs.liveViewActionsManagerFactory.invoke();
    Long it2 = deviceId;
    liveViewActionsManager.deviceId = it2;
    // it2 is boxed from a primitive long, so this check and the matching ones below cannot fail on
    // this path.
    if (it2 == null) {
      throw new IllegalStateException("LiveViewActionsManager is used on 1 device at a time and needs a device id");
    }
    long pollingDeviceId = it2.longValue();
    Single pollingDevice = liveViewActionsManager.deviceManager.getDevice(pollingDeviceId);
    // Polls the device once through getDevice, keeps it only if it has a light or siren, and runs
    // the polling completable. Errors are logged and retry() resubscribes with no limit, so the
    // chain ends only when the manager's composite is disposed.
    Disposable pollingDisposable = AppExtensionsKt.ioToMainScheduler(
        pollingDevice
            .filter(HasLightOrSirenPredicate.INSTANCE)
            .flatMapCompletable(new DevicePollingMapper<>(liveViewActionsManager, pollingDeviceId)))
        .doOnError(new PollErrorLogger<>(pollingDeviceId))
        .retry()
        .subscribe();
    liveViewActionsManager.compositeDisposable.add(pollingDisposable);

    Long observedDeviceId = liveViewActionsManager.deviceId;
    if (observedDeviceId == null) {
      throw new IllegalStateException("LiveViewActionsManager is used on 1 device at a time and needs a device id");
    }
    long observedId = observedDeviceId.longValue();
    Observable devices = liveViewActionsManager.deviceManager.getDevices();
    // Watches the full device list, keeps emissions that contain this id and picks that device
    // out. Only devices the manager judges light-controllable update its state; errors are logged
    // and retried without limit.
    Observable observedDevice = devices
        .filter(new HasDeviceIdPredicate<>(observedId))
        .map(new DeviceByIdFinder<>(observedId));
    Observable controllableDevice = AppExtensionsKt.ioToMainScheduler(observedDevice)
        .filter(new LightsControllableFilter<>(liveViewActionsManager));
    Observable loggedDevice = controllableDevice
        .doOnNext(new DeviceStateUpdater<>(liveViewActionsManager))
        .doOnError(new ObserveErrorLogger<>(observedId));
    Disposable observeDisposable = loggedDevice.retry().subscribe();
    liveViewActionsManager.compositeDisposable.add(observeDisposable);
    // The controls' siren and lights state LiveData follow the manager's subjects.
    ReactiveLiveDataKt.reflectObservable(vs.sirenState, liveViewActionsManager.sirenStateSubject);
    ReactiveLiveDataKt.reflectObservable(vs.lightsState, liveViewActionsManager.lightsStateSubject);
    MediatorLiveData sirenTarget = vs.isSirenOn;
    Long sirenDeviceId = liveViewActionsManager.deviceId;
    if (sirenDeviceId == null) {
      throw new IllegalStateException("LiveViewActionsManager is used on 1 device at a time and needs a device id");
    }
    // Whether the device has a siren and whether it has lights are each fetched with a separate
    // getDevice call and bound to isSirenOn and isLightsOn.
    Single sirenDevice = liveViewActionsManager.deviceManager.getDevice(sirenDeviceId.longValue());
    Single hasSiren = sirenDevice.map(HasSirenMapper.INSTANCE);
    ReactiveLiveDataKt.reflectSingle(sirenTarget, AppExtensionsKt.ioToMainScheduler(hasSiren));
    MediatorLiveData lightsTarget = vs.isLightsOn;
    Long lightsDeviceId = liveViewActionsManager.deviceId;
    if (lightsDeviceId == null) {
      throw new IllegalStateException("LiveViewActionsManager is used on 1 device at a time and needs a device id");
    }
    Single lightsDevice = liveViewActionsManager.deviceManager.getDevice(lightsDeviceId.longValue());
    Single hasLights = lightsDevice.map(HasLightsMapper.INSTANCE);
    ReactiveLiveDataKt.reflectSingle(lightsTarget, AppExtensionsKt.ioToMainScheduler(hasLights));
    vs.liveViewActions = liveViewActionsManager;
    // Published only after the manager is attached, so observers and later teardown see fully
    // wired controls.
    this.actionsState.setValue(vs);

    LiveStreamFeedbackManager liveStreamFeedbackManager_6 = this.liveStreamFeedbackManager;
    String str_3 = getLiveStream(this).analytics.uuid;
    // Increments live_stream_count, records this session's analytics uuid as last_report_id and,
    // while feedback is suppressed, also increments live_stream_since_opted_out. apply() writes
    // them asynchronously.
    SharedPreferences.Editor edit = liveStreamFeedbackManager_6.prefs.edit();
    SharedPreferences prefs = liveStreamFeedbackManager_6.prefs;
    SharedPreferences.Editor edit_3 = edit.putInt("live_stream_count", prefs.getInt("live_stream_count", 0) + 1).putString("last_report_id", str_3);
    if (liveStreamFeedbackManager_6.isFeedbackSuppressed()) {
      edit_3.putInt("live_stream_since_opted_out", liveStreamFeedbackManager_6.prefs.getInt("live_stream_since_opted_out", 0) + 1);
    }
    edit_3.apply();

    LiveStreamAnalytics analytics = getLiveStream(this).analytics;
    // The start time comes from the system clock; the notification timestamp may be null when the
    // bundle had none.
    analytics.startTimeMillis = System.currentTimeMillis();
    analytics.startedFrom = startedFrom;
    analytics.firstFrameAt = notificationReceivedTimestamp;

    CallStatusViewModel vm = this.actions;
    BehaviorSubject stateSttream = getLiveStream(this).liveStreamState;
    MediatorLiveData<MediaState> mediaStateTarget = vm.deviceState;
    BackpressureStrategy backpressureStrategy = ReactiveLiveDataKt.defaultStrategy;
    // Connects the session's state subject to the call status deviceState, so the status UI
    // follows the same state.
    ReactiveLiveDataKt.pipe$default(stateSttream, mediaStateTarget, null, 2);

    Single deviceSingle = this.deviceManager.getDevice(deviceId);
    LivePreviewManager livePreviewManager2 = this.livePreviewManager;
    LivePreviewLoader livePreviewLoader = new LivePreviewLoader(livePreviewManager2, deviceId);
    // Preview load failures are logged and replaced with Missing, so the zip below fails only when
    // the device lookup fails.
    Single previewSingle = Single.fromCallable(livePreviewLoader)
        .doOnError(LoadFailureLogger.INSTANCE)
        .onErrorReturnItem(LivePreviewState.Missing.INSTANCE);
    // Device details and preview state arrive together, so the preview status decision can use
    // both.
    Single zipped = Single.zip(deviceSingle, previewSingle, (first, second) -> new Pair<>(first, second));
    Disposable previewDisposable = AppExtensionsKt.ioToMainScheduler(zipped).subscribe(new Consumer<Pair<Device, LivePreviewState>>() {
      @Override
      public void accept(Pair<Device, LivePreviewState> pair) {
        Device device = pair.getFirst();
        LivePreviewState preview = pair.getSecond();
        CallStatusViewModel callStatus = LiveStreamViewModel.this.actions;
        String deviceName = device.getDescription();
        callStatus.deviceName.setValue(deviceName);
        CallStatusViewModel callStatus2 = LiveStreamViewModel.this.actions;
        boolean online = AppExtensionsKt.isOnline(device);
        callStatus2.isClientConnected.setValue(online);
        LiveStreamAnalytics streamAnalytics = getLiveStream(LiveStreamViewModel.this).analytics;
        DeviceKind kind = device.getKind();
        // Serialized device kind names expected by the native streaming analytics
        String serializedName;
        // Maps the device kind to the name string passed to the native analytics DeviceKind by
        // enum ordinal, so this table depends on DeviceKind's declaration order. Adding or
        // reordering constants needs a matching change here, and an ordinal above 28 throws
        // NoWhenBranchMatchedException into the error consumer.
        switch (kind.ordinal()) {
          case 0:
            serializedName = "doorbot";
            break;
          case 1:
            serializedName = "doorbell";
            break;
          case 2:
            serializedName = "doorbell_v3";
            break;
          case 3:
            serializedName = "doorbell_v4";
            break;
          case 4:
            serializedName = "doorbell_v5";
            break;
          case 5:
            serializedName = "doorbell_scallop";
            break;
          case 6:
            serializedName = "doorbell_scallop_lite";
            break;
          case 7:
            serializedName = "doorbell_oyster";
            break;
          case 8:
            serializedName = "doorbell_portal";
            break;
          case 9:
            serializedName = "cocoa_doorbell";
            break;
          case 10:
            serializedName = "lpd_v1";
            break;
          case 11:
            serializedName = "lpd_v2";
            break;
          case 12:
            serializedName = "lpd_v4";
            break;
          case 13:
            serializedName = "jbox_v1";
            break;
          case 14:
            serializedName = "doorbell_graham_cracker";
            break;
          case 15:
            serializedName = "stickup_cam";
            break;
          case 16:
            serializedName = "stickup_cam_v3";
            break;
          case 17:
            serializedName = "stickup_cam_lunar";
            break;
          case 18:
            serializedName = "stickup_cam_elite";
            break;
          case 19:
            serializedName = "stickup_cam_mini";
            break;
          case 20:
            serializedName = "cocoa_camera";
            break;
          case 21:
            serializedName = "stickup_cam_v4";
            break;
          case 22:
            serializedName = "hp_cam_v2";
            break;
          case 23:
            serializedName = "spotlightw_v2";
            break;
          case 24:
            serializedName = "hp_cam_v1";
            break;
          case 25:
            serializedName = "floodlight_v2";
            break;
          case 26:
            serializedName = "floodlight_pro";
            break;
          case 27:
            serializedName = "cocoa_floodlight";
            break;
          case 28:
            serializedName = "unknown";
            break;
          default:
            throw new NoWhenBranchMatchedException();
        }
        app.stream.media.device.DeviceKind nativeKind = new app.stream.media.device.DeviceKind(serializedName);
        String hardwareId = device.getDeviceId();
        Integer batteryLife = device.getBatteryLife();
        Integer secondaryBatteryLife = device.getBatteryLife2();
        Boolean shared = device.getExternalConnection();
        String firmwareVersion = device.getFirmwareVersion();
        streamAnalytics.deviceKind = nativeKind;
        // Null battery values count as 0 in this sum.
        streamAnalytics.bitrate = (batteryLife != null ? batteryLife.intValue() : 0) + (secondaryBatteryLife != null ? secondaryBatteryLife.intValue() : 0);
        streamAnalytics.errorMessage = firmwareVersion;
        streamAnalytics.isPreview = shared;
        // Cleared first so a preview from an earlier start is not shown; only the Loaded branch
        // sets a new one.
        LiveStreamViewModel.this.previewState.setValue(null);
        Boolean richEnabled = device.getSettings().getRichNotificationsEnabled();
        Boolean yes = Boolean.TRUE;
        // First match wins. The status is UNAVAILABLE_RICH_NOTIFICATION_DISABLED unless rich
        // notifications are both enabled and billing eligible (null counts as not), then DISABLED
        // for a manual retry, then OUTDATED for Expired, UNAVAILABLE for Missing, and DISPLAYED
        // with its timestamp for Loaded. Any other preview state records nothing.
        if (!(Intrinsics.areEqual(richEnabled, yes) && Intrinsics.areEqual(device.getSettings().getRichNotificationsBillingEligible(), yes))) {
          LiveStreamAnalytics.updatePreviewStatus$default(getLiveStream(LiveStreamViewModel.this).analytics,
              PreviewSnapshotStatus.UNAVAILABLE_RICH_NOTIFICATION_DISABLED, null, 2);
        } else if (startedFrom == LiveViewStartedFrom.ManualRetry) {
          LiveStreamAnalytics.updatePreviewStatus$default(getLiveStream(LiveStreamViewModel.this).analytics,
              PreviewSnapshotStatus.DISABLED, null, 2);
        } else if (Intrinsics.areEqual(preview, LivePreviewState.Expired.INSTANCE)) {
          LiveStreamAnalytics.updatePreviewStatus$default(getLiveStream(LiveStreamViewModel.this).analytics,
              PreviewSnapshotStatus.OUTDATED, null, 2);
        } else if (Intrinsics.areEqual(preview, LivePreviewState.Missing.INSTANCE)) {
          LiveStreamAnalytics.updatePreviewStatus$default(getLiveStream(LiveStreamViewModel.this).analytics,
              PreviewSnapshotStatus.UNAVAILABLE, null, 2);
        } else if (preview instanceof LivePreviewState.Loaded) {
          LiveStreamViewModel.this.previewState.setValue((LivePreviewState.Loaded) preview);
          getLiveStream(LiveStreamViewModel.this).analytics
              .updatePreviewStatus(PreviewSnapshotStatus.DISPLAYED, ((LivePreviewState.Loaded) preview).timestamp);
        }
        LiveStreamViewModel model = LiveStreamViewModel.this;
        // isFinished is bound only after device details load, so it has no value while the load is
        // pending or if it fails.
        MediatorLiveData finished = model.isFinished;
        BehaviorSubject finishedState = getLiveStream(model).liveStreamState;
        Observable finishedObservable = finishedState.map(new LiveStreamStateMapper<>(0, this));
        ReactiveLiveDataKt.reflectObservable(finished, finishedObservable);
        // Device status binding and the RPC sender exist only when the stored streaming device
        // status flag is on.
        if (LiveStreamViewModel.this.storage.isStreamingDeviceStatusEnabled()) {
          LiveStreamViewModel model1 = LiveStreamViewModel.this;
          MediatorLiveData deviceStatus = model1.streamingDeviceStatus;
          BehaviorSubject statusState = getLiveStream(model1).liveStreamState;
          Observable statusObservable = statusState.map(new LiveStreamStateMapper<>(1, device));
          ReactiveLiveDataKt.reflectObservable(deviceStatus, statusObservable);
          DeviceStreamingConfig streamingConfig = device.getStreamingConfig();
          if (streamingConfig != null) {
            StreamingEndpoint endpoint = streamingConfig.getEndpoint();
            if (endpoint != null) {
              LiveStreamViewModel model2 = LiveStreamViewModel.this;
              String endpointId = endpoint.id;
              LiveViewSession session = getLiveStream(model2);
              model2.streamingDevice = new RpcSender(endpointId, session);
            }
          }
        }
      }
    }, new Consumer<Throwable>() {
      @Override
      public void accept(Throwable throwable) {
        // A failed device load only logs; name, connection status, preview and isFinished stay
        // unset.
        Log.e(LiveStreamViewModel.this.TAG, "Failed to load device for live stream", throwable);
      }
    });
    this.disposables.add(previewDisposable);

    // Fetches device health and stores its latest signal strength in the analytics; failures are
    // logged and otherwise ignored.
    Single healthSingle = this.deviceHealthRepository.deviceHealthApi.fetchDeviceHealth(deviceId);
    Single deviceHealth = healthSingle.map(DeviceHealthExtractor.INSTANCE);
    Disposable healthDisposable = AppExtensionsKt.ioToMainScheduler(deviceHealth).subscribe(new Consumer<DeviceHealth>() {
      @Override
      public void accept(DeviceHealth health) {
        LiveStreamAnalytics healthAnalytics = getLiveStream(LiveStreamViewModel.this).analytics;
        Integer healthValue = health.getLatestSignalStrength();
        healthAnalytics.errorCode = healthValue;
      }
    }, new Consumer<Throwable>() {
      @Override
      public void accept(Throwable throwable) {
        Log.e(LiveStreamViewModel.this.TAG, "Failed to load device health", throwable);
      }
    });
    this.disposables.add(healthDisposable);

    MediatorLiveData<Boolean> _1 = this.isLoading;
    LiveViewSession liveViewSession_7 = getLiveStream(this);
    // Mode 0 is true while the state is streaming and sessionActive is false; mode 1 (below) is
    // true when both hold. For example, streaming with sessionActive = false gives isLoading true
    // and isPlaybackActive false.
    Observable combinel = Observable.combineLatest(liveViewSession_7.liveStreamState, liveViewSession_7.sessionActive, new StreamingStateCombiner<MediaState, Boolean, Boolean>(0));
    ReactiveLiveDataKt.reflectObservable(_1, combinel);
    MediatorLiveData<Boolean> _2 = this.isPlaybackActive;
    LiveViewSession liveViewSession_8 = getLiveStream(this);
    Observable combinel2 = Observable.combineLatest(liveViewSession_8.liveStreamState, liveViewSession_8.sessionActive, new StreamingStateCombiner<MediaState, Boolean, Boolean>(1));
    ReactiveLiveDataKt.reflectObservable(_2, combinel2);
    MediatorLiveData<LiveStreamViewModel.MicState> _3 = this.micState;
    BehaviorSubject activeState = getLiveStream(this).micActivated;
    Function<Boolean, MicState> micState2 = new Function<Boolean, MicState>() {
      @Override
      public LiveStreamViewModel.MicState apply(Boolean active) {
        // Missing audio permission forces DISABLED whatever micActivated says; permission is
        // checked again on each emission.
        if (!LiveStreamViewModel.this.permissionManager.hasAudioPermission())
          return LiveStreamViewModel.MicState.DISABLED;
        return active.booleanValue() ? LiveStreamViewModel.MicState.ACTIVE : LiveStreamViewModel.MicState.PASSIVE;
      }
    };
    Observable vMicState2 = activeState.map(micState2);
    ReactiveLiveDataKt.reflectObservable(_3, vMicState2);
    MediatorLiveData<Boolean> _t = this.isConnecting;
    MediatorLiveData<Boolean> _o = this.isStreamReady;
    // One LiveData of the streaming flag feeds both isConnecting and isStreamReady, so the two
    // always get the same values.
    MediatorLiveData[] prr = {_t, _o};
    BehaviorSubject _state = getLiveStream(this).liveStreamState;
    Observable vVState = _state.map(StreamingStateMapper.IS_STREAMING);
    LiveData liveData = ReactiveLiveDataKt.toLiveDataDefault$default(vVState, null, 1);
    int len = prr.length;
    for (int i = 0; i < len; i++) {
      MediatorLiveData pp5 = prr[i];
      pp5.addSource(liveData, new LiveDataSetter<>(pp5));
    }
    MediatorLiveData<Boolean> _s = this.isSharedActive;
    ReactiveLiveDataKt.reflectObservable(_s, getLiveStream(this).mediaActive);
    MediatorLiveData<Boolean> _sdf = this.isReady;
    // isReady is recomputed from isStreamingReady when either the controls' activity or the
    // session state changes.
    _sdf.addSource(vs.isAnyDeviceActive, new StreamingStateObserver<>(_sdf, this, vs));
    LiveData liveDataLiveSession = ReactiveLiveDataKt.toLiveDataDefault$default(getLiveStream(this).liveStreamState, null, 1);
    _sdf.addSource(liveDataLiveSession, new LiveStateObserver<>(_sdf, this, vs));
    MediatorLiveData<Boolean> isStopped = this.isStopped;
    BehaviorSubject stateSttreamIcon = getLiveStream(this).liveStreamState;
    Observable vstateSttreamIcon = stateSttreamIcon.map(StreamingStateMapper.IS_NOT_STREAMING);
    ReactiveLiveDataKt.reflectObservable(isStopped, vstateSttreamIcon);
    MediatorLiveData<String> _stateurl = this.streamUrl;
    LiveViewSession liveViewSession_15 = getLiveStream(this);
    // Pairs each state with the latest pre-roll URL, keeps pairs only while the state is
    // Buffering, takes the URL and drops repeats, so streamUrl changes only when a new URL arrives
    // during buffering.
    Observable m4 = Observable.combineLatest(liveViewSession_15.liveStreamState, liveViewSession_15.preRollUrl, StateUrlPairCombiner.INSTANCE);
    Observable mm4 = m4.filter(ActiveStatePredicate.INSTANCE);
    Observable v_4 = mm4.map(SecondElementSelector.INSTANCE).distinctUntilChanged();
    ReactiveLiveDataKt.reflectObservable(_stateurl, v_4);
    MediatorLiveData<VideoStreamController> mediaSessionT = this.mediaSessionState;
    ReactiveLiveDataKt.reflectObservable(mediaSessionT, getLiveStream(this).mediaSession);
    MediatorLiveData<String> _res = this.resolutionLabel;
    BehaviorSubject _builderd = getLiveStream(this).mediaSession;
    // flatMap subscribes to the resolution stream of every media session emitted, and each width
    // and height pair is formatted as "width:height", for example 1920 and 1080 become
    // "1920:1080".
    Observable k_12 = _builderd.flatMap(PreviewStatusMapper.INSTANCE);
    Observable v_9 = k_12.map(ResolutionFormatter.INSTANCE);
    ReactiveLiveDataKt.reflectObservable(_res, v_9);
    // Tracking starts last, after all bindings are in place.
    getLiveStream(this).startTracking();
  }

  public final Long getDeviceIdArg(Bundle bundle) {
    // The default of 0 doubles as the missing marker, so a stored 0 reads as absent.
    long deviceId = bundle.getLong("device_id", 0L);
    Long l = deviceId == 0 ? null : deviceId;
    return l;
  }

  public final Long getNotificationTimestampArg(Bundle bundle) {
    // Same convention as the device id: 0 or absent gives null.
    long notificationTimestamp = bundle.getLong("notification_received_ts", 0L);
    Long l = notificationTimestamp == 0 ? null : notificationTimestamp;
    return l;
  }

  public LiveStreamViewModel(Application application, CallStatusArgs liveStreamStateViewModelFactory, Function0<DeviceControlsViewModel> liveViewActionsViewModelFactory, LiveStreamSessionManager liveStreamManager, DeviceManager deviceManager, DeviceHealthRepository deviceHealthRepository, LiveStreamFeedbackManager liveStreamFeedbackManager, AudioPermissions permissionManager, MicPermissionAnalytics permissionAnalytics, LivePreviewManager livePreviewManager, Clock clock, ReviewPromptTracker reviewPromptHelper, SessionManager sessionManager, RemoteConfigFlags abManager, SessionStorage storage) {
    super(application);
    this.liveViewActionsFactory = liveViewActionsViewModelFactory;
    this.liveStreamManager = liveStreamManager;
    this.deviceManager = deviceManager;
    this.deviceHealthRepository = deviceHealthRepository;
    this.liveStreamFeedbackManager = liveStreamFeedbackManager;
    this.permissionManager = permissionManager;
    this.permissionAnalytics = permissionAnalytics;
    this.livePreviewManager = livePreviewManager;
    this.clock = clock;
    this.reviewPromptHelper = reviewPromptHelper;
    this.storage = storage;
    // The retry and go-to-main-app callbacks are handed to the call status view model, which
    // invokes them from its buttons.
    CallButtonClick retryClick = new CallButtonClick(this);
    CallStatusClick goToMainAppClick = new CallStatusClick(this);
    this.actions = new CallStatusViewModel(liveStreamStateViewModelFactory.application, liveStreamStateViewModelFactory.clientDeviceUtils, retryClick, goToMainAppClick);
    MutableLiveData<LivePreviewState.Loaded> _1 = this.previewState;
    PreviewBitmapMapper previewBitmapMapper = PreviewBitmapMapper.INSTANCE;
    // Maps the loaded preview to its image; a null preview gives a null bitmap.
    this.previewBitmap = AppExtensionsKt.map(_1, previewBitmapMapper);
    MutableLiveData<LivePreviewState.Loaded> _2 = this.previewState;
    PreviewAgeFunction _3 = new PreviewAgeFunction();
    ValueMapper commitValue = new ValueMapper(_3);
    // switchMap swaps to a new age LiveData each time previewState changes, so the old ticker
    // stops being observed when a new preview arrives or the preview is cleared.
    this.previewAge = Transformations.switchMap(_2, commitValue);
  }

  public final class CallButtonClick extends FunctionReferenceImpl implements Function0 {
    CallButtonClick(LiveStreamViewModel liveStreamViewModel) { super(0, liveStreamViewModel, LiveStreamViewModel.class, "onRetryButtonClicked", "onRetryButtonClicked()V", 0); }
    @Override
    public Object invoke() {
      LiveStreamViewModel model = (LiveStreamViewModel) this.receiver;
      // Restarts the same device as ManualRetry with no notification timestamp, which makes the
      // preview status DISABLED once device details load.
      model.restartStream(model.deviceId, LiveViewStartedFrom.ManualRetry, null);
      return Unit.INSTANCE;
    }
  }

  public final class CallStatusClick extends FunctionReferenceImpl implements Function0 {
    CallStatusClick(LiveStreamViewModel liveStreamViewModel) { super(0, liveStreamViewModel, LiveStreamViewModel.class, "onGoToMainAppButtonClicked", "onGoToMainAppButtonClicked()V", 0); }
    @Override
    public Object invoke() {
      ((LiveStreamViewModel) this.receiver).stateEvents.setValue(LiveStreamViewModel.ViewAction.GoToMainApp.INSTANCE);
      return Unit.INSTANCE;
    }
  }

  public final class InactiveSirenClick extends FunctionReferenceImpl implements Function0 {
    InactiveSirenClick(LiveStreamViewModel liveStreamViewModel) { super(0, liveStreamViewModel, LiveStreamViewModel.class, "onInactiveSirenButtonClicked", "onInactiveSirenButtonClicked()V", 0); }
    @Override
    public Object invoke() {
      ((LiveStreamViewModel) this.receiver).sirenEvents.setValue(LiveStreamViewModel.SirenEvent.InactiveSirenClicked.INSTANCE);
      return Unit.INSTANCE;
    }
  }

  private final class PreviewAgeFunction extends Lambda<LiveData<String>> implements Function1<LivePreviewState.Loaded, LiveData<String>> {
    PreviewAgeFunction() {
      super(1);
    }

    @Override
    public LiveData<String> invoke(LivePreviewState.Loaded preview) {
      LiveData<String> ld;
      if (preview != null) {
        // Emits immediately and then every second on the computation scheduler, each tick mapped
        // to a label for the elapsed time since this preview.
        Observable elapsed = Observable.interval(0L, 1L, TimeUnit.SECONDS, Schedulers.computation()).map(new ElapsedLabelMapper<>(preview, new ContextHolder(getApplication(), LiveStreamViewModel.this)));
        ld = ReactiveLiveDataKt.toLiveDataDefault$default(elapsed, null, 1);
      }
      else {
        // A null preview yields a LiveData holding null, so the age label is cleared.
        ld = new MutableLiveData<String>(null);
      }
      return ld;
    }
  }
}
