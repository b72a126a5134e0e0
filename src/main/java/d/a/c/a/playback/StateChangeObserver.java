/*
 * Property delegate that notifies the view's State listener, when one is set, only if the new
 * state differs from the old one; assigning the same state again triggers nothing.
 */
package d.a.c.a.playback;

import com.quarolor.android.safe.video.InlineVideoView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.properties.ObservableProperty;
import kotlin.reflect.KProperty;

public final class StateChangeObserver extends ObservableProperty<Object> {
  public final Object initial;
  public final InlineVideoView video;

  public StateChangeObserver(Object initial, Object initialValue, InlineVideoView video) {
    super(initialValue);
    this.initial = initial;
    this.video = video;
  }

  @Override
  public void afterChange(KProperty<?> property, Object oldValue, Object newValue) {
    InlineVideoView.State newState = (InlineVideoView.State) newValue;
    if (newState != (InlineVideoView.State) oldValue) {
      // The listener is looked up at each change, so one replaced after construction still
      // receives the next change.
      Function1<InlineVideoView.State, Unit> onStateChangeListener = video.getOnStateChangeListener();
      if (onStateChangeListener != null) {
        onStateChangeListener.invoke(newState);
      }
    }
  }
}
