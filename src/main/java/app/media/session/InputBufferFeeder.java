/*
 * Rx consumer that, on each event it receives, hands the renderer's codec an empty end-of-stream
 * input buffer; the event is never inspected, and nothing is queued while codec is null.
 */
package app.media.session;

import io.reactivex.functions.Consumer;
import android.media.MediaCodec;

import java.util.Objects;

public final class InputBufferFeeder<T> implements Consumer {
    public final VideoRenderer renderer;

    public InputBufferFeeder(VideoRenderer videoRenderer) {
        this.renderer = videoRenderer;
    }

    @Override
    public void accept(Object o) {
        io.reactivex.Notification event = (io.reactivex.Notification) o;
        try {
            MediaCodec mediaCodec = this.renderer.codec;
            if (mediaCodec != null) {
                // A timeout of -1 waits until an input buffer is free, so this call can block the
                // calling thread.
                int dequeueInputBuffer = mediaCodec.dequeueInputBuffer(-1L);
                Objects.requireNonNull(this.renderer);
                if (dequeueInputBuffer >= 0) {
                    // empty buffer flagged as end of stream
                    mediaCodec.queueInputBuffer(dequeueInputBuffer, 0, 0, 0L, 4);
                }
            }
        } catch (MediaCodec.CodecException e) {
            // A codec error here disposes the whole renderer instead of reaching the stream.
            this.renderer.dispose();
        }
    }
}
