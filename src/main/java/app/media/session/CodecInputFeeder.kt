/*
 * Writes each incoming NAL unit into the video renderer's MediaCodec as a start code followed by
 * the NAL payload, then queues it with a presentation time derived from the NAL timestamp. If the
 * renderer has no codec, the unit is dropped. A CodecException is passed to the renderer.
 */
package app.media.session

import android.media.MediaCodec
import io.reactivex.functions.Consumer
import java.nio.ByteBuffer
import video.nal.NalUnit

class CodecInputFeeder<T> constructor(private val videoRenderer : VideoRenderer) : Consumer<T> {
    override fun accept(t: T) {

        val nal = (t as NalUnit)

        try{
            videoRenderer.codec?.let { codec ->
                val index = codec.dequeueInputBuffer(-1)

                // A negative index means no input buffer was obtained, and the unit is skipped.
                if( index >= 0) {

                    (codec.getInputBuffer(index) as ByteBuffer).apply {
                        // Resetting the position to zero makes the writes start at the beginning
                        // of the buffer.
                        clear()
                        put(VideoRenderer.START_CODE)
                        put(nal.payload)

                        val size = VideoRenderer.START_CODE.size + nal.payload.size

                        // The timestamp is multiplied by a Long, so the product cannot overflow
                        // Int.
                        codec.queueInputBuffer(
                            index,
                            0,
                            size,
                            nal.timestamp * 1_000_000L,
                            0
                        )
                    }
                }
            }
        }
        catch(t: MediaCodec.CodecException){
            videoRenderer.handleCodecError(t)
        }
    }
}
