/*
 * Undoes registration on the device side by cancelling the unique "RegisterDevice" work and
 * removing "pn_token" from the "messaging" preferences, leaving "app_version" untouched; an
 * exception is retried while the run attempt count is below 10.
 */
package com.quarolor.answer.data.push;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.CancelWorkRunnable;

import app.logging.Logger2;

public final class UnregisterDeviceWorker extends Worker {
    public UnregisterDeviceWorker(Context context, WorkerParameters workerParameters) {
        super(context, workerParameters);
    }

    @Override
    public ListenableWorker.Result doWork() {
        ListenableWorker.Result result;
        try {
            Context context = getApplicationContext();
            Logger2.debug("RegisterDeviceWorker", "stopWork");
            WorkManagerImpl workManager = WorkManagerImpl.getInstance(context);
            // Cancels the unique "RegisterDevice" work on the work manager's executor
            CancelWorkRunnable cancelRunnable = CancelWorkRunnable.forName("RegisterDevice", workManager, true);
            // Cancellation is handed to a background thread, so Success can be returned before the
            // cancel has finished.
            workManager.getWorkTaskExecutor().executeOnBackgroundThread(cancelRunnable);
            Context appContext = getApplicationContext();
            // With the token gone, the next RegisterDeviceWorker run sees the token as changed and
            // registers again even when app_version is 107.
            appContext.getSharedPreferences("messaging", Context.MODE_PRIVATE).edit().remove("pn_token").apply();
            result = new ListenableWorker.Result.Success();
        } catch (Exception ex) {
            if (getRunAttemptCount() < 10) {
                result = new ListenableWorker.Result.Retry();
            } else {
                result = new ListenableWorker.Result.Failure();
            }
        }

        return result;
    }
}
