/*
 * Immutable bundle of what a media session needs: a Context, an analytics factory, SDP constants,
 * audio permissions, a GsonParser and an enabled flag. The constructor stores every argument as
 * given and does no null or other validation.
 */
package app.call;

import android.content.Context;

import app.media.audio.AudioCapture;
import app.media.session.MediaSessionStateHolder;
import app.sdp.SdpConstants;
import app.stream.analytics.MediaSessionFactory;
import app.webrtc.render.GsonParser;

import app.resources.media.AudioPermissions;

import kotlin.jvm.functions.Function0;

public final class MediaSessionDependencies {
   public final Context context;
   public final MediaSessionFactory analyticsFactory;
   public final SdpConstants sdpParser;
   /**
    * This field and mediaSessionStateTransitionMonitorFactory hold suppliers rather than
    * instances. An AudioCapture or MediaSessionStateHolder exists only once a consumer calls
    * invoke.
    */
   public final Function0<AudioCapture> audioRecorderFactory;
   public final AudioPermissions permissionManager;
   public final Function0<MediaSessionStateHolder> mediaSessionStateTransitionMonitorFactory;
   public final GsonParser jwtParser;
   public final boolean enabled;

   public MediaSessionDependencies(Context context, MediaSessionFactory analyticsFactory, SdpConstants sdpParser, Function0<AudioCapture> audioRecorderFactory, AudioPermissions permissionManager, Function0<MediaSessionStateHolder> mediaSessionStateTransitionMonitorFactory, GsonParser jwtParser, boolean enabled) {
      this.context = context;
      this.analyticsFactory = analyticsFactory;
      this.sdpParser = sdpParser;
      this.audioRecorderFactory = audioRecorderFactory;
      this.permissionManager = permissionManager;
      this.mediaSessionStateTransitionMonitorFactory = mediaSessionStateTransitionMonitorFactory;
      this.jwtParser = jwtParser;
      this.enabled = enabled;
   }
}
