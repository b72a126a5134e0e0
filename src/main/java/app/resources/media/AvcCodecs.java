/*
 * Finds the device's H.264 decoders once and summarizes what they can decode. avcDecoders is
 * filled by findAvcDecoders when the class is first initialized and does not change afterwards.
 * maxLevelsByProfile walks that list on every call and folds the profile-level pairs each decoder
 * advertises into one map from profile to its highest level.
 */
package app.resources.media;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The device's H.264 ("video/avc") decoders.
 */
public final class AvcCodecs {
    public static final String AVC_MIME_TYPE = "video/avc";

    /**
     * Computed once at class initialization. The list is unmodifiable, and it is empty if no
     * regular decoder lists the AVC type.
     */
    public static final List<MediaCodecInfo> avcDecoders = findAvcDecoders();

    private AvcCodecs() {
    }

    private static List<MediaCodecInfo> findAvcDecoders() {
        List<MediaCodecInfo> decoders = new ArrayList<>();
        // Only the REGULAR_CODECS list is scanned. That list holds encoders as well as decoders,
        // so encoders are skipped first.
        for (MediaCodecInfo codecInfo : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            if (codecInfo.isEncoder()) {
                continue;
            }
            for (String type : codecInfo.getSupportedTypes()) {
                if (AVC_MIME_TYPE.equalsIgnoreCase(type)) {
                    decoders.add(codecInfo);
                    // Stopping at the first match adds a decoder only once, even if it lists the
                    // type more than once, for example in two letter cases.
                    break;
                }
            }
        }
        return Collections.unmodifiableList(decoders);
    }

    /**
     * The highest level any decoder supports, per AVC profile (CodecProfileLevel values).
     */
    public static Map<Integer, Integer> maxLevelsByProfile() {
        // A new map is built on each call, and LinkedHashMap keeps profiles in the order they are
        // first met. Example: if one decoder gives a profile level 256 and another gives the same
        // profile 512, the profile maps to 512.
        Map<Integer, Integer> maxLevels = new LinkedHashMap<>();
        for (MediaCodecInfo codecInfo : avcDecoders) {
            for (MediaCodecInfo.CodecProfileLevel profileLevel : codecInfo.getCapabilitiesForType(AVC_MIME_TYPE).profileLevels) {
                Integer level = maxLevels.get(profileLevel.profile);
                if (level == null || profileLevel.level > level) {
                    maxLevels.put(profileLevel.profile, profileLevel.level);
                }
            }
        }
        return maxLevels;
    }
}
