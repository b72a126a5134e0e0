/*
 * Connects Firebase Cloud Messaging to the app. init installs a static listener on FcmService
 * whose data callback parses each message into PushData, stamps an analytics event and passes the
 * result to the injected PushNotificationsHandler. The listener's other callback enqueues unique
 * device-registration work. fetchToken requests the instance ID and blocks its caller until the
 * completion callback stores a result or an exception in one of two references and releases a
 * semaphore.
 */
package app.push.notification;

import android.content.Context;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkRequest;
import androidx.work.impl.WorkManagerImpl;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.gson.Gson;
import com.quarolor.answer.data.push.RegisterDeviceWorker;
import com.quarolor.fcm_pn_receiver.FcmService;

import app.analytics.AnalyticsRegistry;
import app.helpers.AppExtensionsKt;
import app.session.richpush.RichPushReceivedEvent;
import app.logging.Logger2;
import app.ring.push.fcm.FcmTokenCallback;
import app.ring.push.fcm.PushCallback;
import app.push.event.PushData;

import kotlin.jvm.internal.Intrinsics;

import java.time.Instant;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicReference;

public final class FcmPushManager implements PushManager {
    public final PushNotificationsHandler handler;

    /**
     * One Gson instance is reused for every incoming message.
     */
    public final Gson gson;

    public FcmPushManager(PushNotificationsHandler pushNotificationsHandler) {
        Intrinsics.checkNotNullParameter(pushNotificationsHandler, "pushNotificationsHandler");
        this.handler = pushNotificationsHandler;
        this.gson = new Gson();

    }

    @Override
    public void init(Context context) {
        Intrinsics.checkNotNullParameter(context, "appContext");
        // This listener replaces whatever FcmService.listener held before, so only the context
        // from the latest init is captured.
        PushCallback listener = new PushCallback() {
            @Override
            public void onDataReceived(Map<String, String> messageData) {
                PushData parsePushNotification;
                Intrinsics.checkNotNullParameter(messageData, "messageData");
                Logger2.debug("FcmPushManager", "onMessageReceived " + messageData);
                try {
                    parsePushNotification = AppExtensionsKt.parsePushNotification(messageData, FcmPushManager.this.gson);
                    Objects.requireNonNull(FcmPushManager.this);
                    // A push without a ding counts as a parse failure: it is logged and dropped
                    // before the analytics event or the handler sees it.
                    if ((parsePushNotification.ding == null ? 0 : 1) == 0) {
                        throw new IllegalStateException(("Push doesn't have valid ding: " + messageData).toString());
                    }
                } catch (Exception e) {
                    Logger2.exception("FcmPushManager", "Parse exception", e);
                    return;
                }
                // The analytics event is keyed by the push's tracking id, and receipt is stamped
                // both as an Instant and as epoch milliseconds before the handler runs.
                RichPushReceivedEvent richPushReceivedEvent = (RichPushReceivedEvent) AnalyticsRegistry.get(AppExtensionsKt.getTrackingId(parsePushNotification), RichPushReceivedEvent.class);
                richPushReceivedEvent.dingId = parsePushNotification.ding.dingId;
                richPushReceivedEvent.receivedDate = Instant.now();
                richPushReceivedEvent.eventType = parsePushNotification.subType;
                richPushReceivedEvent.detectionType = parsePushNotification.ding.motionDetectionType;
                richPushReceivedEvent.startTime = System.currentTimeMillis();
                FcmPushManager.this.handler.onPushReceived(parsePushNotification);
            }

            @Override
            public void onError(String newToken) {
                Intrinsics.checkNotNullParameter(newToken, "newToken");
                Context workerContext = context;
                Intrinsics.checkNotNullParameter(workerContext, "context");
                Logger2.debug("RegisterDeviceWorker", "startWork");
                WorkRequest workRequest = new OneTimeWorkRequest.Builder(RegisterDeviceWorker.class).build();
                Intrinsics.checkNotNullExpressionValue(workRequest, "OneTimeWorkRequestBuilde\u2026erDeviceWorker>().build()");
                OneTimeWorkRequest request = (OneTimeWorkRequest) workRequest;
                WorkManagerImpl.getInstance(workerContext).enqueueUniqueWork("RegisterDevice", ExistingWorkPolicy.REPLACE, request);
            }
        };
        Intrinsics.checkNotNullParameter(listener, "listener");
        FcmService.listener = listener;
    }

    @Override
    public String fetchToken(Context appContext) throws Exception {
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        // Starts with zero permits, so acquire waits for the callback's single release.
        Semaphore semaphore = new Semaphore(0);
        AtomicReference atomicReference = new AtomicReference();
        AtomicReference atomicReference2 = new AtomicReference();
        FirebaseInstanceId instance = FirebaseInstanceId.getInstance(FirebaseApp.getInstance());
        Intrinsics.checkNotNullExpressionValue(instance, "FirebaseInstanceId.getInstance()");
        Task<InstanceIdResult> task = instance.getInstanceId();
        Objects.requireNonNull(task);
        task.addOnCompleteListener(TaskExecutors.MAIN_THREAD, new FcmTokenCallback<>(atomicReference2, atomicReference, semaphore));
        // blocks until the callback has stored either the token or the failure
        semaphore.acquire();
        // A stored exception takes precedence and is rethrown; otherwise the value in the first
        // reference is returned as the token string.
        if (atomicReference2.get() != null) {
            Object obj = atomicReference2.get();
            Intrinsics.checkNotNullExpressionValue(obj, "exception.get()");
            throw ((Exception) obj);
        }
        Object obj2 = atomicReference.get();
        Intrinsics.checkNotNullExpressionValue(obj2, "result.get()");
        return (String) obj2;
    }
}
