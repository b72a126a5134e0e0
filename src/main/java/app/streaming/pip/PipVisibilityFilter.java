/*
 * Predicate that lets each item through only while the picture-in-picture view model's hasStarted
 * is false; the item itself is never inspected.
 */
package app.streaming.pip;

import com.quarolor.answer.streaming.ui.PictureInPictureViewModel;

import io.reactivex.functions.Predicate;

public final class PipVisibilityFilter<T> implements Predicate {
    public final PictureInPictureViewModel pipViewModel;

    @Override
    public boolean test(Object o) {
        return !this.pipViewModel.hasStarted;
    }

    public PipVisibilityFilter(PictureInPictureViewModel pictureInPictureViewModel) {
        this.pipViewModel = pictureInPictureViewModel;
    }
}
