/*
 * RxJava filter over (count, collection) pairs. It passes a pair through only when at least one
 * element of its collection satisfies the wrapped predicate.
 */
package app.ding;

import io.reactivex.functions.Predicate;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;
import java.util.Iterator;

public final class CollectionContainsPredicate<T> implements Predicate {
    public final Function1 predicate;

    public CollectionContainsPredicate(Function1 lVar) {
        this.predicate = lVar;
    }

    @Override
    public boolean test(Object obj) {
        Pair pair = (Pair) obj;
        Intrinsics.checkNotNullParameter(pair, "<name for destructuring parameter 0>");
        // The count in the first slot is ignored here; only the collection is tested.
        Collection<T> collection = (Collection) pair.getSecond();
        Function1 predicate2 = this.predicate;
        boolean z = false;
        // An empty collection skips the loop and yields false, so the seed pair (0, empty) from
        // the polling scan is always dropped.
        if (!(collection instanceof Collection) || !collection.isEmpty()) {
            Iterator<T> it = collection.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                } else if (((Boolean) predicate2.invoke(it.next())).booleanValue()) {
                    z = true;
                    break;
                }
            }
        }
        return z;
    }
}
