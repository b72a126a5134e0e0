/*
 * Starts the app, taps the live view button in the Driveway row and launches the recorded intent.
 * It then checks the stub log for one health read and at least one device poll for 2001. The live
 * view activity is finished at the end.
 */
package app.devicehealth;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import app.devices.dashboard.Screens;
import com.quarolor.android.safe.button.round.RoundButton;
import com.quarolor.answer.HostApp;
import com.quarolor.answer.presentation.main.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The device data the live view reads, from the start: tapping a camera with lights and a siren opens its live view
 * (the screen is liveui's), which reads the device's health (GET doorbots/{id}/health) and polls the device
 * (GET ring_devices/{id}).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class, qualifiers = "w400dp-h2000dp")
public class LiveViewDeviceDataJobTest {

    @Test
    public void theLiveViewReadsTheDevicesHealthAndPollsIt() throws Exception {
        MainActivity activity = Screens.start();
        // Clearing first makes the next started activity the one this tap starts.
        shadowOf(activity).clearNextStartedActivities();
        Screens.find(Screens.row(activity, "Driveway"), RoundButton.class).performClick();
        Screens.await(() -> false, 300);
        // Robolectric only records the intent, so HostApp.launch is what creates the live view
        // activity from it.
        Activity live = HostApp.launch(shadowOf(activity).getNextStartedActivity());
        assertTrue(HostApp.backend.requestLog().toString(), Screens.await(() -> Screens.served("GET /doorbots/2001/health") == 1));
        // At least one, since polling may have fetched more than once by the time the check runs.
        assertTrue(HostApp.backend.requestLog().toString(), Screens.await(() -> Screens.served("GET /ring_devices/2001") >= 1));
        // Finishing the activity and a fixed 200 ms wait let it wind down before the next test.
        live.finish();
        Screens.await(() -> false, 200);
    }
}
