/*
 * Registered on pipVideo, one instance per derived source. The index selects what d recomputes
 * from the model's current state: 0 the icon, 1 the background, 2 close visibility. The incoming
 * value is ignored because each result also depends on viewState or isPipVisible.
 */
package com.quarolor.answer.presentation.call.pip;

import b0.n.p;
import b0.n.s;

public final class IndexedObserver<T> implements s {
    public final int index;
    public final Object target;
    public final Object model;

    public IndexedObserver(int index, Object target, Object model) {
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
        } else if (i == 2) {
            ((p) this.target).l(PictureInPictureViewModel.shouldShowClose((PictureInPictureViewModel) this.model));
        } else {
            throw null;
        }
    }
}
