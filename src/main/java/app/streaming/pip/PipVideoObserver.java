/*
 * Moves the pre-roll video between its picture-in-picture frame and full screen as the view
 * model's PipVideo value changes. The first value restores the frame through
 * PipController.restorePipLayout. The second moves the pre-roll container into the full-screen
 * pipContainer and routes the live stream into the small picture-in-picture texture view. It then
 * restarts the pre-roll video and turns off zoom on the main texture view. Any other value changes
 * nothing.
 */
package app.streaming.pip;

import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.helpers.AppExtensionsKt;

import com.quarolor.answer.R;
import com.quarolor.answer.streaming.ui.LiveStreamActivity;
import com.quarolor.answer.streaming.ui.PictureInPictureViewModel;

public final class PipVideoObserver<T> implements androidx.lifecycle.Observer {
    public final PipController controller;

    @Override // androidx.lifecycle.Observer
    public void onChanged(Object obj) {
        PictureInPictureViewModel.PipVideo pipVideo2 = (PictureInPictureViewModel.PipVideo) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(pipVideo2, "pipVideo");
        // Dispatch is by enum ordinal, so reordering PipVideo's constants changes which branch
        // runs.
        int ordinal = pipVideo2.ordinal();
        if (ordinal == 0) {
            PipController.restorePipLayout(this.controller);
        } else if (ordinal == 1) {
            PipController pipController = this.controller;
            // Stops playback and reports STOPPED before reparenting. The start call near the end
            // resumes it in full screen.
            pipController.getBinding().pip.videoView.stopPlayback();
            pipController.getViewModel().onVideoStateChanged(PictureInPictureViewModel.VideoState.STOPPED);
            ImageView imageView = pipController.getBinding().pip.preRollSpinner;
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            // The spinner takes the full-screen size, the counterpart of the picture-in-picture
            // size restorePipLayout sets.
            layoutParams.width = (int) imageView.getResources().getDimension(R.dimen.pre_roll_spinner_size_full);
            layoutParams.height = (int) imageView.getResources().getDimension(R.dimen.pre_roll_spinner_size_full);
            imageView.setLayoutParams(layoutParams);
            ViewGroup pipRoot = pipController.getBinding().pip.pipRoot;
            ViewGroup preRollVideoContainer = pipController.getBinding().pip.preRollVideoContainer;
            // Removing first is required because a view with a parent cannot be added elsewhere.
            // The parent check below then prevents a second add into pipContainer.
            pipRoot.removeView(preRollVideoContainer);
            FrameLayout frameLayout = pipController.getBinding().pipContainer;
            ViewGroup preRollVideoContainer2 = pipController.getBinding().pip.preRollVideoContainer;
            if (preRollVideoContainer2.getParent() != frameLayout) {
                frameLayout.addView(preRollVideoContainer2);
            }
            FrameLayout frameLayout2 = pipController.getBinding().pipContainer;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(frameLayout2, "binding.pipContainer");
            AppExtensionsKt.visible(frameLayout2);
            LiveStreamActivity liveStreamActivity = pipController.activity;
            if (liveStreamActivity != null) {
                TextureView textureView = pipController.getBinding().pip.textureView;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(textureView, "binding.pip.textureView");
                // The live stream now renders into the small texture view. The main one is made
                // invisible, keeping its layout space.
                liveStreamActivity.attachVideoRenderer(textureView);
                View mainTextureView = pipController.getBinding().textureView;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(mainTextureView, "binding.textureView");
                mainTextureView.setVisibility(View.INVISIBLE);
                TextureView textureView2 = pipController.getBinding().pip.textureView;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(textureView2, "binding.pip.textureView");
                AppExtensionsKt.visible(textureView2);
                ViewGroup preRollVideoContainer3 = pipController.getBinding().pip.preRollVideoContainer;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(preRollVideoContainer3, "binding.pip.preRollVideoContainer");
                // The container fills pipContainer, replacing the params it
                // had inside pipRoot.
                preRollVideoContainer3.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                pipController.getBinding().pip.videoView.start();
                // A null listener disables touch zoom in full screen, and resetZoom drops any zoom
                // in place. restorePipLayout puts the handler back.
                pipController.getBinding().textureView.setOnTouchListener(null);
                pipController.getBinding().textureView.resetZoom();
                return;
            }
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("activity");
            throw null;
        }
    }

    public PipVideoObserver(PipController pipController) {
        this.controller = pipController;
    }
}
