/*
 * Holds direct references to the views of one action sheet layout: the root, title and subtitle
 * texts, close and main action buttons, the scrolling list, footer, and the top and bottom shadow
 * cards and depth borders. It only stores what its constructor receives and does no view lookup or
 * inflation itself.
 */
package app.actionsheet.model.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.quarolor.android.safe.button.DefaultMainButton;
import com.quarolor.android.safe.card.SafeCardView;

public final class ActionSheetBinding {
    public final ConstraintLayout root;

    public final DefaultMainButton actionButton;

    public final ImageButton closeButton;

    public final ConstraintLayout contentLayout;

    public final View depthBorderBottom;

    public final View depthBorderTop;

    public final FrameLayout footer;

    public final RecyclerView recyclerView;

    public final SafeCardView shadowableBottom;

    public final SafeCardView shadowableTop;

    public final TextView subTitleTextView;

    public final TextView titleTextView;

    public final ConstraintLayout titleLayout;

    /**
     * Parameter order differs from field order: the title layout comes before the title text view,
     * so callers must pass them that way; each argument is stored unchanged.
     */
    public ActionSheetBinding(ConstraintLayout root, DefaultMainButton actionButton, ImageButton closeButton, ConstraintLayout contentLayout, View depthBorderBottom, View depthBorderTop, FrameLayout footer, RecyclerView recyclerView, SafeCardView shadowableBottom, SafeCardView shadowableTop, TextView subTitleTextView, ConstraintLayout layout, TextView titleTextView) {
        this.root = root;
        this.actionButton = actionButton;
        this.closeButton = closeButton;
        this.contentLayout = contentLayout;
        this.depthBorderBottom = depthBorderBottom;
        this.depthBorderTop = depthBorderTop;
        this.footer = footer;
        this.recyclerView = recyclerView;
        this.shadowableBottom = shadowableBottom;
        this.shadowableTop = shadowableTop;
        this.subTitleTextView = subTitleTextView;
        this.titleTextView = titleTextView;
        this.titleLayout = layout;
    }
}
