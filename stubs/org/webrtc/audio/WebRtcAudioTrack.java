// Stand-in for org.webrtc.audio.WebRtcAudioTrack (WebRTC library, not served).
package org.webrtc.audio;

import android.content.Context;
import android.media.AudioManager;

public class WebRtcAudioTrack {
    public WebRtcAudioTrack(Context context, AudioManager audioManager, Object errorCallback, Object stateCallback) {
    }
}
