package app.ui.binding;

import static app.devices.dashboard.Screens.await;
import static app.devices.dashboard.Screens.find;
import static app.devices.dashboard.Screens.fragment;
import static app.devices.dashboard.Screens.served;
import static app.devices.dashboard.Screens.textView;
import static app.devices.dashboard.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.SparseIntArray;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import app.device.settings.SettingsFragment;
import app.devices.dashboard.DevicesFragment;
import app.devices.dashboard.Screens;
import app.ui.dialog.confirm.ConfigDialogFragment;
import com.quarolor.android.safe.textfield.CodeEditText;
import com.quarolor.android.safe.actionsheet.ActionSheetFragment;
import com.quarolor.answer.R;
import com.quarolor.answer.HostApp;
import com.quarolor.answer.app.App;
import java.lang.reflect.Field;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The kit's parts the screens rest on: the device and settings screens from the app's start as the owner uses them, and the rules under them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class KitJobsTest {

    /** The code field (the two-factor screen's) takes only the digits of the part of a source it is given. */
    @Test
    public void codeFieldKeepsOnlyDigitsOfTheGivenRange() {
        // null attributes build the field with defaults, and the theme wrapper supplies the app
        // theme its styles need.
        CodeEditText field = new CodeEditText(new ContextThemeWrapper(App.instance, R.style.AppTheme), null);
        // replace with a source range inserts only chars 2 to 4 of "ab12", which is "12", at
        // position 0, so the text becomes "12".
        field.getText().replace(0, 0, "ab12", 2, 4);
        assertEquals("12", field.getText().toString());
        // Here the range of "34xy" is "xy". It has no digits, so nothing is inserted, even though
        // the source's digits lie just outside the range.
        field.getText().replace(2, 2, "34xy", 2, 4);
        assertEquals("12", field.getText().toString());
    }

    /** Every layout the app's mapper names inflates, in the app theme, into a binding the root view leads back to. */
    @Test
    public void everyMapperLayoutInflatesIntoItsBinding() {
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(App.instance, R.style.AppTheme));
        // The keys of layoutTypes are layout resource ids. The count is pinned at 21, so adding or
        // removing a bound layout fails this test until the number is changed.
        SparseIntArray layouts = com.quarolor.answer.DataBinderMapperImpl.layoutTypes;
        assertEquals(21, layouts.size());
        for (int i = 0; i < layouts.size(); i++) {
            // The resource entry name is used as each assertion's message, so a failure names the
            // layout that broke.
            String name = App.instance.getResources().getResourceEntryName(layouts.keyAt(i));
            // The layout is inflated with no parent and not attached, so only the layout and its
            // binding class are exercised.
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, layouts.keyAt(i), null, false);
            assertNotNull(name, binding);
            // getBinding on the root must return the very same object, which shows the binding
            // tagged itself onto its root view.
            assertEquals(name, binding, DataBindingUtil.getBinding(binding.getRoot()));
        }
    }

    /** The device list inflates through the app's mapper into its binding, and a pull reaches the view model. */
    @Test
    public void deviceListBindsThroughTheMapperAndPullToRefreshReloads() throws Exception {
        FragmentActivity activity = Screens.start();
        assertTrue(await(() -> texts(activity).contains("Front Door")));
        Fragment devices = fragment(activity, DevicesFragment.class);
        assertNotNull(devices);
        ViewDataBinding binding = DataBindingUtil.getBinding(devices.getView());
        // On a wrong type, the message prints the binding that was actually found.
        assertTrue(String.valueOf(binding), binding instanceof DevicesBindingImpl);

        // Records the device-list request count before the pull, so that only a new request can
        // pass the check below.
        long loads = served("GET /ring_devices");
        SwipeRefreshLayout refresh = find(activity.getWindow().getDecorView(), SwipeRefreshLayout.class);
        assertNotNull(refresh);
        // what the layout calls when the user lets go of a pull past its threshold
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        // mListener is private, so reflection reads it. Calling its onRefresh directly skips
        // simulating the drag gesture.
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        // The count must rise above the value taken before the pull, which proves the refresh led
        // to a fresh device-list request.
        assertTrue(await(() -> served("GET /ring_devices") > loads));
    }

    /**
     * Snoozing motion alerts in the settings: the action sheet's choice reaches the settings screen, which asks the
     * backend, and the snackbar telling so shows and goes again.
     */
    @Test
    public void actionSheetChoiceReachesTheSettingsScreen() throws Exception {
        Fragment settings = openSettings();
        ActionPanelBinding row = deviceRow(settings, "Front Door");
        // Precondition: the row's first toggle starts checked, and clicking it is what opens the
        // action sheet.
        assertTrue(row.firstButton.isChecked());
        row.firstButton.performClick();
        // Waits both for the sheet fragment to be attached and for its dialog to be created,
        // because the options list lives inside that dialog.
        assertTrue(await(() -> fragment(settings, ActionSheetFragment.class) != null && fragment(settings, ActionSheetFragment.class).getDialog() != null));
        ActionSheetFragment sheet = fragment(settings, ActionSheetFragment.class);
        RecyclerView options = sheet.getDialog().findViewById(R.id.recyclerView);
        assertTrue(await(() -> options.getChildCount() > 0));
        // Picks the first option. Which snooze length it stands for is not asserted; only that
        // some future end time is recorded.
        options.getChildAt(0).performClick();
        assertTrue(await(() -> served("POST /doorbots/1001/motion_snooze") == 1));
        assertTrue(HostApp.backend.state().devices.get(1001L).snoozeUntilMs > System.currentTimeMillis());
        // The sheet must close itself after the choice.
        assertTrue(await(() -> fragment(settings, ActionSheetFragment.class) == null));
        // Formats the success text with an empty second argument and matches it by prefix, so
        // whatever the shown text holds in that place does not matter.
        String told = settings.getString(R.string.motion_alerts_snoozed_success, "Front Door", "");
        View screen = settings.requireActivity().getWindow().getDecorView();
        assertTrue(await(() -> texts(screen).stream().anyMatch(t -> t.startsWith(told))));
        // Advances the main looper's clock by seven seconds so that the snackbar's timed dismissal
        // runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertTrue(await(() -> texts(screen).stream().noneMatch(t -> t.startsWith(told))));
    }

    /** Logging out from the settings: the confirm dialog's primary button reaches the settings screen's onConfirm. */
    @Test
    public void confirmDialogPrimaryButtonLogsOut() throws Exception {
        Fragment settings = openSettings();
        RecyclerView list = find(settings.getView(), RecyclerView.class);
        // The logout footer is the adapter's last item. A RecyclerView holds views only for rows
        // near the screen, so it must be scrolled into reach before textView can find it.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        String logOut = settings.getString(R.string.settings_footer_logout);
        assertTrue(await(() -> textView(list, logOut) != null));
        textView(list, logOut).performClick();
        assertTrue(await(() -> fragment(settings, ConfigDialogFragment.class) != null && fragment(settings, ConfigDialogFragment.class).getDialog() != null));
        View window = fragment(settings, ConfigDialogFragment.class).getDialog().getWindow().getDecorView();
        assertNotNull(textView(window, settings.getString(R.string.settings_log_out_dialog_title)));
        // Clicks the dialog's primary button directly. The logout is then confirmed by the session
        // manager no longer holding an OAuth token.
        window.findViewById(R.id.btnPrimary).performClick();
        assertTrue(await(() -> !App.instance.sessionManager.hasOauth()));
    }

    /**
     * Opens the settings screen from a fresh start by way of the settings menu item. It returns
     * only once the fragment has a view and the "Front Door" row is bound, so callers can act on
     * that row at once.
     */
    static Fragment openSettings() throws Exception {
        FragmentActivity activity = Screens.start();
        assertTrue(await(() -> texts(activity).contains("Front Door")));
        assertTrue(shadowOf(activity).clickMenuItem(R.id.settings));
        assertTrue(await(() -> {
            SettingsFragment settings = fragment(activity, SettingsFragment.class);
            return settings != null && settings.getView() != null && deviceRow(settings, "Front Door") != null;
        }));
        return fragment(activity, SettingsFragment.class);
    }

    /**
     * Searches only the list's attached children, so it returns null for a row that is scrolled
     * off. It matches by title text, using contentEquals because the title is a CharSequence.
     */
    static ActionPanelBinding deviceRow(Fragment settings, String name) {
        RecyclerView list = find(settings.getView(), RecyclerView.class);
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewDataBinding binding = DataBindingUtil.getBinding(list.getChildAt(i));
            if (binding instanceof ActionPanelBinding && name.contentEquals(((ActionPanelBinding) binding).titleView.getText())) {
                return (ActionPanelBinding) binding;
            }
        }
        return null;
    }
}
