/*
 * Tracks app start times through activity lifecycle callbacks, with all state kept in static
 * fields of StartTimeAnalytics that FragmentStartTimeCallbacks also uses. Creating a
 * FragmentActivity attaches fragment-level timing. Resuming MainActivity classifies the launch as
 * warm, lukewarm or cold, in that order of precedence, and computes elapsed seconds from the
 * matching timestamp. A cold start with an OAuth session also sends a LaunchTimeEvent. Resuming
 * LiveStreamActivity measures time from a push-start timestamp.
 */
package app.telemetry;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.quarolor.answer.R;
import com.quarolor.answer.app.log.StartTimeAnalytics;
import com.quarolor.answer.presentation.main.MainActivity;
import com.quarolor.answer.streaming.ui.LiveStreamActivity;

import app.analytics.event.LaunchTimeEvent;
import app.logging.Logger2;
import app.session.SessionStorage;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import kotlin.jvm.internal.Intrinsics;

import java.time.Instant;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public final class StartTimeTracker implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Only FragmentActivity activities have the fragment manager the callbacks are attached to. A new
        // callback object is added on every creation.
        if (activity instanceof FragmentActivity) {
            FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
            FragmentStartTimeCallbacks fragmentStartTimeCallbacks = new FragmentStartTimeCallbacks();
            // Register the fragment callbacks on the activity's fragment manager.
            fm.registerFragmentLifecycleCallbacks(fragmentStartTimeCallbacks, false);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(outState, "outState");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // instanceof means subclasses of MainActivity are treated as the main activity too.
        boolean isMainActivity = activity instanceof MainActivity;
        if (isMainActivity) {
            Application application = StartTimeAnalytics.app;
            String simpleName = activity.getClass().getSimpleName();
            StartTimeAnalytics analytics = StartTimeAnalytics.INSTANCE;
            Map<String, Long> warmStartTimestamps = StartTimeAnalytics.eventEndMillis;
            // The warm check is keyed by the activity's full class name. Removing the entry means
            // each recorded timestamp is measured once, so the next resume falls through to the
            // other branches.
            if (warmStartTimestamps.get(activity.getClass().getName()) != null) {
                Long timestamp = warmStartTimestamps.get(activity.getClass().getName());
                warmStartTimestamps.remove(activity.getClass().getName());
                if (timestamp != null) {
                    double duration = StartTimeAnalytics.elapsedSeconds(timestamp.longValue());
                    if (StartTimeAnalytics.debugLogging) {
                        Logger2.debug("StartTimeAnalytics", "warm start activity: " + simpleName + " duration: " + duration);
                    }
                }
            } else if (StartTimeAnalytics.lukewarmStartPending) {
                StartTimeAnalytics.lukewarmStartPending = false;
                StartTimeAnalytics.startRecorded = true;
                Map<String, Long> launchIntentTimestamps = StartTimeAnalytics.eventStartMillis;
                String className = null;
                // If there is no main-activity intent or it has no component, className stays null
                // for the lookup.
                Intent intent = StartTimeAnalytics.findMainActivityIntent();
                if (intent != null) {
                    ComponentName component = intent.getComponent();
                    if (component != null) {
                        className = component.getClassName();
                    }
                }
                Long timestamp = launchIntentTimestamps.get(className);
                // Unlike the warm branch, this timestamp is left in the map after it is read.
                if (timestamp != null) {
                    double duration = StartTimeAnalytics.elapsedSeconds(timestamp.longValue());
                    if (StartTimeAnalytics.debugLogging) {
                        Logger2.debug("StartTimeAnalytics", "lukewarm start activity: " + simpleName + " duration: " + duration);
                    }
                }
            } else if (!StartTimeAnalytics.startRecorded) {
                StartTimeAnalytics.startRecorded = true;
                AtomicLong startTimeStamp = StartTimeAnalytics.startTimeStamp;
                double duration = StartTimeAnalytics.elapsedSeconds(startTimeStamp.get());
                if (StartTimeAnalytics.debugLogging) {
                    Logger2.debug("StartTimeAnalytics", "cold start activity: " + simpleName + " duration: " + duration);
                }
                SessionStorage storage = StartTimeAnalytics.eventTracker;
                // Without an OAuth session, all durations recorded so far are discarded, including
                // those stored by the fragment callbacks.
                if (!storage.hasOauth()) {
                    StartTimeAnalytics.eventDurationsSeconds.clear();
                }
                if (isMainActivity) {
                    // The event's elapsed value is in milliseconds, computed afresh from the start
                    // timestamp. Example: a start at 1,000 ms and now at 3,400 ms give 2400 here,
                    // while the logged duration shows about 2.4 seconds.
                    if (StartTimeAnalytics.eventTracker.hasOauth()) {
                        String eventName = StartTimeAnalytics.getNetworkType();
                        String eventSource = StartTimeAnalytics.getCarrierName();
                        Instant instant = Instant.now();
                        long startedAt = StartTimeAnalytics.startTimeStamp.get();
                        long elapsed = System.currentTimeMillis() - startedAt;
                        new LaunchTimeEvent(eventName, eventSource, instant, elapsed).dispatch();
                    }
                }
            }
        } else if (activity instanceof LiveStreamActivity) {
            // The event key is a string resource value. containsKey followed by remove means one
            // push-start timestamp is measured at most once.
            String event = activity.getString(R.string.event_time_push_start_activity);
            Application application = StartTimeAnalytics.app;
            Map<String, Long> eventStartTimes = StartTimeAnalytics.eventStartMillis;
            if (eventStartTimes.containsKey(event)) {
                Long timestamp = eventStartTimes.get(event);
                eventStartTimes.remove(event);
                if (timestamp != null) {
                    long longValue = timestamp.longValue();
                    // elapsed seconds since the event was recorded
                    double duration = (System.currentTimeMillis() - longValue) / 1000.0;
                    if (StartTimeAnalytics.debugLogging) {
                        Logger2.debug("StartTimeAnalytics", "event: " + event + " duration: " + duration);
                    }
                }
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }
}
