package app.calendar;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/**
 * Comparator for day of week integers that puts the first day of the week first.
 */
public final class FirstDayComparator<T> implements Comparator<T> {
    public final int firstDay;

    public FirstDayComparator(int firstDay) {
        this.firstDay = firstDay;
    }

    @Override
    public final int compare(final T o1, final T o2) {
        // Offset of each day from firstDay, wrapped once into 0..6 for values 1..7; firstDay 2 and
        // value 1 gives -1 + 7 = 6.
        int offsetO1 = ((Number) o1).intValue() - this.firstDay;

        if (offsetO1 < 0) {
            offsetO1 = offsetO1 + 7;
        }

        int offsetO2 = ((Number) o2).intValue() - this.firstDay;

        if (offsetO2 < 0) {
            offsetO2 = offsetO2 + 7;
        }

        return ComparisonsKt.compareValues(offsetO1, offsetO2);
    }
}
