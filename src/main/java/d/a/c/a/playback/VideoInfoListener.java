/*
 * Maps MediaPlayer info codes to the view's progress indicator. Buffering start shows it,
 * buffering end hides it, and the first rendered frame hides it and runs onReady.
 */
package d.a.c.a.playback;

import android.media.MediaPlayer;

import com.quarolor.android.safe.video.InlineVideoView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class VideoInfoListener implements MediaPlayer.OnInfoListener {
  public final InlineVideoView video;
  public final Function0<Unit> onReady;

  public VideoInfoListener(InlineVideoView video, Function0<Unit> onReady) {
    this.video = video;
    this.onReady = onReady;
  }

  @Override
  public final boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
    boolean isHandled = true;
    if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
      video.hideProgressIndicator();
      onReady.invoke();
    } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
      video.showProgressIndicator();
    } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
      video.hideProgressIndicator();
    } else {
      isHandled = false;
    }

    // Returning false for any other code tells MediaPlayer the info was not handled.
    return isHandled;
  }
}
