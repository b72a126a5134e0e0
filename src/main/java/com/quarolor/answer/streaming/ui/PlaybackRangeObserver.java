/*
 * Observer on the view model's range source that refreshes the background mediator whenever the
 * size pair changes.
 */
package com.quarolor.answer.streaming.ui;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import kotlin.Pair;

public final class PlaybackRangeObserver<T> implements Observer {

    public final MediatorLiveData target;
    public final PictureInPictureViewModel model;

    @Override
    public void onChanged(Object o) {
        // resolveBackground reads the range from the model rather than this cast value; a null
        // pair throws there when expanded and not LIVE.
        Pair<Integer, Integer> it = (Pair<Integer, Integer>) o;
        MediatorLiveData pVar = this.target;
        pVar.setValue(PictureInPictureViewModel.resolveBackground(this.model));
    }

    public PlaybackRangeObserver(MediatorLiveData pVar, PictureInPictureViewModel pictureInPictureViewModel) {
        this.target = pVar;
        this.model = pictureInPictureViewModel;
    }
}
