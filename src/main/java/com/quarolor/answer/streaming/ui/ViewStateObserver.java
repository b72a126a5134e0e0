/*
 * Observer on the view model's viewState source that recomputes either the icon or the background
 * and pushes it into the target mediator.
 */
package com.quarolor.answer.streaming.ui;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

public final class ViewStateObserver<T> implements Observer {

    // Selects the derived value to recompute: 0 icon, 1 background
    public final int kind;
    public final Object target;
    public final Object model;

    @Override
    public final void onChanged(Object o) {
        // The cast view state is unused since both resolvers read the model directly; kind 2 is
        // not handled here, so it and any other value throw NullPointerException on the first
        // change.
        int i = this.kind;
        if (i == 0) {
            PictureInPictureViewModel.ViewState it = (PictureInPictureViewModel.ViewState) o;
            ((MediatorLiveData) this.target).setValue(PictureInPictureViewModel.resolveIcon((PictureInPictureViewModel) this.model));
        } else if (i == 1) {
            PictureInPictureViewModel.ViewState it2 = (PictureInPictureViewModel.ViewState) o;
            ((MediatorLiveData) this.target).setValue(PictureInPictureViewModel.resolveBackground((PictureInPictureViewModel) this.model));
        } else {
            throw null;
        }
    }

    public ViewStateObserver(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.model = obj2;
    }
}
