/*
 * Keeps the most recent log entries in memory by writing each one into a fixed-size RingBuffer,
 * overwriting the oldest once full. Iterating entries drains them, oldest first.
 */
package app.logging.memory;

import app.logging.LogEntry;
import app.logging.LogSink;

import kotlin.jvm.internal.Intrinsics;

public final class MemorySink extends LogSink {
    public final RingBuffer<LogEntry> entries;

    public MemorySink(int capacity) {
        super();
        this.entries = new RingBuffer<>(capacity);
    }

    @Override
    public void write(LogEntry entry) {
        Intrinsics.checkNotNullParameter(entry, "entry");
        RingBuffer<LogEntry> buffer = this.entries;
        // append, overwriting the oldest entry once the buffer is full
        synchronized (buffer) {
            // With capacity 3, four writes leave writeIndex at 1 and size at 3, with the fourth
            // entry in slot 0 over the first. The lock on the buffer is the monitor that
            // RingBuffer.iterator takes, so a drain never sees a half-finished write.
            buffer.buffer[buffer.writeIndex] = entry;
            ++buffer.writeIndex;
            if (buffer.writeIndex >= buffer.capacity) {
                buffer.writeIndex = 0;
            }

            if (buffer.size < buffer.capacity) {
                ++buffer.size;
            }
        }
    }
}
