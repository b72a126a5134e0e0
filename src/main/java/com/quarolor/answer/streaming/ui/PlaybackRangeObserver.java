package com.quarolor.answer.streaming.ui;

import e0.o.p;
import e0.o.s;

import i0.e;

public final class PlaybackRangeObserver<T> implements s {

    public final p target;
    public final PictureInPictureViewModel model;

    @Override
    public void c(Object o) {
        e<Integer, Integer> it = (e<Integer, Integer>) o;
        p pVar = this.target;
        // Reads the model's range rather than the received one. A null range while expanded and
        // not live throws IllegalArgumentException.
        pVar.l(PictureInPictureViewModel.resolveBackground(this.model));
    }

    public PlaybackRangeObserver(p pVar, PictureInPictureViewModel pictureInPictureViewModel) {
        this.target = pVar;
        this.model = pictureInPictureViewModel;
    }
}
