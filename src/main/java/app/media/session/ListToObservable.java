/*
 * Rx flatMap function that turns each list from a SequenceNumberOrderer into a Flowable emitting
 * its items in list order; an empty list yields a stream that completes at once.
 */
package app.media.session;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ListToObservable<T, R> implements Function {
    public static final ListToObservable INSTANCE = new ListToObservable();

    @Override
    public Object apply(Object obj) {
        List list = (List) obj;
        Intrinsics.checkNotNullParameter(list, "it");
        int bufferSize = Flowable.bufferSize();
        return Flowable.fromIterable(list);
    }
}
