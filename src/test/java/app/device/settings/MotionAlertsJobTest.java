/*
 * Drives motion alerts from the settings list. SettingsJobTest.open brings up the screen, and
 * toggles finds a device row's buttons, the motion one at index 1. Tapping it opens a sheet whose
 * choices send the snooze, clear or notifications requests. Results are checked through the stub's
 * request log, its stored device state and the row's summary text. The second test starts from a
 * device with detection off, where the toggle first turns detection on.
 */
package app.device.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import app.devices.dashboard.Screens;
import com.quarolor.answer.HostApp;
import com.quarolor.answer.presentation.main.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import stubserver.StubState;

/** Motion alerts in settings: the snooze sheet (snooze, off), clearing a snooze, and turning detection on first. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class, qualifiers = "w400dp-h2000dp")
public class MotionAlertsJobTest {

    @Test
    public void motionAlertsAreSnoozedThenOnAgainThenOff() throws Exception {
        MainActivity activity = Screens.start();
        SettingsFragment settings = SettingsJobTest.open(activity);
        StubState.Device front = HostApp.backend.state().devices.get(1001L);
        // Index 1 is the motion toggle, after the ring toggle at index 0.
        SettingsJobTest.toggles(settings, "Front Door").get(1).performClick();
        // A fixed 300 ms wait for the sheet to open; the condition never holds.
        Screens.await(() -> false, 300);
        assertTrue(Screens.dialogTexts(settings).containsAll(java.util.Arrays.asList("Snooze motion alerts", "30 minutes", "1 hour", "2 hours", "3 hours", "4 hours", "Turn off motion alerts")));
        // The sheet drawn as the screen draws it: its dividers take each row's insets.
        for (Fragment f : settings.getChildFragmentManager().getFragments()) {
            // Only dialog fragments have a window to draw; other children give null and are
            // skipped.
            View sheet = f instanceof DialogFragment ? ((DialogFragment) f).getDialog().getWindow().getDecorView() : null;
            if (sheet != null) {
                // A bitmap the size of the decor view gives draw a real canvas to render the whole
                // sheet on.
                sheet.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(sheet.getWidth(), sheet.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
            }
        }
        // The start time is taken before choosing, so the snooze length rounds to whole minutes.
        // For example, 2 hours is 7,200,000 ms, and 7,200,000 / 60,000 = 120.
        long start = System.currentTimeMillis();
        Screens.choose(settings, "2 hours");
        assertTrue(SettingsJobTest.served("POST /doorbots/1001/motion_snooze"));
        assertEquals(120, Math.round((front.snoozeUntilMs - start) / 60_000.0));
        assertTrue(Screens.await(() -> Screens.texts(settings.getView()).contains("Ring alerts on, Motion alerts snoozed")));
        // While motion alerts are snoozed, the same toggle clears the snooze instead of opening
        // the sheet.
        SettingsJobTest.toggles(settings, "Front Door").get(1).performClick();
        assertTrue(SettingsJobTest.served("POST /doorbots/1001/motion_snooze/clear"));
        assertTrue(Screens.await(() -> Screens.texts(settings.getView()).contains("All alerts on")));
        // With alerts on again, the toggle opens the sheet once more; turning alerts off goes to
        // the notifications endpoint, not the snooze one.
        SettingsJobTest.toggles(settings, "Front Door").get(1).performClick();
        Screens.choose(settings, "Turn off motion alerts");
        assertTrue(SettingsJobTest.served("PUT /devices/qva_notifications"));
    }

    @Test
    public void motionAlertsOnTurnDetectionOnFirst() throws Exception {
        MainActivity activity = Screens.start();
        SettingsFragment settings = SettingsJobTest.open(activity);
        SettingsJobTest.toggles(settings, "Back Door").get(1).performClick();
        Screens.await(() -> false, 300);
        // The button is chosen by the text of that resource, so the test follows whatever label
        // the sheet shows.
        Screens.choose(settings, settings.getString(com.quarolor.answer.R.string.settings_motion_recording_disabled_butterbar_button));
        assertTrue(SettingsJobTest.served("PATCH /devices/v1/devices/1002/settings"));
        assertTrue(SettingsJobTest.served("POST /doorbots/1002/motions_subscribe"));
        // The stub's stored motion_detection_enabled setting confirms that the PATCH turned
        // detection on.
        assertTrue(HostApp.backend.state().devices.get(1002L).settings.get("motion_detection_enabled").getAsBoolean());
    }
}
