/*
 * Registered on isPipVisible. On any change it ignores the new value, recomputes shouldShowClose
 * from the whole model and hands the result to target.
 */
package com.quarolor.answer.presentation.call.pip;

import b0.n.p;
import b0.n.s;

public final class CloseButtonObserver<T> implements s {
    public final p target;
    public final PictureInPictureViewModel model;

    public CloseButtonObserver(p pVar, PictureInPictureViewModel pictureInPictureViewModel) {
        this.target = pVar;
        this.model = pictureInPictureViewModel;
    }

    @Override
    public void d(Object obj) {
        this.target.l(PictureInPictureViewModel.shouldShowClose(this.model));
    }
}
