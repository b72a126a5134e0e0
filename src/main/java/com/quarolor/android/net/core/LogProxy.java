/*
 * Holds one process-wide Logger in a static field; callers check it for null and skip logging when
 * none is set.
 */
package com.quarolor.android.net.core;

public final class LogProxy {
    public static final LogProxy instance = new LogProxy();
    public static Logger logger;

    public interface Logger {
        void log(Level level, String tag, String message, Throwable error, java.util.LinkedHashMap<String, String> map);
    }

    public enum Level {
        ANALYTICS,
        ERROR,
        WARNING,
        INFO,
        DEBUG,
        VERBOSE
    }
}
