package app.shape.slider;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * Binding which holds the views of the slider
 */
public final class SliderBinding {
    /**
     * Label of the slider
     */
    public final TextView label;

    /** User interaction [SeekBar] for selection */
    public final AppCompatSeekBar slider;

    /**
     * The child view is accepted but not stored.
     */
    public SliderBinding(
            @NonNull final View child,
            @NonNull final TextView label,
            @NonNull final AppCompatSeekBar slider
    ) {

        this.label = label;
        this.slider = slider;
    }
}
