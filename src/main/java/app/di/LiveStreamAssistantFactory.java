package app.di;

import android.content.Context;

import app.config.RemoteConfigFlags;
import app.stream.analytics.MediaSessionFactory;
import app.media.audio.AudioCapture;
import app.resources.media.AudioPermissions;
import app.sdp.SdpConstants;
import app.call.MediaSessionDependencies;
import app.webrtc.render.GsonParser;
import app.media.session.MediaSessionStateHolder;

import h0.a.a;

import i0.q.c.j;

import java.util.Objects;

/**
 * Gathers the live stream dependencies into one MediaSessionDependencies. Every get asks all
 * providers again and builds a new instance.
 */
public final class LiveStreamAssistantFactory implements a {
    public final a<MediaSessionFactory> analyticsFactoryProvider;
    public final a<i0.q.b.a<AudioCapture>> audioRecorderFactoryProvider;
    public final a<Context> contextProvider;
    public final a<AudioPermissions> permissionManagerProvider;
    public final DependencyModule module;
    public final a<SdpConstants> sdpParserProvider;
    public final a<i0.q.b.a<MediaSessionStateHolder>> mediaMonitorFactoryProvider;
    public final a<GsonParser> jwtParserProvider;
    public final a<RemoteConfigFlags> abManagerProvider;

    /**
     * Callers must pass providers in this parameter order, which differs from the field order.
     */
    public LiveStreamAssistantFactory(DependencyModule module, a<Context> contextProvider,
                                      a<MediaSessionFactory> analyticsFactoryProvider,
                                      a<SdpConstants> sdpParserProvider,
                                      a<i0.q.b.a<AudioCapture>> audioRecorderFactoryProvider,
                                      a<AudioPermissions> permissionManagerProvider,
                                      a<i0.q.b.a<MediaSessionStateHolder>> mediaMonitorFactoryProvider, a<GsonParser> jwtParserProvider,
                                      a<RemoteConfigFlags> abManagerProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.analyticsFactoryProvider = analyticsFactoryProvider;
        this.sdpParserProvider = sdpParserProvider;
        this.audioRecorderFactoryProvider = audioRecorderFactoryProvider;
        this.permissionManagerProvider = permissionManagerProvider;
        this.mediaMonitorFactoryProvider = mediaMonitorFactoryProvider;
        this.jwtParserProvider = jwtParserProvider;
        this.abManagerProvider = abManagerProvider;
    }

    @Override
    public Object get() {
        DependencyModule module = this.module;
        Context context = this.contextProvider.get();
        MediaSessionFactory analyticsFactory = this.analyticsFactoryProvider.get();
        SdpConstants sdpParser = this.sdpParserProvider.get();
        i0.q.b.a<AudioCapture> audioRecorderFactory = this.audioRecorderFactoryProvider.get();
        AudioPermissions permissionManager = this.permissionManagerProvider.get();
        i0.q.b.a<MediaSessionStateHolder> mediaSessionStateTransitionMonitorFactory = this.mediaMonitorFactoryProvider.get();
        GsonParser jwtParser = this.jwtParserProvider.get();
        RemoteConfigFlags abManager = this.abManagerProvider.get();
        // Every provider has already been called before this check, so a failing provider stops
        // the call before the module is checked.
        Objects.requireNonNull(module);
        j.e(context, "context");
        j.e(analyticsFactory, "analyticsFactory");
        j.e(sdpParser, "sdpParser");
        j.e(audioRecorderFactory, "audioRecorderFactory");
        j.e(permissionManager, "permissionManager");
        j.e(mediaSessionStateTransitionMonitorFactory, "mediaSessionStateTransitionMonitorFactory");
        j.e(jwtParser, "jwtParser");
        j.e(abManager, "abManager");
        // Only the isEnabled() result is passed on, read once here. A later flag change takes
        // effect only in a newly built instance.
        return new MediaSessionDependencies(context, analyticsFactory, sdpParser, audioRecorderFactory, permissionManager, mediaSessionStateTransitionMonitorFactory, jwtParser, abManager.isEnabled());
    }
}
