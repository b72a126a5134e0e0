/*
 * Starts the app's main screen under Robolectric and checks, against the backend held by HostApp,
 * that the first device list posts snapshots/timestamps exactly once and saves the request time
 * under snapshot_last_requested in the "snapshot" preferences. A second refresh within five
 * minutes must not post again. Backdating the saved time past the limit makes the next refresh
 * post a second time.
 */
package snapshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.devices.dashboard.Screens;
import com.quarolor.answer.HostApp;
import com.quarolor.answer.app.App;
import com.quarolor.answer.presentation.main.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Snapshot request: each device list asks the backend for fresh snapshots (POST snapshots/timestamps), at most once in 5 minutes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class, qualifiers = "w400dp-h2000dp")
public class SnapshotRequestJobTest {

    @Test
    public void theFirstListAsksForSnapshotsAndTheNextOneWithinFiveMinutesDoesNot() throws Exception {
        // Taken before the screen starts so both the snapshot time and the saved request time can
        // be checked against it.
        long start = System.currentTimeMillis();
        MainActivity activity = Screens.start();
        assertTrue(Screens.await(() -> Screens.served("POST /snapshots/timestamps") == 1));
        // The stand-in took a new snapshot of each online device named in the request.
        assertTrue(HostApp.backend.state().devices.get(1001L).lastSnapshotMs >= start);
        assertTrue(HostApp.backend.state().devices.get(2002L).lastSnapshotMs < start);
        long requested = App.instance.getSharedPreferences("snapshot", 0).getLong("snapshot_last_requested", 0);
        assertTrue(requested >= start);
        // A second list load, confirmed below by a second GET /ring_devices, still falls within
        // five minutes of the first request.
        Screens.fragment(activity, app.devices.dashboard.DevicesFragment.class).getViewModel().refreshDevices(true);
        assertTrue(Screens.await(() -> Screens.served("GET /ring_devices") == 2));
        // Waits up to 500 ms on a condition that never holds, giving a late snapshot request time
        // to show up before the count is checked.
        Screens.await(() -> false, 500);
        assertEquals(1, Screens.served("POST /snapshots/timestamps"));
        // Five minutes later the next list asks again.
        App.instance.getSharedPreferences("snapshot", 0).edit().putLong("snapshot_last_requested", requested - 300_001L).commit();
        Screens.fragment(activity, app.devices.dashboard.DevicesFragment.class).getViewModel().refreshDevices(true);
        assertTrue(Screens.await(() -> Screens.served("POST /snapshots/timestamps") == 2));
    }
}
