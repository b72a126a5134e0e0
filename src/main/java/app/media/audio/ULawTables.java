/*
 * Fills two static lookup tables once, when the class is first loaded. Encoding uses eight
 * segments whose width doubles from 1 to 128 slots, each with 16 steps; decoding inverts that and
 * returns the lowest sample of each step.
 */
package app.media.audio;

// encodeTable maps 13-bit linear samples to 8-bit codes, decodeTable maps codes back to 16-bit samples
public class ULawTables {
    public static byte[] encodeTable = new byte[8192];
    public static short[] decodeTable = new short[256];

    static {
        int base = 0;
        for (int segmentSize = 1; segmentSize <= 128; segmentSize <<= 1) {
            // The start slot equals where the previous segment ended: width 1 starts at 0, width 2
            // at 16, width 4 at 48, and the eight segments fill slots 0 to 4079.
            int index = (segmentSize << 4) - 16;
            for (int step = 0; step < 16; step++) {
                int code = (base + step) ^ 0x7f;
                byte positive = (byte) code;
                byte negative = (byte) (code + 128);
                int end = index + segmentSize;
                while (index < end) {
                    encodeTable[index] = positive;
                    encodeTable[8191 - index] = negative;
                    index++;
                }
            }
            base += 16;
        }
        for (int exponent = 0; exponent <= 7; exponent++) {
            int code = exponent << 4;
            for (int mantissa = 0; mantissa < 16; mantissa++) {
                // Exponent 1, mantissa 3 gives (38 - 16) << 3 = 176, and encode slots 22 to 23
                // cover samples 176 to 191, so decoding returns the step's lowest sample.
                int value = (((mantissa + 16) << exponent) - 16) << 3;
                int index = code ^ 0x7f;
                decodeTable[index] = (short) value;
                // Casting 65536 - value to short yields -value, and a value of 0 stays 0.
                decodeTable[index + 128] = (short) (65536 - value);
                code++;
            }
        }
    }
}
