package app.actionsheet.model.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.quarolor.android.safe.button.DefaultMainButton;
import com.quarolor.android.safe.card.SafeCardView;

/**
 * Holder for an action sheet's views. Every field is final and set once in the constructor.
 */
public final class ActionSheetBinding {
    public final ConstraintLayout root;

    public final DefaultMainButton actionButton;

    public final ImageButton closeButton;

    public final ConstraintLayout contentLayout;

    public final View topDivider;

    public final View bottomDivider;

    public final FrameLayout iconFrame;

    public final RecyclerView recyclerView;

    public final SafeCardView firstCard;

    public final SafeCardView secondCard;

    public final TextView titleText;

    public final TextView descriptionText;

    /**
     * Arguments are positional and several share a type, so swapping two Views, two SafeCardViews
     * or two ConstraintLayouts still compiles but binds the wrong view.
     */
    public ActionSheetBinding(ConstraintLayout root, DefaultMainButton actionButton, ImageButton closeButton, ConstraintLayout contentLayout, View topDivider, View bottomDivider, FrameLayout iconFrame, RecyclerView recyclerView, SafeCardView firstCard, SafeCardView secondCard, TextView titleText, ConstraintLayout layout, TextView descriptionText) {
        this.root = root;
        this.actionButton = actionButton;
        this.closeButton = closeButton;
        this.contentLayout = contentLayout;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
        this.iconFrame = iconFrame;
        this.recyclerView = recyclerView;
        this.firstCard = firstCard;
        this.secondCard = secondCard;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
    }
}
