/*
 * Bridges the network library's logger interface to the app logger through a shared singleton.
 * Each call translates the library's level to the app's Level, wraps any throwable, and forwards
 * the tag, message and extra map to Logger2.
 */
package app.telemetry;

import com.quarolor.android.logger.Level;
import com.quarolor.android.net.core.LogProxy;

import app.logging.Logger2;
import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;

public final class AppLogAdapter implements LogProxy.Logger {
    public static final AppLogAdapter INSTANCE = new AppLogAdapter();

    @Override // com.quarolor.android.net.core.LogProxy.Logger2
    public void log(LogProxy.Level level, String tag, String message, Throwable error, LinkedHashMap<String, String> map) {
        Intrinsics.checkNotNullParameter(level, "level");
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(message, "message");
        // Translate the network layer's level into the logger's level.
        Level logLevel;
        // The mapping depends only on the declaration position of LogProxy.Level constants. For
        // example, ordinal 0 becomes ANALYTICS and ordinal 5 becomes VERBOSE, so reordering that
        // enum silently changes the mapping.
        switch (level.ordinal()) {
            case 0:
                logLevel = Level.ANALYTICS;
                break;
            case 1:
                logLevel = Level.ERROR;
                break;
            case 2:
                logLevel = Level.WARNING;
                break;
            case 3:
                logLevel = Level.INFO;
                break;
            case 4:
                logLevel = Level.DEBUG;
                break;
            case 5:
                logLevel = Level.VERBOSE;
                break;
            default:
                // Any ordinal above 5 throws instead of logging.
                throw new kotlin.NoWhenBranchMatchedException();
        }
        // A null error is forwarded as null rather than wrapped. The map is not null-checked and
        // is passed through unchanged.
        Logger2.dispatch$default(Logger2.INSTANCE, logLevel, tag, message, error != null ? new app.logging.ThrowableInfo(error, false) : null, map, null, 32);
    }
}
