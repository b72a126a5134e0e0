/*
 * Holds the context, preferences and clock that LivePreviewLoader and LivePreviewSaver read
 * directly, so saved timestamps and expiry checks use the same clock. EXPIRY_MILLIS equals
 * 600,000.
 */
package app.livepreview;

import android.content.Context;
import android.content.SharedPreferences;

import java.time.Clock;
import java.util.concurrent.TimeUnit;

public final class LivePreviewManager {
    // 10 minutes (in milliseconds)
    public static final long EXPIRY_MILLIS = TimeUnit.MINUTES.toMillis(10L);
    public final Context context;
    public final SharedPreferences sharedPreferences;
    public final Clock clock;

    public LivePreviewManager(Context context, SharedPreferences sharedPreferences, Clock clock) {
        this.context = context;
        this.sharedPreferences = sharedPreferences;
        this.clock = clock;
    }
}
