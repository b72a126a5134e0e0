/*
 * Shared hub for the picture-in-picture observers and listeners: it holds the LiveStreamActivity
 * and derives the view binding, the picture-in-picture view model and resources from it. Every
 * accessor throws UninitializedPropertyAccessException while activity is unset. So it must be
 * assigned before any observer or listener that uses this controller runs. restorePipLayout moves
 * the pre-roll video container from the full-screen container back into the small
 * picture-in-picture frame. It also hands the live renderer back to the main texture view, undoing
 * what PipVideoObserver does for its second video value.
 */
package app.streaming.pip;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.helpers.AppExtensionsKt;
import app.ui.binding.LiveStreamBinding;

import com.quarolor.answer.R;
import com.quarolor.answer.streaming.ui.LiveStreamActivity;
import com.quarolor.answer.streaming.ui.LiveStreamViewModel;
import com.quarolor.answer.streaming.ui.PictureInPictureViewModel;
import com.quarolor.nativestreaming.view.ZoomableTextureView;

public final class PipController {
    /**
     * Assigned from outside after construction. Null means not yet attached, and every reader
     * checks it.
     */
    public LiveStreamActivity activity;
    /**
     * Loaded on the first getValue and reused for later blinks, so the activity must be set before
     * that first call.
     */
    public final kotlin.Lazy blinkAnimation = kotlin.LazyKt.lazy(new BlinkAnimationLoader());

    /**
     * Loads the blink animation from the activity, throwing if activity is still unset at first
     * access.
     */
    public final class BlinkAnimationLoader extends kotlin.jvm.internal.Lambda<Animation> implements kotlin.jvm.functions.Function0<Animation> {
        @Override // kotlin.jvm.functions.Function0
        public Animation invoke() {
            LiveStreamActivity liveStreamActivity = PipController.this.activity;
            if (liveStreamActivity != null) {
                return AnimationUtils.loadAnimation(liveStreamActivity, R.anim.blinking_effect);
            }
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("activity");
            throw null;
        }

        public BlinkAnimationLoader() {
            super(0);
        }
    }

    /**
     * Idempotent: the index guard makes repeated calls no-ops once the container is back inside
     * pipRoot, so callers need not check the current layout first.
     */
    public static final void restorePipLayout(PipController controller) {
        ViewGroup pipRoot = controller.getBinding().pip.pipRoot;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(pipRoot, "binding.pip.pipRoot");
        ConstraintLayout container = controller.getBinding().pip.preRollVideoContainer;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(container, "binding.pip.preRollVideoContainer");
        // Only act when the pre-roll container is not already back inside the PiP frame
        if (pipRoot.indexOfChild(container) == -1) {
            // Playback stops and STOPPED is reported before the container moves. The start call at
            // the end resumes it in its new parent.
            controller.getBinding().pip.videoView.stopPlayback();
            controller.getViewModel().onVideoStateChanged(PictureInPictureViewModel.VideoState.STOPPED);
            ImageView spinner = controller.getBinding().pip.preRollSpinner;
            ViewGroup.LayoutParams layoutParams = spinner.getLayoutParams();
            // The spinner shrinks to the picture-in-picture size, the counterpart of the
            // full-screen size PipVideoObserver sets.
            layoutParams.width = (int) spinner.getResources().getDimension(R.dimen.pre_roll_spinner_size_pip);
            layoutParams.height = (int) spinner.getResources().getDimension(R.dimen.pre_roll_spinner_size_pip);
            spinner.setLayoutParams(layoutParams);
            // The container must leave pipContainer before addView, because a view that already
            // has a parent cannot be added to another.
            controller.getBinding().pipContainer.removeView(controller.getBinding().pip.preRollVideoContainer);
            View pipContainer = controller.getBinding().pipContainer;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(pipContainer, "binding.pipContainer");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(pipContainer, "$this$gone");
            // The emptied full-screen container takes no layout space.
            pipContainer.setVisibility(View.GONE);
            // Index 0 puts the container first in drawing order, beneath the other pipRoot
            // children.
            controller.getBinding().pip.pipRoot.addView(controller.getBinding().pip.preRollVideoContainer, 0);
            LiveStreamActivity liveStreamActivity = controller.activity;
            if (liveStreamActivity == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("activity");
                throw null;
            }
            ZoomableTextureView textureView = controller.getBinding().textureView;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(textureView, "binding.textureView");
            // The live stream renders to the main texture view again, which is then made visible.
            liveStreamActivity.attachVideoRenderer(textureView);
            ZoomableTextureView textureView2 = controller.getBinding().textureView;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(textureView2, "binding.textureView");
            AppExtensionsKt.visible(textureView2);
            View pipTextureView = controller.getBinding().pip.textureView;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(pipTextureView, "binding.pip.textureView");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(pipTextureView, "$this$invisible");
            // The PiP texture view keeps its size but shows nothing once the
            // renderer has moved.
            pipTextureView.setVisibility(View.INVISIBLE);
            // A fresh set gives the container width and height 0 (match constraint) and ties its
            // top, bottom, start and end (3, 4, 6, 7) to the parent (0). The container then fills
            // pipRoot, replacing the match-parent FrameLayout params it had in full screen.
            androidx.constraintlayout.widget.ConstraintSet constraintSet = new androidx.constraintlayout.widget.ConstraintSet();
            ViewGroup group = controller.getBinding().pip.preRollVideoContainer;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(group, "binding.pip.preRollVideoContainer");
            constraintSet.constrainWidth(group.getId(), 0);
            ViewGroup group1 = controller.getBinding().pip.preRollVideoContainer;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(group1, "binding.pip.preRollVideoContainer");
            constraintSet.constrainHeight(group1.getId(), 0);
            ViewGroup group2 = controller.getBinding().pip.preRollVideoContainer;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(group2, "binding.pip.preRollVideoContainer");
            constraintSet.connect(group2.getId(), 3, 0, 3);
            ViewGroup group3 = controller.getBinding().pip.preRollVideoContainer;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(group3, "binding.pip.preRollVideoContainer");
            constraintSet.connect(group3.getId(), 4, 0, 4);
            ViewGroup group4 = controller.getBinding().pip.preRollVideoContainer;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(group4, "binding.pip.preRollVideoContainer");
            constraintSet.connect(group4.getId(), 6, 0, 6);
            ViewGroup group5 = controller.getBinding().pip.preRollVideoContainer;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(group5, "binding.pip.preRollVideoContainer");
            constraintSet.connect(group5.getId(), 7, 0, 7);
            constraintSet.applyTo(controller.getBinding().pip.pipRoot);
            controller.getBinding().pip.videoView.start();
            ZoomableTextureView mainTextureView = controller.getBinding().textureView;
            // Restores the zoom touch handler removed in full screen and clears any zoom left
            // over.
            mainTextureView.setOnTouchListener(mainTextureView.zoomController.touchHandler);
            controller.getBinding().textureView.resetZoom();
        }
    }

    /**
     * Resources come from the activity rather than from a view; throws if activity is unset.
     */
    public static final Resources getActivityResources(PipController controller) {
        LiveStreamActivity liveStreamActivity = controller.activity;
        if (liveStreamActivity == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("activity");
            throw null;
        }
        return liveStreamActivity.getResources();
    }

    public final LiveStreamBinding getBinding() {
        LiveStreamActivity liveStreamActivity = this.activity;
        if (liveStreamActivity == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("activity");
            throw null;
        }
        // The activity's binding is cast to LiveStreamBinding; its pip field is the
        // picture-in-picture sub-binding.
        return (LiveStreamBinding) liveStreamActivity.getBinding();
    }

    /**
     * Returns the picture-in-picture child of the activity's LiveStreamViewModel, the object every
     * observer here reads from and reports state to.
     */
    public final PictureInPictureViewModel getViewModel() {
        LiveStreamActivity liveStreamActivity = this.activity;
        if (liveStreamActivity == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("activity");
            throw null;
        }
        return ((LiveStreamViewModel) liveStreamActivity.getViewModel()).pictureInPictureViewModel;
    }
}
