/*
 * Relays seek events from the wrapped SeekBar to the slider's own onSeekBarChangeListener. With
 * discrete steps on and a levels count set, it reports the nearest level instead of the raw
 * progress, and only when that level changes, with a haptic pulse. With levels but no discrete
 * steps, releasing the thumb animates it from its progress to the nearest level; the outer stop
 * event and a pulse follow only when the animation ends.
 */
package app.ui.seekbar;

import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

import com.quarolor.android.safe.slider.Slider;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SliderSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final Slider slider;
    /**
     * Null until the first snapped report; it filters repeats.
     */
    public Integer lastProgress;

    @Override
    public void onProgressChanged(SeekBar seekBar, int prog, boolean fromUser) {
        final OnSeekBarChangeListener listener = this.slider.onSeekBarChangeListener;
        if (listener != null) {
            int progress = prog;

            if (this.slider.getDiscreteStepsEnabled() && this.slider.levelsCount != -1) {
                // The raw prog is dropped here; nearestPosition reads the position from the
                // slider.
                progress = Slider.nearestPosition(slider);
                Integer last = this.lastProgress;
                // Example: two moves both snapping to 3 notify the outer listener once.
                if (last == null || progress != last.intValue()) {
                    this.lastProgress = progress;
                    this.slider.performHapticFeedback(4);
                    listener.onProgressChanged(seekBar, progress, fromUser);
                }
            } else {
                listener.onProgressChanged(seekBar, progress, fromUser);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        final OnSeekBarChangeListener listener = this.slider.onSeekBarChangeListener;
        if (listener != null) {
            listener.onStartTrackingTouch(seekBar);
        }
    }

    @Override
    public void onStopTrackingTouch(final SeekBar seekBar) {
        // Snapping on release happens only when levels exist but steps are not discrete; discrete
        // mode already reports snapped values while dragging.
        if (this.slider.levelsCount != -1 && !this.slider.getDiscreteStepsEnabled()) {
            Slider target = this.slider;
            int progress = this.slider.getProgress();
            int position = Slider.nearestPosition(this.slider);
            // The callback runs when the animation from progress to position ends, so the outer
            // stop event comes after the thumb settles.
            Slider.animateToValues(
                    target,
                    new int[]{progress, position},
                    new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            OnSeekBarChangeListener listener = SliderSeekListener.this.slider.onSeekBarChangeListener;
                            if (listener != null) {
                                listener.onStopTrackingTouch(seekBar);
                            }

                            // Runs even when there is no outer listener.
                            SliderSeekListener.this.slider.performHapticFeedback(4);
                            return Unit.INSTANCE;
                        }
                    }
            );
        } else {
            final OnSeekBarChangeListener listener = this.slider.onSeekBarChangeListener;
            if (listener != null) {
                listener.onStopTrackingTouch(seekBar);
            }
        }
    }

    public SliderSeekListener(Slider slider) {
        this.slider = slider;
    }
}
