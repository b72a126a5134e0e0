/*
 * Audio focus through the pre-API-26 AudioManager calls, keyed by the shared focus change
 * listener.
 */
package app.audio;

import android.content.Context;
import android.media.AudioManager;

import kotlin.jvm.internal.Intrinsics;

public final class LegacyAudioFocus extends AudioFocusManager {

    public LegacyAudioFocus(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public int getFocusReleaseMode() {
        return this.audioManager.abandonAudioFocus(getFocusChangeListener());
    }

    @Override
    public int getFocusRequestMode() {
        // Asks for permanent focus on the voice-call stream and returns AudioManager's code, for
        // example AUDIOFOCUS_REQUEST_GRANTED.
        return this.audioManager.requestAudioFocus(getFocusChangeListener(), AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN);
    }
}
