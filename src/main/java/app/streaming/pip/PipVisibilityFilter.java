package app.streaming.pip;

import com.quarolor.answer.streaming.ui.PictureInPictureViewModel;

import g0.a.a0.Predicate;

/**
 * Accepts every item while auto-collapse is not suspended; the item itself is never inspected.
 */
public final class PipVisibilityFilter<T> implements Predicate {
    public final PictureInPictureViewModel pipViewModel;

    @Override
    public boolean a(Object o) {
        return !this.pipViewModel.autoCollapseSuspended;
    }

    public PipVisibilityFilter(PictureInPictureViewModel pictureInPictureViewModel) {
        this.pipViewModel = pictureInPictureViewModel;
    }
}
