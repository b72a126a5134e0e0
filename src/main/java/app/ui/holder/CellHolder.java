package app.ui.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;

import com.quarolor.android.safe.button.TextButton;

/**
 * Holds references to the views of a cell layout: the icon, badge container, text button, trailing
 * icon and two text views, fixed at construction.
 */
public final class CellHolder {
    public final ImageView icon;
    public final FrameLayout badgeContainer;
    public final TextButton button;
    public final ImageView trailingIconView;
    public final TextView primaryTextView;
    public final TextView secondaryTextView;

    public CellHolder(View itemView, ImageView icon, View view, Guideline guideline, FrameLayout badgeContainer, TextButton button, Guideline guideline2, ImageView trailingIconView, Guideline guideline3, TextView textView,
                      Barrier barrier, TextView textView2, Guideline guideline4, Barrier barrier2) {
        this.icon = icon;
        this.badgeContainer = badgeContainer;
        this.button = button;
        this.trailingIconView = trailingIconView;
        // textView and textView2 become the primary and secondary text in argument order, so
        // swapping the arguments swaps their roles.
        this.primaryTextView = textView;
        this.secondaryTextView = textView2;
    }
}
