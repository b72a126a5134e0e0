/*
 * RxJava Action that schedules a one-time RegisterDeviceWorker job through WorkManager, using the
 * application instance as context; TfaPresenter runs it when a login stream completes.
 */
package app.tfa.presenter;

import androidx.work.ExistingWorkPolicy;

import com.quarolor.answer.app.App;
import com.quarolor.answer.data.push.RegisterDeviceWorker;

import app.logging.Logger2;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import kotlin.jvm.internal.Intrinsics;

public final class RegisterDeviceEnqueuer implements io.reactivex.functions.Action {
    public static final RegisterDeviceEnqueuer INSTANCE = new RegisterDeviceEnqueuer();

    @Override // io.reactivex.functions.Action
    public final void run() {
        App appContext = App.instance;
        // The application instance must already exist; a null instance fails this check before any
        // work is scheduled.
        Intrinsics.checkNotNullExpressionValue(appContext, "App.getInstance()");
        Intrinsics.checkNotNullParameter(appContext, "context");
        Logger2.info("RegisterDeviceWorker", "startWork");
        OneTimeWorkRequest oneTimeRequest = new OneTimeWorkRequest.Builder(RegisterDeviceWorker.class).build();
        Intrinsics.checkNotNullExpressionValue(oneTimeRequest, "OneTimeWorkRequestBuilde\u2026erDeviceWorker>().build()");
        WorkManager workManager = WorkManager.getInstance(appContext);
        // Unique work named RegisterDevice with REPLACE cancels any unfinished job of that name,
        // so repeated logins leave only the latest registration queued.
        workManager.enqueueUniqueWork("RegisterDevice", ExistingWorkPolicy.REPLACE, oneTimeRequest);
    }
}
