// Stand-in for org.webrtc.audio.JavaAudioDeviceModule (WebRTC library, not served).
package org.webrtc.audio;

import android.content.Context;
import android.media.AudioManager;

public class JavaAudioDeviceModule {
    public static long nativeCreateAudioDeviceModule(Context context, AudioManager audioManager, WebRtcAudioRecord audioInput,
            WebRtcAudioTrack audioOutput, int inputSampleRate, int outputSampleRate, boolean useStereoInput, boolean useStereoOutput) {
        // This stub returns 0, while WebRTC's native call returns a pointer to a new audio device
        // module.
        return 0L;
    }
}
