/*
 * A WorkManager factory that builds UpdateUserWorker with the session storage and backend it
 * holds, which WorkManager's default reflective factory cannot supply, since it passes only the
 * context and the parameters.
 */
package app.backend.auth;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.quarolor.answer.data.backend.UpdateUserWorker;

import app.session.SessionBackend;
import app.session.SessionStorage;

import androidx.work.WorkerFactory;

public final class UpdateUserWorkerFactory extends WorkerFactory {
    public final SessionStorage storage;
    public final SessionBackend backend;

    public UpdateUserWorkerFactory(SessionStorage storage, SessionBackend backend) {
        this.storage = storage;
        this.backend = backend;
    }

    @Override
    public ListenableWorker createWorker(Context appContext, String workerClassName, WorkerParameters workerParameters) {
        // Names are compared exactly; any other worker class gets null, which tells WorkManager to
        // fall back to its default factory.
        return kotlin.jvm.internal.Intrinsics.areEqual(workerClassName, UpdateUserWorker.class.getName()) ?
                new UpdateUserWorker(appContext, workerParameters, storage, backend) : null;
    }
}
