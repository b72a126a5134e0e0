/*
 * Rx predicate that passes NAL units only once the renderer's MediaFormat holds both csd-0 and
 * csd-1, which CodecConfigStore fills from SPS and PPS units; the unit itself is ignored.
 */
package app.media.session;

import io.reactivex.functions.Predicate;
import kotlin.jvm.internal.Intrinsics;

import video.nal.NalUnit;

public final class CodecConfigReadyFilter<T> implements Predicate {
    public final VideoRenderer renderer;

    public CodecConfigReadyFilter(VideoRenderer videoRenderer) {
        this.renderer = videoRenderer;
    }

    @Override
    public boolean test(Object o) {
        Intrinsics.checkNotNullParameter((NalUnit) o, "it");
        return this.renderer.format.getByteBuffer("csd-0") != null && this.renderer.format.getByteBuffer("csd-1") != null;
    }
}
