/*
 * Maps a byte to a NalUnitType singleton using its low five bits, the H.264 NAL type field; for
 * example 0x65 gives 5, an IDR slice, and 0x67 gives 7, an SPS.
 */
package video.nal;

import video.nal.NalUnitType.AudNalUnit;
import video.nal.NalUnitType.IdrNalUnit;
import video.nal.NalUnitType.PpsNalUnit;
import video.nal.NalUnitType.SeiNalUnit;
import video.nal.NalUnitType.SliceNalUnit;
import video.nal.NalUnitType.SpsNalUnit;
import video.nal.NalUnitType.UnknownNalUnit;

/**
 * Resolves NAL unit type using the first byte of RTP body
 */
public final class NalTypeResolver {
    public final NalUnitType resolve(byte b) {
        byte nalTypeNumber = (byte) (b & 0x1f);
        switch (nalTypeNumber) {
            case 1:
                return SliceNalUnit.instance;
            case 5:
                return IdrNalUnit.instance;
            case 6:
                return SeiNalUnit.instance;
            case 7:
                return SpsNalUnit.instance;
            case 8:
                return PpsNalUnit.instance;
            case 9:
                return AudNalUnit.instance;
            // Every other number, including 28 for fragments, yields UnknownNalUnit, so callers
            // must detect fragments before calling resolve.
            default:
                return UnknownNalUnit.instance;
        }
    }
}
