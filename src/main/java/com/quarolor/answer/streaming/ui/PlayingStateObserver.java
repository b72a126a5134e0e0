package com.quarolor.answer.streaming.ui;

import e0.o.p;
import e0.o.s;

/** @noinspection rawtypes, unchecked */
public final class PlayingStateObserver<T> implements s {

    public final p target;
    public final PictureInPictureViewModel model;

    @Override
    public void c(Object o) {
        Boolean it = (Boolean) o;
        p pVar = this.target;
        // Recomputes from the model on every isVisible change. The received Boolean is only cast.
        pVar.l(PictureInPictureViewModel.isActionEnabled(this.model));
    }

    public PlayingStateObserver(p pVar, PictureInPictureViewModel pictureInPictureViewModel) {
        this.target = pVar;
        this.model = pictureInPictureViewModel;
    }
}
