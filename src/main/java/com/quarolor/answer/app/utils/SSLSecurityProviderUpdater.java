/*
 * doWork runs on WorkManager's background thread, which is why the blocking installIfNeeded call
 * can run inline here. It reports success once the provider is in place.
 */
package com.quarolor.answer.app.utils;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.android.gms.security.ProviderInstaller;

import app.logging.Logger2;

/**
 * Background work enqueued by MainActivity ("UpdateSSLProvider"): brings the device's security
 * provider up to date through Google Play services.
 */
public final class SSLSecurityProviderUpdater extends Worker {
    public SSLSecurityProviderUpdater(Context context, WorkerParameters workerParameters) {
        super(context, workerParameters);
    }

    @Override
    public Result doWork() {
        try {
            ProviderInstaller.installIfNeeded(getApplicationContext());
            return Result.success();
        } catch (Exception e) {
            Logger2.error("SSLSecurityProviderUpdater", "Security provider update failed", e);
            return Result.failure();
        }
    }
}
