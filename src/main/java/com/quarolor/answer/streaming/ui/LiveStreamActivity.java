/*
 * Hosts the live-stream screen and ties its rendering and prompts to the LiveStreamViewModel's
 * LiveData. Each change of mediaSessionState tears down the current renderers and builds new ones
 * for the session's type: a NativeMediaSession gets a VideoRenderer and an AudioRenderer, and a
 * WebRtcMediaSession gets a single WebRtcRenderer. Both kinds draw into the same zoomable texture
 * view. Other observers turn view actions into navigation and turn siren events into
 * microphone-permission requests or dialogs, and permission and dialog results are fed back into
 * the view model. onStop finishes the live session with AppWentToBackground and releases the
 * renderers; onResume restarts the stream only when it ended for that reason.
 */
package com.quarolor.answer.streaming.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.TextureView;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import app.audio.AudioFocusCallback;
import app.call.VideoStreamController;
import app.helpers.AppExtensionsKt;
import app.livestream.LiveViewSession;
import app.media.rtp.RtpPacket;
import app.media.session.AudioRenderer;
import app.media.session.AudioTrackReleaser;
import app.media.session.NativeMediaSession;
import app.media.session.PayloadWriter;
import app.media.session.VideoRenderer;
import app.resources.media.AudioPermissions;
import app.rx.NullOrErrorPredicate;
import app.streaming.pip.DeviceControlsViewModel;
import app.streaming.pip.PictureInPictureVideoUrlObserver;
import app.streaming.pip.PipController;
import app.streaming.pip.PreRollObserver;
import app.ui.base.BaseActivity;
import app.ui.binding.LiveStreamBinding;
import app.ui.dialog.confirm.ConfigDialogFragment;
import app.ui.dialog.confirm.ConfirmListener;
import app.ui.dialog.confirm.DialogBuilder;
import app.ui.dialog.confirm.DialogButton;
import app.webrtc.render.WebRtcMediaSession;
import app.webrtc.render.WebRtcRenderer;
import prompt.PromptDialogs;

import com.quarolor.answer.R;
import com.quarolor.answer.device.LiveViewActionsManager;
import com.quarolor.answer.utils.DialogType;
import com.quarolor.nativestreaming.livestream.LiveViewFinishReason;
import com.quarolor.nativestreaming.livestream.LiveViewStartedFrom;
import com.quarolor.nativestreaming.view.ZoomableTextureView;


import java.io.Serializable;
import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

/**
 * The pictureInPictureCoordinator, dialogHelper, permissionManager and audioFocusManager fields
 * must be set before the callbacks that use them run, because each of those uses throws
 * UninitializedPropertyAccessException when the field is null.
 */
public final class LiveStreamActivity extends BaseActivity<LiveStreamBinding, LiveStreamViewModel> implements ConfirmListener {

    /**
     * The renderer fields keep pointing at their last renderer even after it is disposed. Each one
     * is replaced only when a session of the matching type arrives.
     */
    public VideoRenderer videoRenderer;
    public AudioRenderer mediaSessionController;
    public WebRtcRenderer webRtcRenderer;
    public PipController pictureInPictureCoordinator;
    public PromptDialogs dialogHelper;
    public AudioPermissions permissionManager;
    public AudioFocusCallback audioFocusManager;
    /**
     * Created lazily on the first lookup, with boxed int view IDs as keys.
     */
    public HashMap _$_findViewCache;
    public final int layoutId;
    public final String logTag;
    public final int viewModelVariableId;
    public final Class<LiveStreamViewModel> viewModelClass;

    public LiveStreamActivity() {
        this.layoutId = R.layout.activity_live_stream;
        this.logTag = "LiveStreamActivity";
        this.viewModelVariableId = 5;
        this.viewModelClass = LiveStreamViewModel.class;
    }

    @Override
    public String getLogTag() {
        return this.logTag;
    }

    @Override
    public int getViewModelVariableId() {
        return this.viewModelVariableId;
    }

    /**
     * Redirects video output of the current session to another TextureView. The old renderer is
     * stopped before the new one subscribes, so only one renderer draws for that session type. A
     * null session, or one of any other type, leaves everything unchanged, and audio is never
     * touched here.
     */
    public final void attachVideoRenderer(TextureView to) {
        VideoStreamController session = this.getViewModel().mediaSessionState.getValue();
        if (session instanceof NativeMediaSession) {
            VideoRenderer oldRenderer = this.videoRenderer;
            if (oldRenderer != null) {
                oldRenderer.dispose();
            }

            VideoRenderer renderer = new VideoRenderer((NativeMediaSession) session, to);
            renderer.subscribeToSession();
            this.videoRenderer = renderer;
        } else if (session instanceof WebRtcMediaSession) {
            WebRtcRenderer oldRenderer = this.webRtcRenderer;
            if (oldRenderer != null) {
                oldRenderer.release();
            }

            WebRtcRenderer renderer = new WebRtcRenderer((WebRtcMediaSession) session, to);
            renderer.attachSurface();
            this.webRtcRenderer = renderer;
        }

    }

    @Override
    public Class<LiveStreamViewModel> getViewModelClass() {
        return this.viewModelClass;
    }

    @Override
    public void onBackPressed() {
        LiveStreamViewModel model = this.getViewModel();
        LiveViewSession liveStream = model.liveStream;
        if (liveStream == null) {
            Intrinsics.throwUninitializedPropertyAccessException("liveStream");
        }

        // The session is finished before the view model is told about the close, so the session
        // records the navigation reason. This method does not call super, so whether the screen
        // actually leaves depends on the view model, for example by emitting Finished.
        liveStream.finish(LiveViewFinishReason.NavigatedToPreviousScreen);
        model.onCloseButtonClicked();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        PipController pipController = this.pictureInPictureCoordinator;
        if (pipController == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pictureInPictureCoordinator");
        }

        // The coordinator must point at this activity before the URL observer below is registered,
        // because that registration reads the activity back from the coordinator.
        pipController.activity = this;
        pipController.getViewModel().isVisible.observe(this, new PreRollObserver<>(pipController));
        BaseActivity activity = pipController.activity;
        if (activity == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activity");
        }

        ((LiveStreamViewModel) activity.getViewModel()).streamUrl.observe(this, new PictureInPictureVideoUrlObserver<>(pipController));
        // On every new session state, all three old renderers are released first, whatever type
        // the new session is. Then only the renderers matching the new type are created. A null or
        // unknown state leaves no renderer running.
        this.getViewModel().mediaSessionState.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                VideoStreamController state = (VideoStreamController) o;
                VideoRenderer oldVideoRenderer = LiveStreamActivity.this.videoRenderer;
                if (oldVideoRenderer != null) {
                    oldVideoRenderer.dispose();
                }

                AudioRenderer oldAudioRenderer = LiveStreamActivity.this.mediaSessionController;
                if (oldAudioRenderer != null) {
                    oldAudioRenderer.disposables.dispose();
                }

                WebRtcRenderer oldWebRtcRenderer = LiveStreamActivity.this.webRtcRenderer;
                if (oldWebRtcRenderer != null) {
                    oldWebRtcRenderer.release();
                }

                if (state instanceof NativeMediaSession) {
                    LiveStreamActivity activity = LiveStreamActivity.this;
                    NativeMediaSession session = (NativeMediaSession) state;
                    // The view comes from the lookup cache, so repeated session changes do not
                    // search the view hierarchy again.
                    ZoomableTextureView view = (ZoomableTextureView) activity._$_findCachedViewById(R.id.textureView);
                    VideoRenderer videoRenderer = new VideoRenderer(session, view);
                    videoRenderer.subscribeToSession();
                    activity.videoRenderer = videoRenderer;
                    LiveStreamActivity activity1 = LiveStreamActivity.this;
                    // The AudioRenderer subscribes twice to the same ordered packet stream. One
                    // subscription only sees the stream's end and releases the audio track; the
                    // other writes each packet's payload. Both subscriptions go into one
                    // CompositeDisposable, so a single dispose() stops both.
                    AudioRenderer audioRenderer = new AudioRenderer(session);
                    io.reactivex.disposables.CompositeDisposable disposables = audioRenderer.disposables;
                    io.reactivex.Flowable audioPackets = audioRenderer.mediaSession.orderedAudioPackets;
                    // only the completion or error of the packet stream
                    io.reactivex.Flowable terminalEvents = audioPackets.materialize().filter(NullOrErrorPredicate.INSTANCE);
                    // Subscription work runs on the renderer's worker scheduler and results are
                    // delivered on its own scheduler. The packet subscription below uses the same
                    // pair.
                    io.reactivex.Flowable observedTerminalEvents = terminalEvents.subscribeOn(audioRenderer.workerScheduler).observeOn(audioRenderer.scheduler);
                    disposables.add(observedTerminalEvents.subscribe(((kotlin.jvm.functions.Function1) new AudioTrackReleaser(audioRenderer))::invoke));
                    io.reactivex.disposables.CompositeDisposable packetDisposables = audioRenderer.disposables;
                    io.reactivex.Flowable<RtpPacket> packets = audioRenderer.mediaSession.orderedAudioPackets.subscribeOn(audioRenderer.workerScheduler).observeOn(audioRenderer.scheduler);
                    packetDisposables.add(packets.subscribe(((kotlin.jvm.functions.Function1) new PayloadWriter(audioRenderer))::invoke));
                    activity1.mediaSessionController = audioRenderer;
                } else if (state instanceof WebRtcMediaSession) {
                    LiveStreamActivity activity = LiveStreamActivity.this;
                    WebRtcMediaSession session = (WebRtcMediaSession) state;
                    ZoomableTextureView view = (ZoomableTextureView) activity._$_findCachedViewById(R.id.textureView);
                    WebRtcRenderer webRtcRenderer = new WebRtcRenderer(session, view);
                    webRtcRenderer.attachSurface();
                    activity.webRtcRenderer = webRtcRenderer;
                }

            }
        });
        // Finished closes the screen. Dismiss opens the system app settings, which onConfirm
        // triggers after the mic-access dialog. GoToMainApp hands off to a separate app through
        // the extension helper.
        this.getViewModel().stateEvents.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                LiveStreamViewModel.ViewAction it = (LiveStreamViewModel.ViewAction) o;
                if (Intrinsics.areEqual(it, LiveStreamViewModel.ViewAction.Finished.INSTANCE)) {
                    LiveStreamActivity.this.finish();
                } else if (Intrinsics.areEqual(it, LiveStreamViewModel.ViewAction.Dismiss.INSTANCE)) {
                    AppExtensionsKt.openAppSettings(LiveStreamActivity.this, null);
                } else if (Intrinsics.areEqual(it, LiveStreamViewModel.ViewAction.GoToMainApp.INSTANCE)) {
                    AppExtensionsKt.openRingApp(LiveStreamActivity.this);
                }

            }
        });
        // LiveData.setValue dispatches synchronously to active observers. So when SirenOn finds
        // the microphone permission denied, it sets SirenOff, and this observer runs again at once
        // and shows the mic-access dialog through the SirenOff branch.
        this.getViewModel().sirenEvents.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                LiveStreamViewModel.SirenEvent sirenEvent = (LiveStreamViewModel.SirenEvent) o;
                LiveStreamViewModel.SirenEvent.SirenOff siren = LiveStreamViewModel.SirenEvent.SirenOff.INSTANCE;
                if (Intrinsics.areEqual(sirenEvent, LiveStreamViewModel.SirenEvent.SirenOn.INSTANCE)) {
                    LiveStreamActivity activity = LiveStreamActivity.this;
                    AudioPermissions permissions = activity.permissionManager;
                    if (permissions == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("permissionManager");
                    }

                    // When the permission is denied here, no system prompt is shown. Only the
                    // in-app mic-access dialog appears, through SirenOff.
                    if (permissions.isAudioPermissionDenied(activity)) {
                        LiveStreamViewModel model = LiveStreamActivity.this.getViewModel();
                        model.permissionAnalytics.trackEnableMicAccessDisplayed();
                        model.sirenEvents.setValue(siren);
                    } else {
                        LiveStreamActivity.this.getViewModel().permissionAnalytics.trackRecordAudioAsked();
                        LiveStreamActivity activity1 = LiveStreamActivity.this;
                        if (activity1.permissionManager == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("permissionManager");
                        }

                        // The same request code is matched in onRequestPermissionsResult. Changing
                        // it in one place only would send the result to the superclass instead.
                        String[] requested = {"android.permission.RECORD_AUDIO"};
                        ActivityCompat.requestPermissions(activity1, requested, 4747);
                    }
                } else if (Intrinsics.areEqual(sirenEvent, siren)) {
                    LiveStreamActivity activity = LiveStreamActivity.this;
                    PromptDialogs dialogs = activity.dialogHelper;
                    if (dialogs == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("dialogHelper");
                    }

                    FragmentManager fragmentManager = activity.getSupportFragmentManager();
                    dialogs.showMicAccessDialog(fragmentManager);
                } else if (Intrinsics.areEqual(sirenEvent, LiveStreamViewModel.SirenEvent.InactiveSirenClicked.INSTANCE)) {
                    LiveStreamActivity activity = LiveStreamActivity.this;
                    if (activity.dialogHelper == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("dialogHelper");
                    }

                    FragmentManager fragmentManager = activity.getSupportFragmentManager();
                    ConfigDialogFragment.Companion companion = ConfigDialogFragment.Companion;
                    DialogBuilder builder = new DialogBuilder();
                    builder.dialogId = DialogType.SIREN_WARNING.getDialogId();
                    // Only the icon, its tint and the trailing default arguments are set by this
                    // call. The title, description and both buttons are set separately below.
                    DialogBuilder.setIcon$default(builder, R.drawable.siren_off, R.color.safe_negative_base, false, 4, null);
                    builder.setTitle(R.string.siren_activation_warning_dialog_title);
                    builder.setDescription(R.string.siren_activation_warning_dialog_desc);
                    Integer positiveText = R.string.siren_activation_warning_dialog_positive_button;
                    builder.setPrimaryButton(new DialogButton(null, positiveText, true));
                    Integer negativeText = R.string.siren_activation_warning_dialog_negative_button;
                    builder.setSecondaryButton(new DialogButton(null, negativeText, false));
                    builder.build().show(fragmentManager);
                }

            }
        });
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle extras = intent.getExtras();
        if (extras != null) {
            LiveStreamViewModel model = this.getViewModel();
            Serializable serializable = extras.getSerializable("started_from");
            // A missing extra, or one that is not a LiveViewStartedFrom, falls back to
            // Notification.
            LiveViewStartedFrom from = (LiveViewStartedFrom) (!(serializable instanceof LiveViewStartedFrom) ? null
                    : serializable);
            if (from == null) {
                from = LiveViewStartedFrom.Notification;
            }

            Number number = model.getDeviceIdArg(extras);
            if (number != null) {
                long deviceId = number.longValue();
                LiveViewSession liveStream = model.liveStream;
                if (liveStream == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("liveStream");
                }

                // Example: with device 12 streaming and no finish yet, an intent for device 34
                // finishes with SwitchedToAnotherDevice and starts 34. An intent for device 12
                // does nothing. Once the session is finished, any device ID in the intent starts a
                // new stream.
                if (liveStream.finished) {
                    model.startStream(deviceId, from, model.getNotificationTimestampArg(extras));
                } else if (deviceId != model.deviceId) {
                    liveStream.finish(LiveViewFinishReason.SwitchedToAnotherDevice);
                    model.startStream(deviceId, from, model.getNotificationTimestampArg(extras));
                }
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 4747 is the microphone permission request
        if (requestCode == 4747) {
            AudioPermissions permissionManager = this.permissionManager;
            if (permissionManager == null) {
                Intrinsics.throwUninitializedPropertyAccessException("permissionManager");
            }

            // Comparing against true means a null result is handled the same as a refusal.
            if (Intrinsics.areEqual(permissionManager.getAudioPermissionResult(permissions, grantResults), true)) {
                LiveStreamViewModel model = this.getViewModel();
                model.permissionAnalytics.trackRecordAudioResult("Granted");
                LiveViewSession liveStream = model.liveStream;
                if (liveStream == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("liveStream");
                }

                // A granted permission toggles the microphone of the running session.
                liveStream.toggleMicrophone();
            } else {
                permissionManager = this.permissionManager;
                if (permissionManager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("permissionManager");
                }

                // When the denial is reported as a permission denial, the denial is logged as
                // opted out and SirenOff is set, which shows the mic-access dialog. Any other
                // refusal is only logged as denied.
                if (permissionManager.isAudioPermissionDenied(this)) {
                    LiveStreamViewModel model = this.getViewModel();
                    model.permissionAnalytics.trackRecordAudioResult("Opted Out");
                    model.permissionAnalytics.trackEnableMicAccessDisplayed();
                    model.sirenEvents.setValue(LiveStreamViewModel.SirenEvent.SirenOff.INSTANCE);
                } else {
                    this.getViewModel().permissionAnalytics.trackRecordAudioResult("Denied");
                }
            }
        } else {
            // Every other request code is left to the base activity.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        LiveStreamViewModel model = this.getViewModel();
        LiveViewSession liveStream = model.liveStream;
        if (liveStream == null) {
            Intrinsics.throwUninitializedPropertyAccessException("liveStream");
        }

        // The stream restarts only if it was ended by onStop, and it restarts for the stored
        // deviceId with no notification timestamp. Sessions that ended for any other reason stay
        // finished when the screen returns.
        if (liveStream.finished && liveStream.finishReason == LiveViewFinishReason.AppWentToBackground) {
            model.startStream(model.deviceId, LiveViewStartedFrom.BackgroundResumption, null);
        }

        AudioFocusCallback audioFocusManager = this.audioFocusManager;
        if (audioFocusManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("audioFocusManager");
        }

        // Audio focus is started on every resume but stopped in onStop, so a pause without a stop
        // keeps it active.
        audioFocusManager.start();
    }

    @Override
    public void onStop() {
        LiveViewSession liveStream = this.getViewModel().liveStream;
        if (liveStream == null) {
            Intrinsics.throwUninitializedPropertyAccessException("liveStream");
        }

        // The session is finished before its renderers are released, and the finish reason
        // AppWentToBackground is what lets onResume restart the stream. super.onStop runs last,
        // after all teardown.
        liveStream.finish(LiveViewFinishReason.AppWentToBackground);
        VideoRenderer videoRenderer = this.videoRenderer;
        if (videoRenderer != null) {
            videoRenderer.dispose();
        }

        AudioRenderer audioRenderer = this.mediaSessionController;
        if (audioRenderer != null) {
            audioRenderer.disposables.dispose();
        }

        WebRtcRenderer webRtcRenderer = this.webRtcRenderer;
        if (webRtcRenderer != null) {
            webRtcRenderer.release();
        }

        AudioFocusCallback audioFocusManager = this.audioFocusManager;
        if (audioFocusManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("audioFocusManager");
        }

        audioFocusManager.stop();
        super.onStop();
    }

    @Override
    public void onConfirm(int requestCode, Serializable payload) {
        // Confirming the mic-access dialog is logged and then routed through stateEvents as
        // Dismiss, so the stateEvents observer opens the app settings.
        if (requestCode == DialogType.ENABLE_MIC_ACCESS.getDialogId()) {
            LiveStreamViewModel model = this.getViewModel();
            model.permissionAnalytics.trackEnableMicAccessTapped();
            model.stateEvents.setValue(LiveStreamViewModel.ViewAction.Dismiss.INSTANCE);
        } else if (requestCode == DialogType.SIREN_WARNING.getDialogId()) {
            // With no controls state, nothing happens. With controls present but their actions
            // manager unset, this throws IllegalStateException.
            DeviceControlsViewModel controls = this.getViewModel().actionsState.getValue();
            if (controls != null) {
                LiveViewActionsManager liveViewActions = controls.liveViewActions;
                if (liveViewActions == null) {
                    throw new IllegalStateException("LiveViewActionsViewModel should be setup before calling onActivateSirenPromptButtonClicked".toString());
                }

                liveViewActions.refreshDeviceState();
            }
        }

    }

    @Override
    public int getLayoutId() {
        return this.layoutId;
    }

    /**
     * A view found by findViewById is cached and reused. A null result is stored too, but because
     * get returns null for it, the lookup is repeated on every later call.
     */
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View view = (View) this._$_findViewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this._$_findViewCache.put(id, view);
        }

        return view;
    }
}
