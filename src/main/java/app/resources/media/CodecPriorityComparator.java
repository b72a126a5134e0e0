/*
 * Ranks a MediaCodecInfo by whether it runs purely in software. It uses the platform's own flag
 * from API level 29 (Q) and a name-prefix check before that.
 */
package app.resources.media;

import android.media.MediaCodecInfo;
import android.os.Build;

import java.util.Comparator;

/**
 * Orders hardware decoders before the platform's software ones; the order is otherwise kept.
 */
public final class CodecPriorityComparator<T> implements Comparator<MediaCodecInfo> {

    @Override
    public int compare(MediaCodecInfo first, MediaCodecInfo second) {
        // Boolean.compare puts false before true. A hardware decoder against a software one gives
        // -1, and two of the same kind give 0.
        return Boolean.compare(isSoftware(first), isSoftware(second));
    }

    private static boolean isSoftware(MediaCodecInfo codecInfo) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return codecInfo.isSoftwareOnly();
        }
        String name = codecInfo.getName();
        return name.startsWith("OMX.google.") || name.startsWith("c2.android.");
    }
}
