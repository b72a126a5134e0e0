/*
 * Rx predicate that passes NAL units only while the shared VideoRenderer's started flag is false;
 * the unit itself is read for nothing beyond its null check.
 */
package app.media.session;

import io.reactivex.functions.Predicate;
import kotlin.jvm.internal.Intrinsics;

import video.nal.NalUnit;

public final class ActiveFrameFilter<T> implements Predicate {
    public final VideoRenderer renderer;

    public ActiveFrameFilter(VideoRenderer videoRenderer) {
        this.renderer = videoRenderer;
    }

    @Override
    public boolean test(Object o) {
        Intrinsics.checkNotNullParameter((NalUnit) o, "it");
        return !this.renderer.started;
    }
}
