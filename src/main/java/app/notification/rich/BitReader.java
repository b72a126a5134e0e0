/*
 * Reads a byte array as a bit stream, most significant bit first, and skips emulation prevention
 * bytes (a 03 that follows two zero bytes) whenever the position moves into a new byte. The
 * position is bytePos plus bitPos. readBit, readBits, advanceBit and skipBits move it forward and
 * then call validate, which throws IllegalStateException once the position passes the end. The
 * exp-Golomb readers are built on readBit and readBits.
 */
package app.notification.rich;

public final class BitReader {
    /**
     * Not copied, so later changes to the caller's array are seen by the reader.
     */
    public byte[] data;
    public int bytePos;
    /**
     * Used as an exclusive end index and compared directly with bytePos, not as a count starting
     * from the first byte.
     */
    public int byteLength;
    /**
     * Bit offset within data[bytePos], from 0 to 7, where 0 is the most significant bit (mask 0x80
     * >> bitPos).
     */
    public int bitPos;

    public BitReader(byte[] array, int byteStart, int byteLen) {

        data = array;
        bytePos = byteStart;
        byteLength = byteLen;
        bitPos = 0;

        validate();
    }


    public final void validate() {
        // The position is valid inside [0, byteLength), or exactly at the end when no bits of the
        // next byte have been taken.
        if (bytePos < 0 ||
                bytePos >= byteLength && !(bytePos == byteLength && bitPos == 0)) {
            throw new IllegalStateException();
        }
    }


    public boolean readBit() {
        boolean result = (data[bytePos] & (0x80 >> bitPos)) != 0;
        advanceBit();
        return result;
    }

    public int readBits(int bitCount) {

        // Example: readBits(12) at bitPos 2 makes bitPos 14. The loop takes the current byte
        // shifted left by 6 and advances, then the next byte shifted right by 2 supplies the low 6
        // bits. The mask keeps 12 bits.
        bitPos += bitCount;

        int result = 0;

        while (bitPos >= 8 + 1) {
            bitPos -= 8;
            result |= ((data[bytePos] & 0xFF) << bitPos);
            bytePos += isEmulationPrevention(bytePos + 1) ? 2 : 1;
        }

        result |= (data[bytePos] & 0xFF) >> (8 - bitPos);
        result &= -1 >>> (32 - bitCount);

        if (bitPos == 8) {
            bitPos = 0;
            bytePos += isEmulationPrevention(bytePos + 1) ? 2 : 1;
        }

        validate();

        return result;
    }

    public final int readUnsignedExpGolomb() {
        int i = 0;
        while (!readBit()) {
            ++i;
        }
        // Counts i zero bits before a one, then adds i more bits; bits 00111 give i = 2, then 3 +
        // 3 = 6.
        return (1 << i) - 1 + (i > 0 ? readBits(i) : 0);
    }

    public int readSignedExpGolomb() {
        int code = readUnsignedExpGolomb();
        // Odd codes map to positive values and even codes to negative ones: 5 gives 3, 6 gives -3,
        // and 0 gives 0.
        int sign = (code % 2 == 0) ? -1 : 1;
        return sign * ((code + 1) / 2);
    }

    // True when the byte at the given position is an emulation prevention byte (00 00 03).
    public final boolean isEmulationPrevention(final int bytePos) {
        return 2 <= bytePos && bytePos < byteLength && data[bytePos] == 3
                && data[bytePos - 2] == 0
                && data[bytePos - 1] == 0;
    }

    public void advanceBit() {
        ++bitPos;
        if (bitPos == 8) {
            bitPos = 0;
            bytePos += isEmulationPrevention(bytePos + 1) ? 2 : 1;
        }
        validate();
    }

    public void skipBits(final int count) {
        int start = bytePos;
        bytePos += count / 8;
        // Example: skipping 13 bits at bitPos 5 moves one byte, bitPos becomes 10, then carries to
        // a second byte at bitPos 2.
        bitPos += count - 8 * (count / 8);
        if (bitPos > 7) {
            ++bytePos;
            bitPos -= 8;
        }
        // Every emulation prevention byte passed over moves the position one byte further.
        for (int i = start + 1; i <= bytePos; ++i) {
            if (isEmulationPrevention(i)) {
                bytePos++;
                i += 2;
            }
        }
        validate();
    }
}
