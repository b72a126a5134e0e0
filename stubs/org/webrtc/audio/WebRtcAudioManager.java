// Stand-in for org.webrtc.audio.WebRtcAudioManager (WebRTC library, not served): the device's output sample rate.
package org.webrtc.audio;

import android.media.AudioManager;

public class WebRtcAudioManager {
    public static int getSampleRate(AudioManager audioManager) {
        String rate = audioManager.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE);
        return rate == null ? 16000 : Integer.parseInt(rate);
    }
}
