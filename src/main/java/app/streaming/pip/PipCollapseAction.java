package app.streaming.pip;

import com.quarolor.answer.streaming.ui.PictureInPictureViewModel;

import kotlin.Unit;
import i0.q.b.Function1;
import i0.q.c.Lambda;

public final class PipCollapseAction extends Lambda<Unit> implements Function1<Long, Unit> {
    public final PictureInPictureViewModel $pipViewModel;

    @Override
    public Unit invoke(Long value) {
        this.$pipViewModel.viewState.l(PictureInPictureViewModel.ViewState.COLLAPSED);
        return Unit.a;
    }

    public PipCollapseAction(PictureInPictureViewModel pictureInPictureViewModel) {
        super(1);
        this.$pipViewModel = pictureInPictureViewModel;
    }
}
