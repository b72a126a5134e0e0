/*
 * Log severities, each carrying a bit flag, a one-letter id, an android.util.Log priority and a
 * name for remote output.
 */
package com.quarolor.android.logger;

public enum Level {
    /**
     * The flags are distinct powers of two, so levels can be combined into a mask; ANALYTICS is 0
     * and adds no bit, and it shares Logcat priority 4 with INFO.
     */
    ANALYTICS(0, "A", 4, "ANALYTICS"),
    ERROR(1, "E", 6, "ERROR"),
    WARNING(2, "W", 5, "WARN"),
    INFO(4, "I", 4, "INFO"),
    DEBUG(8, "D", 3, "DEBUG"),
    /**
     * VERBOSE is named "TRACE" remotely, and WARNING is named "WARN".
     */
    VERBOSE(16, "V", 2, "TRACE");
    
    private final int flag;
    private final int logCatId;
    private final String remoteId;
    private final String shortId;

    private Level(int flag, String shortId, int logCatId, String remoteId) {
        this.flag = flag;
        this.shortId = shortId;
        this.logCatId = logCatId;
        this.remoteId = remoteId;
    }

    public final int getFlag() {
        return this.flag;
    }

    public final String getShortId() {
        return this.shortId;
    }

    public final int getLogCatId() {
        return this.logCatId;
    }

    public final String getRemoteId() {
        return this.remoteId;
    }
}
