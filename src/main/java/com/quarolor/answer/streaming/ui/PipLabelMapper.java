package com.quarolor.answer.streaming.ui;

import com.quarolor.answer.R;

import i0.d_2;
import i0.q.b.l;
import i0.q.c.j;
import i0.q.c.k;

public final class PipLabelMapper extends k implements l<PictureInPictureViewModel.PipVideo, Integer> {

    public static final PipLabelMapper INSTANCE = new PipLabelMapper();

    @Override
    public Integer g(PictureInPictureViewModel.PipVideo pipVideo) {
        PictureInPictureViewModel.PipVideo it = pipVideo;
        j.e(it, "it");
        // Maps by ordinal: PRE_ROLL (0) gives pip_pre_roll and LIVE (1) gives pip_live. A newly
        // added constant falls into the throwing branch until it gets a label.
        int ordinal = it.ordinal();
        int label;
        if (ordinal == 0) {
            label = R.string.pip_pre_roll;
        } else if (ordinal == 1) {
            label = R.string.pip_live;
        } else {
            throw new d_2();
        }
        return label;
    }

    public PipLabelMapper() {
        super(1);
    }
}
