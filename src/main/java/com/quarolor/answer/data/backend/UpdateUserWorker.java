/*
 * Background WorkManager job that refreshes the stored user from the backend. It fails at once
 * when storage holds no user. Otherwise it fetches the user with the stored OAuth data, saves the
 * result and reports success.
 */
package com.quarolor.answer.data.backend;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.quarolor.answer.domain.entity.User;

import app.session.SessionBackend;
import app.session.SessionStorage;

import kotlin.jvm.internal.Intrinsics;

public final class UpdateUserWorker extends Worker {
    public final SessionBackend backend;
    public final SessionStorage storage;

    public UpdateUserWorker(Context context, WorkerParameters workerParameters, SessionStorage sessionStorage, SessionBackend sessionBackend) {
        super(context, workerParameters);
        this.storage = sessionStorage;
        this.backend = sessionBackend;
    }

    @Override
    public ListenableWorker.Result doWork() {
        ListenableWorker.Result result;
        if (!this.storage.hasUser()) {
            ListenableWorker.Result.Failure failure = new ListenableWorker.Result.Failure();
            Intrinsics.checkNotNullExpressionValue(failure, "Result.failure()");
            return failure;
        }
        try {
            // The network call and the save are both inside the try, so an exception from either
            // leads to the retry decision below.
            User refreshUser = this.backend.refreshUser(this.storage.getOauth());
            this.storage.setUser(refreshUser);
            result = new ListenableWorker.Result.Success();
            Intrinsics.checkNotNullExpressionValue(result, "Result.success()");
            return result;
        } catch (Exception unused) {
            // Retry a few times before giving up
            if (getRunAttemptCount() < 3) {
                // getRunAttemptCount starts at 0, so runs 0, 1 and 2 retry and a failure on run 3
                // is final: four attempts in all.
                result = new ListenableWorker.Result.Retry();
            } else {
                result = new ListenableWorker.Result.Failure();
            }
            Intrinsics.checkNotNullExpressionValue(result, "if (runAttemptCount < 3)…t.failure()\n            }");
            return result;
        }
    }
}
