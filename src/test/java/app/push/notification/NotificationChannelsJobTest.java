/*
 * Runs under HostApp, so Robolectric performs the application's start before each test and the
 * ring and motion channels already exist when the test body runs. The checks cover channel names,
 * importance and sounds, removal of an unknown channel when a NotificationHelper is built, and how
 * the enabled checks react to a muted channel and to notifications being switched off app-wide.
 */
package app.push.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import com.quarolor.answer.HostApp;
import com.quarolor.answer.app.App;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Notification channels: the app's start creates the ring and motion channels; others go; their state is read back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class NotificationChannelsJobTest {

    @Test
    public void theStartCreatesTheTwoAlertChannelsWithTheirSounds() {
        NotificationManager manager = PushJobs.notifications();
        NotificationChannel ring = manager.getNotificationChannel("ring notification channel");
        NotificationChannel motion = manager.getNotificationChannel("motion notification channel");
        assertEquals("Ring Alerts", ring.getName().toString());
        assertEquals("Motion Alerts", motion.getName().toString());
        assertEquals(NotificationManager.IMPORTANCE_HIGH, ring.getImportance());
        // Only the ends of the sound URIs are compared, because the start of a URI depends on the
        // package.
        assertTrue(ring.getSound().toString().endsWith("aaa_doorbot"));
        assertTrue(motion.getSound().toString().endsWith("aaa_motion"));
    }

    @Test
    public void anotherChannelGoesAndAMutedChannelReadsAsDisabled() {
        NotificationManager manager = PushJobs.notifications();
        manager.createNotificationChannel(new NotificationChannel("old channel", "Old", NotificationManager.IMPORTANCE_LOW));
        NotificationHelper helper = App.instance.notificationHelper;
        // Building a new helper removes the channel created just before, as the next assert shows.
        // The rebuilt helper reuses the app helper's storage and rich notification handler.
        NotificationHelper rebuilt = new NotificationHelper(App.instance, helper.storage, helper.richNotificationHandler);
        assertNull(manager.getNotificationChannel("old channel"));

        // The ring channel is re-created with importance none, which must make it read as disabled
        // while the motion channel stays enabled.
        manager.createNotificationChannel(new NotificationChannel("ring notification channel", "Ring Alerts", NotificationManager.IMPORTANCE_NONE));
        assertFalse(rebuilt.isRingChannelEnabled());
        assertTrue(rebuilt.isMotionChannelEnabled());

        // With notifications switched off for the whole app, even the unchanged motion channel
        // reads as disabled.
        shadowOf(manager).setNotificationsEnabled(false);
        assertFalse(rebuilt.isMotionChannelEnabled());
    }
}
