/*
 * Static front end that turns level-named calls into LogEntry objects and fans each one out to
 * every sink in the shared sinks set. Each helper checks tag and message and wraps an optional
 * Throwable in a short-summary ThrowableInfo. It then goes through dispatch$default into dispatch,
 * which stamps time, pid and tid. Aliases such as d, e, i, warn and exception forward to the
 * full-named methods. Nothing is delivered while the set is empty, so sinks must be added before
 * logging matters.
 */
package app.logging;

import com.quarolor.android.logger.Level;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

public final class Logger2 {
    public static final Logger2 INSTANCE = new Logger2();
    /**
     * Delivery follows registration order, and a sink added twice is kept once. The set is not
     * synchronized, so sinks should be registered before other threads start logging.
     */
    public static final Set<LogSink> sinks = new LinkedHashSet<>();

    public static final void analytics(String tag, String message) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(message, "message");
        // Analytics entries never carry an exception; RemoteSink.write forwards this level
        // whatever its level mask.
        Logger2.dispatch$default(INSTANCE, Level.ANALYTICS, tag, message, (ThrowableInfo)null, (LinkedHashMap)null, (String)null, 32);
    }

    public static final void debug(String tag, String message) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(message, "message");
        Logger2.dispatch$default(INSTANCE, Level.DEBUG, tag, message, (ThrowableInfo)null, (LinkedHashMap)null, (String)null, 32);
    }

    public static final void debug(String tag, String message, Throwable throwable) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(message, "message");
        // A null throwable gives an entry without exception info. Otherwise ThrowableInfo is built
        // with fullStack false, so its summary is only the class name and message.
        Logger2.dispatch$default(INSTANCE, Level.DEBUG, tag, message, throwable != null ? new ThrowableInfo(throwable, false) : (ThrowableInfo)null, (LinkedHashMap)null, (String)null, 32);
    }

    public static final void error(String tag, String message) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(message, "message");
        Logger2.dispatch$default(INSTANCE, Level.ERROR, tag, message, (ThrowableInfo)null, (LinkedHashMap)null, (String)null, 32);
    }

    public static final void error(String tag, String message, Throwable throwable) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(message, "message");
        Logger2.dispatch$default(INSTANCE, Level.ERROR, tag, message, throwable != null ? new ThrowableInfo(throwable, false) : (ThrowableInfo)null, (LinkedHashMap)null, (String)null, 32);
    }

    public static final void info(String tag, String message) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(message, "message");
        Logger2.dispatch$default(INSTANCE, Level.INFO, tag, message, (ThrowableInfo)null, (LinkedHashMap)null, (String)null, 32);
    }

    public static final void warning(String tag, String message) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(message, "message");
        Logger2.dispatch$default(INSTANCE, Level.WARNING, tag, message, (ThrowableInfo)null, (LinkedHashMap)null, (String)null, 32);
    }

    public static final void warning(String tag, String message, Throwable throwable) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(message, "message");
        Logger2.dispatch$default(INSTANCE, Level.WARNING, tag, message, throwable != null ? new ThrowableInfo(throwable, false) : (ThrowableInfo)null, (LinkedHashMap)null, (String)null, 32);
    }

    public static final void d(String tag, String message) {
        debug(tag, message);
    }

    public static final void e(String tag, String message, Throwable throwable) {
        error(tag, message, throwable);
    }

    public static final void i(String tag, String message) {
        info(tag, message);
    }

    public static final void log(String tag, String message) {
        debug(tag, message);
    }

    public static final void warn(String tag, String message) {
        warning(tag, message);
    }

    public static final void warn(String tag, String message, Throwable throwable) {
        warning(tag, message, throwable);
    }

    public static final void exception(String tag, String message, Throwable throwable) {
        error(tag, message, throwable);
    }

    public static final void success(String tag, String message) {
        info(tag, message);
    }

    /**
     * Builds one entry and calls each sink synchronously in set order. If a sink throws, the sinks
     * after it get nothing and the exception reaches the caller.
     */
    public final void dispatch(Level level, String tag, String message, ThrowableInfo exceptionInfo, LinkedHashMap<String, String> map, String json) {
        Intrinsics.checkNotNullParameter(level, "level");
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(message, "message");
        // The -1 defaults remain when the Process calls throw, so an entry is still produced.
        int tid = -1;
        int pid = -1;

        try {
            pid = android.os.Process.myPid();
            tid = android.os.Process.myTid();
        } catch (Exception ignored) {
        }

        LogEntry entry = new LogEntry(System.currentTimeMillis(), pid, tid, level, tag, message, exceptionInfo, map, json);
        Iterator<LogSink> iterator = sinks.iterator();

        while (iterator.hasNext()) {
            LogSink sink = iterator.next();
            sink.write(entry);
        }

    }

    // the json argument is always dropped
    public static void dispatch$default(Logger2 logger, Level level, String tag, String message, ThrowableInfo exceptionInfo, LinkedHashMap map, String json, int mask) {
        // The mask argument is ignored too, so the value 32 that every helper passes has no
        // effect.
        logger.dispatch(level, tag, message, exceptionInfo, map, null);
    }
}
