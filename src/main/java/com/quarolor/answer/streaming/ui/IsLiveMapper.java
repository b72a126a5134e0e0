/*
 * Stateless singleton function mapping a picture-in-picture video kind to true only for LIVE,
 * which the view model applies to pipVideo to derive isLive.
 */
package com.quarolor.answer.streaming.ui;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class IsLiveMapper extends Lambda<Boolean> implements Function1<PictureInPictureViewModel.PipVideo, Boolean> {

    public static final IsLiveMapper INSTANCE = new IsLiveMapper();

    @Override
    public Boolean invoke( PictureInPictureViewModel.PipVideo pipVideo) {
        PictureInPictureViewModel.PipVideo it = pipVideo;
        // A null value throws here rather than mapping to false.
        Intrinsics.checkNotNullParameter(it, "it");
        return it == PictureInPictureViewModel.PipVideo.LIVE;
    }

    public IsLiveMapper() {
        super(1);
    }

}
