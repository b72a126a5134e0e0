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
import okhttp3.internal.Util;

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
    public final LinkedHashMap<String, String> entryMap;
    public final LruCache<String, String> cache;
    public final HandlerThread thread;
    public final Handler handler;
    public final OkHttpClient httpClient;
    public final EntryDatabase database;
    public String pending;
    public int levelMask;
    public final Handler.Callback callback;
    public static final String TAG;
    public static final SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
    private static final String DEFAULT_TIMING_URL = "https://logs.example/event-sink/v1/time";
    private static final String DEFAULT_SINK_URL = "https://logs.example/event-sink/v1/android/logs";
    private static final String DEFAULT_USER_AGENT = "";
    private static final int DEFAULT_LEVEL = 3;
    private static final int TIME_UPDATE_DELAY = 20000;
    private static final long DEFAULT_MAX_DB_SIZE = 52428800L;
    public static final MediaType PLAIN_TEXT;

    static {
        String simpleName = RemoteSink.class.getSimpleName();
        Intrinsics.b(simpleName, "RemoteSink::class.java.simpleName");
        TAG = simpleName;
        PLAIN_TEXT = MediaType.c("text/plain; charset=utf-8");
    }

    public RemoteSink(Context context, String timingUrl, String sinkUrl, String userAgent, HostnameVerifier hostnameVerifier, int mask) {
        super();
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
            agent = null;
        }
        Intrinsics.f(context, "context");
        Intrinsics.f(timingUrl, "timingUrl");
        Intrinsics.f(sinkUrl, "sinkUrl");
        Intrinsics.f(agent, "userAgent");
        try {
            this.timingUrl = timingUrl;
            this.sinkUrl = sinkUrl;
            this.userAgent = agent;
            this.hostnameVerifier = null;
            this.levelMask = DEFAULT_LEVEL;
            this.entryMap = new LinkedHashMap<>();
            this.cache = new LruCache<>(10);
            this.deviceId = new DeviceId(context);
            this.callback = new LogSinkCallback(this);
            this.thread = new HandlerThread("RemoteSink thread", 2);
            this.thread.start();
            this.handler = new Handler(this.thread.getLooper(), this.callback);
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.v = false;
            TimeUnit unit = TimeUnit.MILLISECONDS;
            builder.y = Util.checkDuration("timeout", 30000L, unit);
            builder.z = Util.checkDuration("timeout", 30000L, unit);
            OkHttpClient client = new OkHttpClient(builder);
            Intrinsics.b(client, "OkHttpClient.Builder()\n \u2026 } }\n            .build()");
            this.httpClient = client;

            String name = (new URL(sinkUrl)).getAuthority();
            Intrinsics.b(name, "url.authority");
            name = i0.w.j.n(name, ".", "_", false, 4);
            name = String.format("RemoteSink_%s.db", Arrays.copyOf(new Object[]{name}, 1));
            Intrinsics.b(name, "java.lang.String.format(this, *args)");
            File dbFile = context.getDatabasePath(name);
            if (dbFile.exists() && dbFile.length() > DEFAULT_MAX_DB_SIZE) {
                dbFile.delete();
                Logger2.error(TAG, "Cleared DB, max size exceeded.");
            }

            Intrinsics.b(dbFile, "dbFile");
            this.database = new EntryDatabase(context, dbFile, DEFAULT_MAX_DB_SIZE);
            this.handler.sendEmptyMessageDelayed(1, (long)TIME_UPDATE_DELAY);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public void write(LogEntry entry) {
        Intrinsics.f(entry, "entry");
        Level level = entry.level;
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
        throw (T) thrown;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
