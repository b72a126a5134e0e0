/*
 * When playback finishes, rewinds the VideoView to position 0 and reports completion. The UI state
 * is set to INITIAL before the playback state becomes COMPLETED, so UI observers run first.
 */
package d.a.c.a.playback;

import android.media.MediaPlayer;
import android.widget.VideoView;

import com.quarolor.android.safe.video.InlineVideoView;
import com.quarolor.answer.R;

public final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
  public final VideoView videoView;
  public final InlineVideoView video;

  public VideoCompletionListener(VideoView videoView, InlineVideoView video) {
    this.videoView = videoView;
    this.video = video;
  }

  @Override
  public final void onCompletion(MediaPlayer mediaPlayer) {
    ((VideoView) videoView.findViewById(R.id.videoView)).seekTo(0);
    InlineVideoView.access$setUiState(video, InlineVideoView.UiState.INITIAL);
    InlineVideoView.access$setPlaybackState(video, InlineVideoView.PlaybackState.COMPLETED);
  }
}
