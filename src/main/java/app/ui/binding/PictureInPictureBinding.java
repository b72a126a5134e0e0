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

/**
 * Base binding for the picture-in-picture layout. The constructor receives titleGuideline and
 * placeholderLayout as well but keeps no field for them; only the views assigned below are
 * reachable through the binding.
 */
public abstract class PictureInPictureBinding extends ViewDataBinding {

    public final View root;

    public final ImageView pipIcon;

    public final ImageView closeIcon;

    public final ConstraintLayout controlsLayout;

    public final View overlay;

    public final TextView titleText;

    public final ImageView muteIcon;

    public final FrameLayout videoContainer;

    public final VideoView videoView;

    public final ConstraintLayout contentLayout;

    public final TextureView videoTexture;

    public PictureInPictureViewModel mViewModel;

    public PictureInPictureBinding(Object _bindingComponent, View _root, int _localFieldCount, View root, ImageView pipIcon, ImageView closeIcon, ConstraintLayout controlsLayout, View overlay, TextView titleText, Guideline titleGuideline, ImageView muteIcon, FrameLayout videoContainer, VideoView videoView, ConstraintLayout contentLayout, FrameLayout placeholderLayout, TextureView videoTexture) {
        super(_bindingComponent, _root, _localFieldCount);
        this.root = root;
        this.pipIcon = pipIcon;
        this.closeIcon = closeIcon;
        this.controlsLayout = controlsLayout;
        this.overlay = overlay;
        this.titleText = titleText;
        this.muteIcon = muteIcon;
        this.videoContainer = videoContainer;
        this.videoView = videoView;
        this.contentLayout = contentLayout;
        this.videoTexture = videoTexture;
    }

    /**
     * Subclasses store the view model and schedule a rebind with it.
     */
    public abstract void setViewModel(PictureInPictureViewModel argument0);
}
