/*
 * Audio focus for API 26 and later, built on one AudioFocusRequest created in the constructor and
 * reused for both requesting and abandoning focus. The request asks for permanent gain for voice
 * communication speech, accepts delayed gain, and delivers focus changes to the shared listener on
 * the main thread.
 */
package app.audio;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import kotlin.jvm.internal.Intrinsics;

@TargetApi(value=26)
public final class OreoAudioFocus extends AudioFocusManager {
    /**
     * The same object must go to both request and abandon, so the system can match the release to
     * the request.
     */
    public final AudioFocusRequest focusRequest;

    public OreoAudioFocus(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        AudioFocusRequest.Builder builder = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN);
        AudioAttributes.Builder builder2 = new AudioAttributes.Builder();
        builder2.setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION);
        builder2.setContentType(AudioAttributes.CONTENT_TYPE_SPEECH);
        // With delayed gain accepted, a request can return AUDIOFOCUS_REQUEST_DELAYED and focus
        // arrive later through the listener.
        builder.setAcceptsDelayedFocusGain(true);
        AudioManager.OnAudioFocusChangeListener focusChangeListener = getFocusChangeListener();
        // Focus callbacks run on the main looper whatever thread makes the request.
        Handler handler = new Handler(Looper.getMainLooper());
        builder.setOnAudioFocusChangeListener(focusChangeListener, handler);
        AudioAttributes audioAttributes = builder2.build();
        builder.setAudioAttributes(audioAttributes);
        AudioFocusRequest audioFocusRequest = builder.build();
        Intrinsics.checkNotNullExpressionValue(audioFocusRequest, "AudioFocusRequest.Builde\u2026        build()\n        }");
        this.focusRequest = audioFocusRequest;
    }

    @Override
    public int getFocusReleaseMode() {
        // Returns AudioManager's result code for releasing this request.
        return this.audioManager.abandonAudioFocusRequest(this.focusRequest);
    }

    @Override
    public int getFocusRequestMode() {
        return this.audioManager.requestAudioFocus(this.focusRequest);
    }
}
