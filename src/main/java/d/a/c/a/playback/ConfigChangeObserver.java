/*
 * Property delegate whose afterChange runs after every assignment, even one that stores an equal
 * config. It passes the old and new InlineVideoView.Config to InlineVideoView.applyConfigChange
 * for the video view.
 */
package d.a.c.a.playback;

import com.quarolor.android.safe.video.InlineVideoView;

import kotlin.properties.ObservableProperty;
import kotlin.reflect.KProperty;

public final class ConfigChangeObserver extends ObservableProperty<Object> {
  public final Object initial;
  public final InlineVideoView video;

  public ConfigChangeObserver(Object initial, Object initialValue, InlineVideoView video) {
    super(initialValue);
    this.initial = initial;
    this.video = video;
  }

  @Override
  public void afterChange(KProperty<?> property, Object oldValue, Object newValue) {
    // The casts throw ClassCastException if a value of any other type is assigned to the property.
    InlineVideoView.Config newConfig = (InlineVideoView.Config) newValue;
    InlineVideoView.Config oldConfig = (InlineVideoView.Config) oldValue;
    InlineVideoView.applyConfigChange(video, oldConfig, newConfig);
  }
}
