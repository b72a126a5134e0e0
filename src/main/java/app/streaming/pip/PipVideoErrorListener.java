/*
 * On any pre-roll MediaPlayer error, whatever its codes, reports ERROR to the picture-in-picture
 * view model.
 */
package app.streaming.pip;

import android.media.MediaPlayer;

import com.quarolor.answer.streaming.ui.PictureInPictureViewModel;

public final class PipVideoErrorListener implements MediaPlayer.OnErrorListener {
    public final PipController controller;

    @Override // android.media.MediaPlayer.OnErrorListener
    public final boolean onError(MediaPlayer mediaPlayer, int i, int i2) {
        PipController pipController = this.controller;
        pipController.getViewModel().onVideoStateChanged(PictureInPictureViewModel.VideoState.ERROR);
        // Returning true marks the error handled, so MediaPlayer does not go on to call its
        // completion listener.
        return true;
    }

    public PipVideoErrorListener(PipController pipController) {
        this.controller = pipController;
    }
}
