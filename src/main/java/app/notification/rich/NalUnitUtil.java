/*
 * Holds one static lookup table of 17 entries, indices 0 to 16, so for example index 14 yields
 * 4/3; the private constructor keeps the class from being instantiated.
 */
package app.notification.rich;

/**
 * H.264 constants for reading a sequence parameter set.
 */
public final class NalUnitUtil {
    /**
     * Sample aspect ratios indexed by aspect_ratio_idc (H.264 Table E-1); 255 (Extended_SAR) is
     * signalled separately.
     */
    public static final float[] ASPECT_RATIO_VALUES = new float[]{
            1f, 1f, 12f / 11f, 10f / 11f, 16f / 11f, 40f / 33f, 24f / 11f, 20f / 11f, 32f / 11f,
            80f / 33f, 18f / 11f, 15f / 11f, 64f / 33f, 160f / 99f, 4f / 3f, 3f / 2f, 2f};

    private NalUnitUtil() {
    }
}
