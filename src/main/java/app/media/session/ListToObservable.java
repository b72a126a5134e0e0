package app.media.session;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ListToObservable<T, R> implements g0.a.a0.f {
    public static final ListToObservable INSTANCE = new ListToObservable();

    @Override
    public Object apply(Object obj) {
        List list = (List) obj;
        Intrinsics.checkNotNullParameter(list, "it");
        int bufferSize = g0.a.e.e_3;
        // Wraps each list produced by the sequencer for the i(...) step of the audio pipeline.
        return new g0.a.b0.e.b.o<>(list);
    }
}
