/*
 * Maps pipVideo to true only for LIVE; PRE_ROLL and null both give false.
 */
package com.quarolor.answer.presentation.call.pip;

import b0.c.a.c.a;

public final class LiveMapper<I, O> implements a {
    public static final LiveMapper INSTANCE = new LiveMapper();

    public LiveMapper() {
    }

    @Override
    public Object apply(Object pipVideo) {
        return Boolean.valueOf(pipVideo == PictureInPictureViewModel.PipVideo.LIVE);
    }
}
