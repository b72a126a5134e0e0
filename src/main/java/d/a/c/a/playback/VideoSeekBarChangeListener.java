/*
 * Ties the playback seek bar to the video. Starting a drag pauses playback via
 * access$pauseAndSave, each user move updates the time label, and release seeks and resumes
 * playback when wasPlayingOnDetach is set. Positions are scaled as duration * progress / max.
 */
package d.a.c.a.playback;

import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.quarolor.android.safe.video.InlineVideoView;
import com.quarolor.answer.R;

public final class VideoSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
  public final InlineVideoView video;

  public VideoSeekBarChangeListener(InlineVideoView video) {
    this.video = video;
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    InlineVideoView video = this.video;
    if (fromUser) {
      TextView playbackTime = (TextView) video.findCachedViewById(R.id.playbackTime);
      // Computed as a double so that duration times progress cannot overflow int; a duration of
      // 120000 with progress 250 of max 1000 gives 30000.
      double position = (double) video.getDuration() * progress;
      SeekBar playbackSeekBar = (AppCompatSeekBar) video.findCachedViewById(R.id.playbackSeekBar);
      playbackTime.setText(video.formatTime((int) (position / playbackSeekBar.getMax())));
    }
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {
    InlineVideoView.access$pauseAndSave(video);
  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {
    InlineVideoView video = this.video;
    VideoView videoView = (VideoView) video.findCachedViewById(R.id.videoView);
    double duration = video.getDuration();
    SeekBar playbackSeekBar = (AppCompatSeekBar) video.findCachedViewById(R.id.playbackSeekBar);
    double position = duration * playbackSeekBar.getProgress();
    SeekBar seekBarForMax = (AppCompatSeekBar) video.findCachedViewById(R.id.playbackSeekBar);
    videoView.seekTo((int) (position / seekBarForMax.getMax()));
    // Playback restarts only when the wasPlayingOnDetach flag is set; otherwise the video stays
    // paused at the new position.
    if (video.wasPlayingOnDetach) {
      video.startPlayback();
    }
  }
}
