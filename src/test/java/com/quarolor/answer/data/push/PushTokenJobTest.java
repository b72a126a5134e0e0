/*
 * Exercises push-token registration against the host app's stub backend. PushJobs.newToken
 * schedules the unique RegisterDevice work. Its outcome is read from the messaging preferences
 * (app_version 107 and pn_token) and from the backend's request log and account state. The second
 * test checks that a new token for the same app version runs the work again but sends only one PUT
 * /device.
 */
package com.quarolor.answer.data.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import app.devices.dashboard.Screens;
import app.push.notification.PushJobs;
import com.google.firebase.iid.FirebaseInstanceId;
import com.quarolor.answer.HostApp;
import com.quarolor.answer.app.App;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** New token: FcmService -> "RegisterDevice" unique work -> RegisterDeviceWorker -> PUT device; unregistered on sign-out. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class PushTokenJobTest {

    /**
     * The preferences file the registration writes; mode 0 is MODE_PRIVATE.
     */
    private static SharedPreferences messaging() {
        return App.instance.getSharedPreferences("messaging", 0);
    }

    /**
     * Infos for the unique work of that name, blocking on the returned future.
     */
    private static List<WorkInfo> work(String name) throws Exception {
        return WorkManager.getInstance(App.instance).getWorkInfosForUniqueWork(name).get();
    }

    @Test
    public void aNewTokenIsRegisteredAndForgottenWhenTheSessionEnds() throws Exception {
        Screens.storeSession();
        PushJobs.newToken("issued");
        // The token that gets registered is Firebase's current one, not the string passed to
        // newToken.
        String token = FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken();

        assertTrue(Screens.await(() -> messaging().getInt("app_version", 0) == 107));
        assertEquals(token, messaging().getString("pn_token", null));
        assertTrue(HostApp.backend.requestLog().contains("PUT /device 204"));
        assertTrue(HostApp.backend.state().accounts.get(101L).hostDevices.toString().contains(token));

        // The app's failure path (App.handleFailure) clears the session and unregisters the device.
        App.instance.handleFailure();
        // Unregistration runs asynchronously, so the removal of pn_token is awaited rather than
        // asserted at once.
        assertTrue(Screens.await(() -> !messaging().contains("pn_token")));
    }

    @Test
    public void aTokenAlreadyRegisteredForThisVersionIsNotSentAgain() throws Exception {
        Screens.storeSession();
        PushJobs.newToken("issued");
        assertTrue(Screens.await(() -> messaging().getInt("app_version", 0) == 107));
        java.util.UUID first = work("RegisterDevice").get(0).getId();
        PushJobs.newToken("issued again");
        assertTrue(Screens.await(() -> {
            try {
                List<WorkInfo> infos = work("RegisterDevice");
                // A different id means the second newToken enqueued fresh work. Waiting for that
                // work to finish ensures any request it made is logged before the PUT count is
                // taken.
                return !infos.isEmpty() && !infos.get(0).getId().equals(first) && infos.get(0).getState().isFinished();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }));
        assertEquals(1, HostApp.backend.requestLog().stream().filter(l -> l.startsWith("PUT /device")).count());
    }
}
