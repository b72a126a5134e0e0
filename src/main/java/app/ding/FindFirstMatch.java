/*
 * Turns a (count, collection) pair into (count, first matching element), using the predicate
 * shared with CollectionContainsPredicate.
 */
package app.ding;

import io.reactivex.functions.Function;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;
import java.util.NoSuchElementException;

public final class FindFirstMatch<T, R> implements Function {
    public final Function1 predicate;

    public FindFirstMatch(Function1 lVar) {
        this.predicate = lVar;
    }

    @Override
    public Object apply(Object obj) {
        Pair pair = (Pair) obj;
        Intrinsics.checkNotNullParameter(pair, "<name for destructuring parameter 0>");
        // The count is carried over unchanged into the result pair.
        int intValue = ((Number) pair.getFirst()).intValue();
        Collection<T> collection = (Collection) pair.getSecond();
        Function1 lVar = this.predicate;
        for (Object t : collection) {
            if (((Boolean) lVar.invoke(t)).booleanValue()) {
                return new Pair(Integer.valueOf(intValue), t);
            }
        }
        // Reached only when nothing matches. In retryUntilMatch the preceding filter uses the same
        // predicate, so a match is present there.
        throw new NoSuchElementException("Collection contains no element matching the predicate.");
    }
}
