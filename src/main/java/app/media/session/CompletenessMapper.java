/*
 * Maps each assembled IDR NAL unit to the completeness value derived from its source info, which
 * feeds the video data state tracker.
 */
package app.media.session;

import app.helpers.AppExtensionsKt;
import io.reactivex.functions.Function;
import video.nal.NalUnit;

public final class CompletenessMapper<T, R> implements Function {
    public static final CompletenessMapper INSTANCE = new CompletenessMapper<>();

    @Override
    public Object apply(Object obj) {
        NalUnit nalUnit = (NalUnit) obj;
        return AppExtensionsKt.getCompleteness(nalUnit.sourceInfo);
    }
}
