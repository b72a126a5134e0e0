/*
 * WorkManager factory that builds RegisterDeviceWorker with the injected storage, backend and push
 * manager; this is the worker that FcmPushManager enqueues. For any other class name it returns
 * null, which WorkManager takes as a request to create the worker by its default means.
 */
package app.push.notification;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;

import app.session.SessionBackend;
import app.session.SessionStorage;

import com.quarolor.answer.data.push.RegisterDeviceWorker;

import kotlin.jvm.internal.Intrinsics;

public final class RegisterDeviceWorkerFactory extends WorkerFactory {
    public final SessionBackend backend;
    public final PushManager pushManager;
    public final SessionStorage storage;

    public RegisterDeviceWorkerFactory(
            SessionStorage storage,
            SessionBackend backend,
            PushManager pushManager
    ) {
        super();
        Intrinsics.checkNotNullParameter(storage, "storage");
        Intrinsics.checkNotNullParameter(backend, "backend");
        Intrinsics.checkNotNullParameter(pushManager, "pushNotificationManager");
        this.storage = storage;
        this.backend = backend;
        this.pushManager = pushManager;
    }

    @Override
    public ListenableWorker createWorker(
            Context context,
            String str,
            WorkerParameters workerParameters
    ) {
        Intrinsics.checkNotNullParameter(context, "appContext");
        Intrinsics.checkNotNullParameter(str, "workerClassName");
        Intrinsics.checkNotNullParameter(workerParameters, "workerParameters");
        // Matches on the full class name from getName, so moving or renaming the worker class
        // keeps this check in step.
        if (Intrinsics.areEqual(str, RegisterDeviceWorker.class.getName())) {
            return new RegisterDeviceWorker(context, workerParameters, this.storage, this.backend, this.pushManager);
        }

        return null;
    }
}
