/*
 * Tests the settings screen, reached through the main activity's menu. open waits until the device
 * rows are bound, and toggles collects a row's round buttons in screen order, ring first, then
 * motion. served polls the stub's request log. These helpers are static and package-visible, so
 * MotionAlertsJobTest drives the same screen through them. Each test checks what a tap sends to
 * the stub, what the row then says, and which dialog or activity follows.
 */
package app.device.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import app.devices.dashboard.Screens;
import com.quarolor.android.safe.button.round.RoundButton;
import com.quarolor.answer.HostApp;
import com.quarolor.answer.R;
import com.quarolor.answer.app.App;
import com.quarolor.answer.presentation.main.MainActivity;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Settings, opened from the device list's menu: rows with the alert toggles, and what each toggle sends. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class, qualifiers = "w400dp-h2000dp")
public class SettingsJobTest {

    /**
     * Clicks the settings menu item and waits until the list has bound at least the Front Door row
     * before returning the fragment.
     */
    public static SettingsFragment open(MainActivity activity) throws Exception {
        shadowOf(activity).clickMenuItem(R.id.settings);
        // Each condition guards the next: the fragment may not be added yet, then may have no
        // view, then may have no rows.
        Screens.await(() -> Screens.fragment(activity, SettingsFragment.class) != null && Screens.fragment(activity, SettingsFragment.class).getView() != null
                && Screens.texts(Screens.fragment(activity, SettingsFragment.class).getView()).contains("Front Door"));
        return Screens.fragment(activity, SettingsFragment.class);
    }

    /** The ring and motion toggles of a device row, in screen order. */
    static List<RoundButton> toggles(SettingsFragment settings, String device) {
        // Only rows attached to the RecyclerView are searched. The tall w400dp-h2000dp screen
        // keeps every row attached.
        RecyclerView list = settings.getView().findViewById(R.id.devices_settings);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // A row matches when one of its texts equals the device name exactly; the first
            // matching row wins.
            if (row instanceof ViewGroup && Screens.texts(row).contains(device)) {
                List<RoundButton> buttons = new ArrayList<>();
                for (int j = 0; j < ((ViewGroup) row).getChildCount(); j++) {
                    // Only the row's direct children are checked, in child order, which gives the
                    // screen order.
                    if (((ViewGroup) row).getChildAt(j) instanceof RoundButton) {
                        buttons.add((RoundButton) ((ViewGroup) row).getChildAt(j));
                    }
                }
                return buttons;
            }
        }
        // With no matching row, the test fails with the device name as its message.
        throw new AssertionError(device);
    }

    static boolean served(String request) throws InterruptedException {
        // True once the request is in the stub's log at least once within await's default wait.
        return Screens.await(() -> Screens.served(request) > 0);
    }

    @Test
    public void theListShowsEachDeviceWithItsAlertsThenTheAccount() throws Exception {
        MainActivity activity = Screens.start();
        SettingsFragment settings = open(activity);
        // Every visible text in screen order: section names, device names each followed by its
        // alert summary, then the account rows.
        assertEquals(Arrays.asList("Home", "Back Door", "Ring alerts on, Motion alerts off", "Driveway", "Motion alerts off",
                "Front Door", "All alerts on", "Lake Cabin", "Cabin Door", "Ring alerts on, Motion alerts off", "Garden", "Offline",
                "Living Room", "Encrypted", "owner@example.com", "1.30.0", "Log out", "Need help?"), Screens.texts(settings.getView()));
        // The ring toggle first, then the motion toggle.
        assertTrue(toggles(settings, "Back Door").get(0).isChecked());
        assertFalse(toggles(settings, "Back Door").get(1).isChecked());
        // Clearing first makes sure the next started activity is the one this click starts.
        shadowOf(activity).clearNextStartedActivities();
        Screens.clickText(settings.getView(), "Need help?");
        assertTrue(shadowOf(activity).getNextStartedActivity().getComponent().getClassName().endsWith(".HelpActivity"));
    }

    @Test
    public void ringAlertsGoOffAndOnAtTheBackend() throws Exception {
        SettingsFragment settings = open(Screens.start());
        toggles(settings, "Back Door").get(0).performClick();
        assertTrue(served("POST /doorbots/1002/unsubscribe"));
        // After unsubscribing, the device is fetched again, and that refreshed row shows the new
        // summary.
        assertTrue(served("GET /ring_devices/1002"));
        assertTrue(Screens.texts(settings.getView()).toString(), Screens.await(() -> Screens.texts(settings.getView()).contains("All alerts off")));
        assertFalse(toggles(settings, "Back Door").get(0).isChecked());
        // The stub's first subscription flag for device 1002 on account 101 follows the ring
        // toggle.
        assertFalse(HostApp.backend.state().accounts.get(101L).subscriptions.get(1002L)[0]);
        // Turning ring alerts off sends no notifications update; turning them on does, as shown
        // below.
        assertFalse(Screens.served("PUT /devices/qva_notifications") > 0);
        toggles(settings, "Back Door").get(0).performClick();
        assertTrue(served("POST /doorbots/1002/subscribe"));
        assertTrue(served("PUT /devices/qva_notifications"));
        assertTrue(Screens.await(() -> Screens.texts(settings.getView()).contains("Ring alerts on, Motion alerts off")));
        assertTrue(toggles(settings, "Back Door").get(0).isChecked());
        assertTrue(HostApp.backend.state().accounts.get(101L).subscriptions.get(1002L)[0]);
    }

    @Test
    public void aToggleIsRefusedWithItsMessageWhenOfflineEncryptedOrTheChannelIsOff() throws Exception {
        SettingsFragment settings = open(Screens.start());
        // The log size before the taps lets the test prove that none of the three refused toggles
        // sent anything.
        int before = HostApp.backend.requestLog().size();
        toggles(settings, "Garden").get(0).performClick();
        toggles(settings, "Living Room").get(0).performClick();
        // Notifications are disabled only before the third tap, so the first two are refused for
        // their own reasons: offline and encrypted.
        shadowOf((NotificationManager) App.instance.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        toggles(settings, "Cabin Door").get(0).performClick();
        // A fixed 500 ms wait lets all three dialogs appear.
        Screens.await(() -> false, 500);
        List<String> shown = Screens.dialogTexts(settings);
        assertTrue(shown.toString(), shown.contains("Garden is offline"));
        assertTrue(shown.toString(), shown.contains("Living Room has end-to-end encryption on"));
        assertTrue(shown.toString(), shown.contains("Notifications are off"));
        assertEquals(before, HostApp.backend.requestLog().size());
        // The notifications prompt leads to the app's notification settings.
        MainActivity activity = (MainActivity) settings.requireActivity();
        shadowOf(activity).clearNextStartedActivities();
        Screens.choose(settings, "Phone settings");
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void aSharedDevicesToggleWhileOfflineTellsToAskItsOwner() throws Exception {
        // The stub's device goes offline before the second account logs in, so that account's list
        // loads it as offline.
        HostApp.backend.state().devices.get(1001L).online = false;
        SettingsFragment settings = open(Screens.start("secure@example.com", "password456", "123456"));
        // For this account Front Door is shared, so the offline message points to its owner.
        toggles(settings, "Front Door").get(0).performClick();
        Screens.await(() -> false, 300);
        assertTrue(Screens.dialogTexts(settings).toString(),
                Screens.dialogTexts(settings).contains("Ask the device owner to check its power and Wi-Fi connection."));
    }

    @Test
    public void logOutAsksFirstThenEndsTheSessionAndShowsTheWelcomeScreen() throws Exception {
        MainActivity activity = Screens.start();
        SettingsFragment settings = open(activity);
        Screens.clickText(settings.getView(), "Log out");
        assertTrue(Screens.await(() -> Screens.dialogTexts(settings).contains("Log out of this app?")));
        Screens.choose(settings, "Log out");
        // The wait ends as soon as the welcome screen's log-in text appears; the assertion that
        // follows fails if it never did.
        Screens.await(() -> Screens.texts(activity).contains(activity.getString(R.string.welcome_log_in)));
        assertTrue(Screens.texts(activity).contains(activity.getString(R.string.welcome_log_in)));
        // The session ends locally, with no stored token, and at the backend with exactly one
        // DELETE.
        assertFalse(App.instance.sessionManager.hasOauth());
        assertEquals(1, Screens.served("DELETE /session"));
    }
}
