package d.a.c.a.playback;

import android.media.MediaPlayer;

import com.quarolor.android.safe.video.InlineVideoView;

/**
 * Moves the video view into its ERROR UI and playback states on any media error.
 */
public final class VideoErrorListener implements MediaPlayer.OnErrorListener {
  public final InlineVideoView video;

  public VideoErrorListener(InlineVideoView video) {
    this.video = video;
  }

  @Override
  public final boolean onError(MediaPlayer mediaPlayer, int what, int additionalData) {
    InlineVideoView.access$setUiState(video, InlineVideoView.UiState.ERROR);
    InlineVideoView.access$setPlaybackState(video, InlineVideoView.PlaybackState.ERROR);
    // For unknown or server-died errors, a positive playback position is saved so the next prepare
    // can seek to it, and the player is then reset.
    if (what == MediaPlayer.MEDIA_ERROR_UNKNOWN || what == MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
      if (mediaPlayer.getCurrentPosition() > 0) {
        video.savedPosition = mediaPlayer.getCurrentPosition();
      }
      mediaPlayer.reset();
    }
    // Returning true marks the error as handled, so MediaPlayer does not go on to call the
    // completion listener.
    return true;
  }
}
