/*
 * Dependency-injection provider that builds a fresh LiveStreamViewModel on every get call. The
 * constructor only stores fifteen providers, and nothing is resolved until get. There each
 * provider is asked for its instance, and all of them are passed positionally to the view model's
 * constructor. Whether two get calls share a dependency instance is decided by each provider, not
 * here.
 */
package app.streaming.pip;

import android.app.Application;

import app.config.RemoteConfigFlags;
import app.device.DeviceManager;
import app.devicehealth.DeviceHealthRepository;
import app.feedback.LiveStreamFeedbackManager;
import app.livepreview.LivePreviewManager;
import prompt.MicPermissionAnalytics;
import app.review.di.ReviewPromptTracker;
import app.session.SessionStorage;

import com.quarolor.answer.streaming.ui.LiveStreamViewModel;

import app.resources.media.AudioPermissions;
import app.livestream.LiveStreamSessionManager;
import app.signalling.session.SessionManager;

import java.time.Clock;

/**
 * Implements the raw Provider type, so get returns Object and callers must cast the result to
 * LiveStreamViewModel.
 */
public final class LiveStreamViewModelFactory implements javax.inject.Provider {
    public final javax.inject.Provider<Application> application;
    public final javax.inject.Provider<kotlin.jvm.functions.Function0<DeviceControlsViewModel>> componentFactory;
    public final javax.inject.Provider<LiveStreamSessionManager> liveStreamSessionManager;
    public final javax.inject.Provider<AudioPermissions> audioPermissions;
    public final javax.inject.Provider<LiveStreamFeedbackManager> liveStreamFeedbackManager;
    public final javax.inject.Provider<MicPermissionAnalytics> micPermissionAnalytics;
    public final javax.inject.Provider<DeviceManager> deviceManager;
    public final javax.inject.Provider<ReviewPromptTracker> reviewPromptTracker;
    public final javax.inject.Provider<DeviceHealthRepository> deviceHealthRepository;
    public final javax.inject.Provider<LivePreviewManager> livePreviewManager;
    public final javax.inject.Provider<SessionManager> sessionManager;
    public final javax.inject.Provider<Clock> clock;
    public final javax.inject.Provider<RemoteConfigFlags> remoteConfigFlags;
    public final javax.inject.Provider<SessionStorage> sessionStorage;
    /**
     * A provider of CallStatusArgs, passed as the view model's second argument.
     */
    public final javax.inject.Provider<CallStatusArgs> viewModelHelper;

    /**
     * Parameter order differs from field declaration order, and the assignments map each parameter
     * to its field by name. Adding a dependency means adding a field, a parameter, an assignment
     * and a get call in step.
     */
    public LiveStreamViewModelFactory(javax.inject.Provider<Application> application, javax.inject.Provider<CallStatusArgs> viewModelHelper, javax.inject.Provider<kotlin.jvm.functions.Function0<DeviceControlsViewModel>> componentFactory, javax.inject.Provider<LiveStreamSessionManager> liveStreamSessionManager, javax.inject.Provider<DeviceManager> deviceManager, javax.inject.Provider<DeviceHealthRepository> deviceHealthRepository, javax.inject.Provider<LiveStreamFeedbackManager> liveStreamFeedbackManager, javax.inject.Provider<AudioPermissions> audioPermissions, javax.inject.Provider<MicPermissionAnalytics> micPermissionAnalytics, javax.inject.Provider<LivePreviewManager> livePreviewManager, javax.inject.Provider<Clock> clock, javax.inject.Provider<ReviewPromptTracker> reviewPromptTracker, javax.inject.Provider<SessionManager> sessionManager, javax.inject.Provider<RemoteConfigFlags> remoteConfigFlags, javax.inject.Provider<SessionStorage> sessionStorage) {
        this.application = application;
        this.viewModelHelper = viewModelHelper;
        this.componentFactory = componentFactory;
        this.liveStreamSessionManager = liveStreamSessionManager;
        this.deviceManager = deviceManager;
        this.deviceHealthRepository = deviceHealthRepository;
        this.liveStreamFeedbackManager = liveStreamFeedbackManager;
        this.audioPermissions = audioPermissions;
        this.micPermissionAnalytics = micPermissionAnalytics;
        this.livePreviewManager = livePreviewManager;
        this.clock = clock;
        this.reviewPromptTracker = reviewPromptTracker;
        this.sessionManager = sessionManager;
        this.remoteConfigFlags = remoteConfigFlags;
        this.sessionStorage = sessionStorage;
    }

    /**
     * Resolves all fifteen providers in this order before construction. A provider that throws
     * aborts the build, and no view model is returned.
     */
    @Override // javax.inject.Provider
    public Object get() {
        Application application = this.application.get();
        CallStatusArgs viewModelHelper = this.viewModelHelper.get();
        // Yields the factory function, not a DeviceControlsViewModel; the view model receives the
        // function itself.
        kotlin.jvm.functions.Function0<DeviceControlsViewModel> function0 = this.componentFactory.get();
        LiveStreamSessionManager liveStreamSessionManager = this.liveStreamSessionManager.get();
        DeviceManager deviceManager = this.deviceManager.get();
        DeviceHealthRepository deviceHealthRepository = this.deviceHealthRepository.get();
        LiveStreamFeedbackManager liveStreamFeedbackManager = this.liveStreamFeedbackManager.get();
        AudioPermissions audioPermissions = this.audioPermissions.get();
        MicPermissionAnalytics micPermissionAnalytics = this.micPermissionAnalytics.get();
        LivePreviewManager livePreviewManager = this.livePreviewManager.get();
        Clock clock = this.clock.get();
        ReviewPromptTracker reviewPromptTracker = this.reviewPromptTracker.get();
        SessionManager sessionManager = this.sessionManager.get();
        RemoteConfigFlags remoteConfigFlags = this.remoteConfigFlags.get();
        SessionStorage sessionStorage = this.sessionStorage.get();
        // Arguments must follow the view model constructor's parameter order exactly. Same-typed
        // slots would not be caught by the compiler if swapped.
        return new LiveStreamViewModel(application, viewModelHelper, function0, liveStreamSessionManager, deviceManager, deviceHealthRepository, liveStreamFeedbackManager, audioPermissions, micPermissionAnalytics, livePreviewManager, clock, reviewPromptTracker, sessionManager, remoteConfigFlags, sessionStorage);
    }
}
