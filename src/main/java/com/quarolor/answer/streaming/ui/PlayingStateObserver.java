/*
 * Observer on the view model's visibility source that recomputes the action-enabled flag from
 * current visibility and video kind.
 */
package com.quarolor.answer.streaming.ui;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

/** @noinspection rawtypes, unchecked */
public final class PlayingStateObserver<T> implements Observer {

    public final MediatorLiveData target;
    public final PictureInPictureViewModel model;

    @Override
    public void onChanged(Object o) {
        Boolean it = (Boolean) o;
        MediatorLiveData pVar = this.target;
        // The emitted Boolean is ignored; isActionEnabled reads the model, where a null visibility
        // counts as visible.
        pVar.setValue(PictureInPictureViewModel.isActionEnabled(this.model));
    }

    public PlayingStateObserver(MediatorLiveData pVar, PictureInPictureViewModel pictureInPictureViewModel) {
        this.target = pVar;
        this.model = pictureInPictureViewModel;
    }
}
