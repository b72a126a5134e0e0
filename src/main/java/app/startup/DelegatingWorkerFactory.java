/*
 * WorkManager factory that tries a fixed chain of delegate factories and returns the first worker
 * any of them builds. The constructor registers the device-registration factory before the
 * user-update factory, and createWorker asks them in that order. A delegate that returns null
 * passes the request on; if no delegate builds a worker, null is returned.
 */
package app.startup;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import app.backend.auth.UpdateUserWorkerFactory;
import app.push.notification.PushManager;
import app.push.notification.RegisterDeviceWorkerFactory;
import app.session.SessionBackend;
import app.session.SessionStorage;

import androidx.work.Logger;
import androidx.work.WorkerFactory;

import java.util.LinkedList;
import java.util.List;

public final class DelegatingWorkerFactory extends WorkerFactory {
    public static final String TAG = Logger.tagWithPrefix("DelegatingWkrFctry");
    /**
     * Filled by the constructor; the order of entries decides which delegate wins.
     */
    public final List<WorkerFactory> workers = new LinkedList<>();

    @Override
    public final ListenableWorker createWorker(Context context, String str, WorkerParameters workerParameters) {
        String str2 = str;
        for (WorkerFactory factory : this.workers) {
            ListenableWorker listenableWorker;
            // A delegate that throws stops the chain: the failure is logged with the worker class
            // name and rethrown unchanged.
            try {
                listenableWorker = factory.createWorker(context, str2, workerParameters);
            } catch (Throwable th) {
                String format = String.format("Unable to instantiate a ListenableWorker (%s)", str2);
                Logger.get().error(TAG, format, th);
                throw th;
            }
            if (listenableWorker != null) {
                return listenableWorker;
            }
        }
        return null;
    }

    public DelegatingWorkerFactory(SessionStorage sessionStorage, SessionBackend sessionBackend, PushManager pushManager) {
        super();
        this.workers.add(new RegisterDeviceWorkerFactory(sessionStorage, sessionBackend, pushManager));
        this.workers.add(new UpdateUserWorkerFactory(sessionStorage, sessionBackend));
    }
}
