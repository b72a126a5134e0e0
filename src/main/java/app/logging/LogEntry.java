/*
 * Immutable record of one log call: time, process and thread ids, level, tag, message, and
 * optional exception details, key-value map and JSON text. Logger2.dispatch builds one per call
 * and hands the same instance to every registered sink. Value equality, a matching hash and a
 * readable toString let sinks compare and print entries, and Serializable lets an entry be written
 * out as a whole.
 */
package app.logging;

import com.quarolor.android.logger.Level;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.LinkedHashMap;

public final class LogEntry implements Serializable {
    /**
     * Wall-clock milliseconds from System.currentTimeMillis at dispatch; TimestampComparator
     * orders entries by this value.
     */
    public final long timestamp;
    /**
     * Logger2 leaves pid and tid at -1 when reading them throws.
     */
    public final int pid;
    public final int tid;
    public final Level level;
    public final String tag;
    public final String message;
    /**
     * The last three fields may be null, since the constructor checks only level, tag and message.
     */
    public final ThrowableInfo exceptionInfo;
    public final LinkedHashMap<String, String> map;
    public final String json;

    public LogEntry(long timestamp, int pid, int tid, Level level, String tag, String message, ThrowableInfo exceptionInfo, LinkedHashMap<String, String> map, String json) {
        super();
        Intrinsics.checkNotNullParameter(level, "level");
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(message, "message");
        this.timestamp = timestamp;
        this.pid = pid;
        this.tid = tid;
        this.level = level;
        this.tag = tag;
        this.message = message;
        this.exceptionInfo = exceptionInfo;
        this.map = map;
        this.json = json;
    }

    @Override
    public boolean equals(Object o) {
        // Identity returns true at once; otherwise all nine fields must match, nulls count as
        // equal, and the map is compared by its entries.
        if (this != o) {
            if (o instanceof LogEntry) {
                LogEntry other = (LogEntry)o;
                if (this.timestamp == other.timestamp && this.pid == other.pid && this.tid == other.tid && Intrinsics.areEqual(this.level, other.level) && Intrinsics.areEqual(this.tag, other.tag) && Intrinsics.areEqual(this.message, other.message) && Intrinsics.areEqual(this.exceptionInfo, other.exceptionInfo) && Intrinsics.areEqual(this.map, other.map) && Intrinsics.areEqual(this.json, other.json)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Folds the fields in the same order as equals, using multiplier 31, so equal entries get
        // equal hashes; null fields contribute 0.
        int result = Long.hashCode(this.timestamp);
        result = result * 31 + this.pid;
        result = result * 31 + this.tid;
        Level level = this.level;
        result = (result * 31 + (level != null ? level.hashCode() : 0)) * 31;
        String tag = this.tag;
        result = (result + (tag != null ? tag.hashCode() : 0)) * 31;
        String message = this.message;
        result = (result + (message != null ? message.hashCode() : 0)) * 31;
        ThrowableInfo exceptionInfo = this.exceptionInfo;
        result = (result + (exceptionInfo != null ? exceptionInfo.hashCode() : 0)) * 31;
        LinkedHashMap<String, String> map = this.map;
        result = (result + (map != null ? map.hashCode() : 0)) * 31;
        String json = this.json;
        return result + (json != null ? json.hashCode() : 0);
    }

    @Override
    public String toString() {
        // The exception details are printed under the label exceptionEntry, not exceptionInfo.
        StringBuilder builder = new StringBuilder();
        builder.append("Entry(timestamp=");
        builder.append(this.timestamp);
        builder.append(", pid=");
        builder.append(this.pid);
        builder.append(", tid=");
        builder.append(this.tid);
        builder.append(", level=");
        builder.append(this.level);
        builder.append(", tag=");
        builder.append(this.tag);
        builder.append(", message=");
        builder.append(this.message);
        builder.append(", exceptionEntry=");
        builder.append(this.exceptionInfo);
        builder.append(", map=");
        builder.append(this.map);
        builder.append(", json=");
        builder.append(this.json);
        builder.append(")");
        return builder.toString();
    }
}
