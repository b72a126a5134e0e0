package app.media.session;

import kotlin.jvm.internal.Intrinsics;

import video.nal.NalUnit;
import app.core.streaming.media.nal.NalUnitType;

public final class VideoTypeFilter<T> implements g0.a.a0.g {
    public static final VideoTypeFilter INSTANCE = new VideoTypeFilter();

    @Override
    public boolean a(Object o) {
        NalUnit nalUnit = (NalUnit) o;
        Intrinsics.checkNotNullParameter(nalUnit, "it");
        // Passes only IDR and slice NAL units; SPS, PPS and all other types are dropped.
        return i0.m.g.o(new NalUnitType[]{NalUnitType.IdrNalUnit.instance, NalUnitType.SliceNalUnit.instance}).contains(nalUnit.type);
    }
}
