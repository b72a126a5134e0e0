/*
 * Static helpers that read bytes 1 to 3 of a packet header: byte 1, together with the flags in
 * byte 2, selects a size; byte 3, with the same flags, selects a block size; and the three bytes
 * can be printed as hex. Lookups return null for values that are not listed. No method checks the
 * array length, so getSizeFromFlags needs at least three bytes and the other two methods need
 * four.
 */
package video.nal;

import android.os.Build;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

/**
 * This class helps extract different information from packets.
 */
public final class PacketParams {

    /**
     * Sizes in bytes: 0x10000 is 65536, 0x20000 is 131072, 0x40000 is 262144 and 0x80000 is
     * 524288; sizeMax equals size512k.
     */
    public static final int size128k;
    public static final int size256k;
    public static final int size512k;
    public static final int size64k;
    public static final int sizeMax;

    static {
        int sdkInt = Build.VERSION.SDK_INT;
        size128k = 0x20000;
        size256k = 0x40000;
        size512k = 0x80000;
        size64k = 0x10000;
        sizeMax = 0x80000;
    }

    /**
     * Byte 1 picks the size directly, and only the values 66 and 100 also look at the flags.
     */
    public static final Integer getSizeFromFlags(byte[] packet) {
        Intrinsics.checkNotNullParameter(packet, "packet");
        byte flags = packet[2];
        switch (packet[1]) {
            case -12:
                return 64;
            case 66:
                // Example: flags 0x40 give 65536, and flags 0x00 give 1.
                return (flags & 0x40) > 0 ? size64k : 1;
            case 77:
                return 2;
            case 88:
                return 4;
            case 100:
                // Either bit 0x4 or bit 0x8 selects sizeMax, so flags 0x04 give 524288 and flags
                // 0x00 give 8.
                return (flags & 0xC) > 0 ? sizeMax : 8;
            case 110:
                return 16;
            case 122:
                return 32;
            default:
                return null;
        }
    }

    public static final Integer getBlockSizeFromType(byte[] packet) {
        Intrinsics.checkNotNullParameter(packet, "packet");
        int result = 2;
        byte flags = packet[2];
        byte type = packet[3];
        switch (type) {
            case 9:
                return 2;
            case 10:
                return 1;
            case 11:
                // Type 11 is the only type that reads the flags: with bit 0x10 set it keeps the
                // default 2, otherwise it returns 4.
                if ((flags & 0x10) <= 0)
                    result = 4;
                return result;
            case 12:
                return 8;
            case 13:
                return 16;
            case 20:
                return 32;
            case 21:
                return 64;
            case 22:
                return 128;
            case 30:
                return 256;
            case 31:
                return 512;
            case 32:
                return 1024;
            case 40:
                return 2048;
            case 41:
                return 4096;
            case 42:
                return 8192;
            case 50:
                return 16384;
            case 51:
                return 32768;
            case 52:
                return 65536;
            case 60:
                return size128k;
            case 61:
                return size256k;
            case 62:
                return size512k;
            default:
                return null;
        }
    }

    public static final String formatHeaderHex(byte[] packet) {
        Intrinsics.checkNotNullParameter(packet, "packet");
        StringBuilder sb = new StringBuilder();
        sb.append("0x");
        // Formatter prints a negative Byte as its unsigned two-digit form, so the bytes 0xF4,
        // 0x42, 0x0A print as 0xf4420a; byte 0 is not included.
        String format = String.format("%02x%02x%02x", Arrays.copyOf(new Object[]{Byte.valueOf(packet[1]),
                Byte.valueOf(packet[2]), Byte.valueOf(packet[3])}, 3));
        Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(this, *args)");
        sb.append(format);
        return sb.toString();
    }
}
