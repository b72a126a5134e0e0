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
 * Provider of LiveStreamViewModel built from fifteen injected providers. Nothing is cached: each
 * get() resolves every provider again and returns a new view model.
 */
public final class LiveStreamViewModelFactory implements h0.a.a {
    public final h0.a.a<Application> application;
    public final h0.a.a<i0.q.b.a<StreamingComponent>> componentFactory;
    public final h0.a.a<LiveStreamSessionManager> liveStreamSessionManager;
    public final h0.a.a<AudioPermissions> audioPermissions;
    public final h0.a.a<LiveStreamFeedbackManager> liveStreamFeedbackManager;
    public final h0.a.a<MicPermissionAnalytics> micPermissionAnalytics;
    public final h0.a.a<DeviceManager> deviceManager;
    public final h0.a.a<ReviewPromptTracker> reviewPromptTracker;
    public final h0.a.a<DeviceHealthRepository> deviceHealthRepository;
    public final h0.a.a<LivePreviewManager> livePreviewManager;
    public final h0.a.a<SessionManager> sessionManager;
    public final h0.a.a<Clock> clock;
    public final h0.a.a<RemoteConfigFlags> remoteConfigFlags;
    public final h0.a.a<SessionStorage> sessionStorage;
    public final h0.a.a<ViewModelHelper> viewModelHelper;

    /**
     * Parameter order follows the LiveStreamViewModel constructor used in get(), not the field
     * declaration order above. A new dependency goes in at the same position in both places.
     */
    public LiveStreamViewModelFactory(h0.a.a<Application> application, h0.a.a<ViewModelHelper> viewModelHelper, h0.a.a<i0.q.b.a<StreamingComponent>> componentFactory, h0.a.a<LiveStreamSessionManager> liveStreamSessionManager, h0.a.a<DeviceManager> deviceManager, h0.a.a<DeviceHealthRepository> deviceHealthRepository, h0.a.a<LiveStreamFeedbackManager> liveStreamFeedbackManager, h0.a.a<AudioPermissions> audioPermissions, h0.a.a<MicPermissionAnalytics> micPermissionAnalytics, h0.a.a<LivePreviewManager> livePreviewManager, h0.a.a<Clock> clock, h0.a.a<ReviewPromptTracker> reviewPromptTracker, h0.a.a<SessionManager> sessionManager, h0.a.a<RemoteConfigFlags> remoteConfigFlags, h0.a.a<SessionStorage> sessionStorage) {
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

    @Override // h0.a.a
    public Object get() {
        // All providers are resolved before construction. A provider that throws stops the build
        // before any view model exists.
        Application application = this.application.get();
        ViewModelHelper viewModelHelper = this.viewModelHelper.get();
        i0.q.b.a<StreamingComponent> function0 = this.componentFactory.get();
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
        // Arguments must line up one for one with the LiveStreamViewModel constructor, in the same
        // order the providers were read above.
        return new LiveStreamViewModel(application, viewModelHelper, function0, liveStreamSessionManager, deviceManager, deviceHealthRepository, liveStreamFeedbackManager, audioPermissions, micPermissionAnalytics, livePreviewManager, clock, reviewPromptTracker, sessionManager, remoteConfigFlags, sessionStorage);
    }
}
