/*
 * Builds an 8 kHz mono 16-bit PCM AudioTrack for voice playback and starts it if it initialized;
 * PayloadWriter later writes decoded samples into audioTrack. The renderer also owns a scheduler,
 * the u-law table holder and a disposable container for its subscriptions.
 */
package app.media.session;

import kotlin.jvm.internal.Intrinsics;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;

import app.logging.Logger2;

import io.reactivex.Scheduler;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import app.media.audio.ULawTables;

public final class AudioRenderer {
    public final Scheduler workerScheduler;
    public final Scheduler scheduler;
    public final ULawTables decoder;
    public final CompositeDisposable disposables;
    public final NativeMediaSession mediaSession;
    public AudioTrack audioTrack;

    public AudioRenderer(NativeMediaSession mediaSession) {
        Intrinsics.checkNotNullParameter(mediaSession, "mediaSession");
        this.mediaSession = mediaSession;
        this.decoder = new ULawTables();
        // The buffer is eight times the platform minimum for this format; at 8000 two-byte samples
        // a second, each 16000 bytes of buffer hold one second of speech.
        AudioTrack audioTrack = new AudioTrack(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION).setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build(), new AudioFormat.Builder().setChannelMask(AudioFormat.CHANNEL_OUT_MONO).setEncoding(AudioFormat.ENCODING_PCM_16BIT).setSampleRate(8000).build(), AudioTrack.getMinBufferSize(8000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT) * 8, AudioTrack.MODE_STREAM, 0);
        // A track that failed to initialize is kept but never started.
        if (audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
            audioTrack.play();
        } else {
            Logger2.warning("AudioRenderer", "AudioTrack is not initialized");
        }
        this.audioTrack = audioTrack;
        // Both scheduler fields end up holding this one new-thread scheduler instance, so work
        // posted through either goes to the same scheduler.
        Scheduler qVar = Schedulers.newThread();
        Intrinsics.checkNotNullExpressionValue(qVar, "Schedulers.newThread()");
        this.scheduler = qVar;
        Intrinsics.checkNotNullExpressionValue(qVar, "Schedulers.newThread()");
        this.workerScheduler = qVar;
        this.disposables = new CompositeDisposable();
    }
}
