/*
 * Records 16-bit mono PCM from the voice-communication microphone source at 8000 Hz and exposes it
 * as a Flowable of 160-sample frames. Each subscription runs on its own new thread, starts the one
 * shared AudioRecord and blocks in a read loop until the subscriber cancels, so every subscriber
 * reads from the same recorder.
 */
package app.media.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.internal.operators.flowable.FlowableCreate;
import io.reactivex.schedulers.Schedulers;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

public final class AudioCapture {
    public final AudioRecord audioRecord;
    public final Flowable<short[]> samples;

    public AudioCapture() {
        // The buffer is the platform minimum for this format; the loop below reads 160 samples at
        // a time, which is 20 ms of audio at 8000 Hz.
        AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION, 8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT));
        this.audioRecord = audioRecord;
        FlowableOnSubscribe<short[]> source = new FlowableOnSubscribe<short[]>() {
            @Override
            public final void subscribe(FlowableEmitter<short[]> emitter) {
                Intrinsics.checkNotNullParameter(emitter, "it");
                AudioCapture.this.audioRecord.startRecording();
                // Emit frames of 160 samples until the subscriber cancels
                while (!emitter.isCancelled()) {
                    // A fresh array per frame, so a consumer can keep a frame without the next
                    // read overwriting it.
                    short[] frame = new short[160];
                    AudioCapture.this.audioRecord.read(frame, 0, 160);
                    emitter.onNext(frame);
                }
                emitter.onComplete();
            }
        };
        // With DROP, frames produced while the downstream has no outstanding request are discarded
        // rather than queued, so a slow consumer loses audio instead of growing memory.
        BackpressureStrategy strategy = BackpressureStrategy.DROP;
        int bufferSize = Flowable.bufferSize();
        Objects.requireNonNull(strategy, "mode is null");
        // subscribeOn moves the blocking read loop off the subscribing thread.
        Flowable flowable = new FlowableCreate<>(source, strategy).subscribeOn(Schedulers.newThread());
        Intrinsics.checkNotNullExpressionValue(flowable, "Flowable.create<ShortArr\u2026n(Schedulers.newThread())");
        this.samples = flowable;
    }
}
