/*
 * Robolectric tests that drive MainActivity through ShellRun and check where each routing entry
 * point lands. Each test starts the app from its launcher and usually logs in, then calls
 * onNavigate with a LoginState, navigateTo with a DashboardAction, navigate with a
 * SettingsDestination, or onActivityResult. The result is read either as the top fragment of the
 * support fragment manager or as the next intent recorded by the ShadowActivity. Fragment swaps
 * are committed through the main looper, so the looper is idled before the top fragment is read;
 * intents to other activities are recorded at once and need no idle. The last test feeds a network
 * to the registered connectivity callbacks, changes the configuration and reads the analytics
 * event back from ShellRun.memoryLog.
 */
package com.quarolor.answer.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;
import androidx.work.WorkManager;
import app.device.settings.SettingsFragment;
import app.devices.dashboard.DashboardAction;
import app.devices.dashboard.DevicesFragment;
import app.devices.dashboard.Screens;
import app.feedback.butterbar.ButterBarFragment;
import app.login.LoginFragment;
import app.tfa.TfaLoginInfo;
import app.ui.LoginState;
import app.welcome.WelcomeFragment2;
import com.quarolor.answer.HostApp;
import com.quarolor.answer.R;
import com.quarolor.answer.device.settings.SettingsDestination;
import com.quarolor.answer.presentation.WebViewActivity;
import com.quarolor.answer.presentation.help.HelpActivity;
import com.quarolor.answer.presentation.main.MainActivity;
import com.quarolor.answer.presentation.tfa.TfaActivity;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** MainActivity: routing by login state, dashboard actions, settings destinations, activity results, theme analytics. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class MainRoutingTest {

    @Test
    public void welcomeFirstThenTheDeviceListOnTheNextStart() throws Exception {
        // On a fresh install the launcher chain ends on the welcome fragment, and that screen
        // hides the action bar.
        MainActivity main = ShellRun.startApp();
        assertTrue(ShellRun.top(main) instanceof WelcomeFragment2);
        assertFalse(main.getSupportActionBar().isShowing());
        // Startup must have enqueued the unique work "UpdateSSLProvider"; get() blocks on the
        // future, and a non-empty list means it was enqueued at least once.
        assertFalse(WorkManager.getInstance(main).getWorkInfosForUniqueWork("UpdateSSLProvider").get().isEmpty());
        main.findViewById(R.id.login).performClick();
        // The click only schedules the fragment transaction; without idling the looper, top()
        // would still return the welcome fragment.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShellRun.top(main) instanceof LoginFragment);
        assertTrue(main.getSupportActionBar().isShowing());
        // Back returns to the welcome screen, which is where ShellRun.logIn starts, because it
        // clicks R.id.login itself.
        main.onBackPressed();
        ShellRun.logIn(main);
        assertEquals(main.getString(R.string.devices_title), main.getSupportActionBar().getTitle());

        // The welcome screen was seen: the next start goes straight to the device list.
        MainActivity next = ShellRun.startApp();
        // The second start runs in the same test, so the stored state from the first start carries
        // over and the welcome is skipped.
        assertTrue(ShellRun.top(next) instanceof DevicesFragment);
        assertEquals(next.getString(R.string.devices_title), next.getSupportActionBar().getTitle());
    }

    @Test
    public void loginStatesOpenTheirScreens() throws Exception {
        MainActivity main = ShellRun.startApp();
        ShellRun.logIn(main);
        ShadowActivity shadow = shadowOf(main);

        // TfaRequired does not push a fragment: it starts TfaActivity for a result, carrying the
        // login info.
        main.onNavigate(new LoginState.TfaRequired(new TfaLoginInfo("owner@example.com", "pw", "+1555", null, null, 30, false)), null);
        ShadowActivity.IntentForResult tfa = shadow.getNextStartedActivityForResult();
        assertEquals(TfaActivity.class.getName(), tfa.intent.getComponent().getClassName());
        // The request code is pinned because receiveResult below routes the result back to
        // onActivityResult with this code; only a match sends RESULT_OK to the device list.
        assertEquals(1002, tfa.requestCode);
        shadow.receiveResult(tfa.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShellRun.top(main) instanceof DevicesFragment);

        // Cancelled replaces the top fragment with SettingsFragment and retitles the action bar,
        // so an idle is needed before reading either.
        main.onNavigate(LoginState.Cancelled.INSTANCE, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShellRun.top(main) instanceof SettingsFragment);
        assertEquals(main.getString(R.string.devices_settings), main.getSupportActionBar().getTitle());

        // Timeout and Offline start system settings screens with plain startActivity, so no result
        // comes back and nothing on the app's own stack changes.
        main.onNavigate(LoginState.Timeout.INSTANCE, null);
        assertEquals("android.settings.WIRELESS_SETTINGS", shadow.getNextStartedActivity().getAction());
        main.onNavigate(new LoginState.Offline(), null);
        Intent notifications = shadow.getNextStartedActivity();
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", notifications.getAction());
        // The package extra makes the system page show this app's notification settings rather
        // than a general list.
        assertEquals(main.getPackageName(), notifications.getStringExtra("android.provider.extra.APP_PACKAGE"));
        // The main app is not installed here: its pages go to its store listing.
        main.onNavigate(LoginState.Unknown.INSTANCE, null);
        assertEquals(Uri.parse("market://details?id=com.ringapp"), shadow.getNextStartedActivity().getData());
    }

    @Test
    public void dashboardActionsAndSettingsDestinations() throws Exception {
        MainActivity main = ShellRun.startApp();
        ShellRun.logIn(main);
        ShadowActivity shadow = shadowOf(main);

        // Each DashboardAction maps to an outgoing intent, read in the order it was started;
        // HelpRequested opens HelpActivity.
        main.navigateTo(DashboardAction.HelpRequested.instance);
        assertEquals(HelpActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        main.navigateTo(DashboardAction.CloseRequested.instance);
        Intent web = shadow.getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // WebViewActivity takes its page from the "URI" parcelable extra and its title from
        // "TITLE"; both come from resources, so the test compares them with the resolved strings.
        assertEquals(Uri.parse(main.getString(R.string.feedback_webview_url)), web.getParcelableExtra("URI"));
        assertEquals(main.getString(R.string.app_feedback_title), web.getStringExtra("TITLE"));
        main.navigateTo(DashboardAction.BackRequested.instance);
        // BackRequested opens the store listing for this app's own package, unlike the Unknown
        // login state above.
        assertEquals(Uri.parse("market://details?id=com.quarolor.answer"), shadow.getNextStartedActivity().getData());
        main.navigateTo(DashboardAction.ResetRequested.instance);
        ShadowActivity.IntentForResult details = shadow.getNextStartedActivityForResult();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", details.intent.getAction());
        // ResetRequested starts the app-details settings for a result with code 1777; the
        // onboarding-settings check below runs off the result that carries this code.
        assertEquals(1777, details.requestCode);
        // Back from the app's settings: the device list checks its onboarding settings and offers them.
        assertFalse(Screens.dialogTexts(ShellRun.top(main)).contains(main.getString(R.string.settings_dialog_title)));
        // Even a cancelled result, which is what the system settings page returns, starts the
        // check.
        shadow.receiveResult(details.intent, Activity.RESULT_CANCELED, null);
        // The dialog appears only after the check completes, so the test polls with waitFor rather
        // than idling once.
        ShellRun.waitFor("the settings dialog", () -> Screens.dialogTexts(ShellRun.top(main)).contains(main.getString(R.string.settings_dialog_title)));
        main.navigateTo(DashboardAction.RefreshRequested.instance);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShellRun.top(main) instanceof SettingsFragment);

        // The settings destinations reuse the dashboard intents: Help matches HelpRequested and
        // PhoneWifiSettings matches Timeout, while Welcome pushes WelcomeFragment2 again and so
        // needs an idle.
        main.navigate(SettingsDestination.Help);
        assertEquals(HelpActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        main.navigate(SettingsDestination.PhoneWifiSettings);
        assertEquals("android.settings.WIRELESS_SETTINGS", shadow.getNextStartedActivity().getAction());
        main.navigate(SettingsDestination.Welcome);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShellRun.top(main) instanceof WelcomeFragment2);
    }

    @Test
    public void aFeedbackOptOutShowsTheReminder() throws Exception {
        MainActivity main = ShellRun.startApp();
        // onActivityResult is called directly, with request code 7747 and an "opted_out" flag; the
        // opt-out shows a butter bar even though the result is RESULT_CANCELED.
        main.onActivityResult(7747, Activity.RESULT_CANCELED, new Intent().putExtra("opted_out", true));
        shadowOf(Looper.getMainLooper()).idle();
        // The butter bar need not be the top fragment, so all fragments are searched; if none is
        // found, orElseThrow fails the test.
        ButterBarFragment bar = (ButterBarFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ButterBarFragment).findFirst().orElseThrow(AssertionError::new);
        assertTrue(Screens.texts(bar.getView()).contains(main.getString(R.string.feedback_reminder_title)));
    }

    /** A theme change is reported as an analytics event carrying the connection the app's monitor has heard of. */
    @Test
    public void theThemeIsReportedWithTheConnection() throws Exception {
        MainActivity main = ShellRun.startApp();
        ConnectivityManager manager = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = ShadowNetwork.newInstance(7);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        // getNetworkCallbacks returns only the callbacks registered so far, so the app's
        // connectivity monitor must have registered during startApp; each callback hears
        // onAvailable before onCapabilitiesChanged, in the order the system reports them.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(manager).getNetworkCallbacks()) {
            callback.onAvailable(network);
            callback.onCapabilitiesChanged(network, wifi);
        }

        // Copying the current configuration keeps every other field as it is, so only uiMode
        // differs.
        Configuration night = new Configuration(main.getResources().getConfiguration());
        night.uiMode = Configuration.UI_MODE_NIGHT_YES | Configuration.UI_MODE_TYPE_NORMAL;
        // The event is taken as the last log line, so nothing may log between this call and
        // memoryLog.
        main.onConfigurationChanged(night);
        List<String> log = ShellRun.memoryLog();
        String event = log.get(log.size() - 1);
        assertTrue(event, event.startsWith("ANALYTICS AnalyticsServices event"));
        // ShellRun formats each line as "LEVEL tag message json", so the JSON payload starts at
        // the first '{'.
        JSONObject json = new JSONObject(event.substring(event.indexOf('{')));
        assertEquals("UI Theme", json.getJSONObject("id_tag").getString("event"));
        assertEquals("DARK", json.getJSONObject("id_tag").getJSONObject("props").getString("Theme"));
        // "WiFi" comes only from the TRANSPORT_WIFI capabilities fed to the callbacks above.
        assertEquals("WiFi", json.getJSONObject("metadata").getString("ConnectivityType"));
    }
}
