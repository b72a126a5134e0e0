package app.audio;

import android.content.Context;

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
        // Stream 0 is STREAM_VOICE_CALL. Duration 1 is AUDIOFOCUS_GAIN.
        return this.audioManager.requestAudioFocus(getFocusChangeListener(), 0, 1);
    }
}
