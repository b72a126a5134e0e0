package com.quarolor.answer.streaming.ui;

import i0.q.b.l;
import i0.q.c.j;
import i0.q.c.k;

public final class IsLiveMapper extends k implements l<PictureInPictureViewModel.PipVideo, Boolean> {

    public static final IsLiveMapper INSTANCE = new IsLiveMapper();

    @Override
    public Boolean g( PictureInPictureViewModel.PipVideo pipVideo) {
        PictureInPictureViewModel.PipVideo it = pipVideo;
        j.e(it, "it");
        // True only for LIVE, so PRE_ROLL maps to false.
        return it == PictureInPictureViewModel.PipVideo.LIVE;
    }

    public IsLiveMapper() {
        super(1);
    }

}
