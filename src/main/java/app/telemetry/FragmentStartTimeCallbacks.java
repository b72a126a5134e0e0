/*
 * Measures cold-start time to the first screen a user sees, using static state in
 * StartTimeAnalytics. While that state is neither ready nor paused, each fragment resume computes
 * seconds since the recorded start time. A welcome-screen or dashboard fragment then has that
 * figure stored under its own event key. The dashboard resume sets isReady, which stops recording
 * in every instance because the flag is shared, and StartTimeTracker registers one instance per
 * activity.
 */
package app.telemetry;

import android.app.Application;

import androidx.fragment.app.Fragment;

import app.devices.dashboard.DevicesFragment;
import app.logging.Logger2;
import app.welcome.WelcomeFragment2;

import com.quarolor.answer.app.log.StartTimeAnalytics;

import androidx.fragment.app.FragmentManager;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import java.util.concurrent.atomic.AtomicLong;

public final class FragmentStartTimeCallbacks extends FragmentManager.FragmentLifecycleCallbacks {

    @Override
    public void onFragmentResumed(FragmentManager fm, Fragment f) {
        Intrinsics.checkNotNullParameter(fm, "fm");
        Intrinsics.checkNotNullParameter(f, "f");
        Application application = StartTimeAnalytics.app;
        if (!StartTimeAnalytics.isReady && !StartTimeAnalytics.isTrackingPaused) {
            AtomicLong startTimeStamp = StartTimeAnalytics.startTimeStamp;
            // Example: a start at 10,000 ms and a resume at 12,500 ms give 2.5 seconds.
            long startedAt = startTimeStamp.get();
            // elapsed seconds since the recorded start time
            double duration = (System.currentTimeMillis() - startedAt) / 1000.0;
            // Compares exact runtime classes, so a subclass of the welcome or dashboard fragment
            // does not match.
            if (Intrinsics.areEqual(Reflection.getOrCreateKotlinClass(f.getClass()), Reflection.getOrCreateKotlinClass(WelcomeFragment2.class))) {
                // Each resume of the welcome fragment overwrites the earlier value, so the stored
                // duration reflects the latest resume before tracking becomes ready.
                StartTimeAnalytics.eventDurationsSeconds.put(StartTimeAnalytics.StartTimeEvents.EVENT_COLD_START_WELCOME_SCREEN, duration);
                if (StartTimeAnalytics.debugLogging) {
                    Logger2.debug("StartTimeAnalytics", "cold start activity: LoginActivity. duration: " + duration);
                }
            } else if (Intrinsics.areEqual(Reflection.getOrCreateKotlinClass(f.getClass()), Reflection.getOrCreateKotlinClass(DevicesFragment.class))) {
                StartTimeAnalytics.eventDurationsSeconds.put(StartTimeAnalytics.StartTimeEvents.EVENT_COLD_START_DASHBOARD_SCREEN, duration);
                // Setting this flag ends all later recording until something clears it, so only
                // the first dashboard resume is measured.
                StartTimeAnalytics.isReady = true;
                if (StartTimeAnalytics.debugLogging) {
                    Logger2.debug("StartTimeAnalytics", "cold start activity: MyDevicesDashboardActivity. duration: " + duration);
                }
            }
        }
    }
}
