/*
 * Acts as an accumulator function that keeps a sliding window of the most recent count items. Each
 * call appends the new item to a copy of the running list, then keeps only the last count entries.
 */
package app.rx;

import app.util.StringHelper;

import io.reactivex.functions.BiFunction;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class TakeLastAccumulator<T1, T2, R> implements BiFunction {
    public final int count;

    public TakeLastAccumulator(int i) {
        this.count = i;
    }

    @Override // io.reactivex.functions.BiFunction
    public Object apply(Object obj, Object item) {
        List list = (List) obj;
        Intrinsics.checkNotNullParameter(list, "acc");
        // plus builds a new list with the item appended, so the accumulator passed in is left
        // unchanged.
        List plus = kotlin.collections.CollectionsKt.plus((java.util.Collection) list, item);
        int i = this.count;
        Intrinsics.checkNotNullParameter(plus, "$this$takeLast");
        if (i >= 0) {
            if (i == 0) {
                return EmptyList.INSTANCE;
            }
            // The direct indexing below relies on plus having returned an ArrayList.
            ArrayList plusList = (ArrayList) plus;
            int size = plusList.size();
            // Until the window fills, the whole list is kept as it is.
            if (i >= size) {
                return kotlin.collections.CollectionsKt.toList(plus);
            }
            if (i == 1) {
                return kotlin.collections.CollectionsKt.listOf(kotlin.collections.CollectionsKt.last(plus));
            }
            ArrayList arrayList = new ArrayList(i);
            // Copies the last count items, oldest first. For example, count 3 and size 5 copy
            // indexes 2, 3 and 4.
            for (int i2 = size - i; i2 < size; i2++) {
                arrayList.add(plusList.get(i2));
            }
            return arrayList;
        }
        // A negative count throws on every call, so count must be zero or more.
        throw new IllegalArgumentException(StringHelper.concatIntBetween("Requested element count ", i, " is less than zero.").toString());
    }
}
