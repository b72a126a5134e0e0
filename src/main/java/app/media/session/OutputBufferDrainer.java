/*
 * Callable that loops pulling decoded output from the renderer's codec, rendering each buffer to
 * its surface and publishing the video size when the codec reports a new output format. The loop
 * ends when a buffer carries the end-of-stream flag, which also disposes the renderer, or when
 * handleCodecError returns true for a codec error.
 */
package app.media.session;

import android.media.MediaCodec;

import java.util.Objects;
import java.util.concurrent.Callable;

public final class OutputBufferDrainer<V> implements Callable<Object> {
    public final VideoRenderer renderer;

    public OutputBufferDrainer(VideoRenderer session) {
        this.renderer = session;
    }

    @Override
    public Object call() {
        boolean running = false;
        Objects.requireNonNull(this.renderer);
        do {
            running = true;
            MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
            MediaCodec mediaCodec = this.renderer.codec;
            if (mediaCodec != null) {
                try {
                    // Waits at most one second (1000000 µs); -1, -2 and -3 are MediaCodec's
                    // try-again-later, output-format-changed and output-buffers-changed codes, and
                    // any other value is a buffer index.
                    int dequeueOutputBuffer = mediaCodec.dequeueOutputBuffer(bufferInfo, 1000000L);
                    if (dequeueOutputBuffer != -3) {
                        if (dequeueOutputBuffer != -2) {
                            if (dequeueOutputBuffer != -1) {
                                // Passing true renders the buffer to the configured surface as it
                                // is released.
                                mediaCodec.releaseOutputBuffer(dequeueOutputBuffer, true);
                            }
                        } else if (mediaCodec.getOutputFormat().containsKey("width") && mediaCodec.getOutputFormat().containsKey("height")) {
                            // output format changed: publish the new video size
                            VideoRenderer videoRenderer = this.renderer;
                            int integer = mediaCodec.getOutputFormat().getInteger("width");
                            int integer2 = mediaCodec.getOutputFormat().getInteger("height");
                            NativeMediaSession nativeMediaSession = videoRenderer.mediaSession;
                            io.reactivex.subjects.BehaviorSubject<kotlin.Pair<Integer, Integer>> resolutionSubject = nativeMediaSession.videoResolution;
                            Integer valueOf = Integer.valueOf(integer);
                            Integer valueOf2 = Integer.valueOf(integer2);
                            resolutionSubject.onNext(new kotlin.Pair<>(valueOf, valueOf2));
                            nativeMediaSession.analytics.resolution = new kotlin.Pair<>(Integer.valueOf(integer), Integer.valueOf(integer2));
                        }
                    }
                } catch (MediaCodec.CodecException e) {
                    // When handleCodecError returns false the loop carries on with the next
                    // dequeue.
                    if (this.renderer.handleCodecError(e)) {
                        break;
                    }
                }
            }
            // A fresh BufferInfo is made each pass, so this flag comes only from this pass's
            // dequeue; flag 4 is the end-of-stream flag InputBufferFeeder queues.
            if ((bufferInfo.flags & 4) != 0) {
                this.renderer.dispose();
                running = false;
            }
        } while (running);
        return kotlin.Unit.INSTANCE;
    }
}
