/*
 * Logs in through the login screen against the backend stub before each test, then expires every
 * access token on the backend and relaunches the app. The request log from that point on must
 * start with a call refused with 401, then a token request, then the same call again succeeding.
 * The stored access token must have changed and still belong to the same account.
 */
package app.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.fragment.app.FragmentActivity;
import app.devices.dashboard.DevicesFragment;
import app.devices.dashboard.Screens;
import app.login.AuthFlow;
import app.storage.preferences.PreferenceStorage;
import com.quarolor.answer.HostApp;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The session after log in: token refresh on a 401 (logout is SettingsJobTest's). */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class SessionJobTest {

    private FragmentActivity main;

    @Before
    public void logIn() throws Exception {
        AuthFlow.setCaptcha(false);
        main = AuthFlow.openLoginForm();
        AuthFlow.logIn(main, "owner@example.com", "password123");
        AuthFlow.waitFor("the device list", () -> Screens.fragment(main, DevicesFragment.class) != null);
        // Waiting for the devices request to succeed keeps the login's own calls out of the part
        // of the log this test reads.
        AuthFlow.waitFor("the devices", () -> AuthFlow.requested("GET /ring_devices 200"));
    }

    @Test
    public void anExpiredTokenIsRefreshedAndTheCallRetried() throws Exception {
        String before = new PreferenceStorage(HostApp.instance).getOauth().getAccessToken();
        HostApp.backend.state().expireAccessTokens();
        // Marks where this test's requests start in the shared log.
        int from = HostApp.backend.requestLog().size();
        // The user opens the app again later: the device list asks for the devices with the old token.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the intents the app started so far are not the launcher's
        }
        FragmentActivity again = (FragmentActivity) HostApp.launchApp();
        // The first call with the old token is refused, the token refreshed, and the same call made again.
        AuthFlow.waitFor("the retried call", () -> {
            List<String> log = HostApp.backend.requestLog().subList(from, HostApp.backend.requestLog().size());
            // Three entries are needed: the refused call, the token request and the retry.
            return !log.isEmpty() && log.get(0).endsWith(" 401") && log.size() >= 3;
        });
        List<String> log = HostApp.backend.requestLog().subList(from, from + 3);
        // Cuts the four characters " 401" to get method and path, so "GET /ring_devices 401"
        // becomes "GET /ring_devices".
        String call = log.get(0).substring(0, log.get(0).length() - 4);
        // The repeated call succeeds (200, or 204 for a call that answers with no body).
        assertEquals(List.of(call + " 401", "POST /oauth/token 200"), log.subList(0, 2));
        assertTrue(log.get(2), log.get(2).equals(call + " 200") || log.get(2).equals(call + " 204"));
        String after = new PreferenceStorage(HostApp.instance).getOauth().getAccessToken();
        assertNotEquals(before, after);
        // The refreshed token must map to account 101, the account the login used.
        assertEquals(101L, HostApp.backend.state().accountForAccessToken(after).id);
        assertNotNull(Screens.fragment(again, DevicesFragment.class));
    }
}
