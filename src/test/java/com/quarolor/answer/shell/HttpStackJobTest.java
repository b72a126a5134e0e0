/*
 * Starts the app, logs in through ShellRun and inspects what the stub backend received. Two API
 * calls must carry the accept header, the bearer token and a non-empty Hardware_ID. The app must
 * then recover after every access token is expired on the server. The order of events is read from
 * the backend's request log, where each entry holds method, path and status.
 */
package com.quarolor.answer.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import app.devices.dashboard.DevicesFragment;
import app.storage.preferences.PreferenceStorage;
import app.ui.binding.DevicesBindingImpl;
import com.quarolor.answer.HostApp;
import com.quarolor.answer.presentation.main.MainActivity;
import com.sun.net.httpserver.Headers;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** HTTP stack, as the running app builds it: the app's headers and token on every API call, and a token refreshed once it expires. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class HttpStackJobTest {

    @Test
    public void apiCallsCarryTheAppHeadersAndAnExpiredTokenIsRefreshed() throws Exception {
        MainActivity main = ShellRun.startApp();
        ShellRun.logIn(main);
        // The token stored at login, which every call must carry until it is refreshed.
        String token = new PreferenceStorage(HostApp.instance).getOauth().getAccessToken();
        for (String call : new String[] {"GET /ring_devices", "POST /snapshots/timestamps"}) {
            // Calls go out asynchronously, so the test waits until the backend has seen each one.
            ShellRun.waitFor(call, () -> HostApp.backend.lastHeaders(call) != null);
            Headers headers = HostApp.backend.lastHeaders(call);
            assertEquals(call, "application.vnd.api.v11+json", headers.getFirst("accept"));
            assertEquals(call, "Bearer " + token, headers.getFirst("Authorization"));
            assertTrue(call, headers.getFirst("Hardware_ID") != null && !headers.getFirst("Hardware_ID").isEmpty());
        }

        // The access token expires; the user pulls the list down.
        HostApp.backend.state().expireAccessTokens();
        ((DevicesBindingImpl) ((DevicesFragment) ShellRun.top(main)).getBinding()).refreshListener.onRefresh();
        ShellRun.waitFor("the repeated request", () -> {
            List<String> requests = HostApp.backend.requestLog();
            int refused = requests.indexOf("GET /devices/v1/locations 401");
            // Done once a GET /ring_devices 200 appears after the first refused locations call,
            // that is, once the refresh has got past the retry.
            return refused >= 0 && requests.lastIndexOf("GET /ring_devices 200") > refused;
        });
        List<String> log = HostApp.backend.requestLog();
        // The first call of the refresh was refused, the token refreshed and the call repeated.
        int refused = log.indexOf("GET /devices/v1/locations 401");
        // Only entries after the 401 are searched, so a token request made at login does not
        // count. For example, with the 401 at index 10, after starts at index 11.
        List<String> after = log.subList(refused + 1, log.size());
        int refresh = after.indexOf("POST /oauth/token 200");
        assertTrue(log.toString(), refresh >= 0 && after.subList(refresh, after.size()).contains("GET /devices/v1/locations 200"));
        String refreshed = new PreferenceStorage(HostApp.instance).getOauth().getAccessToken();
        assertNotEquals(token, refreshed);
        // The later device call must carry the new token, which shows the stored token was updated
        // before that call was sent.
        assertEquals("Bearer " + refreshed, HostApp.backend.lastHeaders("GET /ring_devices").getFirst("Authorization"));
    }
}
