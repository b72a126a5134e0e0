/*
 * Drives the video view's controls, thumbnail, reload group and progress timer from each new
 * InlineVideoView.UiState, then maps that state to the legacy State and stores it through
 * access$setLegacyState. Both steps switch on the enum ordinal, so reordering the UiState
 * constants changes behaviour. Unlike the other observers here, it runs its side effects on every
 * assignment, even when the state is unchanged.
 */
package d.a.c.a.playback;

import android.view.View;

import androidx.constraintlayout.widget.Group;

import com.quarolor.android.safe.image.ImageView;
import com.quarolor.android.safe.video.InlineVideoView;
import com.quarolor.answer.R;

import kotlin.NoWhenBranchMatchedException;
import kotlin.properties.ObservableProperty;
import kotlin.reflect.KProperty;

public final class UiStateChangeObserver extends ObservableProperty<Object> {
  public final Object initial;
  public final InlineVideoView video;

  public UiStateChangeObserver(Object initial, Object initialValue, InlineVideoView video) {
    super(initialValue);
    this.initial = initial;
    this.video = video;
  }

  @Override
  public void afterChange(KProperty<?> property, Object oldValue, Object newValue) {
    InlineVideoView.UiState newState = (InlineVideoView.UiState) newValue;
    InlineVideoView video = this.video;
    // Ordinal 0 only clears the controls flag, and ordinals 3 and 4 share one branch.
    switch (newState.ordinal()) {
      case 0:
        video.controlsVisible = false;
        break;
      case 1: {
        if (video.getConfig().showControls) {
          // When controls are enabled, any pending hide is cancelled so an earlier timer does not
          // hide the controls shown here.
          video.controlsHideTimer.cancel();
          video.updatePlayPauseIcon();
          video.showControls(new InlineVideoView.ControlsConfig(true, false), false, false);
        }
        Group videoReloadGroup = (Group) video.findCachedViewById(R.id.videoReloadGroup);
        videoReloadGroup.setVisibility(View.GONE);
        View thumbnailImage = (ImageView) video.findCachedViewById(R.id.thumbnailImage);
        thumbnailImage.setVisibility(View.VISIBLE);
        break;
      }
      case 2: {
        Group videoReloadGroup = (Group) video.findCachedViewById(R.id.videoReloadGroup);
        videoReloadGroup.setVisibility(View.GONE);
        View thumbnailImage = (ImageView) video.findCachedViewById(R.id.thumbnailImage);
        thumbnailImage.setVisibility(View.GONE);
        video.updatePlayPauseIcon();
        InlineVideoView.showControlsWithDefaults(video, null, true, false, 5);
        // The progress timer runs only in ordinal 2, the state the legacy mapping calls PLAYING;
        // ordinals 3 and 4 cancel it.
        video.progressTimer.schedule();
        break;
      }
      case 3:
      case 4:
        video.updatePlayPauseIcon();
        InlineVideoView.showControlsWithDefaults(video, null, false, false, 5);
        video.progressTimer.cancel();
        break;
      case 5: {
        // Ordinal 5 maps to ERROR: the progress indicator is hidden and the reload group is shown
        // in its place.
        video.controlsVisible = true;
        video.hideProgressIndicator();
        Group videoReloadGroup = (Group) video.findCachedViewById(R.id.videoReloadGroup);
        videoReloadGroup.setVisibility(View.VISIBLE);
        break;
      }
      default:
        break;
    }

    // Derives the legacy State from the UI state.
    InlineVideoView.State legacyState;
    switch (newState.ordinal()) {
      case 0:
      case 1:
        legacyState = InlineVideoView.State.INITIAL;
        break;
      case 2:
        legacyState = InlineVideoView.State.PLAYING;
        break;
      case 3:
        legacyState = InlineVideoView.State.PAUSED;
        break;
      case 4:
        legacyState = InlineVideoView.State.STOPPED;
        break;
      case 5:
        legacyState = InlineVideoView.State.ERROR;
        break;
      // An ordinal above 5 passes the first switch with no effect and then throws here, before any
      // legacy state is stored.
      default:
        throw new NoWhenBranchMatchedException();
    }
    InlineVideoView.access$setLegacyState(this.video, legacyState);
  }

}
