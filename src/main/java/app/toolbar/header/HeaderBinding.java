package app.toolbar.header;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

/**
 * Binding which holds the views of the header
 */
public final class HeaderBinding {
    /**
     * Button of the header
     */
    public final ImageButton button;

    /**
     * Title of the header
     */
    public final TextView title;

    /**
     * Subtitle of the header
     */
    public final TextView subtitle;

    /**
     * Only button, title and subtitle are stored; the layout root, barrier, guideline and divider
     * are accepted but not kept, so they cannot be reached through this binding.
     */
    public HeaderBinding(
            @NonNull final ConstraintLayout child,
            @NonNull final ImageButton button,
            @NonNull final TextView title,
            @NonNull final Barrier headerBarrier,
            @NonNull final Guideline horizontal,
            @NonNull final View divider,
            @NonNull final TextView subtitle
    ) {

        this.button = button;
        this.title = title;
        this.subtitle = subtitle;
    }
}
