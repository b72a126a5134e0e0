/*
 * Reacts to ImageLoadEvent values for the video view; any other event value is ignored and Unit is
 * returned.
 */
package d.a.c.a.playback;

import app.image.ImageLoading.ImageLoadEvent;
import com.quarolor.android.safe.video.InlineVideoView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ProgressStateHandler extends Lambda<Unit> implements Function1<ImageLoadEvent, Unit> {
  public final InlineVideoView view;

  public ProgressStateHandler(InlineVideoView view) {
    super(1);
    this.view = view;
  }

  @Override
  public Unit invoke(ImageLoadEvent state) {
    // A completed load hides the progress indicator and sets the progress mode to SPINNER before
    // resetAfterLoad runs. A failed load only runs resetAfterLoad, leaving the indicator and mode
    // as they were.
    if (Intrinsics.areEqual(state, ImageLoadEvent.LoadEnd.INSTANCE)) {
      InlineVideoView view = this.view;
      view.hideProgressIndicator();
      view.progressMode = InlineVideoView.ProgressMode.SPINNER;
      view.resetAfterLoad();
    } else if (Intrinsics.areEqual(state, ImageLoadEvent.LoadFailed.INSTANCE)) {
      view.resetAfterLoad();
    }
    return Unit.INSTANCE;
  }
}
