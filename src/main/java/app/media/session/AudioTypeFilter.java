package app.media.session;

import kotlin.jvm.internal.Intrinsics;

import video.nal.NalUnit;
import app.core.streaming.media.nal.NalUnitType;

public final class AudioTypeFilter<T> implements g0.a.a0.g {
    public static final AudioTypeFilter INSTANCE = new AudioTypeFilter();

    @Override
    public boolean a(Object o) {
        NalUnit nalUnit = (NalUnit) o;
        Intrinsics.checkNotNullParameter(nalUnit, "it");
        // Passes only SPS and PPS NAL units, the two kinds CodecConfigStore keeps.
        return i0.m.g.o(new NalUnitType[]{NalUnitType.SpsNalUnit.instance, NalUnitType.PpsNalUnit.instance}).contains(nalUnit.type);
    }
}
