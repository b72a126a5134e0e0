/*
 * Observer attached to the view model's pipVideo source that, on each change, recomputes one
 * derived value and pushes it into the target mediator.
 */
package com.quarolor.answer.streaming.ui;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

public final class PipVideoObserver<T> implements Observer {

    // Selects the derived value to recompute: 0 icon, 1 background, 2 action state
    public final int kind;
    public final Object target;
    public final Object model;

    @Override
    public final void onChanged(Object o) {
        // The emitted value is only cast, never used: each branch recomputes from the model's
        // current fields, so the result also reflects viewState, range and visibility. A kind
        // other than 0, 1 or 2 throws NullPointerException on the first change, not at
        // construction.
        int i = this.kind;
        if (i == 0) {
            PictureInPictureViewModel.PipVideo it = (PictureInPictureViewModel.PipVideo) o;
            ((MediatorLiveData) this.target).setValue(PictureInPictureViewModel.resolveIcon((PictureInPictureViewModel) this.model));
        } else if (i == 1) {
            PictureInPictureViewModel.PipVideo it2 = (PictureInPictureViewModel.PipVideo) o;
            ((MediatorLiveData) this.target).setValue(PictureInPictureViewModel.resolveBackground((PictureInPictureViewModel) this.model));
        } else if (i == 2) {
            PictureInPictureViewModel.PipVideo it3 = (PictureInPictureViewModel.PipVideo) o;
            ((MediatorLiveData) this.target).setValue(PictureInPictureViewModel.isActionEnabled((PictureInPictureViewModel) this.model));
        } else {
            throw null;
        }
    }

    public PipVideoObserver(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.model = obj2;
    }
}
