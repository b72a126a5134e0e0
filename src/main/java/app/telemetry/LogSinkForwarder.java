/*
 * Adapts app log entries for the remote sink. write copies each entry with the original tag moved
 * into the extra map under "log_tag" and a fixed app string in its place. updateUser sets the
 * sink's level mask and user id from the signed-in user, or clears both.
 */
package app.telemetry;

import com.quarolor.answer.domain.entity.User;

import app.logging.LogEntry;
import app.logging.LogSink;
import app.logging.remote.RemoteSink;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;

public final class LogSinkForwarder extends LogSink {
    public final RemoteSink sink;

    public LogSinkForwarder(RemoteSink sink) {
        Intrinsics.checkNotNullParameter(sink, "sink");
        this.sink = sink;
    }

    @Override // app.logging.LogSink
    public void write(LogEntry entry) {
        Intrinsics.checkNotNullParameter(entry, "entry");
        LinkedHashMap map = new LinkedHashMap();
        map.put("log_tag", entry.tag);
        LinkedHashMap<String, String> linkedHashMap = entry.map;
        if (linkedHashMap != null) {
            // putAll runs after the "log_tag" put, so an entry whose own map has a "log_tag" key
            // overrides the original tag.
            map.putAll(linkedHashMap);
        }
        sink.write(new LogEntry(entry.timestamp, entry.pid, entry.tid, entry.level, "homecam_app_android", entry.message, entry.exceptionInfo, map, entry.json));
    }

    public final void updateUser(User user) {
        // A null user gives a mask of 0, and the id becomes an empty string rather than null. For
        // example, a user with id 42 yields "42".
        sink.levelMask = user != null ? user.getRemoteLoggingLevel() : 0;
        RemoteSink remoteSink = sink;
        String valueOf = user != null ? String.valueOf(user.getId()) : null;
        if (valueOf == null) {
            valueOf = "";
        }
        remoteSink.pending = valueOf;
    }
}
