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

/**
 * Switches the video between PiP and full screen for each PipVideo value.
 */
public final class PipVideoObserver<T> implements androidx.lifecycle.Observer {
    public final PipController controller;

    @Override // androidx.lifecycle.Observer
    public void onChanged(Object obj) {
        PictureInPictureViewModel.PipVideo pipVideo2 = (PictureInPictureViewModel.PipVideo) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(pipVideo2, "pipVideo");
        // Ordinal 0 restores the PiP layout and 1 moves the pre-roll container and stream
        // full-screen. Other values do nothing, and reordering the PipVideo constants changes
        // which branch runs.
        int ordinal = pipVideo2.ordinal();
        if (ordinal == 0) {
            // restorePipLayout does nothing when the container is already in pipRoot, so a
            // repeated 0 changes nothing.
            PipController.restorePipLayout(this.controller);
        } else if (ordinal == 1) {
            PipController pipController = this.controller;
            pipController.getBinding().pictureInPicture.videoView.stopPlayback();
            pipController.getViewModel().onVideoStateChanged(PictureInPictureViewModel.VideoState.STOPPED);
            ImageView imageView = pipController.getBinding().pictureInPicture.muteIcon;
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            layoutParams.width = (int) imageView.getResources().getDimension(R.dimen.pre_roll_spinner_size_full);
            layoutParams.height = (int) imageView.getResources().getDimension(R.dimen.pre_roll_spinner_size_full);
            imageView.setLayoutParams(layoutParams);
            ViewGroup pipRoot = pipController.getBinding().pictureInPicture.controlsLayout;
            ViewGroup preRollVideoContainer = pipController.getBinding().pictureInPicture.contentLayout;
            // Must come before addView into pipContainer, because a view that has a parent cannot
            // be added elsewhere.
            pipRoot.removeView(preRollVideoContainer);
            FrameLayout frameLayout = pipController.getBinding().playerContainer;
            ViewGroup preRollVideoContainer2 = pipController.getBinding().pictureInPicture.contentLayout;
            frameLayout.addView(preRollVideoContainer2);
            FrameLayout frameLayout2 = pipController.getBinding().playerContainer;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(frameLayout2, "binding.playerContainer");
            AppExtensionsKt.visible(frameLayout2);
            LiveStreamActivity liveStreamActivity = pipController.activity;
            if (liveStreamActivity != null) {
                TextureView textureView = pipController.getBinding().pictureInPicture.videoTexture;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(textureView, "binding.pictureInPicture.videoTexture");
                // The renderer moves to the PiP texture view. The main view becomes INVISIBLE (4),
                // so it keeps its size.
                liveStreamActivity.attachVideoRenderer(textureView);
                View mainTextureView = pipController.getBinding().videoView;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(mainTextureView, "binding.videoView");
                mainTextureView.setVisibility(4);
                TextureView textureView2 = pipController.getBinding().pictureInPicture.videoTexture;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(textureView2, "binding.pictureInPicture.videoTexture");
                AppExtensionsKt.visible(textureView2);
                ViewGroup preRollVideoContainer3 = pipController.getBinding().pictureInPicture.contentLayout;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(preRollVideoContainer3, "binding.pictureInPicture.contentLayout");
                // -1 is MATCH_PARENT: the container fills pipContainer, replacing the params it
                // had inside pipRoot.
                preRollVideoContainer3.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                pipController.getBinding().pictureInPicture.videoView.start();
                // The hidden main view loses touch handling and its zoom is reset.
                // restorePipLayout reinstalls the gesture listener.
                pipController.getBinding().videoView.setOnTouchListener(null);
                pipController.getBinding().videoView.resetZoom();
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
