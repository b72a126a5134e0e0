// Stand-in for org.webrtc.audio.WebRtcAudioRecord (WebRTC library, not served): holds its settings only.
package org.webrtc.audio;

import android.content.Context;
import android.media.AudioManager;

public class WebRtcAudioRecord {
    public final int audioSource;
    public final int audioFormat;

    public WebRtcAudioRecord(Context context, AudioManager audioManager, int audioSource, int audioFormat, Object errorCallback,
            Object stateCallback, Object audioSamplesReadyCallback, boolean isAcousticEchoCancelerSupported, boolean isNoiseSuppressorSupported) {
        // Only the source and format are kept here. WebRTC's version also keeps the callbacks and
        // throws if an echo canceler or noise suppressor is asked for that the device does not
        // offer.
        this.audioSource = audioSource;
        this.audioFormat = audioFormat;
    }
}
