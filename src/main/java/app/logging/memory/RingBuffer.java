/*
 * Fixed-capacity circular store. MemorySink places items at writeIndex and grows size up to
 * capacity, and iterator empties the buffer by computing each oldest slot from writeIndex and
 * size. Capacity must be positive, because a zero-length array cannot take a write.
 */
package app.logging.memory;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.markers.KMappedMarker;

import java.util.ArrayList;
import java.util.Iterator;

public final class RingBuffer<T> implements Iterable<T>, KMappedMarker {
    public final int capacity;
    public final Object[] buffer;
    public int size;
    public int writeIndex;

    public RingBuffer(int capacity) {
        this.capacity = capacity;
        this.buffer = new Object[capacity];
    }

    // drains the buffer, returning the entries from oldest to newest
    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public Iterator<T> iterator() {
        synchronized (this) {
            // Every call removes all items, so a second iteration right after returns nothing
            // until new writes arrive.
            ArrayList list = new ArrayList(this.size);

            while (this.size > 0) {
                Object item;
                synchronized (this) {
                    int count = this.size;
                    if (count == 0) {
                        throw new IllegalStateException("Buffer is empty. Check 'isEmpty' or 'canTake' property before calling take().");
                    }

                    // The oldest live item sits size slots behind writeIndex, wrapping around.
                    // With capacity 4, writeIndex 1 and size 3, the reads hit slots 2, 3 and then
                    // 0.
                    int readIndex = writeIndex - count;
                    if (readIndex < 0) {
                        readIndex += capacity;
                    }

                    this.size = count - 1;
                    item = buffer[readIndex];
                }
                list.add(item);
            }

            Iterator iterator = list.iterator();
            Intrinsics.checkNotNullExpressionValue(iterator, "list.iterator()");
            return iterator;
        }
    }
}
