/*
 * On a tap, toggles the video's controls, but only while the VideoView is playing; a tap on a
 * paused or stopped video does nothing here.
 */
package d.a.c.a.playback;

import android.view.View;
import android.widget.VideoView;

import com.quarolor.android.safe.video.InlineVideoView;

public final class PlayPauseClickListener implements View.OnClickListener {
  public final VideoView videoView;
  public final InlineVideoView video;

  public PlayPauseClickListener(VideoView videoView, InlineVideoView video) {
    this.videoView = videoView;
    this.video = video;
  }

  @Override
  public final void onClick(View view) {
    if (videoView.isPlaying()) {
      InlineVideoView video = this.video;
      if (video.controlsVisible) {
        // The hide timer is cancelled first so it cannot fire again after the controls are already
        // hidden.
        video.controlsHideTimer.cancel();
        video.hideControls(true);
      } else {
        InlineVideoView.showControlsWithDefaults(video, null, true, true, 1);
      }
    }
  }
}
