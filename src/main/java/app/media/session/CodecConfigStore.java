package app.media.session;

import video.nal.NalUnit;
import app.core.streaming.media.nal.NalUnitType;

import java.nio.ByteBuffer;

public final class CodecConfigStore extends i0.q.c.k implements i0.q.b.l<NalUnit, i0.l> {
    public final VideoRenderer renderer;

    public CodecConfigStore(VideoRenderer videoRenderer) {
        super(1);
        this.renderer = videoRenderer;
    }

    @Override
    public Object g(Object obj) {
        NalUnit nalUnit = (NalUnit) obj;
        // MediaCodec expects each codec-specific buffer to begin with the start code ahead of the
        // NAL payload.
        ByteBuffer buffer = ByteBuffer.wrap(i0.m.g.u(VideoRenderer.START_CODE, nalUnit.payload));
        NalUnitType nalUnitType = nalUnit.type;
        // SPS goes to csd-0 and PPS to csd-1; other types leave the format untouched.
        if (i0.q.c.j.a(nalUnitType, NalUnitType.SpsNalUnit.instance)) {
            this.renderer.format.setByteBuffer("csd-0", buffer);
        } else if (i0.q.c.j.a(nalUnitType, NalUnitType.PpsNalUnit.instance)) {
            this.renderer.format.setByteBuffer("csd-1", buffer);
        }
        return i0.l.a;
    }
}
