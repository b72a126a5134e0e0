/*
 * Orders log entries by ascending timestamp, so an entry at 1000 ms sorts before one at 2000 ms.
 * Both arguments are cast to LogEntry, so comparing any other type throws ClassCastException.
 */
package app.logging.remote;

import app.logging.LogEntry;

import java.util.Comparator;

public final class TimestampComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T o1, T o2) {
        return kotlin.comparisons.ComparisonsKt.compareValues(((LogEntry)o1).timestamp, ((LogEntry)o2).timestamp);
    }
}
