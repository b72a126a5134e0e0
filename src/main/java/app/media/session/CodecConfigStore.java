/*
 * Copies SPS and PPS NAL units into the renderer's MediaFormat as csd-0 and csd-1, each prefixed
 * with VideoRenderer.START_CODE; units of any other type leave the format unchanged.
 */
package app.media.session;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import video.nal.NalUnit;
import video.nal.NalUnitType;
import kotlin.collections.CollectionsKt;
import kotlin.collections.ArraysKt;

import java.nio.ByteBuffer;

public final class CodecConfigStore extends Lambda implements Function1 {
    public final VideoRenderer renderer;

    public CodecConfigStore(VideoRenderer videoRenderer) {
        super(1);
        this.renderer = videoRenderer;
    }

    @Override
    public Object invoke(Object obj) {
        NalUnit nalUnit = (NalUnit) obj;
        // The start code goes before the payload, so a 10-byte payload becomes a buffer of
        // START_CODE.length plus 10 bytes; a later unit of the same type replaces the stored
        // buffer.
        ByteBuffer buffer = ByteBuffer.wrap(ArraysKt.plus(VideoRenderer.START_CODE, nalUnit.payload));
        NalUnitType nalUnitType = nalUnit.type;
        if (Intrinsics.areEqual(nalUnitType, NalUnitType.SpsNalUnit.instance)) {
            this.renderer.format.setByteBuffer("csd-0", buffer);
        } else if (Intrinsics.areEqual(nalUnitType, NalUnitType.PpsNalUnit.instance)) {
            this.renderer.format.setByteBuffer("csd-1", buffer);
        }
        return Unit.INSTANCE;
    }
}
