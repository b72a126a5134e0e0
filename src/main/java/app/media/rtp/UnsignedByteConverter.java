package app.media.rtp;

public final class UnsignedByteConverter {
    /**
     * Maps a sign-extended byte back to 0..255, e.g. -1 gives 255.
     */
    public final int toUnsigned(int byteAsInt) {
        return byteAsInt < 0 ? byteAsInt + 256 : byteAsInt;
    }
}
