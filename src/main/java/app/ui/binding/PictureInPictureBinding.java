/*
 * Declares the abstract binding for the picture-in-picture layout. It stores eleven views for the
 * video player, the controls and the pre-roll area, plus a view model field that subclasses fill
 * through setViewModel. The constructor receives thirteen views but stores eleven: the Guideline
 * and the placeholder FrameLayout are received and not kept.
 */
package app.ui.binding;

import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.quarolor.answer.streaming.ui.PictureInPictureViewModel;

public abstract class PictureInPictureBinding extends ViewDataBinding {

    public final View root;

    public final ImageView pipButton;

    public final ImageView closeIcon;

    public final ConstraintLayout pipRoot;

    public final View pipBottomPanel;

    public final TextView pipText;

    public final ImageView preRollSpinner;

    public final FrameLayout videoContainer;

    public final VideoView videoView;

    public final ConstraintLayout preRollVideoContainer;

    public final TextureView textureView;

    public PictureInPictureViewModel viewModel;

    /**
     * Several parameters are stored under other names: pipIcon as pipButton, controlsLayout as
     * pipRoot, overlay as pipBottomPanel, titleText as pipText, muteIcon as preRollSpinner,
     * contentLayout as preRollVideoContainer and videoTexture as textureView.
     */
    public PictureInPictureBinding(Object _bindingComponent, View _root, int _localFieldCount, View root, ImageView pipIcon, ImageView closeIcon, ConstraintLayout controlsLayout, View overlay, TextView titleText, Guideline titleGuideline, ImageView muteIcon, FrameLayout videoContainer, VideoView videoView, ConstraintLayout contentLayout, FrameLayout placeholderLayout, TextureView videoTexture) {
        super(_bindingComponent, _root, _localFieldCount);
        this.root = root;
        this.pipButton = pipIcon;
        this.closeIcon = closeIcon;
        this.pipRoot = controlsLayout;
        this.pipBottomPanel = overlay;
        this.pipText = titleText;
        this.preRollSpinner = muteIcon;
        this.videoContainer = videoContainer;
        this.videoView = videoView;
        this.preRollVideoContainer = contentLayout;
        this.textureView = videoTexture;
    }

    public abstract void setViewModel(PictureInPictureViewModel argument0);
}
