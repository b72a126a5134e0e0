/*
 * Runs as a one-time WorkManager job that fetches the push token when a user session exists. It
 * registers the device with the backend unless that same token was already registered under app
 * version 107. The "messaging" preferences keep the last token under "pn_token" and the version
 * under "app_version", and UnregisterDeviceWorker clears that token and cancels work under the
 * same "RegisterDevice" name.
 */
package com.quarolor.answer.data.push;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.work.ExistingWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.Worker;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;

import app.logging.Logger2;
import app.logging.ThrowableInfo;
import app.push.notification.PushManager;
import app.session.SessionBackend;
import app.session.SessionStorage;

import com.quarolor.android.logger.Level;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;

/**
 * Registers the push token with the backend and saves it into shared prefs
 *
 */
public final class RegisterDeviceWorker extends Worker {
    /**
     * WorkManager's default factory only calls a (Context, WorkerParameters) constructor, so these
     * collaborators have to come from a custom worker factory that uses the five-argument
     * constructor.
     */
    public final SessionStorage storage;
    public final SessionBackend backend;
    public final PushManager pushNotificationManager;


    public RegisterDeviceWorker(Context context, WorkerParameters workerParameters, SessionStorage sessionStorage, SessionBackend sessionBackend, PushManager pushManager) {
        super(context, workerParameters);
        this.storage = sessionStorage;
        this.backend = sessionBackend;
        this.pushNotificationManager = pushManager;

    }

    /**
     * REPLACE cancels any pending or running "RegisterDevice" work before enqueueing the new
     * request, so repeated calls leave a single instance; the name must match the one
     * UnregisterDeviceWorker cancels.
     */
    public static final void enqueueWork(Context context) {
        Logger2.debug("RegisterDeviceWorker", "startWork");
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(RegisterDeviceWorker.class).build();
        WorkManagerImpl.getInstance(context).enqueueUniqueWork("RegisterDevice", ExistingWorkPolicy.REPLACE, request);
    }

    @Override
    public ListenableWorker.Result doWork() {
        boolean hasSession = this.storage.hasUser();
        String trackKey = "RegisterDeviceWorker";
        Logger2.dispatch$default(
                Logger2.INSTANCE, Level.ANALYTICS,
                trackKey,
                "RegisterDeviceWorker Started",
                null, MapsKt.linkedMapOf(new Pair<>("Has Session", String.valueOf(hasSession))),
                null,
                8
        );
        // Failure rather than Retry, so WorkManager does not reschedule; registration waits for a
        // later enqueueWork call.
        if (!hasSession) {
            Logger2.debug("RegisterDeviceWorker", "hasSession=false, return Result.failure()");
            ListenableWorker.Result failure = new ListenableWorker.Result.Failure();
            return failure;
        }

            ListenableWorker.Result result;
            try {
                String token = this.pushNotificationManager.fetchToken(getApplicationContext());
                if (token == null) {
                    ListenableWorker.Result failure2 = new ListenableWorker.Result.Failure();
                    return failure2;

                } else {
                    // Only the first 11 characters of the token are logged
                    IntRange range = new IntRange(0, 10);
                    // IntRange(0, 10) is inclusive, so its last index 10 plus one gives
                    // substring's exclusive end of 11.
                    String tokenPrefix = token.substring(range.getStart().intValue(), Integer.valueOf(range.getLast()).intValue() + 1);
                    Logger2.dispatch$default(Logger2.INSTANCE, Level.ANALYTICS, "RegisterDeviceWorker", "Firebase Token Received", null, MapsKt.linkedMapOf(new Pair<>("Token", tokenPrefix)), null, 8);
                    Context context = getApplicationContext();
                    SharedPreferences prefs = context.getSharedPreferences("messaging", Context.MODE_PRIVATE);
                    int savedVersion = prefs.getInt("app_version", 0);
                    // A token that was never stored reads as null and counts as changed.
                    boolean tokenChanged = !Intrinsics.areEqual(prefs.getString("pn_token", null), token);

                    // Nothing to do when this token was already registered for this app version
                    if (savedVersion != 0 && 107 == savedVersion && !tokenChanged) {
                        // For example, a saved version of 107 with an identical stored token lands
                        // here and ends in Failure, the same result as a missing session.
                        Logger2.info("RegisterDeviceWorker", "Token Is Up To Date");
                        ListenableWorker.Result failure3 = new ListenableWorker.Result.Failure();
                        return failure3;
                    }

                    // The write is skipped when the stored token already matches, which is the
                    // case when only the saved version differs.
                    if (Intrinsics.areEqual(token, prefs.getString("pn_token", null))) {
                        Logger2.debug("PN_CONFIG_MANAGER", "saveToken token = getToken -> return");
                    } else {
                        prefs.edit().putString("pn_token", token).apply();
                    }
                    // The token is saved before registering and the version only after, so if
                    // registerDevice throws, app_version keeps its old value and the next run
                    // registers again instead of treating the token as up to date.
                    this.backend.registerDevice();
                    // Must match the 107 in the up-to-date check above, or every run would
                    // register again.
                    prefs.edit().putInt("app_version", 107).apply();
                    Logger2.info("RegisterDeviceWorker", "RegisterDeviceWorker Success");
                    result = new ListenableWorker.Result.Success();
                }
            } catch (Exception e) {
                Logger2.dispatch$default(Logger2.INSTANCE, Level.ANALYTICS, "RegisterDeviceWorker", "RegisterDeviceWorker Failed", new ThrowableInfo(e, false), null, null, 32);
                // The run attempt count starts at 0, so counts 0 to 9 retry and the run with count
                // 10 fails for good, for at most eleven runs.
                int attempt = getRunAttemptCount();
                if (attempt < 10) {
                    Logger2.dispatch$default(Logger2.INSTANCE, Level.ANALYTICS, "RegisterDeviceWorker", "RegisterDeviceWorker Retrying", null, MapsKt.linkedMapOf(new Pair<>("Attempt", String.valueOf(attempt))), null, 8);
                    result = new ListenableWorker.Result.Retry();
                } else {
                    result = new ListenableWorker.Result.Failure();
                }
            }
            return result;
    }

}
