/*
 * Holds references to the views of the live stream screen. These include audio and video buttons
 * with their icons, top and bottom control bars, and close, end, flip camera, mute, speaker,
 * snapshot and retry buttons. There are also a report pill button, a chat badge, a zoomable
 * texture view, and three nested bindings for device options, a status control and
 * picture-in-picture. The constructor only stores them; viewModel is left for callers to assign.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.quarolor.android.safe.badge.Badge;
import com.quarolor.android.safe.button.pill.OutlinePillButton;
import com.quarolor.android.safe.button.round.RoundButton;
import com.quarolor.answer.streaming.ui.LiveStreamViewModel;
import com.quarolor.nativestreaming.view.ZoomableTextureView;

public abstract class LiveStreamBinding extends ViewDataBinding {

  /**
   * Not set by the constructor, so it stays null until assigned.
   */
  public LiveStreamViewModel viewModel;

  public final RoundButton audioButton;

  public final ImageView audioIcon;

  public final RoundButton videoButton;

  public final ImageView videoIcon;

  /**
   * controlsBar, statusContainer and pip are typed as bindings rather than views, so their
   * contents are reached through those bindings.
   */
  public final DeviceOptionsBinding controlsBar;

  public final ConstraintLayout bottomControls;

  public final RoundButton closeButton;

  public final RoundButton endButton;

  public final RoundButton flipCameraButton;

  public final RoundButton muteButton;

  public final ConstraintLayout mediaLayout;

  public final OutlinePillButton reportButton;

  public final SmallButtonBindingBase statusContainer;

  public final Badge chatBadge;

  public final FrameLayout mediaContainer;

  public final ConstraintLayout topControls;

  public final RoundButton snapshotButton;

  public final PictureInPictureBinding pip;

  public final FrameLayout pipContainer;

  public final ZoomableTextureView textureView;

  public final RoundButton retryButton;

  public final RoundButton speakerButton;

  public LiveStreamBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundButton audioButton, ImageView audioIcon, RoundButton videoButton, ImageView videoIcon,
      DeviceOptionsBinding controlsBar, ConstraintLayout bottomControls, RoundButton closeButton,
      RoundButton endButton, RoundButton flipCameraButton, RoundButton muteButton,
      ConstraintLayout mediaLayout, OutlinePillButton reportButton,
      SmallButtonBindingBase statusContainer, Badge chatBadge, FrameLayout mediaContainer,
      ConstraintLayout topControls, RoundButton snapshotButton,
      PictureInPictureBinding pictureInPicture, FrameLayout playerContainer,
      ZoomableTextureView videoView, RoundButton retryButton, RoundButton speakerButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.audioButton = audioButton;
    this.audioIcon = audioIcon;
    this.videoButton = videoButton;
    this.videoIcon = videoIcon;
    this.controlsBar = controlsBar;
    this.bottomControls = bottomControls;
    this.closeButton = closeButton;
    this.endButton = endButton;
    this.flipCameraButton = flipCameraButton;
    this.muteButton = muteButton;
    this.mediaLayout = mediaLayout;
    this.reportButton = reportButton;
    this.statusContainer = statusContainer;
    this.chatBadge = chatBadge;
    this.mediaContainer = mediaContainer;
    this.topControls = topControls;
    this.snapshotButton = snapshotButton;
    // Three fields differ from their parameter names: pictureInPicture is stored as pip,
    // playerContainer as pipContainer and videoView as textureView.
    this.pip = pictureInPicture;
    this.pipContainer = playerContainer;
    this.textureView = videoView;
    this.retryButton = retryButton;
    this.speakerButton = speakerButton;
  }
}
