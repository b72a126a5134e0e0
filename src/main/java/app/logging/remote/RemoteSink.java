/*
 * Log sink that filters entries by level and passes the survivors to a dedicated HandlerThread,
 * where LogSinkCallback handles them. It owns an HTTP client, a device id, a small cache, a
 * metadata map, and an EntryDatabase whose file is named after the sink URL's host. The
 * constructor fills in defaults from the mask bits, starts the thread, builds the client, and
 * opens the database, deleting the file first if it exceeds 50 MiB. It then schedules the first
 * timing message 20 seconds later. write only enqueues, so callers never wait for disk or network
 * work.
 */
package app.logging.remote;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.LruCache;

import com.quarolor.android.logger.Level;

import app.logging.DeviceId;
import app.logging.LogEntry;
import app.logging.LogSink;
import app.logging.Logger2;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;

import java.io.File;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;

public final class RemoteSink extends LogSink {
    @Deprecated
    public static final Companion Companion = new Companion((DefaultConstructorMarker)null);
    public final String userAgent;
    public final String timingUrl;
    public final String sinkUrl;
    public final HostnameVerifier hostnameVerifier;
    public final DeviceId deviceId;
    public final LinkedHashMap<String, String> metadata;
    public final LruCache<String, String> cache;
    public final HandlerThread thread;
    public final Handler handler;
    public final OkHttpClient httpClient;
    public final EntryDatabase database;
    public String pending;
    /**
     * Tested against each level's flag in write: an entry passes when any bit is shared, and
     * analytics entries always pass.
     */
    public int levelMask;
    public final Handler.Callback callback;
    public static final String TAG;
    /**
     * SimpleDateFormat is not thread-safe, so this shared instance must be used by one thread at a
     * time.
     */
    public static final SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
    private static final String DEFAULT_TIMING_URL = "https://logs.example/event-sink/v1/time";
    private static final String DEFAULT_SINK_URL = "https://logs.example/event-sink/v1/android/logs";
    private static final String DEFAULT_USER_AGENT = "";
    private static final int DEFAULT_LEVEL = 3;
    private static final int TIME_UPDATE_DELAY = 20000;
    /**
     * 50 MiB (50 × 1024 × 1024 bytes), used both as the threshold for deleting an existing file
     * and as the SQLite size cap.
     */
    private static final long DEFAULT_MAX_DB_SIZE = 52428800L;
    public static final MediaType PLAIN_TEXT;

    static {
        String simpleName = RemoteSink.class.getSimpleName();
        Intrinsics.checkNotNullExpressionValue(simpleName, "RemoteSink::class.java.simpleName");
        TAG = simpleName;
        PLAIN_TEXT = MediaType.get("text/plain; charset=utf-8");
    }

    public RemoteSink(Context context, String timingUrl, String sinkUrl, String userAgent, HostnameVerifier hostnameVerifier, int mask) {
        super();
        // Mask values 2, 4 and 8 replace the timing URL, sink URL and user agent with defaults, so
        // those arguments may be null when their bit is set; no other bit is tested.
        if ((mask & 2) != 0) {
            timingUrl = DEFAULT_TIMING_URL;
        }
        if ((mask & 4) != 0) {
            sinkUrl = DEFAULT_SINK_URL;
        }
        // the userAgent and hostnameVerifier arguments are not used
        String agent;
        if ((mask & 8) != 0) {
            agent = DEFAULT_USER_AGENT;
        } else {
            agent = userAgent;
        }
        // The null checks run after the defaults are applied, so a null argument is accepted only
        // when its mask bit is set.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(timingUrl, "timingUrl");
        Intrinsics.checkNotNullParameter(sinkUrl, "sinkUrl");
        Intrinsics.checkNotNullParameter(agent, "userAgent");
        try {
            this.timingUrl = timingUrl;
            this.sinkUrl = sinkUrl;
            this.userAgent = agent;
            this.hostnameVerifier = null;
            this.levelMask = DEFAULT_LEVEL;
            this.metadata = new LinkedHashMap<>();
            // LRU cache that holds at most 10 string pairs.
            this.cache = new LruCache<>(10);
            this.deviceId = new DeviceId(context);
            this.callback = new LogSinkCallback(this);
            // The thread must be started before getLooper, which returns null for a thread that is
            // not alive; the Handler needs that looper.
            this.thread = new HandlerThread("RemoteSink thread", 2);
            this.thread.start();
            this.handler = new Handler(this.thread.getLooper(), this.callback);
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // Redirects are not followed, and connect and read each time out after 30 seconds.
            builder.followRedirects(false);
            TimeUnit unit = TimeUnit.MILLISECONDS;
            builder.connectTimeout(30000L, unit);
            builder.readTimeout(30000L, unit);
            OkHttpClient client = builder.build();
            Intrinsics.checkNotNullExpressionValue(client, "OkHttpClient.Builder()\n \u2026 } }\n            .build()");
            this.httpClient = client;

            // The database name comes from the sink URL's authority with dots replaced, so sinks
            // for different hosts keep separate files; the authority a.b:8080 gives
            // RemoteSink_a_b:8080.db. A malformed sinkUrl throws here.
            String name = (new URL(sinkUrl)).getAuthority();
            Intrinsics.checkNotNullExpressionValue(name, "url.authority");
            name = kotlin.text.StringsKt.replace(name, ".", "_", false);
            name = String.format("RemoteSink_%s.db", Arrays.copyOf(new Object[]{name}, 1));
            Intrinsics.checkNotNullExpressionValue(name, "java.lang.String.format(this, *args)");
            File dbFile = context.getDatabasePath(name);
            // An oversized file is deleted before opening, which discards every stored entry; the
            // reset is then reported through Logger2 to the registered sinks.
            if (dbFile.exists() && dbFile.length() > DEFAULT_MAX_DB_SIZE) {
                dbFile.delete();
                Logger2.error(TAG, "Cleared DB, max size exceeded.");
            }

            Intrinsics.checkNotNullExpressionValue(dbFile, "dbFile");
            this.database = new EntryDatabase(context, dbFile, DEFAULT_MAX_DB_SIZE);
            // Message what 1 reaches the callback on the sink thread after 20 seconds.
            this.handler.sendEmptyMessageDelayed(1, (long)TIME_UPDATE_DELAY);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public void write(LogEntry entry) {
        Intrinsics.checkNotNullParameter(entry, "entry");
        Level level = entry.level;
        // Passing entries travel as message what 0 and are handled on the sink thread in arrival
        // order; rejected entries are dropped silently.
        if (level == Level.ANALYTICS || (level.getFlag() & this.levelMask) != 0) {
            Message message = new Message();
            message.what = 0;
            message.obj = entry;
            this.handler.sendMessage(message);
        }

    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The same erased-cast rethrow as in EntryDatabase, so constructor failures such as a
        // malformed URL or an SQLite error reach the caller unchanged.
        throw (T) thrown;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
