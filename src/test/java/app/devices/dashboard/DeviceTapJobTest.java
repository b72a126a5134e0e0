/*
 * Tests of tapping the round live-view button in a device row. An online device starts the live
 * stream activity with its id; a blocked device shows a message dialog and starts nothing.
 * Settings and the online flag are changed in the backend state before launch, so the fetched list
 * carries them.
 */
package app.devices.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.quarolor.android.safe.button.round.RoundButton;
import com.quarolor.answer.HostApp;
import com.quarolor.answer.presentation.main.MainActivity;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Tapping a device's live-view button on the list: the live view opens, or the message for the device's state. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class, qualifiers = "w400dp-h2000dp")
public class DeviceTapJobTest {

    /**
     * Clicks the first RoundButton under the row titled with the device name, then runs the looper
     * for about 300 ms so the resulting dialog or activity start is posted.
     */
    private static void tap(MainActivity activity, String device) throws InterruptedException {
        Screens.find(Screens.row(activity, device), RoundButton.class).performClick();
        Screens.await(() -> false, 300);
    }

    @Test
    public void anOnlineDeviceOpensItsLiveView() throws Exception {
        MainActivity activity = Screens.start();
        // Clearing first means getNextStartedActivity returns only what the tap started.
        shadowOf(activity).clearNextStartedActivities();
        tap(activity, "Front Door");
        Intent live = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.quarolor.answer.streaming.ui.LiveStreamActivity", live.getComponent().getClassName());
        // The default of 0 makes a missing device_id extra fail the check.
        assertEquals(1001L, live.getLongExtra("device_id", 0));
    }

    @Test
    public void eachBlockedStateGivesItsMessageInstead() throws Exception {
        // Devices 2001 and 1002 get vod_status disabled and suspended before launch.
        HostApp.backend.state().devices.get(2001L).settings.addProperty("vod_status", "disabled");
        HostApp.backend.state().devices.get(1002L).settings.addProperty("vod_status", "suspended");
        MainActivity activity = Screens.start();
        DevicesFragment fragment = Screens.fragment(activity, DevicesFragment.class);
        shadowOf(activity).clearNextStartedActivities();
        tap(activity, "Garden");
        tap(activity, "Living Room");
        tap(activity, "Driveway");
        tap(activity, "Cabin Door");
        // No dialog is dismissed between taps, so the texts of all four messages are open
        // together.
        List<String> shown = Screens.dialogTexts(fragment);
        assertTrue(shown.toString(), shown.contains("Garden is offline"));
        assertTrue(shown.toString(), shown.contains("Living Room has end-to-end encryption on"));
        assertTrue(shown.toString(), shown.contains("Live view is off for Driveway"));
        assertTrue(shown.toString(), shown.contains("Live view is being turned on"));
        // The number of texts before the next tap is the index where the Back Door message is
        // expected.
        int pending = shown.size();
        tap(activity, "Back Door");
        assertEquals(shown.toString(), "Live view is being turned on", Screens.dialogTexts(fragment).get(pending));
        // None of the five taps started an activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aSharedOfflineDeviceAndALostNetworkGiveTheirMessages() throws Exception {
        // Front Door (1001) is made offline before a second account signs in and sees it listed.
        HostApp.backend.state().devices.get(1001L).online = false;
        MainActivity activity = Screens.start("secure@example.com", "password456", "123456");
        DevicesFragment fragment = Screens.fragment(activity, DevicesFragment.class);
        tap(activity, "Front Door");
        assertTrue(Screens.dialogTexts(fragment).toString(), Screens.dialogTexts(fragment).contains("Ask the device owner to check its power and Wi-Fi connection."));
        // Calls onLost on every registered default-network callback.
        Screens.network(false);
        shadowOf(activity).clearNextStartedActivities();
        tap(activity, "Flat Door");
        // Only the start and end of the lost-network message are fixed; the word between them is
        // not checked.
        assertTrue(Screens.dialogTexts(fragment).toString(), Screens.dialogTexts(fragment).stream().anyMatch(t -> t.startsWith("Your ") && t.endsWith(" is offline")));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
