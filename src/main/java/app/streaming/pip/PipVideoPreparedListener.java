/*
 * Starts the pre-roll video once its MediaPlayer is prepared. Playback loops, and a
 * FirstFrameListener runs a callback on the first rendered frame. That callback publishes the
 * video's width and height to the view model's range and reports PLAYING. The state therefore
 * changes only when a frame is actually on screen.
 */
package app.streaming.pip;

import android.media.MediaPlayer;

import com.quarolor.answer.streaming.ui.PictureInPictureViewModel;

public final class PipVideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final PipController controller;

    @Override // android.media.MediaPlayer.OnPreparedListener
    public final void onPrepared(MediaPlayer mediaPlayer) {
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(mediaPlayer, "mediaPlayer");
        // Looping keeps the pre-roll repeating until the layout observers call stopPlayback.
        mediaPlayer.setLooping(true);
        PipController pipController = this.controller;
        // Publishes the video size and marks playback as running once rendering starts
        final class PipSizeUpdater extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function0<kotlin.Unit> {
            public PipSizeUpdater() {
                super(0);
            }

            @Override // kotlin.jvm.functions.Function0
            public kotlin.Unit invoke() {
                PictureInPictureViewModel viewModel = PipVideoPreparedListener.this.controller.getViewModel();
                MediaPlayer player = mediaPlayer;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(player, "mediaPlayer");
                int videoWidth = player.getVideoWidth();
                MediaPlayer player2 = mediaPlayer;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(player2, "mediaPlayer");
                int videoHeight = player2.getVideoHeight();
                androidx.lifecycle.MutableLiveData rVar = viewModel.range;
                // A pair of width then height in pixels, read from the player at first-frame time,
                // for example (1280, 720).
                rVar.setValue(new kotlin.Pair<>(Integer.valueOf(videoWidth), Integer.valueOf(videoHeight)));
                PipVideoPreparedListener.this.controller.getViewModel().onVideoStateChanged(PictureInPictureViewModel.VideoState.PLAYING);
                return kotlin.Unit.INSTANCE;
            }
        }
        PipSizeUpdater pipSizeUpdater = new PipSizeUpdater();
        if (pipController != null) {
            // The info listener is installed before start, so the first-frame event cannot arrive
            // before anything is listening.
            mediaPlayer.setOnInfoListener(new FirstFrameListener(pipSizeUpdater));
            mediaPlayer.start();
            return;
        }
        // A null controller ends in a NullPointerException, and the video is never started.
        throw null;
    }

    public PipVideoPreparedListener(PipController pipController) {
        this.controller = pipController;
    }
}
