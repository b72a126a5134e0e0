/*
 * Animates the picture-in-picture frame between its expanded and collapsed layouts as the view
 * model's ViewState changes. For each state it resizes the frame and its button, sets the frame's
 * padding and rebuilds the text's constraints from a fresh ConstraintSet. It also sets the bottom
 * panel's height. Values outside the two handled ordinals change no layout.
 */
package app.streaming.pip;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.binding.PictureInPictureBinding;

import com.quarolor.answer.R;
import com.quarolor.answer.streaming.ui.PictureInPictureViewModel;

public final class PipViewStateObserver<T> implements androidx.lifecycle.Observer {
    public final PipController controller;

    @Override // androidx.lifecycle.Observer
    public void onChanged(Object obj) {
        PictureInPictureViewModel.ViewState viewState2 = (PictureInPictureViewModel.ViewState) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewState2, "viewState");
        // Must run before any layout change: it records the current layout so the size and
        // constraint edits below animate. Because no transition is passed, the default one is
        // used.
        androidx.transition.TransitionManager.beginDelayedTransition(this.controller.getBinding().pip.pipRoot, null);
        // Ordinal 0 is expanded and 1 collapsed; reordering ViewState's constants swaps them.
        int ordinal = viewState2.ordinal();
        if (ordinal == 0) {
            PictureInPictureBinding pictureInPictureBinding = this.controller.getBinding().pip;
            ViewGroup pipRoot = pictureInPictureBinding.pipRoot;
            ViewGroup.LayoutParams layoutParams = pipRoot.getLayoutParams();
            // The expanded state uses fixed frame dimensions and clears the right padding the
            // collapsed state adds.
            layoutParams.width = (int) pipRoot.getResources().getDimension(R.dimen.pip_frame_width_expanded);
            // getDimension returns pixels as a float and the int cast truncates, so 120.75 px
            // becomes 120.
            layoutParams.height = (int) pipRoot.getResources().getDimension(R.dimen.pip_frame_height_expanded);
            pipRoot.setLayoutParams(layoutParams);
            pipRoot.setPadding(0, 0, 0, 0);
            ImageView imageView = pictureInPictureBinding.pipButton;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(imageView, "pipButton");
            // The button's params are changed in place without setLayoutParams. The new size is
            // picked up on the next layout pass, which the frame's setLayoutParams and applyTo
            // request.
            ViewGroup.LayoutParams layoutParams2 = imageView.getLayoutParams();
            layoutParams2.width = (int) PipController.getActivityResources(this.controller).getDimension(R.dimen.pip_collapse_icon_size);
            layoutParams2.height = (int) PipController.getActivityResources(this.controller).getDimension(R.dimen.pip_collapse_icon_size);
            // In this fresh set the text wraps its content (-2), and its start and end (6, 7) tie
            // to the parent (0), centering it horizontally. Its bottom (4) sits margin_4 above the
            // parent's bottom.
            androidx.constraintlayout.widget.ConstraintSet expandedConstraintSet = new androidx.constraintlayout.widget.ConstraintSet();
            TextView textView = pictureInPictureBinding.pipText;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(textView, "pipText");
            expandedConstraintSet.constrainWidth(textView.getId(), -2);
            TextView textView2 = pictureInPictureBinding.pipText;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(textView2, "pipText");
            expandedConstraintSet.constrainHeight(textView2.getId(), -2);
            TextView textView3 = pictureInPictureBinding.pipText;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(textView3, "pipText");
            expandedConstraintSet.connect(textView3.getId(), 6, 0, 6);
            TextView textView4 = pictureInPictureBinding.pipText;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(textView4, "pipText");
            expandedConstraintSet.connect(textView4.getId(), 7, 0, 7);
            TextView textView5 = pictureInPictureBinding.pipText;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(textView5, "pipText");
            expandedConstraintSet.connect(textView5.getId(), 4, 0, 4, (int) PipController.getActivityResources(this.controller).getDimension(R.dimen.margin_4));
            // Sets all of the text's anchors from this set, so the button anchor from the
            // collapsed state does not carry over.
            expandedConstraintSet.applyTo(pictureInPictureBinding.pipRoot);
            View view = pictureInPictureBinding.pipBottomPanel;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "pipBottomPanel");
            // Changed in place like the button's params, relying on the same pending layout pass.
            view.getLayoutParams().height = (int) PipController.getActivityResources(this.controller).getDimension(R.dimen.margin_24);
        } else if (ordinal == 1) {
            PictureInPictureBinding pictureInPictureBinding2 = this.controller.getBinding().pip;
            ViewGroup pipRoot2 = pictureInPictureBinding2.pipRoot;
            ViewGroup.LayoutParams layoutParams3 = pipRoot2.getLayoutParams();
            // The collapsed frame is as wide as its contents plus the
            // margin_16 right padding set below.
            layoutParams3.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            // The collapsed height is fixed while the width follows the content.
            layoutParams3.height = (int) pipRoot2.getResources().getDimension(R.dimen.pip_frame_height_collapsed);
            pipRoot2.setLayoutParams(layoutParams3);
            pipRoot2.setPadding(0, 0, (int) pipRoot2.getResources().getDimension(R.dimen.margin_16), 0);
            ImageView imageView2 = pictureInPictureBinding2.pipButton;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(imageView2, "pipButton");
            ViewGroup.LayoutParams layoutParams4 = imageView2.getLayoutParams();
            // The button takes the expand-icon size here and the collapse-icon size in the
            // expanded state.
            layoutParams4.width = (int) PipController.getActivityResources(this.controller).getDimension(R.dimen.pip_expand_icon_size);
            layoutParams4.height = (int) PipController.getActivityResources(this.controller).getDimension(R.dimen.pip_expand_icon_size);
            // The text wraps its content and is centered vertically by tying its top and bottom
            // (3, 4) to the parent. Its start (6) follows the button's end (7) with a gap, so it
            // sits to the button's right.
            androidx.constraintlayout.widget.ConstraintSet collapsedConstraintSet = new androidx.constraintlayout.widget.ConstraintSet();
            TextView textView6 = pictureInPictureBinding2.pipText;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(textView6, "pipText");
            collapsedConstraintSet.constrainWidth(textView6.getId(), -2);
            TextView textView7 = pictureInPictureBinding2.pipText;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(textView7, "pipText");
            collapsedConstraintSet.constrainHeight(textView7.getId(), -2);
            TextView textView8 = pictureInPictureBinding2.pipText;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(textView8, "pipText");
            collapsedConstraintSet.connect(textView8.getId(), 3, 0, 3);
            TextView textView9 = pictureInPictureBinding2.pipText;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(textView9, "pipText");
            collapsedConstraintSet.connect(textView9.getId(), 4, 0, 4);
            TextView textView10 = pictureInPictureBinding2.pipText;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(textView10, "pipText");
            int id = textView10.getId();
            ImageView imageView3 = pictureInPictureBinding2.pipButton;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(imageView3, "pipButton");
            collapsedConstraintSet.connect(id, 6, imageView3.getId(), 7, (int) PipController.getActivityResources(this.controller).getDimension(R.dimen.pip_collapsed_icon_text_margin));
            collapsedConstraintSet.applyTo(pictureInPictureBinding2.pipRoot);
            View view2 = pictureInPictureBinding2.pipBottomPanel;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view2, "pipBottomPanel");
            // The bottom panel matches the collapsed frame's height, instead of the margin_24
            // height used when expanded.
            view2.getLayoutParams().height = (int) PipController.getActivityResources(this.controller).getDimension(R.dimen.pip_frame_height_collapsed);
        }
    }

    public PipViewStateObserver(PipController pipController) {
        this.controller = pipController;
    }
}
