/*
 * Registered on viewState for the icon (index 0) and background (index 1) sources. d ignores the
 * incoming state and recomputes from the model, because both results also depend on pipVideo.
 */
package com.quarolor.answer.presentation.call.pip;

import b0.n.p;
import b0.n.s;

public final class ViewStateObserver<T> implements s {
    public final int index;
    public final Object target;
    public final Object model;

    public ViewStateObserver(int index, Object target, Object model) {
        this.index = index;
        this.target = target;
        this.model = model;
    }

    @Override
    public final void d(Object obj) {
        int i = this.index;
        if (i == 0) {
            ((p) this.target).l(PictureInPictureViewModel.iconDrawableFor((PictureInPictureViewModel) this.model));
        } else if (i == 1) {
            ((p) this.target).l(PictureInPictureViewModel.backgroundDrawableFor((PictureInPictureViewModel) this.model));
        } else {
            throw null;
        }
    }
}
