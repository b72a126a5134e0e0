/*
 * Singleton function turning a video kind into the string resource shown as the picture-in-picture
 * label, applied by the view model to pipVideo.
 */
package com.quarolor.answer.streaming.ui;

import com.quarolor.answer.R;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PipLabelMapper extends Lambda<Integer> implements Function1<PictureInPictureViewModel.PipVideo, Integer> {

    public static final PipLabelMapper INSTANCE = new PipLabelMapper();

    @Override
    public Integer invoke(PictureInPictureViewModel.PipVideo pipVideo) {
        PictureInPictureViewModel.PipVideo it = pipVideo;
        Intrinsics.checkNotNullParameter(it, "it");
        // Branches on ordinal, 0 being PRE_ROLL and 1 LIVE; a constant added to the enum without a
        // branch here throws NoWhenBranchMatchedException when mapped.
        int ordinal = it.ordinal();
        int label;
        if (ordinal == 0) {
            label = R.string.pip_pre_roll;
        } else if (ordinal == 1) {
            label = R.string.pip_live;
        } else {
            throw new NoWhenBranchMatchedException();
        }
        return label;
    }

    public PipLabelMapper() {
        super(1);
    }
}
