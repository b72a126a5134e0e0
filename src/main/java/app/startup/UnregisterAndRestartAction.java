/*
 * Action that queues the device-unregister worker and then relaunches MainActivity as a fresh
 * task. StartupTask runs it once clearing the session has finished or failed.
 */
package app.startup;

import android.content.Intent;

import androidx.work.ExistingWorkPolicy;

import com.quarolor.answer.app.App;
import com.quarolor.answer.data.push.UnregisterDeviceWorker;
import com.quarolor.answer.presentation.main.MainActivity;

import androidx.work.OneTimeWorkRequest;
import androidx.work.impl.WorkManagerImpl;

import io.reactivex.functions.Action;

public final class UnregisterAndRestartAction implements Action {
    public final App $app;

    @Override
    public final void run() {
        App app = this.$app;
        // Unique work named UnregisterDevice with REPLACE: a pending or running request under that
        // name is cancelled and replaced, so repeated calls leave one unregister job.
        WorkManagerImpl.getInstance(app).enqueueUniqueWork("UnregisterDevice", ExistingWorkPolicy.REPLACE, OneTimeWorkRequest.from(UnregisterDeviceWorker.class));
        App app2 = this.$app;
        Intent intent = new Intent(app2, MainActivity.class);
        // This is needed to start from the
        // application context and clears the old task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        app2.startActivity(intent);
    }

    public UnregisterAndRestartAction(App app) {
        this.$app = app;
    }
}
