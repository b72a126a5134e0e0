/*
 * Tests of the device list after launching with a stored session. They cover the single fetch at
 * start, rows grouped under their location with status text and color, the dimmed live-view
 * button, a zone-list setting, the scroll position on a short screen, pull-to-refresh with its
 * freshness rule, and an unreachable backend. Backend state is edited before Screens.start so that
 * the first fetch carries it. Screens.served counts matching entries in the backend's request log.
 */
package app.devices.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import app.device.Device;
import com.quarolor.answer.device.dashboard.DevicesViewModel;
import java.time.Instant;
import java.util.Map;
import prompt.Timestamped;
import com.quarolor.android.safe.button.round.RoundButton;
import com.quarolor.answer.HostApp;
import com.quarolor.answer.R;
import com.quarolor.answer.presentation.main.MainActivity;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Device list, from the start with a stored session: GET ring_devices, rows under their location, refresh, errors. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class, qualifiers = "w400dp-h2000dp")
public class DeviceListJobTest {

    @Test
    public void theListShowsEachDeviceUnderItsLocationWithItsStatus() throws Exception {
        MainActivity activity = Screens.start();
        // Exactly one list fetch happens during launch and the wait for the list.
        assertEquals(1, Screens.served("GET /ring_devices"));
        // Screens.texts walks visible views depth-first, so this is on-screen order: a location
        // header, then each device name followed by its status, and the help footer last.
        assertEquals(Arrays.asList("Home", "Back Door", "Motion alerts off", "Driveway", "Motion alerts off", "Front Door", "Online",
                "Lake Cabin", "Cabin Door", "Live view pending", "Garden", "Offline", "Living Room", "Encrypted", "Need help?"),
                Screens.texts(Screens.list(activity)));
        TextView offline = findStatus(activity, "Garden");
        // Colors are compared as resolved ints, so a theme change to the color resources keeps the
        // test valid.
        assertEquals(activity.getColor(R.color.safe_negative_base), offline.getCurrentTextColor());
        assertEquals(activity.getColor(R.color.safe_positive_base), findStatus(activity, "Front Door").getCurrentTextColor());
        // The live-view button is dimmed where live view cannot open.
        assertEquals(0.35f, Screens.find(Screens.row(activity, "Garden"), RoundButton.class).getAlpha(), 0.001f);
        assertEquals(1f, Screens.find(Screens.row(activity, "Front Door"), RoundButton.class).getAlpha(), 0.001f);
    }

    /** A device whose motion_zones come as a zone list is listed as any other. */
    @Test
    public void aDeviceWithAZoneListIsListed() throws Exception {
        com.google.gson.JsonArray zones = new com.google.gson.JsonArray();
        // Device 1001 gets motion_zones as the JSON array [1,1,0] in place of its stored value.
        zones.add(1);
        zones.add(1);
        zones.add(0);
        HostApp.backend.state().devices.get(1001L).settings.add("motion_zones", zones);
        MainActivity activity = Screens.start();
        assertEquals("Online", findStatus(activity, "Front Door").getText().toString());
    }

    /** After login the first list (only the help footer) gives way to the fetched one, which opens at its top. */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void aListLongerThanTheScreenOpensAtItsTop() throws Exception {
        // The method-level qualifiers override the class ones and give a short screen, so the
        // fetched list is longer than the viewport.
        MainActivity activity = Screens.start();
        // The message is computed before the wait and shows the texts as they were at the start.
        // The wait is up to 3 s for the first visible text to be the first location header.
        assertTrue(Screens.texts(Screens.list(activity)).toString(),
                Screens.await(() -> Screens.texts(Screens.list(activity)).get(0).equals("Home"), 3000));
    }

    /**
     * Only the row's direct children are scanned. The status is taken as the first TextView whose
     * text differs from the device name, and an AssertionError naming the device is thrown when
     * there is none.
     */
    private static TextView findStatus(MainActivity activity, String device) {
        android.view.ViewGroup row = Screens.row(activity, device);
        for (int i = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i) instanceof TextView && !((TextView) row.getChildAt(i)).getText().toString().equals(device)) {
                return (TextView) row.getChildAt(i);
            }
        }
        throw new AssertionError(device);
    }

    /**
     * Calls the layout's refresh listener directly, read from its private mListener field, as a
     * completed pull gesture would. This depends on that field name in SwipeRefreshLayout.
     */
    private static void pull(MainActivity activity) throws Exception {
        SwipeRefreshLayout swipe = Screens.find(activity.getWindow().getDecorView(), SwipeRefreshLayout.class);
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        Screens.await(() -> false, 300);
    }

    @Test
    public void pullingFetchesAgainWhileAFreshListIsNotFetched() throws Exception {
        MainActivity activity = Screens.start();
        pull(activity);
        // The pull gives the second list fetch.
        assertTrue(Screens.await(() -> Screens.served("GET /ring_devices") == 2));
        DevicesViewModel model = Screens.fragment(activity, DevicesFragment.class).getViewModel();
        // A non-forced refresh while every cached entry is fresh makes no request, which the 500
        // ms pause then confirms.
        model.refreshDevices(false);
        Screens.await(() -> false, 500);
        assertEquals(2, Screens.served("GET /ring_devices"));
        // One entry older than 30 s makes the list stale.
        Map.Entry<Long, Timestamped<Device>> entry = model.deviceManager.cachedDevices.entrySet().iterator().next();
        // Replaces the first cached entry with the same device stamped 31 s ago, just past the 30
        // s limit.
        model.deviceManager.cachedDevices.put(entry.getKey(), new Timestamped<>(Instant.now().minusSeconds(31), entry.getValue().getValue()));
        model.refreshDevices(false);
        assertTrue(Screens.await(() -> Screens.served("GET /ring_devices") == 3));
    }

    @Test
    public void anUnreachableBackendShowsThePhoneOfflineMessage() throws Exception {
        MainActivity activity = Screens.start();
        // The list is already loaded when the backend stops, so only the refresh fails.
        HostApp.backend.stop();
        pull(activity);
        DevicesFragment fragment = Screens.fragment(activity, DevicesFragment.class);
        // Waits up to 30 s for a dialog text with this prefix.
        assertTrue(Screens.await(() -> Screens.dialogTexts(fragment).stream().anyMatch(t -> t.startsWith("Connect your "))));
        // The list stays as it was.
        assertTrue(Screens.texts(Screens.list(activity)).contains("Front Door"));
    }
}
