/*
 * Zero-argument callback that only sets the video's controlsVisible flag to true, without touching
 * any view.
 */
package d.a.c.a.playback;

import com.quarolor.android.safe.video.InlineVideoView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ShowControlsAction extends Lambda<Unit> implements Function0<Unit> {
  public final InlineVideoView view;

  public ShowControlsAction(InlineVideoView view) {
    super(0);
    this.view = view;
  }

  @Override
  public Unit invoke() {
    view.controlsVisible = true;
    return Unit.INSTANCE;
  }
}
