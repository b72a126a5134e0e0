/*
 * Property delegate that forwards each new InlineVideoView.PlaybackState to the view's
 * playback-state listener when one is set. Repeated assignments of the same state are filtered
 * out, so the listener hears each transition once.
 */
package d.a.c.a.playback;

import com.quarolor.android.safe.video.InlineVideoView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.properties.ObservableProperty;
import kotlin.reflect.KProperty;

public final class PlaybackStateChangeObserver extends ObservableProperty<Object> {
  public final Object initial;
  public final InlineVideoView video;

  public PlaybackStateChangeObserver(Object initial, Object initialValue, InlineVideoView video) {
    super(initialValue);
    this.initial = initial;
    this.video = video;
  }

  @Override
  public void afterChange(KProperty<?> property, Object oldValue, Object newValue) {
    InlineVideoView.PlaybackState newState = (InlineVideoView.PlaybackState) newValue;
    if ((InlineVideoView.PlaybackState) oldValue != newState) {
      // The listener is read at each change, so one set after construction still receives the next
      // transition.
      Function1<InlineVideoView.PlaybackState, Unit> onPlaybackStateChangeListener =
          video.getOnPlaybackStateChangeListener();
      if (onPlaybackStateChangeListener != null) {
        onPlaybackStateChangeListener.invoke(newState);
      }
    }
  }
}
