/*
 * Single-bit int flags to compare against a codec's profile or level; the private constructor
 * allows no instances.
 */
package app.video.nal;

/**
 * AVC profile and level values of MediaCodecInfo.CodecProfileLevel that older API levels lack.
 */
public final class AvcProfileInfo {
    public static final int AVCProfileConstrainedBaseline = 0x10000;
    /**
     * Has the same value as AVCLevel62; profiles and levels are read from separate fields.
     */
    public static final int AVCProfileConstrainedHigh = 0x80000;
    public static final int AVCLevel6 = 0x20000;
    public static final int AVCLevel61 = 0x40000;
    public static final int AVCLevel62 = 0x80000;

    private AvcProfileInfo() {
    }
}
