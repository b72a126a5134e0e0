/*
 * Single-argument function that sets the picture-in-picture view state to COLLAPSED each time it
 * is invoked. The Long it receives is ignored, so only the fact of the call matters.
 */
package app.streaming.pip;

import com.quarolor.answer.streaming.ui.PictureInPictureViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PipCollapseAction extends Lambda<Unit> implements Function1<Long, Unit> {
    public final PictureInPictureViewModel $pipViewModel;

    @Override
    public Unit invoke(Long value) {
        this.$pipViewModel.viewState.setValue(PictureInPictureViewModel.ViewState.COLLAPSED);
        return Unit.INSTANCE;
    }

    public PipCollapseAction(PictureInPictureViewModel pictureInPictureViewModel) {
        super(1);
        this.$pipViewModel = pictureInPictureViewModel;
    }
}
