/*
 * Starts picture-in-picture playback for each non-null value it observes, using the value as a
 * video URI. It makes the view model visible and schedules an eight-second timer that runs
 * PipCollapseAction only when PipVisibilityFilter passes. It then starts the pre-roll spinner,
 * resets the video state to INITIAL, and gives the VideoView the URI along with prepared and error
 * listeners.
 */
package app.streaming.pip

import android.graphics.drawable.Animatable
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import androidx.lifecycle.Observer
import app.helpers.computationToMainScheduler
import com.quarolor.answer.streaming.ui.PictureInPictureViewModel
import io.reactivex.Single
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import java.util.concurrent.TimeUnit

class PictureInPictureVideoUrlObserver<T>(private val fragment: PipController) : Observer<T> {
    override fun onChanged(usUrl: T) {
        usUrl ?: return
        // A non-String value fails here with ClassCastException, even though the class is generic.
        usUrl as String

        val pipViewModel = fragment.getViewModel()
        pipViewModel.isVisible.value = true

        // The timer's disposable joins pipViewModel.disposables, so clearing those cancels a
        // pending collapse.
        Single.timer(8L, TimeUnit.SECONDS).computationToMainScheduler()
                .filter(PipVisibilityFilter<Long>(pipViewModel))
                .subscribeBy(
                        onSuccess = PipCollapseAction(pipViewModel)
                ).addTo(pipViewModel.disposables)

        (fragment.getBinding().pip.preRollSpinner.drawable as Animatable).start()

        fragment.getViewModel().onVideoStateChanged(PictureInPictureViewModel.VideoState.INITIAL)
        fragment.getBinding().pip.videoView.setVideoURI(Uri.parse(usUrl))
        fragment.getBinding().pip.videoView.setOnPreparedListener(
                PipVideoPreparedListener(fragment)
        )

        fragment.getBinding().pip.videoView.setOnErrorListener(
                PipVideoErrorListener(fragment)
        )

        // VideoView.setAudioFocusRequest exists only from API 26; AUDIOFOCUS_NONE keeps playback
        // from requesting audio focus.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            fragment.getBinding().pip.videoView.setAudioFocusRequest(AudioManager.AUDIOFOCUS_NONE)
        }
    }
}
