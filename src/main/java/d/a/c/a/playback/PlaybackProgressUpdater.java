/*
 * Function reference to InlineVideoView's updatePlaybackProgress that refreshes the seek bar, the
 * elapsed time and the duration labels from the player's current position. It also keeps the last
 * nonzero position in savedPosition.
 */
package d.a.c.a.playback;

import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.quarolor.android.safe.video.InlineVideoView;

public final class PlaybackProgressUpdater extends kotlin.jvm.internal.FunctionReferenceImpl implements kotlin.jvm.functions.Function0 {
    @Override
    public kotlin.Unit invoke() {
        InlineVideoView inlineVideoView = (InlineVideoView) this.receiver;
        kotlin.reflect.KProperty[] properties = InlineVideoView.delegatedProperties;
        SeekBar seekBar = (AppCompatSeekBar) inlineVideoView.findCachedViewById(com.quarolor.answer.R.id.playbackSeekBar);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(seekBar, "playbackSeekBar");
        // Fraction played, computed in double; for example, position 30000 with duration 120000
        // gives 0.25.
        double progress = (double) inlineVideoView.getCurrentPosition() / inlineVideoView.getDuration();
        AppCompatSeekBar appCompatSeekBar = (AppCompatSeekBar) inlineVideoView.findCachedViewById(com.quarolor.answer.R.id.playbackSeekBar);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(appCompatSeekBar, "playbackSeekBar");
        // The fraction is scaled to the bar's max and truncated; with a max of 1000, the 0.25
        // above sets progress to 250.
        seekBar.setProgress((int) (((double) appCompatSeekBar.getMax()) * progress));
        TextView playbackTimeView = (TextView) inlineVideoView.findCachedViewById(com.quarolor.answer.R.id.playbackTime);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(playbackTimeView, "playbackTime");
        playbackTimeView.setText(inlineVideoView.formatTime(inlineVideoView.getCurrentPosition()));
        TextView durationView = (TextView) inlineVideoView.findCachedViewById(com.quarolor.answer.R.id.videoDuration);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(durationView, "videoDuration");
        // The duration label is rewritten on every call too, so it follows whatever getDuration
        // reports at that moment.
        durationView.setText(inlineVideoView.formatTime(inlineVideoView.getDuration()));
        // Remember the last position once playback has actually started
        if (inlineVideoView.getCurrentPosition() > 0) {
            // A zero position never reaches savedPosition, so the last nonzero position is kept.
            inlineVideoView.savedPosition = inlineVideoView.getCurrentPosition();
        }
        return kotlin.Unit.INSTANCE;
    }

    public PlaybackProgressUpdater(InlineVideoView inlineVideoView) {
        super(0, inlineVideoView, InlineVideoView.class, "updatePlaybackProgress", "updatePlaybackProgress()V", 0);
    }
}
