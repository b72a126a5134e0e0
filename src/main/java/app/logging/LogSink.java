/*
 * Contract for log destinations: Logger2.dispatch calls write once per entry, on the caller's
 * thread.
 */
package app.logging;

public abstract class LogSink {
    public LogSink() {
        super();
    }

    public abstract void write(LogEntry entry);
}
