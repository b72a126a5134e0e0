/*
 * Maps each NalUnit to VideoDataState.DegradedData without looking at its contents; a null unit is
 * rejected first, and the shared instance serves as an RxJava map function.
 */
package video.nal;

import com.quarolor.nativestreaming.media.video.VideoDataState;

import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

public final class DegradedDataMapper<T, R> implements Function {
    public static final DegradedDataMapper instance = new DegradedDataMapper<>();

    @Override
    public Object apply(Object obj) {
        Intrinsics.checkNotNullParameter((NalUnit) obj, "it");
        return VideoDataState.DegradedData;
    }
}
