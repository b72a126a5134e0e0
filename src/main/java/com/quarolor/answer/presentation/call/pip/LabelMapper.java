/*
 * Maps a PipVideo to its label string resource for pipLabelRes.
 */
package com.quarolor.answer.presentation.call.pip;

import b0.c.a.c.a;

import com.quarolor.answer.R;

import f0.d;

public final class LabelMapper<I, O> implements a {
    public static final LabelMapper INSTANCE = new LabelMapper();

    public LabelMapper() {
    }

    @Override
    public Object apply(Object obj) {
        PictureInPictureViewModel.PipVideo pipVideo = (PictureInPictureViewModel.PipVideo) obj;
        if (pipVideo != null) {
            // Branches on ordinal: PRE_ROLL (0) gives pip_pre_roll and LIVE (1) gives pip_live; a
            // null value falls through to the throw.
            int ordinal = pipVideo.ordinal();
            if (ordinal == 0) {
                return Integer.valueOf(R.string.pip_pre_roll);
            }
            if (ordinal == 1) {
                return Integer.valueOf(R.string.pip_live);
            }
        }
        throw new d();
    }
}
