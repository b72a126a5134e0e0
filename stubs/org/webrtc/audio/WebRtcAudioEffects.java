// Stand-in for org.webrtc.audio.WebRtcAudioEffects (WebRTC library, not served): asks the platform which
// audio effects it offers.
package org.webrtc.audio;

import android.media.audiofx.AudioEffect;

import java.util.UUID;

public class WebRtcAudioEffects {
    public static final UUID AOSP_ACOUSTIC_ECHO_CANCELER = UUID.fromString("bb392ec0-8d4d-11e0-a896-0002a5d5c51b");
    public static final UUID AOSP_NOISE_SUPPRESSOR = UUID.fromString("c06c8400-8e06-11e0-9cb6-0002a5d5c51b");

    public static boolean isEffectTypeAvailable(UUID effectType, UUID blockListedUuid) {
        AudioEffect.Descriptor[] effects = AudioEffect.queryEffects();
        if (effects == null) {
            return false;
        }
        for (AudioEffect.Descriptor d : effects) {
            if (d.type.equals(effectType)) {
                return !d.uuid.equals(blockListedUuid);
            }
        }
        return false;
    }
}
