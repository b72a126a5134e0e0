/*
 * Supplies the bundle of collaborators a media session works with: context, media session factory,
 * SDP constants, recorder and monitor factories, audio permissions, a GsonParser and one remote
 * config flag. get pulls each from its own provider in constructor order, checks each for null,
 * then hands all of them to MediaSessionDependencies in that same order. The recorder and monitor
 * arrive as Function0 factories, so the bundle can make new AudioCapture and
 * MediaSessionStateHolder objects on demand instead of holding single instances.
 */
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

import javax.inject.Provider;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

/**
 * Gathers the live stream dependencies into one MediaSessionDependencies. Every get asks all
 * providers again and builds a new instance.
 */
public final class MediaSessionDependenciesFactory implements Provider {
    public final Provider<MediaSessionFactory> analyticsFactoryProvider;
    public final Provider<kotlin.jvm.functions.Function0<AudioCapture>> audioRecorderFactoryProvider;
    public final Provider<Context> contextProvider;
    public final Provider<AudioPermissions> permissionManagerProvider;
    public final DependencyModule module;
    public final Provider<SdpConstants> sdpParserProvider;
    public final Provider<kotlin.jvm.functions.Function0<MediaSessionStateHolder>> mediaMonitorFactoryProvider;
    public final Provider<GsonParser> jwtParserProvider;
    public final Provider<RemoteConfigFlags> abManagerProvider;

    /**
     * Callers must pass providers in this parameter order, which differs from the field order.
     */
    public MediaSessionDependenciesFactory(DependencyModule module, Provider<Context> contextProvider,
                                      Provider<MediaSessionFactory> analyticsFactoryProvider,
                                      Provider<SdpConstants> sdpParserProvider,
                                      Provider<kotlin.jvm.functions.Function0<AudioCapture>> audioRecorderFactoryProvider,
                                      Provider<AudioPermissions> permissionManagerProvider,
                                      Provider<kotlin.jvm.functions.Function0<MediaSessionStateHolder>> mediaMonitorFactoryProvider, Provider<GsonParser> jwtParserProvider,
                                      Provider<RemoteConfigFlags> abManagerProvider) {
        // Generic types catch most swapped arguments at compile time, but raw Provider arguments
        // would compile in any order and then fail at get with a ClassCastException.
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

    /**
     * The return type is Object because the class implements raw Provider, so an injector gets no
     * compile-time check that the value is a MediaSessionDependencies.
     */
    @Override
    public Object get() {
        DependencyModule module = this.module;
        // Providers are called in constructor parameter order, and since nothing is cached, a
        // provider with side effects runs again on every get.
        Context context = this.contextProvider.get();
        MediaSessionFactory analyticsFactory = this.analyticsFactoryProvider.get();
        SdpConstants sdpParser = this.sdpParserProvider.get();
        // The recorder and monitor factories are fetched, not invoked, so get itself makes no
        // AudioCapture or MediaSessionStateHolder.
        kotlin.jvm.functions.Function0<AudioCapture> audioRecorderFactory = this.audioRecorderFactoryProvider.get();
        AudioPermissions permissionManager = this.permissionManagerProvider.get();
        kotlin.jvm.functions.Function0<MediaSessionStateHolder> mediaSessionStateTransitionMonitorFactory = this.mediaMonitorFactoryProvider.get();
        GsonParser jwtParser = this.jwtParserProvider.get();
        // The flags provider is called on every get even though only one boolean is kept, so its
        // cost is paid each time.
        RemoteConfigFlags abManager = this.abManagerProvider.get();
        // Every provider has already been called before this check, so a failing provider stops
        // the call before the module is checked.
        Objects.requireNonNull(module);
        // Checks run in argument order, so with several nulls the reported name is the first one;
        // for example, a null context and a null sdpParser report context.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(analyticsFactory, "analyticsFactory");
        Intrinsics.checkNotNullParameter(sdpParser, "sdpParser");
        Intrinsics.checkNotNullParameter(audioRecorderFactory, "audioRecorderFactory");
        Intrinsics.checkNotNullParameter(permissionManager, "permissionManager");
        Intrinsics.checkNotNullParameter(mediaSessionStateTransitionMonitorFactory, "mediaSessionStateTransitionMonitorFactory");
        Intrinsics.checkNotNullParameter(jwtParser, "jwtParser");
        Intrinsics.checkNotNullParameter(abManager, "abManager");
        // Only the isEnabled() result is passed on, read once here. A later flag change takes
        // effect only in a newly built instance.
        return new MediaSessionDependencies(context, analyticsFactory, sdpParser, audioRecorderFactory, permissionManager, mediaSessionStateTransitionMonitorFactory, jwtParser, abManager.isEnabled());
    }
}
