package com.quarolor.answer.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import app.devices.dashboard.DevicesFragment;
import app.devices.dashboard.Screens;
import app.ui.binding.DevicesBindingImpl;
import com.quarolor.answer.HostApp;
import com.quarolor.answer.app.log.StartTimeAnalytics;
import com.quarolor.answer.presentation.main.MainActivity;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * After a login from the welcome screen: the start-time report, analytics events and the remote log upload to the
 * environment's event sink, and the snapshot-timestamp throttle.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class SignedInTelemetryTest {

    /**
     * StartTimeAnalytics keeps its state in static fields, which outlive a single test in the same
     * JVM. They are reset before each test, and mid-test to stand in for a new process.
     */
    @Before
    public void freshProcess() {
        // Each test is a new process for the app: its start-time state begins empty, as on a phone.
        StartTimeAnalytics.eventDurationsSeconds.clear();
        StartTimeAnalytics.isReady = false;
        StartTimeAnalytics.isTrackingPaused = false;
        StartTimeAnalytics.startRecorded = false;
        StartTimeAnalytics.lukewarmStartPending = false;
    }

    @Test
    public void aSignedInColdStartReportsItsLaunchTimeAndTheLogIsUploaded() throws Exception {
        MainActivity main = ShellRun.startApp();
        ShellRun.logIn(main);

        // The process ends; the app starts again, cold, signed in.
        freshProcess();
        ShellRun.startApp();
        List<String> log = ShellRun.memoryLog();
        // The first line with the event name is taken; if there is none, the error carries the
        // whole log.
        String event = log.stream().filter(line -> line.contains("\"QVAppStartingTimeEvent\"")).findFirst().orElseThrow(() -> new AssertionError(log));
        assertTrue(event, event.startsWith("ANALYTICS AnalyticsServices event"));

        // The log goes up every 20 s, once the user and the device are known.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        // Idling 21 seconds moves the looper past one 20-second upload period; the upload then
        // completes asynchronously, so the test polls.
        ShellRun.waitFor("the log upload", () -> {
            synchronized (HostApp.backend.state()) {
                return HostApp.backend.state().remoteLogLines.stream().anyMatch(line -> line.contains("QVAppStartingTimeEvent"));
            }
        });
        List<String> lines;
        synchronized (HostApp.backend.state()) {
            // The lines are copied while holding the lock, so the assertions read a stable list.
            lines = new ArrayList<>(HostApp.backend.state().remoteLogLines);
        }
        String owner = "101"; // the seeded owner
        // The first uploaded line must carry the seeded owner's user_id, which shows that the
        // upload waited until the user was known.
        assertTrue(lines.get(0), lines.get(0).contains("\"user_id\":\"" + owner + "\""));
        // The request log must show the event sink's time endpoint served with status 200.
        assertTrue(HostApp.backend.requestLog().contains("GET /event-sink/v1/time 200"));
    }

    @Test
    public void snapshotTimestampsAreAskedForAtMostOnceInFiveMinutes() throws Exception {
        MainActivity main = ShellRun.startApp();
        ShellRun.logIn(main);
        // Logging in triggers exactly one snapshot-timestamp request.
        ShellRun.waitFor("the snapshot request", () -> Screens.served("POST /snapshots/timestamps") == 1);

        // The user pulls the list down within five minutes of the request: the devices come again, no new request.
        long listed = Screens.served("GET /ring_devices");
        ((DevicesBindingImpl) ((DevicesFragment) ShellRun.top(main)).getBinding()).refreshListener.onRefresh();
        // The served count is taken before the refresh, and the wait holds until the list has been
        // fetched again.
        ShellRun.waitFor("the refreshed list", () -> Screens.served("GET /ring_devices") > listed);
        // The whole log line is matched exactly, including the trailing "null" that ShellRun
        // writes for an entry without JSON.
        ShellRun.waitFor("the throttled snapshot request", () -> ShellRun.memoryLog().contains(
                "INFO SnapshotManager No need to trigger snapshot update as it is triggered recently null"));
        assertEquals(1L, Screens.served("POST /snapshots/timestamps"));
    }
}
