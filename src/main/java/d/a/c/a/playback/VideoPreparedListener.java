/*
 * Configures a freshly prepared MediaPlayer for the video view. It restores a saved position,
 * applies looping from the config, installs the info listener, and starts playback automatically
 * only when no position was saved and auto-play is enabled. The nested OnReadyAction runs on the
 * first rendered frame and completes the move to PLAYING.
 */
package d.a.c.a.playback;

import android.media.MediaPlayer;

import com.quarolor.android.safe.video.InlineVideoView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
  public final InlineVideoView video;

  public VideoPreparedListener(InlineVideoView video) {
    this.video = video;
  }

  @Override
  public final void onPrepared(MediaPlayer mediaPlayer) {
    Number savedPosition = video.savedPosition;
    if (savedPosition != null) {
      mediaPlayer.seekTo(savedPosition.intValue());
    }

    InlineVideoView.access$setPlaybackState(video, InlineVideoView.PlaybackState.READY);
    mediaPlayer.setLooping(video.getConfig().isLooping);
    mediaPlayer.setOnInfoListener(new VideoInfoListener(video, new OnReadyAction()));
    // When a position was restored, auto-play is skipped here. savedPosition is cleared later, in
    // OnReadyAction, once rendering has started.
    if (video.savedPosition == null && video.getConfig().isAutoPlayEnabled) {
      video.startPlayback();
    }

    mediaPlayer.setOnVideoSizeChangedListener((player, width, height) -> {
      // Zero sizes are skipped to avoid dividing by zero; a 1920x1080 video gives a ratio of about
      // 1.778.
      if (width > 0 && height > 0) {
        video.videoAspectRatio = (float) width / height;
        InlineVideoView.access$applyAspectRatio(video);
      }
    });
  }

  private final class OnReadyAction extends Lambda<Unit> implements Function0<Unit> {

    OnReadyAction() {
      super(0);
    }

    @Override
    public Unit invoke() {
      InlineVideoView video = VideoPreparedListener.this.video;
      video.isPrepared = true;
      // Cleared only now, so a prepare that never reaches rendering keeps the saved position for
      // the next attempt.
      video.savedPosition = null;

      video.progressMode = InlineVideoView.ProgressMode.SPINNER;
      InlineVideoView.access$setUiState(video, InlineVideoView.UiState.PLAYING);
      InlineVideoView.access$setPlaybackState(VideoPreparedListener.this.video, InlineVideoView.PlaybackState.PLAYING);
      return Unit.INSTANCE;
    }
  }

}
