package app.telemetry;

import android.app.Application;

import androidx.fragment.app.Fragment;

import app.devices.dashboard.DevicesFragment;
import app.logging.Logger2;
import app.welcome.WelcomeFragment2;

import com.quarolor.answer.app.log.StartTimeAnalytics;

import e0.m.b.q;

import i0.q.c.j;
import i0.q.c.s;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Records cold-start durations when WelcomeFragment2 or DevicesFragment reaches callback a.
 */
public final class FragmentStartTimeCallbacks extends q.f {

    @Override
    public void a(q fm, Fragment f) {
        j.e(fm, "fm");
        j.e(f, "f");
        Application application = StartTimeAnalytics.application;
        // Recording stops once the dashboard has been shown or the cold start is cancelled.
        // Because dashboardShown is set below, only the first DevicesFragment counts, while
        // WelcomeFragment2 may overwrite its entry each time.
        if (!StartTimeAnalytics.dashboardShown && !StartTimeAnalytics.coldStartCancelled) {
            AtomicLong startTimeStamp = StartTimeAnalytics.startTimeStamp;
            // For example, a start at 1000 ms and now at 4200 ms gives 3.2 s.
            long startedAt = startTimeStamp.get();
            // elapsed seconds since the recorded start time
            double duration = (System.currentTimeMillis() - startedAt) / 1000.0;
            if (j.a(s.a(f.getClass()), s.a(WelcomeFragment2.class))) {
                StartTimeAnalytics.coldStartDurations.put(StartTimeAnalytics.StartTimeEvents.EVENT_COLD_START_WELCOME_SCREEN, duration);
                if (StartTimeAnalytics.debugLogging) {
                    Logger2.debug("StartTimeAnalytics", "cold start activity: LoginActivity. duration: " + duration);
                }
            } else if (j.a(s.a(f.getClass()), s.a(DevicesFragment.class))) {
                StartTimeAnalytics.coldStartDurations.put(StartTimeAnalytics.StartTimeEvents.EVENT_COLD_START_DASHBOARD_SCREEN, duration);
                StartTimeAnalytics.dashboardShown = true;
                if (StartTimeAnalytics.debugLogging) {
                    Logger2.debug("StartTimeAnalytics", "cold start activity: MyDevicesDashboardActivity. duration: " + duration);
                }
            }
        }
    }
}
