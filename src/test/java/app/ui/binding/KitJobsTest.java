package app.ui.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import app.device.settings.SettingsFragment;
import app.ui.dialog.confirm.ConfigDialogFragment;
import com.quarolor.android.safe.textfield.CodeEditText;
import com.quarolor.android.safe.actionsheet.ActionSheetFragment;
import com.quarolor.answer.R;
import app.devices.dashboard.DevicesFragment;
import app.di2.ApiBackendProvider;
import app.di2.AppModule;
import app.di2.EnvironmentConfigProvider;
import app.di2.EnvironmentStorageProvider;
import app.di2.FcmStorageProvider;
import app.session.SessionBackend;
import app.session.SessionStorage;
import com.quarolor.answer.HostApp;
import com.quarolor.answer.app.App;
import com.quarolor.answer.domain.entity.Oauth;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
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
        CodeEditText field = new CodeEditText(new ContextThemeWrapper(App.instance, R.style.AppTheme), null);
        field.getText().replace(0, 0, "ab12", 2, 4);
        assertEquals("12", field.getText().toString());
        field.getText().replace(2, 2, "34xy", 2, 4);
        assertEquals("12", field.getText().toString());
    }

    /** Every layout the app's mapper names inflates, in the app theme, into a binding the root view leads back to. */
    @Test
    public void everyMapperLayoutInflatesIntoItsBinding() {
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(App.instance, R.style.AppTheme));
        SparseIntArray layouts = com.quarolor.answer.DataBinderMapperImpl.layoutTypes;
        assertEquals(21, layouts.size());
        for (int i = 0; i < layouts.size(); i++) {
            String name = App.instance.getResources().getResourceEntryName(layouts.keyAt(i));
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, layouts.keyAt(i), null, false);
            assertNotNull(name, binding);
            assertEquals(name, binding, DataBindingUtil.getBinding(binding.getRoot()));
        }
    }

    /** The device list inflates through the app's mapper into its binding, and a pull reaches the view model. */
    @Test
    public void deviceListBindsThroughTheMapperAndPullToRefreshReloads() throws Exception {
        Activity activity = startSignedIn();
        assertTrue(await(() -> texts(activity).contains("Front Door")));
        Fragment devices = current(activity);
        assertTrue(devices instanceof DevicesFragment);
        ViewDataBinding binding = DataBindingUtil.getBinding(devices.getView());
        assertTrue(String.valueOf(binding), binding instanceof DevicesBindingImpl);

        int loads = count("GET /ring_devices ");
        SwipeRefreshLayout refresh = find(activity.getWindow().getDecorView(), SwipeRefreshLayout.class);
        assertNotNull(refresh);
        // what the layout calls when the user lets go of a pull past its threshold
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        assertTrue(await(() -> count("GET /ring_devices ") > loads));
    }

    /**
     * Snoozing motion alerts in the settings: the action sheet's choice reaches the settings screen, which asks the
     * backend, and the snackbar telling so shows and goes again.
     */
    @Test
    public void actionSheetChoiceReachesTheSettingsScreen() throws Exception {
        Fragment settings = openSettings();
        ActionPanelBinding row = deviceRow(settings, "Front Door");
        assertTrue(row.firstButton.isChecked());
        row.firstButton.performClick();
        assertTrue(await(() -> sheet(settings) != null && sheet(settings).getDialog() != null));
        ActionSheetFragment sheet = sheet(settings);
        RecyclerView options = sheet.getDialog().findViewById(R.id.recyclerView);
        assertTrue(await(() -> options.getChildCount() > 0));
        options.getChildAt(0).performClick();
        assertTrue(await(() -> count("POST /doorbots/1001/motion_snooze ") == 1));
        assertTrue(HostApp.backend.state().devices.get(1001L).snoozeUntilMs > System.currentTimeMillis());
        assertTrue(await(() -> sheet(settings) == null));
        String told = settings.getString(R.string.motion_alerts_snoozed_success, "Front Door", "");
        View screen = settings.requireActivity().getWindow().getDecorView();
        assertTrue(await(() -> texts(screen).stream().anyMatch(t -> t.startsWith(told))));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertTrue(await(() -> texts(screen).stream().noneMatch(t -> t.startsWith(told))));
    }

    /** Logging out from the settings: the confirm dialog's primary button reaches the settings screen's onConfirm. */
    @Test
    public void confirmDialogPrimaryButtonLogsOut() throws Exception {
        Fragment settings = openSettings();
        RecyclerView list = find(settings.getView(), RecyclerView.class);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        String logOut = settings.getString(R.string.settings_footer_logout);
        assertTrue(await(() -> textView(list, logOut) != null));
        textView(list, logOut).performClick();
        assertTrue(await(() -> dialog(settings) != null && dialog(settings).getDialog() != null));
        View window = dialog(settings).getDialog().getWindow().getDecorView();
        assertNotNull(textView(window, settings.getString(R.string.settings_log_out_dialog_title)));
        window.findViewById(R.id.btnPrimary).performClick();
        assertTrue(await(() -> !App.instance.sessionManager.hasOauth()));
    }

    static Fragment openSettings() throws Exception {
        Activity activity = startSignedIn();
        assertTrue(await(() -> texts(activity).contains("Front Door")));
        assertTrue(shadowOf(activity).clickMenuItem(R.id.settings));
        assertTrue(await(() -> current(activity) instanceof SettingsFragment
                && current(activity).getView() != null && deviceRow(current(activity), "Front Door") != null));
        return current(activity);
    }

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

    static ActionSheetFragment sheet(Fragment parent) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (f instanceof ActionSheetFragment) {
                return (ActionSheetFragment) f;
            }
        }
        return null;
    }

    static ConfigDialogFragment dialog(Fragment parent) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (f instanceof ConfigDialogFragment) {
                return (ConfigDialogFragment) f;
            }
        }
        return null;
    }

    static TextView textView(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = textView(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static Activity startSignedIn() throws Exception {
        App app = App.instance;
        AppModule module = new AppModule();
        SessionBackend backend = new ApiBackendProvider(module, () -> app,
                new EnvironmentConfigProvider(module, new EnvironmentStorageProvider(module, () -> app)),
                () -> app.sessionManager, new FcmStorageProvider(module, () -> app)).get();
        SessionStorage storage = app.sessionManager;
        Oauth oauth = backend.authenticate("owner@example.com", "password123", null, "push-token");
        storage.setOauth(oauth);
        storage.setUser(backend.login(oauth));
        storage.setOnboardingComplete(true);
        shadowOf(app).grantPermissions("android.permission.RECORD_AUDIO");
        return HostApp.launchApp();
    }

    static Fragment current(Activity activity) {
        List<Fragment> fragments = ((FragmentActivity) activity).getSupportFragmentManager().getFragments();
        return fragments.get(fragments.size() - 1);
    }

    static int count(String prefix) {
        int n = 0;
        for (String line : HostApp.backend.requestLog()) {
            if (line.startsWith(prefix)) {
                n++;
            }
        }
        return n;
    }

    static boolean await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(20);
        }
    }

    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
