/*
 * Turns every completeness value into VideoDataState.GoodData whatever its size, after rejecting
 * null; VideoDataStateTracker filters the values before this mapping.
 */
package video.nal;

import com.quarolor.nativestreaming.media.video.VideoDataState;

import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

public final class GoodDataMapper<T, R> implements Function {
    public static final GoodDataMapper instance = new GoodDataMapper<>();

    @Override
    public Object apply(Object obj) {
        Intrinsics.checkNotNullParameter((Double) obj, "it");
        return VideoDataState.GoodData;
    }
}
