package com.quarolor.answer.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import androidx.work.WorkManager;
import app.devices.dashboard.DevicesFragment;
import app.storage.preferences.PreferenceStorage;
import app.ui.binding.DevicesBindingImpl;
import app.welcome.WelcomeFragment2;
import com.quarolor.answer.HostApp;
import com.quarolor.answer.presentation.main.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Startup/cleanup task: when the server has ended the session, the app clears it, unregisters the device and restarts on the welcome. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class SessionEndedTest {

    @Test
    public void aRefusedRefreshClearsTheSessionAndRestartsOnTheWelcome() throws Exception {
        MainActivity main = ShellRun.startApp();
        ShellRun.logIn(main);
        // The server ends the session: the access token expires and the refresh token is no longer honoured.
        synchronized (HostApp.backend.state()) {
            HostApp.backend.state().refreshTokens.clear();
            HostApp.backend.state().expireAccessTokens();
        }

        ((DevicesBindingImpl) ((DevicesFragment) ShellRun.top(main)).getBinding()).refreshListener.onRefresh();
        // A one-element array lets the polling lambda store the intent it finds.
        Intent[] restart = new Intent[1];
        ShellRun.waitFor("the restart", () -> {
            // (the microphone request the device list made before is passed over)
            for (Intent next; restart[0] == null && (next = shadowOf(HostApp.instance).getNextStartedActivity()) != null; ) {
                restart[0] = next.getComponent() != null ? next : null;
            }
            return restart[0] != null;
        });
        assertEquals(MainActivity.class.getName(), restart[0].getComponent().getClassName());
        // Masking with the two flags checks that both are set, whatever other flags the intent
        // carries.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                restart[0].getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        assertNull(new PreferenceStorage(HostApp.instance).getOauth());
        assertFalse(WorkManager.getInstance(HostApp.instance).getWorkInfosForUniqueWork("UnregisterDevice").get().isEmpty());

        // The restarted app has no session: it opens on the welcome, and logging in from there reaches the list.
        MainActivity restarted = (MainActivity) HostApp.launch(restart[0]);
        // The restarted activity has no session, so it must route to the welcome fragment; the
        // test polls because that routing completes after launch.
        ShellRun.waitFor("the welcome", () -> ShellRun.top(restarted) instanceof WelcomeFragment2);
        // Logging in again shows that the cleanup left the app able to reach the device list.
        ShellRun.logIn(restarted);
    }
}
