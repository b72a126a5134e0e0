/*
 * Runs UpdateUserWorker through the real WorkManager of the host application and checks three
 * effects: exactly one profile request reaches the stub backend, the work ends SUCCEEDED, and the
 * session user's email becomes the profile's. The statics reset must happen before the first
 * WorkManager.getInstance, because getInstance reuses whichever instance is already cached.
 */
package com.quarolor.answer.data.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import app.devices.dashboard.Screens;
import com.quarolor.answer.HostApp;
import com.quarolor.answer.app.App;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Update user: the work, run by the app's WorkManager and its worker factory, reads the profile and stores the user. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class UpdateUserJobTest {

    @Test
    public void theStoredUserIsRefreshedFromTheProfile() throws Exception {
        Screens.storeSession();
        // WorkManager keeps its instance in statics: one made for an earlier test's App (in this JVM) would run the
        // work with that App's worker factory. Drop it, so this App's configuration makes the instance, as on a phone.
        for (String name : new String[]{"sDelegatedInstance", "sDefaultInstance"}) {
            java.lang.reflect.Field field = androidx.work.impl.WorkManagerImpl.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        OneTimeWorkRequest request = OneTimeWorkRequest.from(UpdateUserWorker.class);
        WorkManager.getInstance(App.instance).enqueue(request);
        long start = System.currentTimeMillis();
        // Waits up to 15000 ms for the request, then for a finished state. Finished also covers
        // FAILED and CANCELLED, which the next assertion separates from SUCCEEDED.
        assertTrue(Screens.await(() -> Screens.served("GET /profile") == 1, 15000));
        assertTrue(Screens.await(() -> finished(request), 15000));
        assertEquals(WorkInfo.State.SUCCEEDED, WorkManager.getInstance(App.instance).getWorkInfoById(request.getId()).get().getState());
        // Checked again after completion, so a retry that issued a second GET /profile would be
        // caught.
        assertEquals(1, Screens.served("GET /profile"));
        assertEquals("owner@example.com", App.instance.sessionManager.getUser().getEmail());
    }

    /**
     * Polled by Screens.await. getWorkInfoById returns a future, and its checked exceptions are
     * rethrown unchecked so a lambda can call this.
     */
    private static boolean finished(OneTimeWorkRequest request) {
        try {
            return WorkManager.getInstance(App.instance).getWorkInfoById(request.getId()).get().getState().isFinished();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
