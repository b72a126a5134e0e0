/*
 * Mapping function that casts its input to a List and returns a Flowable emitting that list's
 * elements in iteration order, then completing.
 */
package app.media.session;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.util.List;

public final class ListToObservable2<T, R> implements Function {
    public static final ListToObservable2 INSTANCE = new ListToObservable2<>();

    @Override
    public Object apply(Object obj) {
        List list = (List) obj;
        return Flowable.fromIterable(list);
    }
}
