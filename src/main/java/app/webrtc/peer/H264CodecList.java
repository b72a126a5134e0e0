/*
 * Builds the H.264 codec descriptions that a WebRTC video encoder factory advertises, starting
 * from the highest level per profile returned by AvcCodecs.maxLevelsByProfile(). The constructor
 * turns each Android profile/level pair into a six-hex-digit profile-level-id made of profile_idc,
 * a constraint byte and level_idc. It wraps that id with fixed level-asymmetry and packetization
 * parameters in a VideoCodecInfo, and drops pairs whose profile or level has no mapping.
 * getSupportedCodecs returns the array built once in the constructor instead of the superclass
 * list.
 */
package app.webrtc.peer;

import android.media.MediaCodecInfo.CodecProfileLevel;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import org.webrtc.DefaultVideoEncoderFactory;
import org.webrtc.EglBase;

import org.webrtc.VideoCodecInfo;

import app.resources.media.AvcCodecs;
import app.video.nal.AvcProfileInfo;

public final class H264CodecList extends DefaultVideoEncoderFactory {
    /**
     * Filled once by the constructor and never reassigned; holds only entries whose
     * profile-level-id could be built.
     */
    private final VideoCodecInfo[] h264Codecs;

    public H264CodecList(EglBase.Context eglContext) {
        super(eglContext, false, true);
        Intrinsics.checkNotNullParameter(eglContext, "eglContext");
        // Keys are Android profile constants and values are the maximum level for that profile, so
        // there is at most one codec entry per profile.
        Map<Integer, Integer> maxLevelsByProfile = AvcCodecs.maxLevelsByProfile();
        ArrayList codecs = new ArrayList(maxLevelsByProfile.size());
        for (Map.Entry<Integer, Integer> entry : maxLevelsByProfile.entrySet()) {
            int profile = entry.getKey().intValue();
            int level = entry.getValue().intValue();
            // profile_idc of the H.264 profile-level-id
            Byte profileIdc = null;
            // The constrained variants at the end reuse the profile_idc of Baseline and High and
            // are told apart only by the constraint byte set below.
            if (profile == CodecProfileLevel.AVCProfileBaseline) {
                profileIdc = (byte) 66;
            } else if (profile == CodecProfileLevel.AVCProfileMain) {
                profileIdc = (byte) 77;
            } else if (profile == CodecProfileLevel.AVCProfileExtended) {
                profileIdc = (byte) 88;
            } else if (profile == CodecProfileLevel.AVCProfileHigh) {
                profileIdc = (byte) 100;
            } else if (profile == CodecProfileLevel.AVCProfileHigh10) {
                profileIdc = (byte) 110;
            } else if (profile == CodecProfileLevel.AVCProfileHigh422) {
                profileIdc = (byte) 122;
            } else if (profile == CodecProfileLevel.AVCProfileHigh444) {
                // As a signed byte 244 wraps to -12, but %02x formats a negative Byte as its
                // unsigned value, so it still prints as "f4".
                profileIdc = (byte) 244;
            } else if (profile == AvcProfileInfo.AVCProfileConstrainedBaseline) {
                profileIdc = (byte) 66;
            } else if (profile == AvcProfileInfo.AVCProfileConstrainedHigh) {
                profileIdc = (byte) 100;
            }
            // Stays null when either the profile or the level is unmapped; such entries are
            // removed after the loop.
            String str = null;
            if (profileIdc != null) {
                byte profileIdcValue = profileIdc;
                // constraint flags
                byte constraints = (byte) 0;
                // Every profile other than the two constrained ones keeps a zero constraint byte,
                // printed as "00".
                if (profile == AvcProfileInfo.AVCProfileConstrainedBaseline) {
                    constraints = (byte) 64;
                } else if (profile == AvcProfileInfo.AVCProfileConstrainedHigh) {
                    constraints = (byte) 12;
                }
                // level_idc
                Byte levelIdc = null;
                // Level 1b maps to 9 ahead of level 1 mapping to 10, so the level keys are not in
                // level_idc order.
                if (level == CodecProfileLevel.AVCLevel1b) {
                    levelIdc = (byte) 9;
                } else if (level == CodecProfileLevel.AVCLevel1) {
                    levelIdc = (byte) 10;
                } else if (level == CodecProfileLevel.AVCLevel11) {
                    levelIdc = (byte) 11;
                } else if (level == CodecProfileLevel.AVCLevel12) {
                    levelIdc = (byte) 12;
                } else if (level == CodecProfileLevel.AVCLevel13) {
                    levelIdc = (byte) 13;
                } else if (level == CodecProfileLevel.AVCLevel2) {
                    levelIdc = (byte) 20;
                } else if (level == CodecProfileLevel.AVCLevel21) {
                    levelIdc = (byte) 21;
                } else if (level == CodecProfileLevel.AVCLevel22) {
                    levelIdc = (byte) 22;
                } else if (level == CodecProfileLevel.AVCLevel3) {
                    levelIdc = (byte) 30;
                } else if (level == CodecProfileLevel.AVCLevel31) {
                    levelIdc = (byte) 31;
                } else if (level == CodecProfileLevel.AVCLevel32) {
                    levelIdc = (byte) 32;
                } else if (level == CodecProfileLevel.AVCLevel4) {
                    levelIdc = (byte) 40;
                } else if (level == CodecProfileLevel.AVCLevel41) {
                    levelIdc = (byte) 41;
                } else if (level == CodecProfileLevel.AVCLevel42) {
                    levelIdc = (byte) 42;
                } else if (level == CodecProfileLevel.AVCLevel5) {
                    levelIdc = (byte) 50;
                } else if (level == CodecProfileLevel.AVCLevel51) {
                    levelIdc = (byte) 51;
                } else if (level == CodecProfileLevel.AVCLevel52) {
                    levelIdc = (byte) 52;
                } else if (level == AvcProfileInfo.AVCLevel6) {
                    levelIdc = (byte) 60;
                } else if (level == AvcProfileInfo.AVCLevel61) {
                    levelIdc = (byte) 61;
                } else if (level == AvcProfileInfo.AVCLevel62) {
                    levelIdc = (byte) 62;
                }
                if (levelIdc != null) {
                    byte levelIdcValue = levelIdc;
                    // For example, Baseline at level 3.1 gives bytes 66, 0 and 31, formatted as
                    // "42001f"; Constrained High at level 4 gives 100, 12 and 40, formatted as
                    // "640c28".
                    String format = String.format("%02x%02x%02x", Arrays.copyOf(new Object[]{Byte.valueOf(profileIdcValue), Byte.valueOf(constraints), Byte.valueOf(levelIdcValue)}, 3));
                    Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(this, *args)");
                    str = format;
                }
            }
            Pair[] pairs = new Pair[3];
            // A null id is still put into the map here, so the filter below can find the entry and
            // drop it.
            pairs[0] = new Pair<>("profile-level-id", str);
            pairs[1] = new Pair<>("level-asymmetry-allowed", "1");
            pairs[2] = new Pair<>("packetization-mode", "1");
            Map codecParams = kotlin.collections.MapsKt.mapOf(pairs);
            codecs.add(new VideoCodecInfo("H264", codecParams));
        }
        // Keeps only entries with a non-null profile-level-id, so unmapped profiles or levels are
        // never advertised; an empty source map yields an empty array.
        ArrayList supportedCodecs = new ArrayList();
        for (Object codec : codecs) {
            if ((((VideoCodecInfo) codec).params.get("profile-level-id") != null ? 1 : 0) != 0) {
                supportedCodecs.add(codec);
            }
        }
        h264Codecs = (VideoCodecInfo[]) kotlin.collections.CollectionsKt.toList(supportedCodecs).toArray(new VideoCodecInfo[0]);
    }

    @Override
    public VideoCodecInfo[] getSupportedCodecs() {
        // Returns the stored array itself, not a copy, so every caller shares the same instance.
        return h264Codecs;
    }
}
