/*
 * Keeps live-stream feedback state in a private SharedPreferences file and decides whether the
 * feedback prompt is suppressed. Each construction clears last_report_id through an asynchronous
 * apply.
 */
package app.feedback;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

public final class LiveStreamFeedbackManager {
    public final LiveStreamFeedbackAnalytics analytics;
    public final SharedPreferences prefs;

    public LiveStreamFeedbackManager(Context context, LiveStreamFeedbackAnalytics liveStreamFeedbackAnalytics) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(liveStreamFeedbackAnalytics, "liveStreamFeedbackAnalytics");
        this.analytics = liveStreamFeedbackAnalytics;
        SharedPreferences sharedPreferences = context.getSharedPreferences("LiveStreamFeedbackManager", Context.MODE_PRIVATE);
        this.prefs = sharedPreferences;
        sharedPreferences.edit().remove("last_report_id").apply();
    }

    public final boolean isFeedbackSuppressed() {
        // Suppressed only while opted_out is true and the count is below 12: a count of 11
        // suppresses, 12 does not. Missing keys read as false and 0.
        return this.prefs.getBoolean("opted_out", false) && this.prefs.getInt("live_stream_since_opted_out", 0) < 12;
    }

}
